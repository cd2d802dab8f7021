/*
 * Holds nullable campaign counts (overall, running, completed) read from analytics JSON.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsCampaigns(
    val total: Int?,
    val running: Int?,
    val completed: Int?
)
