package shop.whitelabelcrm.app.ui.dashboard

import shop.whitelabelcrm.app.network.AdminSupportTicket

/**
 * Turns a per-ticket content-type function into one that takes a list index instead.
 */
class AdminTicketsTabContentTypeLambda(
    private val contentType: (AdminSupportTicket) -> Any?,
    private val list: List<AdminSupportTicket>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(list[index])
}
