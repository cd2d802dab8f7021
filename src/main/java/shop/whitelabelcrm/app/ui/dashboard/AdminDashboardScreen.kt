/*
 * Admin panel screen: a scaffold with a top bar and three tabs for overview stats, users and
 * support tickets, each backed by its own view model. All three models are obtained at the top, so
 * switching tabs reuses the same instances. The refresh action and the tab body are both chosen
 * from one selected index. The overview reads a single uiState flow. The users and tickets tabs
 * combine separate list, loading and error flows, in a fixed order of priority. Users can be
 * emailed through a dialog whose sending flag and result message come from the users model.
 */
package shop.whitelabelcrm.app.ui.dashboard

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import shop.whitelabelcrm.app.network.AdminDashboardData
import shop.whitelabelcrm.app.network.AdminSupportTicket
import shop.whitelabelcrm.app.network.AdminUser
import shop.whitelabelcrm.app.ui.ErrorRetry
import shop.whitelabelcrm.app.ui.LoadingBox
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

private val AdminBackground = Color(0xFF0F172A)
private val AdminSurface = Color(0xFF1E293B)
/**
 * AdminMuted is white at 60% alpha, so it shows as a dimmed white on both the background and
 * surface colors.
 */
internal val AdminMuted = Color.White.copy(alpha = 0.6f)
internal val AdminRed = Color(0xFFEF4444)

/**
 * The tab order must match the indices used by the refresh action and by the when that picks the
 * tab body: 0 is overview, 1 is users, and anything else is tickets.
 */
private val adminTabs = listOf("Overview", "Users", "Tickets")
/**
 * Pairs run value to label, the reverse of the campaign filters. The value is what sendEmail
 * receives as the type.
 */
private val emailTypes =
    listOf("welcome" to "Welcome", "payment_reminder" to "Payment Reminder", "custom" to "Custom")
/**
 * null means no status filter. TicketsTab compares these values with its local status to mark the
 * selected chip.
 */
private val ticketFilters =
    listOf(null to "All", "open" to "Open", "in_progress" to "In Progress", "closed" to "Closed")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminDashboardScreen(onLogout: () -> Unit) {
    val dashboardModel: AdminDashboardViewModel = viewModel()
    val usersModel: AdminUsersViewModel = viewModel()
    val ticketsModel: AdminTicketsViewModel = viewModel()
    // selectedTab is plain remembered state, so it returns to the overview tab whenever the screen
    // leaves composition.
    var selectedTab by remember { mutableStateOf(0) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsAdminDashboardScreen.adminPanelTitleLambda,
                actions = {
                    IconButton(
                        onClick = {
                            when (selectedTab) {
                                // Only the model of the visible tab is reloaded; the other tabs
                                // keep what they last loaded.
                                0 -> dashboardModel.load()
                                1 -> usersModel.load()
                                else -> ticketsModel.load()
                            }
                        },
                        content = ComposableSingletonsAdminDashboardScreen.refreshIconLambda,
                    )
                    TextButton(onClick = onLogout, content = ComposableSingletonsAdminDashboardScreen.logoutButtonTextLambda)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AdminSurface),
            )
        },
        containerColor = AdminBackground,
    ) { paddingValues ->
        Column(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            TabRow(selectedTabIndex = selectedTab, containerColor = AdminSurface, contentColor = PrimaryGreen) {
                adminTabs.forEachIndexed { index, title ->
                    Tab(
                        selected = selectedTab == index,
                        onClick = { selectedTab = index },
                        text = { Text(title) },
                        selectedContentColor = PrimaryGreen,
                        unselectedContentColor = AdminMuted,
                    )
                }
            }
            // Only the selected tab is composed, so only its flows are collected. The data stays
            // in the models above while a tab is hidden.
            when (selectedTab) {
                0 -> OverviewTab(dashboardModel)
                1 -> UsersTab(usersModel)
                else -> TicketsTab(ticketsModel)
            }
        }
    }
}

@Composable
private fun OverviewTab(model: AdminDashboardViewModel) {
    // The when works on a local copy of the collected value, so each branch gets a smart cast.
    when (val state = model.uiState.collectAsState().value) {
        is AdminDashboardUiState.Loading -> LoadingBox()
        is AdminDashboardUiState.Error ->
            ErrorRetry(state.message, { model.load() }, ComposableSingletonsAdminDashboardScreen.retryButtonTextLambda)
        is AdminDashboardUiState.Success -> OverviewContent(state.data)
    }
}

