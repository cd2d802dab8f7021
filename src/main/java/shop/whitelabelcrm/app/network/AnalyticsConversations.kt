/*
 * Holds nullable conversation counts (total, open, closed) from analytics JSON.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsConversations(
    val total: Int?,
    val open: Int?,
    val closed: Int?
)
