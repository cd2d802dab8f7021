/*
 * Builds the inbox tab: a title bar with a refresh button, a search field, two scrollable rows of
 * filter chips and a conversation list driven by InboxViewModel. InboxScreen remembers the chip
 * and search selections as MutableState objects seeded from the view model's current filters. It
 * hands them, with the collected uiState, to InboxScaffoldContent, whose content lambda calls
 * InboxScreenContent with the Scaffold padding. Each user change goes to two places: the local
 * state that drives the chip highlight or the field text, and the view model, through search or a
 * filter call.
 */
package shop.whitelabelcrm.app.ui.inbox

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import shop.whitelabelcrm.app.network.ConversationItem
import shop.whitelabelcrm.app.ui.ErrorRetry
import shop.whitelabelcrm.app.ui.LoadingBox
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

@Composable
fun InboxScreen() {
    val viewModel: InboxViewModel = viewModel()
    // Each filter pairs a chip label with the status value sent to the view model. "All" and
    // "Assigned to me" both carry a null status, and only the latter passes a third value, "me".
    val statusFilters = remember {
        listOf(
            StatusFilter("All", null),
            StatusFilter("Open", "open"),
            StatusFilter("Pending", "pending"),
            StatusFilter("Closed", "closed"),
            StatusFilter("Assigned to me", null, "me"),
        )
    }
    // The view model outlives this tab, so the remembered choices start from its current filters.
    val selectedFilter = remember {
        // Restores the chip whose status and assigned values both equal the view model's current
        // ones. When none matches, the first chip, "All", is highlighted.
        mutableStateOf(
            statusFilters.firstOrNull {
                it.apiValue == viewModel.currentStatus && it.assignedValue == viewModel.currentAssigned
            } ?: statusFilters[0]
        )
    }
    // The channel chips use the raw channel value as their identity. "All" is the only one sent to
    // the view model as null.
    val channels = remember { listOf("All", "whatsapp", "email", "sms") }
    // A null current channel maps back to the "All" chip, the same null that tapping All sends.
    val selectedChannel = remember { mutableStateOf(viewModel.currentChannel ?: "All") }
    // A null current search shows as an empty field.
    val searchText = remember { mutableStateOf(viewModel.currentSearch ?: "") }
    // This is kept as a State object rather than a delegated value, so uiState.value is read
    // inside InboxScreenContent and not here.
    val uiState = viewModel.uiState.collectAsState()

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 16.dp, end = 4.dp, top = 8.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Inbox",
                    modifier = Modifier.weight(1f),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF1E293B)
                )
                // Refresh reloads with whatever filters the view model currently holds; the chips
                // and the search text are left as they are.
                IconButton(
                    onClick = { viewModel.load() },
                    content = ComposableSingletonsInboxScreen.refreshIcon
                )
            }
        },
        containerColor = Color(0xFFF5F7FA),
        content = InboxScaffoldContent(
            statusFilters, viewModel, selectedFilter, channels, selectedChannel, searchText, uiState
        ).content
    )
}

/**
 * Receives every piece of state as a parameter instead of remembering its own, so the selections
 * last as long as InboxScreen keeps them. Reading uiState.value at the top makes this composable
 * recompose when a new state is emitted.
 */
