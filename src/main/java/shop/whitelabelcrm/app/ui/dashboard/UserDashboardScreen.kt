package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable


// PLACEHOLDER: to be replaced by the real screen
@Composable
fun UserDashboardScreen(onLogout: () -> Unit, isAdmin: Boolean) { Text("Dashboard") }
