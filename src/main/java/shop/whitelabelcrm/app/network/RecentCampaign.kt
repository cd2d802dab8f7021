/*
 * Campaign record read from JSON; every field is nullable, so absent keys become null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentCampaign(
    val id: Int?,
    val name: String?,
    val type: String?,
    val status: String?,
    val created_at: String?
)
