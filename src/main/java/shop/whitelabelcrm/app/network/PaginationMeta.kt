/*
 * Describes paging for a result; only per_page is nullable, and it defaults to null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationMeta(
    val total: Int,
    val current_page: Int,
    val last_page: Int,
    val per_page: Int? = null
)
