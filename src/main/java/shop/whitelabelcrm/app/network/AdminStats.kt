/*
 * Dashboard counts and revenue figures. Every field is nullable, so callers must handle null for
 * any user, subscription, ticket or campaign value.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminStats(
    val total_users: Int?,
    val active_users: Int?,
    val total_subscriptions: Int?,
    val active_subscriptions: Int?,
    val total_revenue: Double?,
    val this_month_revenue: Double?,
    val open_tickets: Int?,
    val total_campaigns: Int?,
    val new_users_today: Int?,
    val new_users_this_month: Int?
)
