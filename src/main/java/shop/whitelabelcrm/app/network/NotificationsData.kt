/*
 * Holds one page of notifications together with its paging details, both nullable.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationsData(
    val notifications: List<NotificationItem>?,
    val meta: PaginationMeta?
)
