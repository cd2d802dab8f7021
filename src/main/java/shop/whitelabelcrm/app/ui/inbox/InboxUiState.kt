/*
 * Models the inbox list load as in progress, loaded with conversations, or failed with a message.
 */
package shop.whitelabelcrm.app.ui.inbox

import shop.whitelabelcrm.app.network.ConversationItem

sealed class InboxUiState {
    object Loading : InboxUiState()
    data class Success(val conversations: List<ConversationItem>) : InboxUiState()
    data class Error(val message: String) : InboxUiState()
}
