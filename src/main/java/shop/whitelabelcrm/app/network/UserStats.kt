package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

/**
 * Account counters. Every field is nullable.
 */
@JsonClass(generateAdapter = true)
data class UserStats(
    val sms_credit: Int?,
    val email_credit: Int?,
    val whatsapp_credit: Int?,
    val total_contacts: Int?,
    val total_campaigns: Int?,
    val active_campaigns: Int?,
    val open_conversations: Int?,
    val unread_notifications: Int?,
    val total_dispatched: Int?,
    val delivery_rate: Double?,
)
