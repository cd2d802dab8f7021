/*
 * Shows a user dashboard: a header with an optional greeting, an optional admin badge, and refresh
 * and logout buttons, with a body below it chosen from the view model's state. The screen collects
 * UserDashboardViewModel's uiState flow. Loading and Error render shared placeholders, and Success
 * hands its data to DashboardContent, which puts a grid of stat cards, an optional subscription
 * card and the recent campaigns into one lazy list. The refresh button and the error's retry both
 * call viewModel.load().
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import shop.whitelabelcrm.app.network.RecentCampaign
import shop.whitelabelcrm.app.network.RetrofitClient
import shop.whitelabelcrm.app.network.SubscriptionSummary
import shop.whitelabelcrm.app.network.UserDashboardData
import shop.whitelabelcrm.app.ui.ErrorRetry
import shop.whitelabelcrm.app.ui.LoadingBox
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/**
 * Colour for the screen title, the section heading and the card names in this file.
 */
private val TextDark = Color(0xFF1E293B)
private val TextMuted = Color(0xFF64748B)

@Composable
fun UserDashboardScreen(onLogout: () -> Unit, isAdmin: Boolean) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the state
    // outlives recomposition and configuration changes.
    val viewModel: UserDashboardViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    // This is read once and remembered, so a later change to RetrofitClient.userName appears only
    // after this composable leaves and re-enters composition.
    val userName = remember { RetrofitClient.userName }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title column all the width the two icon buttons leave, which
            // pushes the buttons to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text("Dashboard", color = TextDark, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                // A null name drops the greeting line entirely instead of showing an empty
                // welcome.
                if (userName != null) {
                    Text("Welcome, $userName", color = TextMuted, fontSize = 14.sp)
                }
                if (isAdmin) {
                    Text("Admin", color = PrimaryGreen, fontSize = 12.sp)
                }
            }
            IconButton(onClick = { viewModel.load() }) {
                Icon(Icons.Outlined.Refresh, "Refresh", tint = PrimaryGreen)
            }
            IconButton(onClick = onLogout) {
                Icon(Icons.AutoMirrored.Filled.ExitToApp, "Logout", tint = Color(0xFFEF4444))
            }
        }

        // Binding uiState to a local val lets each branch smart-cast to reach state.message or
        // state.data, which the delegated property alone would not allow.
        when (val state = uiState) {
            is DashboardUiState.Loading -> LoadingBox()
            is DashboardUiState.Error -> ErrorRetry(state.message, { viewModel.load() })
            is DashboardUiState.Success -> DashboardContent(state.data)
        }
    }
}

@Composable
private fun DashboardContent(data: UserDashboardData) {
    val s = data.stats
    // Each stat becomes a label and text pair, and a null count shows as 0. The delivery rate gets
    // one decimal and a literal percent sign, for example 87.456 becomes "87.5%" and null becomes
    // "0.0%". format uses the default locale, so the decimal separator can differ between devices.
    val stats = listOf(
        "SMS Credits" to "${s.sms_credit ?: 0}",
        "Email Credits" to "${s.email_credit ?: 0}",
        "WhatsApp Credits" to "${s.whatsapp_credit ?: 0}",
        "Total Contacts" to "${s.total_contacts ?: 0}",
        "Total Campaigns" to "${s.total_campaigns ?: 0}",
        "Active Campaigns" to "${s.active_campaigns ?: 0}",
        "Open Conversations" to "${s.open_conversations ?: 0}",
        "Unread Notifications" to "${s.unread_notifications ?: 0}",
        "Dispatched" to "${s.total_dispatched ?: 0}",
        "Delivery Rate" to "%.1f%%".format(s.delivery_rate ?: 0.0),
    )
    // A null campaign list is treated as empty, so the empty-state text shows instead of nothing.
    val campaigns = data.recent_campaigns.orEmpty()

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The ten stats in rows of three give rows of 3, 3, 3 and 1. IntrinsicSize.Min together
        // with fillMaxHeight on each card makes every card in a row as tall as the tallest, so a
        // wrapped label does not leave its neighbours shorter.
        items(stats.chunked(3)) { row ->
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                row.forEach { (label, value) ->
                    StatCard(label, value, Modifier.weight(1f).fillMaxHeight())
                }
                // Pads a short row with weighted spacers so its cards keep one third of the width
                // each; the last row, with one stat, gets two spacers.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
        // With no subscription the card is left out entirely, with no placeholder in its place.
        data.subscription?.let { sub ->
            item { SubscriptionSummaryCard(sub) }
        }
        item {
            Text("Recent Campaigns", color = TextDark, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        // The heading always shows; with no campaigns this placeholder follows it, and the items
        // call below adds nothing.
        if (campaigns.isEmpty()) {
            item { Text("No campaigns yet", color = TextMuted) }
        }
        items(campaigns) { RecentCampaignCard(it) }
    }
}

@Composable
private fun StatCard(label: String, value: String, modifier: Modifier = Modifier) {
    // mergeDescendants makes accessibility services read the value and the label as one node.
    Card(
        modifier = modifier.semantics(mergeDescendants = true) {},
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(value, color = PrimaryGreen, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(label, color = TextMuted, fontSize = 12.sp)
        }
    }
}

@Composable
private fun SubscriptionSummaryCard(sub: SubscriptionSummary) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Subscription", color = TextMuted, fontSize = 12.sp)
                Text(sub.plan_name ?: "-", color = TextDark, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(sub.status ?: "-", color = PrimaryGreen, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text("Expires ${sub.expired_date ?: "-"}", color = TextMuted, fontSize = 12.sp)
            }
        }
    }
}

@Composable
private fun RecentCampaignCard(campaign: RecentCampaign) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(campaign.name ?: "-", color = TextDark, fontWeight = FontWeight.SemiBold)
            Text(
                "${campaign.type ?: "-"} · ${campaign.status ?: "-"}",
                color = TextMuted,
                fontSize = 13.sp,
            )
            campaign.created_at?.let { Text(it, color = TextMuted, fontSize = 12.sp) }
        }
    }
}
