/*
 * Holds a nullable list of Campaign and a nullable PaginationMeta, both null when absent.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignsResponseData(
    val campaigns: List<Campaign>?,
    val meta: PaginationMeta?
)
