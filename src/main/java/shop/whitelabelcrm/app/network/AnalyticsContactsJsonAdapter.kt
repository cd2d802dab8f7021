/*
 * Reads and writes AnalyticsContacts as a JSON object whose only known key is total, using Moshi's
 * boxed Int adapter for the value.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AnalyticsContactsJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsContacts>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    override fun fromJson(reader: JsonReader): AnalyticsContacts {
        var total: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for total and -1 for any other key. For -1, both the name and
            // the value are skipped, so a nested object or array is consumed whole;
            // {"total":7,"x":{}} yields total 7.
            when (reader.selectName(options)) {
                0 -> total = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AnalyticsContacts(total = total)
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsContacts?) {
        // A null object throws here instead of being written as JSON null. Wrapping the adapter
        // with nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsContacts)"
}
