/*
 * Carries four nullable integer counts that Moshi reads from a JSON object.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignStats(
    val total: Int?,
    val delivered: Int?,
    val failed: Int?,
    val pending: Int?
)
