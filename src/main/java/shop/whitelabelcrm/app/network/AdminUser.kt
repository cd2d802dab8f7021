/*
 * Holds one user record. Every field is nullable, so a response missing any key still decodes, and
 * email_verified is the only Boolean field.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminUser(
    val id: Int?,
    val name: String?,
    val email: String?,
    val phone: String?,
    val whatsapp: String?,
    val status: String?,
    val email_verified: Boolean?,
    val created_at: String?,
)
