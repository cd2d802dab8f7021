/*
 * Campaign record with a required integer id and optional name, type, status, schedule and
 * creation strings and stats.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Campaign(
    val id: Int,
    val name: String?,
    val type: String?,
    val status: String?,
    val schedule_at: String?,
    val created_at: String?,
    val stats: CampaignStats?
)
