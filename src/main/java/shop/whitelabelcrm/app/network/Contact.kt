/*
 * Models a contact whose integer id is required, while every other field is nullable and may be
 * missing from the JSON.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Contact(
    val id: Int,
    val uid: String?,
    val first_name: String?,
    val last_name: String?,
    val full_name: String?,
    val email_contact: String?,
    val whatsapp_contact: String?,
    val sms_contact: String?,
    val group_id: Int?,
    val status: String?,
    val created_at: String?
)
