package shop.whitelabelcrm.app.ui.inbox

import shop.whitelabelcrm.app.network.ConversationItem

// Per-item function that yields null for every item
internal fun rememberInboxItemsKey(): (ConversationItem?) -> Any? = { it -> null }
