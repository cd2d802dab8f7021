/*
 * Dashboard payload in which stats is required, while subscription and recent campaigns may be
 * absent.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDashboardData(
  val stats: UserStats,
  val subscription: SubscriptionSummary?,
  val recent_campaigns: List<RecentCampaign>?,
)
