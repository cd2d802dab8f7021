/*
 * Maps AnalyticsConversations to and from a JSON object with the keys total, open and closed.
 * fromJson collects each value into a local, so any key that never appears stays null, and builds
 * the object only after the reader leaves the JSON object. toJson writes all three keys in that
 * same order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnalyticsConversationsJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsConversations>() {
    /**
     * A name's position in this list is the number selectName returns. Adding or reordering names
     * therefore means changing the branches in fromJson as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "open", "closed")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    override fun fromJson(reader: JsonReader): AnalyticsConversations {
        var total: Int? = null
        var open: Int? = null
        var closed: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The shared Int adapter accepts JSON null as well as integers, so {"open":null}
                // leaves open null.
                0 -> total = nullableIntAdapter.fromJson(reader)
                1 -> open = nullableIntAdapter.fromJson(reader)
                2 -> closed = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AnalyticsConversations(total = total, open = open, closed = closed)
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsConversations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("open")
        nullableIntAdapter.toJson(writer, value_.open)
        writer.name("closed")
        nullableIntAdapter.toJson(writer, value_.closed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsConversations)"
}
