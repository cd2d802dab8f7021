/*
 * Holds one support ticket; all seven fields are nullable and created_at stays an unparsed string.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminSupportTicket(
    val id: Int?,
    val subject: String?,
    val status: String?,
    val priority: String?,
    val user_name: String?,
    val user_email: String?,
    val created_at: String?,
)
