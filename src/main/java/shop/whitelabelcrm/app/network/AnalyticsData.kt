/*
 * Groups the four analytics sections; any section may be null when the response omits it.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsData(
    val campaigns: AnalyticsCampaigns?,
    val messages: AnalyticsMessages?,
    val contacts: AnalyticsContacts?,
    val conversations: AnalyticsConversations?
)
