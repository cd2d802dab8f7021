package shop.whitelabelcrm.app.ui.inbox

import shop.whitelabelcrm.app.network.ConversationItem

// Content type of the conversation item at the given index
internal fun inboxItemsContentTypeAt(contentType: (ConversationItem) -> Any?, items: List<ConversationItem>): (Int) -> Any? = { index ->
    contentType(items[index])
}
