/*
 * Renders a bottom navigation bar with one item per entry of bottomNavItems and keeps no selection
 * state of its own. The caller passes the selected index in and receives the tapped index through
 * onTabSelected, so the highlight moves only when the caller updates selectedTab. Selected items
 * draw icon and label in PrimaryGreen over a faint PrimaryGreen indicator, and unselected ones
 * share one muted colour.
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/** The tabs in the order MainUserScreen maps indices to screens. */
private val bottomNavItems: List<Pair<String, ImageVector>> = listOf(
    "Dashboard" to Icons.Default.Home,
    "Contacts" to Icons.Default.Person,
    "Campaigns" to Icons.AutoMirrored.Filled.Send,
    "Inbox" to Icons.Default.Email,
    "Profile" to Icons.Default.AccountCircle,
)

@Composable
fun CustomBottomNav(selectedTab: Int, onTabSelected: (Int) -> Unit) {
    // A selectedTab outside the list's index range is accepted and highlights no item, because no
    // index equals it.
    NavigationBar(containerColor = Color.White) {
        // An item's list position is its identity, so reordering bottomNavItems changes which
        // index each click reports.
        bottomNavItems.forEachIndexed { index, (label, icon) ->
            NavigationBarItem(
                selected = selectedTab == index,
                onClick = { onTabSelected(index) },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(label) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = PrimaryGreen,
                    selectedTextColor = PrimaryGreen,
                    indicatorColor = PrimaryGreen.copy(alpha = 0.15f),
                    unselectedIconColor = Color(0xFF94A3B8),
                    unselectedTextColor = Color(0xFF94A3B8),
                ),
            )
        }
    }
}
