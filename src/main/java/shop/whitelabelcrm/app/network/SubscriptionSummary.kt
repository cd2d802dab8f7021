/*
 * A reduced subscription record: plan name, status and expiry date, each nullable.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionSummary(
  val plan_name: String?,
  val status: String?,
  val expired_date: String?,
)
