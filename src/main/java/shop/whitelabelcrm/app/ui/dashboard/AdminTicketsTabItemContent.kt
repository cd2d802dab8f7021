package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import shop.whitelabelcrm.app.network.AdminSupportTicket

/**
 * Item content for the tickets list: one card per ticket.
 */
class AdminTicketsTabItemContent(
    private val list: List<AdminSupportTicket>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Draws one card per index; an index outside the list throws.
        AdminTicketCard(list[index])
    }
}
