/*
 * Fields carry the JSON key names; all are nullable, so absent keys parse as null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionDetail(
    val id: Int?,
    val plan_name: String?,
    val plan_type: String?,
    val status: String?,
    val amount: String?,
    val expired_date: String?,
    val auto_renewal: Boolean?,
    val features: SubscriptionFeatures?
)
