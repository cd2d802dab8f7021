package shop.whitelabelcrm.app.ui.dashboard

import shop.whitelabelcrm.app.network.AdminUser

/** Maps a list index to the key of the user at that position. */
class AdminUsersTabKeyLambda(
    private val key: (AdminUser) -> Any,
    private val list: List<AdminUser>,
) : (Int) -> Any {
    /**
     * Index must lie within the list; the key comes from that user.
     */
    override fun invoke(index: Int): Any = key(list[index])
}
