/*
 * Holds one message record in which every field may be null or absent.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageItem(
    val id: Int?,
    val message: String?,
    val created_at: String?
)
