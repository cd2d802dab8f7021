/*
 * Holds nullable message delivery counts and a delivery rate for analytics.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsMessages(
    val total_dispatched: Int?,
    val delivered: Int?,
    val failed: Int?,
    val delivery_rate: Double?
)
