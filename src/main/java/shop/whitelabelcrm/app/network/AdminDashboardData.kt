/*
 * Admin dashboard payload: required stats plus an optional recent-user list.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminDashboardData(
    val stats: AdminStats,
    val recent_users: List<RecentUser>?
)
