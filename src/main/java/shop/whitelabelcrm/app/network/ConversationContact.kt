/*
 * Holds optional id, name, whatsapp_contact and email_contact values for a conversation's contact.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationContact(
    val id: Int?,
    val name: String?,
    val whatsapp_contact: String?,
    val email_contact: String?
)
