package shop.whitelabelcrm.app.ui.inbox

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Scaffold body of the inbox screen, bound to the state it captures
internal class InboxScreenKtExternalSyntheticLambda2(
    val firstList: List<*>,
    val viewModel: InboxViewModel,
    val firstState: MutableState<*>,
    val secondList: List<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val uiState: State<*>
) {
    /**
     * Passes the Scaffold's inner padding unchanged to InboxScreenContent, along with every
     * captured list and state.
     */
    val content: @Composable (PaddingValues) -> Unit = { padding ->
        InboxScreenContent(firstList, viewModel, firstState, secondList, secondState, thirdState, uiState, padding)
    }
}