@Composable
private fun OverviewContent(data: AdminDashboardData) {
    // Builds ten label/value pairs. Null counts become 0 and null revenues become 0.0. Revenues
    // are formatted with two decimals in the default locale, so 1234.5 becomes "1234.50" where the
    // locale uses a dot.
    val s = data.stats
    val stats = listOf(
        "Total Users" to "${s.total_users ?: 0}",
        "Active Users" to "${s.active_users ?: 0}",
        "Subscriptions" to "${s.total_subscriptions ?: 0}",
        "Active Subscriptions" to "${s.active_subscriptions ?: 0}",
        "Total Revenue" to "%.2f".format(s.total_revenue ?: 0.0),
        "Revenue This Month" to "%.2f".format(s.this_month_revenue ?: 0.0),
        "Open Tickets" to "${s.open_tickets ?: 0}",
        "Campaigns" to "${s.total_campaigns ?: 0}",
        "New Users Today" to "${s.new_users_today ?: 0}",
        "New Users This Month" to "${s.new_users_this_month ?: 0}",
    )
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // chunked(2) turns the ten pairs into five rows of two. Each card has weight 1f, so the
        // cards in a row share its width equally.
        stats.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { (label, value) -> StatCard(label, value, Modifier.weight(1f)) }
            }
        }
        Text("Recent Users", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
        Card(colors = CardDefaults.cardColors(containerColor = AdminSurface)) {
            // A null recent_users list counts as empty. The placeholder text is shown, and the
            // loop below draws nothing.
            val users = data.recent_users.orEmpty()
            if (users.isEmpty()) {
                Text("No recent users", color = AdminMuted, modifier = Modifier.padding(16.dp))
            }
            users.forEachIndexed { index, user ->
                if (index > 0) HorizontalDivider(color = Color.White.copy(alpha = 0.1f))
                Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(user.name ?: "", color = Color.White, fontWeight = FontWeight.SemiBold)
                        Text(user.email ?: "", color = AdminMuted, fontSize = 13.sp)
                    }
                    // A missing status shows an empty badge in AdminRed, because userStatusColor
                    // treats anything but "active" that way.
                    StatusBadge(user.status ?: "", userStatusColor(user.status))
                }
            }
        }
    }
}

@Composable
private fun StatCard(label: String, value: String, modifier: Modifier) {
    Card(modifier = modifier, colors = CardDefaults.cardColors(containerColor = AdminSurface)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(value, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 22.sp)
            Text(label, color = AdminMuted, fontSize = 12.sp)
        }
    }
}

@Composable
private fun UsersTab(model: AdminUsersViewModel) {
    // The branches below are checked in order. Any error wins, even with users loaded. The spinner
    // shows only while loading with no users yet, so a reload keeps the old list visible. An empty
    // list after loading shows "No users".
    val users by model.users.collectAsState()
    val loading by model.loading.collectAsState()
    val error by model.error.collectAsState()
    // The user the dialog is open for; null means no dialog. It is kept as a MutableState holder
    // rather than a delegated var, so the same holder can be passed to AdminUsersTabItemContent.
    val emailTarget = remember { mutableStateOf<AdminUser?>(null) }

    when {
        error != null -> ErrorRetry(error ?: "", { model.load() }, ComposableSingletonsAdminDashboardScreen.secondRetryButtonTextLambda)
        loading && users.isEmpty() -> LoadingBox()
        users.isEmpty() -> AdminEmpty("No users")
        else -> LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The id selector maps a missing id to 0. Item keys must be unique within the list.
            items(
                users.size,
                key = AdminUsersTabKeyLambda({ it.id ?: 0 }, users),
                contentType = AdminUsersTabContentTypeLambda(AdminUsersTabDefaultLambda(), users),
            ) { AdminUsersTabItemContent(users, model, emailTarget)(this, it) }
            item(content = ComposableSingletonsAdminDashboardScreen.bottomSpacerItemLambda)
        }
    }

    // The dialog is drawn outside the when, so it stays up whichever branch shows. Closing it
    // clears both the target and the model's last result, so the next dialog opens without an old
    // message.
    emailTarget.value?.let { user ->
        EmailDialog(user, model) {
            emailTarget.value = null
            model.clearEmailResult()
        }
    }
}

