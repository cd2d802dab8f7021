/*
 * Holds one page of support tickets together with its pagination metadata; either part may be
 * absent.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminSupportTicketsData(
    val tickets: List<AdminSupportTicket>?,
    val meta: PaginationMeta?,
)
