/*
 * Holds one user's profile as decoded from JSON, with every field nullable so absent or null
 * values still decode.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfile(
    val id: Int?,
    val uid: String?,
    val name: String?,
    val email: String?,
    val phone: String?,
    val whatsapp: String?,
    val country_code: String?,
    val email_verified: Boolean?,
    val status: String?,
    val image: String?,
    val created_at: String?,
)
