/*
 * Login response: an auth token and the admin's profile, both required.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminLoginData(
    val token: String,
    val admin: UserProfile
)
