package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import shop.whitelabelcrm.app.network.AdminSupportTicket
import shop.whitelabelcrm.app.network.AdminUser

// PLACEHOLDER: to be replaced by the real screen
@Composable
fun AdminDashboardScreen(onLogout: () -> Unit) { Text("Admin Panel") }

@Composable
fun AdminUserCard(user: AdminUser, onToggle: () -> Unit, onEmail: (AdminUser) -> Unit) { Text(user.name ?: "") }

@Composable
fun AdminTicketCard(ticket: AdminSupportTicket) { Text(ticket.subject ?: "") }
