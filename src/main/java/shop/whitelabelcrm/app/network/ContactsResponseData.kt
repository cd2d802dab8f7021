/*
 * Pairs an optional list of contacts with optional pagination metadata.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactsResponseData(
    val contacts: List<Contact>?,
    val meta: PaginationMeta?
)
