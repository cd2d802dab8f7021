/*
 * Holds one conversation's optional status, channel, unread count, last message time as text,
 * assignment details and nested contact.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationItem(
    val id: Int?,
    val status: String?,
    val channel: String?,
    val unread_count: Int?,
    val last_message_at: String?,
    val assigned_to: Int?,
    val is_assigned_to_me: Boolean?,
    val contact: ConversationContact?
)
