/*
 * Holds one page of tickets plus its pagination metadata, and either part may be null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportTicketsData(
  val tickets: List<SupportTicket>?,
  val meta: PaginationMeta?,
)
