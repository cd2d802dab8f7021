/*
 * Converts AnalyticsCampaigns to and from a JSON object keyed total, running and completed.
 * Reading walks the object once, matches each key against a fixed option list and passes its value
 * to one shared boxed-Int adapter. Writing emits the three keys in that order through the same
 * adapter.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated Moshi JSON adapter for [AnalyticsCampaigns].
 */
class AnalyticsCampaignsJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsCampaigns>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is total, 1 is running, 2
     * is completed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "running", "completed")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "total")

    override fun fromJson(reader: JsonReader): AnalyticsCampaigns {
        var total: Int? = null
        var running: Int? = null
        var completed: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped. A repeated key
            // overwrites the earlier value, so {"total":1,"total":2} yields total 2. A missing key
            // stays null.
            when (reader.selectName(options)) {
                0 -> total = nullableIntAdapter.fromJson(reader)
                1 -> running = nullableIntAdapter.fromJson(reader)
                2 -> completed = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return AnalyticsCampaigns(total = total, running = running, completed = completed)
    }

    override fun toJson(writer: JsonWriter, value_: AnalyticsCampaigns?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.name("running")
        nullableIntAdapter.toJson(writer, value_.running)
        writer.name("completed")
        nullableIntAdapter.toJson(writer, value_.completed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsCampaigns)"
}
