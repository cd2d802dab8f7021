/*
 * A support ticket record for Moshi; all six fields are nullable, so missing keys become null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportTicket(
  val id: Int?,
  val ticket_id: String?,
  val subject: String?,
  val status: String?,
  val priority: String?,
  val created_at: String?,
)
