package shop.whitelabelcrm.app.ui.inbox

import shop.whitelabelcrm.app.network.ConversationItem

// Key of the conversation item at the given index
internal fun inboxItemsKeyAt(key: (ConversationItem) -> Any?, items: List<ConversationItem>): (Int) -> Any? = { index ->
    key(items[index])
}
