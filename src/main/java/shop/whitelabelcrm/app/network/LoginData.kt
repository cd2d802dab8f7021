package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

// ── Auth ─────────────────────────────────────────────────────

@JsonClass(generateAdapter = true)
data class LoginData(
    val token: String,
    val user: UserProfile,
)
