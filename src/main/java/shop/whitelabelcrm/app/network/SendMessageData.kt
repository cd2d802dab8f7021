/*
 * Wraps one nullable message item under the JSON key "message".
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendMessageData(
    val message: MessageItem?
)
