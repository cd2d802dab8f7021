/*
 * Holds one notification, whose fields may each be null or absent from the JSON.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationItem(
    val id: Int?,
    val title: String?,
    val message: String?,
    val is_read: Boolean?,
    val created_at: String?
)