/**
 * The switch shows status == "active" and ignores the checked value it is given; it only calls
 * onToggle. Its position therefore changes only when a user with a new status is passed in.
 */
@Composable
fun AdminUserCard(user: AdminUser, onToggle: () -> Unit, onEmail: (AdminUser) -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = AdminSurface)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(user.name ?: "", color = Color.White, fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
                    Text(user.email ?: "", color = AdminMuted, fontSize = 13.sp)
                    // The phone line appears only with non-blank text. The isNullOrBlank check
                    // also lets phone be used as non-null inside the branch.
                    if (!user.phone.isNullOrBlank()) Text(user.phone, color = AdminMuted, fontSize = 13.sp)
                }
                Switch(
                    checked = user.status == "active",
                    onCheckedChange = { onToggle() },
                    colors = SwitchDefaults.colors(checkedTrackColor = PrimaryGreen),
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                StatusBadge(user.status ?: "", userStatusColor(user.status))
                // email_verified is nullable, and only true counts as verified, so null shows "Not
                // verified".
                Text(
                    if (user.email_verified == true) "✓ Verified" else "Not verified",
                    color = if (user.email_verified == true) PrimaryGreen else AdminMuted,
                    fontSize = 12.sp,
                )
                Spacer(modifier = Modifier.weight(1f))
                Button(
                    onClick = { onEmail(user) },
                    colors = ButtonDefaults.buttonColors(containerColor = PrimaryGreen),
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                    content = ComposableSingletonsAdminDashboardScreen.sendEmailButtonContentLambda,
                )
            }
        }
    }
}

/**
 * Type, subject and message live only in the dialog and start fresh each time it opens, as
 * "welcome" and two empty strings. The sending flag and the result come from the model. Send
 * passes all three with user.id, using 0 when the id is null.
 */
@Composable
private fun EmailDialog(user: AdminUser, model: AdminUsersViewModel, onClose: () -> Unit) {
    val sending by model.emailSending.collectAsState()
    val result by model.emailResult.collectAsState()
    var type by remember { mutableStateOf("welcome") }
    var subject by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedBorderColor = PrimaryGreen,
        unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
    )

    AlertDialog(
        onDismissRequest = onClose,
        containerColor = AdminSurface,
        titleContentColor = Color.White,
        textContentColor = Color.White,
        title = { Text("Email ${user.name ?: ""}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The whole row is the selectable target with the RadioButton role. The button's
                // onClick is null, so each tap is handled once, by the row.
                emailTypes.forEach { (value, label) ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .selectable(selected = type == value, role = Role.RadioButton) { type = value },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = type == value,
                            onClick = null,
                            colors = RadioButtonDefaults.colors(
                                selectedColor = PrimaryGreen,
                                unselectedColor = AdminMuted,
                            ),
                        )
                        Text(label, modifier = Modifier.padding(start = 8.dp))
                    }
                }
                OutlinedTextField(
                    value = subject,
                    onValueChange = { subject = it },
                    label = ComposableSingletonsAdminDashboardScreen.subjectLabelLambda,
                    singleLine = true,
                    colors = fieldColors,
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = message,
                    onValueChange = { message = it },
                    label = ComposableSingletonsAdminDashboardScreen.messageLabelLambda,
                    minLines = 3,
                    colors = fieldColors,
                    modifier = Modifier.fillMaxWidth(),
                )
                // A result starting with "✓" is shown in PrimaryGreen; any other text is shown in
                // AdminRed.
                result?.let {
                    Text(it, color = if (it.startsWith("✓")) PrimaryGreen else AdminRed, fontSize = 13.sp)
                }
            }
        },
        confirmButton = {
            Button(
                onClick = { model.sendEmail(user.id ?: 0, type, subject, message) },
                enabled = !sending,
                colors = ButtonDefaults.buttonColors(containerColor = PrimaryGreen),
            ) {
                // While sending, the button is disabled and shows a small spinner instead of its
                // label, which blocks a second send until the model clears the flag.
                if (sending) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text("Send")
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onClose, content = ComposableSingletonsAdminDashboardScreen.cancelButtonTextLambda)
        },
    )
}

