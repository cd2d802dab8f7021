/*
 * Reads and writes AnalyticsData by handing each of its four sections to the adapter Moshi
 * supplies for that section's type. fromJson consumes one JSON object: the values under campaigns,
 * messages, contacts and conversations go to their matching adapters, and every other key is
 * skipped. toJson writes the four keys in that fixed order. The section adapters are fetched once,
 * when this adapter is built.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnalyticsDataJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "campaigns",
        "messages",
        "contacts",
        "conversations"
    )

    private val nullableAnalyticsCampaignsAdapter: JsonAdapter<AnalyticsCampaigns?> =
        moshi.adapter(AnalyticsCampaigns::class.java, emptySet(), "campaigns")

    private val nullableAnalyticsMessagesAdapter: JsonAdapter<AnalyticsMessages?> =
        moshi.adapter(AnalyticsMessages::class.java, emptySet(), "messages")

    private val nullableAnalyticsContactsAdapter: JsonAdapter<AnalyticsContacts?> =
        moshi.adapter(AnalyticsContacts::class.java, emptySet(), "contacts")

    private val nullableAnalyticsConversationsAdapter: JsonAdapter<AnalyticsConversations?> =
        moshi.adapter(AnalyticsConversations::class.java, emptySet(), "conversations")

    override fun fromJson(reader: JsonReader): AnalyticsData {
        var campaigns: AnalyticsCampaigns? = null
        var messages: AnalyticsMessages? = null
        var contacts: AnalyticsContacts? = null
        var conversations: AnalyticsConversations? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Each section is parsed fully by its own adapter before the loop moves on. A
            // malformed section throws from here, and no AnalyticsData is returned. For example,
            // {"contacts":{"total":3}} yields contacts with total 3 and the other three sections
            // null.
            when (reader.selectName(options)) {
                0 -> campaigns = nullableAnalyticsCampaignsAdapter.fromJson(reader)
                1 -> messages = nullableAnalyticsMessagesAdapter.fromJson(reader)
                2 -> contacts = nullableAnalyticsContactsAdapter.fromJson(reader)
                3 -> conversations = nullableAnalyticsConversationsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AnalyticsData(
            campaigns = campaigns,
            messages = messages,
            contacts = contacts,
            conversations = conversations
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("campaigns")
        nullableAnalyticsCampaignsAdapter.toJson(writer, value_.campaigns)
        writer.name("messages")
        nullableAnalyticsMessagesAdapter.toJson(writer, value_.messages)
        writer.name("contacts")
        nullableAnalyticsContactsAdapter.toJson(writer, value_.contacts)
        writer.name("conversations")
        nullableAnalyticsConversationsAdapter.toJson(writer, value_.conversations)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsData)"
}
