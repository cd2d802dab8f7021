package shop.whitelabelcrm.app.ui.inbox

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import shop.whitelabelcrm.app.network.ConversationItem

// PLACEHOLDER: to be replaced by the real screen
@Composable
fun InboxScreen() { Text("Inbox") }

@Composable
internal fun InboxScreenContent(firstList: List<*>, viewModel: InboxViewModel, firstState: MutableState<*>, secondList: List<*>, secondState: MutableState<*>, thirdState: MutableState<*>, uiState: State<*>, padding: PaddingValues) { Text("Inbox") }

@Composable
fun ConversationListItem(item: ConversationItem) { Text(item.contact?.name ?: "") }
