/*
 * Reads and writes AnalyticsMessages JSON objects field by field, using Moshi's streaming reader
 * and writer. Each instance builds the name table and two nullable adapters once, and both
 * directions share them. fromJson matches each key by its index and leaves any absent field null.
 * toJson writes all four keys every time and writes explicit nulls for empty fields.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnalyticsMessagesJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsMessages>() {
    /**
     * The index of each name here must match the when branches in fromJson. Reordering the names
     * alone would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_dispatched", "delivered", "failed", "delivery_rate")
    /**
     * The boxed Integer type lets a JSON null become a null field instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total_dispatched")
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "delivery_rate")

    override fun fromJson(reader: JsonReader): AnalyticsMessages {
        var total_dispatched: Int? = null
        var delivered: Int? = null
        var failed: Int? = null
        var delivery_rate: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> total_dispatched = nullableIntAdapter.fromJson(reader)
                1 -> delivered = nullableIntAdapter.fromJson(reader)
                2 -> failed = nullableIntAdapter.fromJson(reader)
                3 -> delivery_rate = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can go on.
                    // For example, an extra "campaign_id" entry is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No key is required, so an empty object {} yields an instance whose four fields are all
        // null.
        return AnalyticsMessages(total_dispatched, delivered, failed, delivery_rate)
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsMessages?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_dispatched")
        nullableIntAdapter.toJson(writer, value_.total_dispatched)
        writer.name("delivered")
        nullableIntAdapter.toJson(writer, value_.delivered)
        writer.name("failed")
        nullableIntAdapter.toJson(writer, value_.failed)
        writer.name("delivery_rate")
        nullableDoubleAdapter.toJson(writer, value_.delivery_rate)
        writer.endObject()
    }

    /**
     * This label only identifies the adapter in debug output and plays no part in conversion.
     */
    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsMessages)"
}
