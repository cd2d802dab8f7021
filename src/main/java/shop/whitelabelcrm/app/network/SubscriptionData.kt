/*
 * Wraps one nullable subscription detail under the JSON key "subscription".
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionData(
    val subscription: SubscriptionDetail?
)
