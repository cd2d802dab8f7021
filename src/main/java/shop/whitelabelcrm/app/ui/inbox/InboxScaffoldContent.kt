/*
 * Bundles the inbox screen's view model, filter lists and state holders so that its content lambda
 * forwards them, along with the scaffold's padding, to InboxScreenContent.
 */
package shop.whitelabelcrm.app.ui.inbox

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Scaffold body of the inbox screen, bound to the state it captures
internal class InboxScaffoldContent(
    val statusFilters: List<StatusFilter>,
    val viewModel: InboxViewModel,
    val selectedFilter: MutableState<StatusFilter>,
    val channels: List<String>,
    val selectedChannel: MutableState<String>,
    val searchText: MutableState<String>,
    val uiState: State<InboxUiState>
) {
    /**
     * The holders are forwarded as objects, not read here, so their values are taken wherever
     * InboxScreenContent reads them.
     */
    val content: @Composable (PaddingValues) -> Unit = { padding ->
        InboxScreenContent(statusFilters, viewModel, selectedFilter, channels, selectedChannel, searchText, uiState, padding)
    }
}
