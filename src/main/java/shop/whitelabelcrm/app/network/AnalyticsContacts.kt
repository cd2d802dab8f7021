/*
 * Holds the contact total from analytics JSON, or null when it is absent.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsContacts(val total: Int?)
