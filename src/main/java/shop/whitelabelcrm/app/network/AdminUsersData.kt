/*
 * Holds one page of users together with its pagination metadata; either part may be absent.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdminUsersData(
    val users: List<AdminUser>?,
    val meta: PaginationMeta?,
)