@Composable
internal fun InboxScreenContent(statusFilters: List<StatusFilter>, viewModel: InboxViewModel, selectedFilter: MutableState<StatusFilter>, channels: List<String>, selectedChannel: MutableState<String>, searchText: MutableState<String>, uiState: State<InboxUiState>, padding: PaddingValues) {
    val state = uiState.value

    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        // Each keystroke both updates the shown text and passes the whole current text to
        // viewModel.search.
        OutlinedTextField(
            value = searchText.value,
            onValueChange = {
                searchText.value = it
                viewModel.search(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = ComposableSingletonsInboxScreen.searchPlaceholder,
            leadingIcon = ComposableSingletonsInboxScreen.searchIcon,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = PrimaryGreen,
                unfocusedBorderColor = Color(0xFFE2E8F0),
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White
            )
        )

        // Tapping a status chip sends both its status and its assigned value, so the assigned
        // filter set by the previously selected chip is always overwritten.
        ChipRow {
            statusFilters.forEach { filter ->
                InboxChip(filter.label, selectedFilter.value == filter) {
                    selectedFilter.value = filter
                    viewModel.filterByStatus(filter.apiValue)
                    viewModel.filterByAssigned(filter.assignedValue)
                }
            }
        }
        // The channel row is independent of the status row, so changing one keeps the other's
        // selection.
        ChipRow {
            channels.forEach { channel ->
                InboxChip(channelLabel(channel), selectedChannel.value == channel) {
                    selectedChannel.value = channel
                    viewModel.filterByChannel(if (channel == "All") null else channel)
                }
            }
        }

        // state is a local val taken from uiState.value, so each branch can smart-cast it.
        when (state) {
            is InboxUiState.Loading -> LoadingBox()
            is InboxUiState.Error ->
                ErrorRetry(state.message, { viewModel.load() }, ComposableSingletonsInboxScreen.retryLabel)
            is InboxUiState.Success -> {
                val list = state.conversations
                if (list.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("No conversations", color = Color(0xFF94A3B8))
                    }
                } else {
                    // Keys come from the conversation id. An item with a null id falls back to
                    // "index-" followed by its position, found with indexOf.
                    val keyAt = inboxItemsKeyAt({ it.id ?: "index-${list.indexOf(it)}" }, list)
                    LazyColumn(modifier = Modifier.fillMaxSize().background(Color.White)) {
                        // The default content-type function returns null for every conversation,
                        // so all rows share one content type.
                        items(
                            list.size,
                            key = { keyAt(it)!! },
                            contentType = inboxItemsContentTypeAt(inboxItemsDefaultContentType(), list),
                            itemContent = InboxListItemContent(list)
                        )
                    }
                }
            }
        }
    }
}

/**
 * One conversation row. The left column holds the contact name with an optional assigned marker,
 * then the channel and a coloured status. The right column holds the last message time and an
 * unread badge.
 */
@Composable
fun ConversationListItem(item: ConversationItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A long name is cut to one line with an ellipsis; the weighted column keeps the
                // space the time column needs.
                Text(
                    item.contact?.name ?: "Unknown",
                    fontWeight = FontWeight.SemiBold,
                    color = Color(0xFF1E293B),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Only an explicit true shows the marker; null and false both hide it.
                if (item.is_assigned_to_me == true) {
                    Spacer(Modifier.width(6.dp))
                    Icon(
                        Icons.Default.Person,
                        "Assigned to me",
                        tint = PrimaryGreen,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
            Spacer(Modifier.height(2.dp))
            Row {
                // A null channel becomes an empty string, which channelLabel returns unchanged.
                Text(channelLabel(item.channel ?: ""), fontSize = 12.sp, color = Color(0xFF64748B))
                Text(" · ", fontSize = 12.sp, color = Color(0xFF64748B))
                Text(item.status ?: "", fontSize = 12.sp, color = statusColor(item.status))
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            // Keeps the first 16 characters and replaces T with a space, so a timestamp shaped
            // like yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm. No parsing or timezone conversion
            // takes place.
            Text(
                item.last_message_at?.take(16)?.replace('T', ' ') ?: "",
                fontSize = 11.sp,
                color = Color(0xFF94A3B8)
            )
            // A null or zero unread count hides the badge, and so does any negative count.
            val unread = item.unread_count ?: 0
            if (unread > 0) {
                Spacer(Modifier.height(4.dp))
                Box(
                    modifier = Modifier
                        .background(PrimaryGreen, CircleShape)
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("$unread", fontSize = 11.sp, color = Color.White, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * horizontalScroll lets the chips run past the screen edge. The padding comes after the scroll
 * modifier, so it sits inside the scrolled content and moves with it.
 */
@Composable
private fun ChipRow(content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        content()
    }
}

@Composable
private fun InboxChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // A selected chip gets a PrimaryGreen fill with white text; an unselected chip keeps the
    // FilterChip defaults.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label, fontSize = 13.sp) },
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = PrimaryGreen,
            selectedLabelColor = Color.White
        )
    )
}

/**
 * An unknown channel, including the empty string, passes through unchanged.
 */
private fun channelLabel(channel: String): String = when (channel) {
    "whatsapp" -> "WhatsApp"
    "email" -> "Email"
    "sms" -> "SMS"
    else -> channel
}

/**
 * Only "open" and "pending" get their own colours. Closed, null or any other status falls back to
 * the colour used for the placeholder text.
 */
private fun statusColor(status: String?): Color = when (status) {
    "open" -> PrimaryGreen
    "pending" -> Color(0xFFF59E0B)
    else -> Color(0xFF94A3B8)
}
