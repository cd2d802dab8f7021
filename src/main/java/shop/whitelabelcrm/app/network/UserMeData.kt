/*
 * Response wrapper around a single required user profile.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMeData(
  val user: UserProfile,
)
