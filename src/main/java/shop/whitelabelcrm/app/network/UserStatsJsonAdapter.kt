/*
 * Reads and writes UserStats as a flat JSON object through Moshi's streaming API. Nine integer
 * counters go through one shared nullable Int adapter, and delivery_rate goes through a nullable
 * Double adapter. Both adapters are created once from the Moshi passed to the constructor. On
 * input, keys are matched to indexes via options and held in locals until the object closes, and
 * then a single UserStats is built. On output, all ten keys are emitted in declaration order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [UserStats].
 *
 * Unknown fields are skipped; fields missing from the payload are left null.
 */
class UserStatsJsonAdapter(moshi: Moshi) : JsonAdapter<UserStats>() {

    /**
     * selectName returns the index of the matching entry, so the fromJson branches depend on this
     * order. For example, "delivery_rate" gives 9, the only non-integer branch, and an unknown key
     * gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sms_credit",
        "email_credit",
        "whatsapp_credit",
        "total_contacts",
        "total_campaigns",
        "active_campaigns",
        "open_conversations",
        "unread_notifications",
        "total_dispatched",
        "delivery_rate",
    )

    /**
     * This boxed Integer adapter is reused for all nine counters, not just sms_credit.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "sms_credit",
    )

    /**
     * Boxed Double keeps null distinct from 0.0, so an absent rate is not read as zero.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "delivery_rate",
    )

    /**
     * Throws on a null value instead of writing JSON null; wrapping with nullSafe() is the way to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value: UserStats?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sms_credit")
        nullableIntAdapter.toJson(writer, value.sms_credit)
        writer.name("email_credit")
        nullableIntAdapter.toJson(writer, value.email_credit)
        writer.name("whatsapp_credit")
        nullableIntAdapter.toJson(writer, value.whatsapp_credit)
        writer.name("total_contacts")
        nullableIntAdapter.toJson(writer, value.total_contacts)
        writer.name("total_campaigns")
        nullableIntAdapter.toJson(writer, value.total_campaigns)
        writer.name("active_campaigns")
        nullableIntAdapter.toJson(writer, value.active_campaigns)
        writer.name("open_conversations")
        nullableIntAdapter.toJson(writer, value.open_conversations)
        writer.name("unread_notifications")
        nullableIntAdapter.toJson(writer, value.unread_notifications)
        writer.name("total_dispatched")
        nullableIntAdapter.toJson(writer, value.total_dispatched)
        writer.name("delivery_rate")
        nullableDoubleAdapter.toJson(writer, value.delivery_rate)
        writer.endObject()
    }

    /**
     * Every local starts as null and changes only if its key appears. A later duplicate key
     * replaces an earlier value.
     */
    override fun fromJson(reader: JsonReader): UserStats? {
        reader.beginObject()
        var smsCredit: Int? = null
        var emailCredit: Int? = null
        var whatsappCredit: Int? = null
        var totalContacts: Int? = null
        var totalCampaigns: Int? = null
        var activeCampaigns: Int? = null
        var openConversations: Int? = null
        var unreadNotifications: Int? = null
        var totalDispatched: Int? = null
        var deliveryRate: Double? = null
        // hasNext turns false at the end of this object, so nested objects belonging to skipped
        // keys never end the loop early.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> smsCredit = nullableIntAdapter.fromJson(reader)
                1 -> emailCredit = nullableIntAdapter.fromJson(reader)
                2 -> whatsappCredit = nullableIntAdapter.fromJson(reader)
                3 -> totalContacts = nullableIntAdapter.fromJson(reader)
                4 -> totalCampaigns = nullableIntAdapter.fromJson(reader)
                5 -> activeCampaigns = nullableIntAdapter.fromJson(reader)
                6 -> openConversations = nullableIntAdapter.fromJson(reader)
                7 -> unreadNotifications = nullableIntAdapter.fromJson(reader)
                8 -> totalDispatched = nullableIntAdapter.fromJson(reader)
                9 -> deliveryRate = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched key must have both its name and its whole value consumed, or
                    // the next selectName would read the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Reading the closing brace returns the reader to the enclosing context so the caller can
        // continue.
        reader.endObject()
        return UserStats(
            sms_credit = smsCredit,
            email_credit = emailCredit,
            whatsapp_credit = whatsappCredit,
            total_contacts = totalContacts,
            total_campaigns = totalCampaigns,
            active_campaigns = activeCampaigns,
            open_conversations = openConversations,
            unread_notifications = unreadNotifications,
            total_dispatched = totalDispatched,
            delivery_rate = deliveryRate,
        )
    }

    /**
     * Labels the adapter in logs and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(UserStats)"
}
