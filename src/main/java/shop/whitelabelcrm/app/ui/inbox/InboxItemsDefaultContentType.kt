package shop.whitelabelcrm.app.ui.inbox

import shop.whitelabelcrm.app.network.ConversationItem

// Per-item content type function that yields null for every item
internal fun inboxItemsDefaultContentType(): (ConversationItem?) -> Any? = { null }