@Composable
private fun TicketsTab(model: AdminTicketsViewModel) {
    // Unlike the users tab, the filter chips sit above the state branches, so they stay usable
    // during loading, error and empty states. The local status starts from model.currentStatus.
    val tickets by model.tickets.collectAsState()
    val loading by model.loading.collectAsState()
    val error by model.error.collectAsState()
    var status by remember { mutableStateOf(model.currentStatus) }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A tap sets the local status first, which moves the highlight, and then asks the
            // model to filter. null is passed when there is no filter.
            ticketFilters.forEach { (value, label) ->
                FilterChip(
                    selected = status == value,
                    onClick = {
                        status = value
                        model.filterByStatus(value)
                    },
                    label = { Text(label) },
                    colors = FilterChipDefaults.filterChipColors(
                        labelColor = AdminMuted,
                        selectedContainerColor = PrimaryGreen,
                        selectedLabelColor = Color.White,
                    ),
                )
            }
        }
        when {
            // Same order as the users tab: an error wins, the spinner shows only with no tickets
            // yet, then the empty notice, then the list.
            error != null -> ErrorRetry(error ?: "", { model.load() }, ComposableSingletonsAdminDashboardScreen.retryButtonTextLambda)
            loading && tickets.isEmpty() -> LoadingBox()
            tickets.isEmpty() -> AdminEmpty("No tickets")
            else -> LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The id selector maps a missing id to 0. Item keys must be unique within the
                // list.
                items(
                    tickets.size,
                    key = AdminTicketsTabKeyLambda({ it.id ?: 0 }, tickets),
                    contentType = AdminTicketsTabContentTypeLambda(AdminTicketsTabDefaultLambda(), tickets),
                ) { AdminTicketsTabItemContent(tickets)(this, it) }
                item(content = ComposableSingletonsAdminDashboardScreen.trailingSpacerItemLambda)
            }
        }
    }
}

@Composable
fun AdminTicketCard(ticket: AdminSupportTicket) {
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = AdminSurface)) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(ticket.subject ?: "", color = Color.White, fontWeight = FontWeight.SemiBold, fontSize = 16.sp)
            // Joins whichever of user_name and user_email are present with " · ", so the line is
            // empty when both are null.
            Text(
                listOfNotNull(ticket.user_name, ticket.user_email).joinToString(" · "),
                color = AdminMuted,
                fontSize = 13.sp,
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Underscores become spaces for display, so "in_progress" shows as "in progress".
                // The color is still chosen from the raw value.
                StatusBadge(ticket.status?.replace('_', ' ') ?: "", ticketStatusColor(ticket.status))
                StatusBadge(ticket.priority ?: "", priorityColor(ticket.priority))
                Spacer(modifier = Modifier.weight(1f))
                // Only the first ten characters of created_at are shown; a null value leaves the
                // text empty.
                Text(ticket.created_at?.take(10) ?: "", color = AdminMuted, fontSize = 12.sp)
            }
        }
    }
}

@Composable
private fun StatusBadge(text: String, color: Color) {
    // Same pattern as the campaign badge, but with 15% alpha and a larger corner radius. An empty
    // text still draws its padded background.
    Text(
        text,
        color = color,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        modifier = Modifier
            .background(color.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

@Composable
private fun AdminEmpty(text: String) {
    // Fills the tab area and centers the text, taking the place of the list when it has no items.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = AdminMuted)
    }
}

/**
 * Any status other than exactly "active", null included, maps to AdminRed.
 */
private fun userStatusColor(status: String?): Color =
    if (status == "active") PrimaryGreen else AdminRed

/**
 * "closed", null and any unknown status share the last color.
 */
private fun ticketStatusColor(status: String?): Color = when (status) {
    "open" -> Color(0xFF3B82F6)
    "in_progress" -> Color(0xFFF59E0B)
    else -> Color(0xFF9CA3AF)
}

/**
 * Only "high" and "medium" get their own colors; null and every other value share the last one.
 */
private fun priorityColor(priority: String?): Color = when (priority) {
    "high" -> AdminRed
    "medium" -> Color(0xFFF59E0B)
    else -> Color(0xFF9CA3AF)
}
