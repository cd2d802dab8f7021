/*
 * Pairs one page of subscriptions with its pagination metadata; either may be null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminSubscriptionsData(
    val subscriptions: List<AdminSubscription>?,
    val meta: PaginationMeta?,
)
