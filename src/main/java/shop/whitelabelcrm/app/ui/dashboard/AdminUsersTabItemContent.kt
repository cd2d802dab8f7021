package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import shop.whitelabelcrm.app.network.AdminUser

/**
 * Item content for the users list: a card that toggles the user's status
 * or selects the user as the e-mail target.
 */
class AdminUsersTabItemContent(
    private val list: List<AdminUser>,
    private val model: AdminUsersViewModel,
    private val emailTarget: MutableState<AdminUser?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Reads the user once so both callbacks act on this index's user.
        val u = list[index]
        AdminUserCard(
            user = u,
            onToggle = { model.toggleStatus(u.id ?: 0) },
            onEmail = { emailTarget.value = it },
        )
    }
}
