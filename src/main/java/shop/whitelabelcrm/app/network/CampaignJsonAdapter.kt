/*
 * Maps Campaign objects to and from JSON with Moshi streaming calls, and only id is mandatory. One
 * String adapter serves all five text fields, and a CampaignStats adapter handles the nested stats
 * object. These and the Int adapter are resolved once per instance. fromJson collects fields by
 * key index and enforces id, while toJson writes every key, including those whose value is null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CampaignJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign>() {
    /**
     * Key positions 0 to 6 line up with the when branches below. The names and the branches must
     * be reordered together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "status", "schedule_at", "created_at", "stats")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * The "name" label only tags errors. This same adapter also parses type, status, schedule_at
     * and created_at.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableCampaignStatsAdapter: JsonAdapter<CampaignStats?> = moshi.adapter(CampaignStats::class.java, emptySet(), "stats")

    override fun fromJson(reader: JsonReader): Campaign {
        var id: Int? = null
        var name: String? = null
        var type: String? = null
        var status: String? = null
        var schedule_at: String? = null
        var created_at: String? = null
        var stats: CampaignStats? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result for id throws unexpectedNull rather than being stored.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                3 -> status = nullableStringAdapter.fromJson(reader)
                4 -> schedule_at = nullableStringAdapter.fromJson(reader)
                5 -> created_at = nullableStringAdapter.fromJson(reader)
                // Parsing of the nested stats object is delegated to the adapter Moshi resolves
                // for CampaignStats. A JSON null leaves stats null.
                6 -> stats = nullableCampaignStatsAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys are skipped along with their whole values, even nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no id key appeared, missingProperty throws here. For example, {"name":"Spring"}
        // fails, even though every other field may be absent.
        return Campaign(id = id ?: throw Util.missingProperty("id", "id", reader), name = name, type = type, status = status, schedule_at = schedule_at, created_at = created_at, stats = stats)
    }

    /**
     * Output always contains all seven keys. A Campaign decoded and then encoded again therefore
     * gains explicit nulls for the keys that were absent.
     */
    override fun toJson(writer: JsonWriter, value_: Campaign?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("schedule_at")
        nullableStringAdapter.toJson(writer, value_.schedule_at)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value_.created_at)
        writer.name("stats")
        nullableCampaignStatsAdapter.toJson(writer, value_.stats)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Campaign)"
}
