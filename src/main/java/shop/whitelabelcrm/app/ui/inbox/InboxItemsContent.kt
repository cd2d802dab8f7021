package shop.whitelabelcrm.app.ui.inbox

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import shop.whitelabelcrm.app.network.ConversationItem

// Content composable for Inbox List Item
internal fun InboxListItemContent(items: List<ConversationItem>): @Composable LazyItemScope.(Int) -> Unit = { itemIndex ->
    val item = items[itemIndex]
    ConversationListItem(item)
    Divider(
        color = Color(0xFFF1F5F9)
    )
}
