package shop.whitelabelcrm.app.ui.dashboard

import shop.whitelabelcrm.app.network.AdminSupportTicket

/** Maps a list index to the key of the ticket at that position. */
class AdminTicketsTabKeyLambda(
    private val key: (AdminSupportTicket) -> Any,
    private val list: List<AdminSupportTicket>,
) : (Int) -> Any {
    /**
     * Index must lie within the list; the key comes from that ticket.
     */
    override fun invoke(index: Int): Any = key(list[index])
}
