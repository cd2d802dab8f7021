package shop.whitelabelcrm.app.ui.dashboard

import shop.whitelabelcrm.app.network.AdminUser

/**
 * Turns a per-user content-type function into one that takes a list position.
 */
class AdminUsersTabContentTypeLambda(
    private val contentType: (AdminUser) -> Any?,
    private val list: List<AdminUser>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(list[index])
}
