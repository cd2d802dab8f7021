/*
 * Campaign list screen: it collects CampaignsViewModel's uiState and draws a spinner, an error
 * with retry, an empty notice or a list of campaign cards. These sit below a search field and two
 * rows of filter chips, one for channel type and one for status. Each input first updates local UI
 * state and then calls the matching model method (search, filterByType, filterByStatus). The list
 * shown comes only from uiState. Filter options pair a display label with the value sent to the
 * model, where null means no filter.
 */
package shop.whitelabelcrm.app.ui.campaigns

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import shop.whitelabelcrm.app.network.Campaign
import shop.whitelabelcrm.app.network.CampaignStats
import shop.whitelabelcrm.app.ui.ErrorRetry
import shop.whitelabelcrm.app.ui.LoadingBox
import shop.whitelabelcrm.app.ui.ScreenTitle
import shop.whitelabelcrm.app.ui.SearchField
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/**
 * Pairs run label to filter value. The null value of "All" is the one FilterRow marks as selected
 * when the model holds no type filter.
 */
private val typeFilters = listOf("All" to null, "WhatsApp" to "whatsapp", "Email" to "email", "SMS" to "sms")

/**
 * These values are matched again in statusColor below. "draft" has no case there, so it takes the
 * default color.
 */
private val statusFilters = listOf(
    "All" to null,
    "Draft" to "draft",
    "Scheduled" to "scheduled",
    "Running" to "running",
    "Completed" to "completed",
)

@Composable
fun CampaignsScreen() {
    val viewModel: CampaignsViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    // The local copies start from the model's current filters, so when this composable is created
    // again the field and chips match the model instead of resetting. A null search shows as an
    // empty field.
    var query by remember { mutableStateOf(viewModel.currentSearch ?: "") }
    var type by remember { mutableStateOf(viewModel.currentType) }
    var status by remember { mutableStateOf(viewModel.currentStatus) }

    Column(modifier = Modifier.fillMaxSize()) {
        ScreenTitle("Campaigns")
        // The local query is set before search is called, so the field shows the keystroke at
        // once. The model is called on every change; nothing here delays or batches the calls.
        SearchField(query, {
            query = it
            viewModel.search(it)
        }, "Search campaigns...", Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        // A tap stores the chip's value locally, which moves the highlight, and passes the same
        // value to the model. That value is null for "All".
        FilterRow(typeFilters, type) {
            type = it
            viewModel.filterByType(it)
        }
        FilterRow(statusFilters, status) {
            status = it
            viewModel.filterByStatus(it)
        }

        // Copying uiState into a local val lets each branch smart-cast it. The title, search field
        // and filters stay visible in every branch.
        when (val state = uiState) {
            is CampaignsUiState.Loading -> LoadingBox()
            is CampaignsUiState.Error -> ErrorRetry(state.message, { viewModel.loadCampaigns() })
            is CampaignsUiState.Success -> {
                if (state.campaigns.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("No campaigns found", color = Color(0xFF64748B))
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Campaign ids are the item keys, and LazyColumn throws on duplicate keys,
                        // so ids must be unique within one result.
                        items(state.campaigns, key = { it.id }) { CampaignCard(it) }
                    }
                }
            }
        }
    }
}

/**
 * Draws one chip per option in a row that scrolls sideways. A chip is selected when its value
 * equals selected, so with the distinct values above at most one chip is highlighted. null matches
 * "All".
 */
@Composable
private fun FilterRow(options: List<Pair<String, String?>>, selected: String?, onSelect: (String?) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        options.forEach { (label, value) ->
            FilterChip(
                selected = selected == value,
                onClick = { onSelect(value) },
                label = { Text(label) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = PrimaryGreen,
                    selectedLabelColor = Color.White
                )
            )
        }
    }
}

/**
 * Missing fields are skipped rather than shown blank. A null name becomes "Untitled", a null type
 * or status drops its badge, and the divider and counts appear only when stats is present.
 */
@Composable
private fun CampaignCard(campaign: Campaign) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(campaign.name ?: "Untitled", fontWeight = FontWeight.SemiBold, color = Color(0xFF1E293B))
            Spacer(modifier = Modifier.height(6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The badges show type and status upper-cased. statusColor still receives the
                // original string.
                campaign.type?.let { Badge(it.uppercase(), Color(0xFF3B82F6)) }
                campaign.status?.let { Badge(it.uppercase(), statusColor(it)) }
            }
            // The schedule time wins over the creation time, and only the first ten characters of
            // the timestamp string are shown. If both are null, no date line or spacer is drawn.
            val date = campaign.schedule_at?.let { "Scheduled: ${it.take(10)}" }
                ?: campaign.created_at?.let { "Created: ${it.take(10)}" }
            date?.let {
                Spacer(modifier = Modifier.height(6.dp))
                Text(it, fontSize = 12.sp, color = Color(0xFF64748B))
            }
            campaign.stats?.let {
                Spacer(modifier = Modifier.height(8.dp))
                HorizontalDivider(color = Color(0xFFF1F5F9))
                Spacer(modifier = Modifier.height(8.dp))
                StatsRow(it)
            }
        }
    }
}

@Composable
private fun Badge(text: String, color: Color) {
    // The background is the text color at 12% alpha, so each badge takes both of its shades from
    // one color argument.
    Text(
        text,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
        color = color,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}

@Composable
private fun StatsRow(stats: CampaignStats) {
    // SpaceBetween spreads the four counts across the card, with the first and last at the edges.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Stat("Total", stats.total, Color(0xFF1E293B))
        Stat("Delivered", stats.delivered, PrimaryGreen)
        Stat("Failed", stats.failed, Color(0xFFEF4444))
        Stat("Pending", stats.pending, Color(0xFFF59E0B))
    }
}

@Composable
private fun Stat(label: String, value: Int?, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null count shows as "-" rather than 0, so a missing number looks different from a real
        // zero.
        Text(value?.toString() ?: "-", fontWeight = FontWeight.Bold, color = color)
        Text(label, fontSize = 11.sp, color = Color(0xFF64748B))
    }
}

/**
 * Matches exact lower-case strings. Any other status, including a differently cased one, gets the
 * last color.
 */
private fun statusColor(status: String): Color = when (status) {
    "running" -> PrimaryGreen
    "scheduled" -> Color(0xFF3B82F6)
    "completed" -> Color(0xFF8B5CF6)
    else -> Color(0xFF64748B)
}
