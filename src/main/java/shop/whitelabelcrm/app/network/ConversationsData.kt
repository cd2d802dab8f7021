package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

// ── Chat Inbox (Agent) ──────────────────────────────────────

@JsonClass(generateAdapter = true)
data class ConversationsData(
    val conversations: List<ConversationItem>?,
    val meta: PaginationMeta?,
)
