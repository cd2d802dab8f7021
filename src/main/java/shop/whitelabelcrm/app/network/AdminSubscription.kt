/*
 * Holds one subscription row; every field is nullable, and amount and both dates stay raw strings.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminSubscription(
    val id: Int?,
    val user_name: String?,
    val user_email: String?,
    val plan_name: String?,
    val status: String?,
    val amount: String?,
    val expired_date: String?,
    val created_at: String?,
)
