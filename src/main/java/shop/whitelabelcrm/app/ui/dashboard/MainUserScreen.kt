/*
 * Shows the logged-in user's main screen: a Scaffold whose custom bottom bar picks one of five tab
 * bodies by integer index. The chosen index lives in remembered state; a tap on the bar writes the
 * new index, and recomposition swaps the body. onLogout is passed on to the dashboard and profile
 * tabs.
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import shop.whitelabelcrm.app.ui.campaigns.CampaignsScreen
import shop.whitelabelcrm.app.ui.contacts.ContactsScreen
import shop.whitelabelcrm.app.ui.inbox.InboxScreen
import shop.whitelabelcrm.app.ui.profile.ProfileScreen

@Composable
fun MainUserScreen(onLogout: () -> Unit) {
    // Starts at 0, the dashboard tab; remember keeps it across recompositions but not across
    // configuration changes.
    val selectedTab = remember { mutableStateOf(0) }

    Scaffold(
        bottomBar = {
            CustomBottomNav(
                selectedTab.value,
                { selectedTab.value = it }
            )
        },
        containerColor = Color(0xFFF5F7FA)
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // Any index outside 0..4 leaves the box empty.
            when (selectedTab.value) {
                0 -> UserDashboardScreen(onLogout, false)
                1 -> ContactsScreen()
                2 -> CampaignsScreen()
                3 -> InboxScreen()
                4 -> ProfileScreen(onLogout)
            }
        }
    }
}
