/*
 * Converts CampaignStats to and from a JSON object with Moshi, using one nullable Int adapter for
 * all four fields. Reading puts each recognised key into a local by option index and builds the
 * object only after the closing brace, so a key that never appears leaves its field null. Writing
 * emits the four keys in a fixed order and leaves the handling of null values to the writer.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CampaignStatsJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignStats>() {
  /**
   * Positions 0 to 3 in this list are the branch numbers that fromJson matches on, so this order
   * must stay in step with the when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "delivered", "failed",
      "pending")

  /**
   * The boxed Integer type is asked for so the adapter can return null; the "total" name only
   * labels error messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "total")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CampaignStats").append(')') }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): CampaignStats {
    var total: Int? = null
    var delivered: Int? = null
    var failed: Int? = null
    var pending: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names outside options, so extra fields from the server are
      // dropped instead of failing the parse.
      when (reader.selectName(options)) {
        0 -> total = nullableIntAdapter.fromJson(reader)
        1 -> delivered = nullableIntAdapter.fromJson(reader)
        2 -> failed = nullableIntAdapter.fromJson(reader)
        3 -> pending = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CampaignStats(
        total = total,
        delivered = delivered,
        failed = failed,
        pending = pending
    )
  }

  override fun toJson(writer: JsonWriter, value: CampaignStats?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    nullableIntAdapter.toJson(writer, value.total)
    writer.name("delivered")
    nullableIntAdapter.toJson(writer, value.delivered)
    writer.name("failed")
    nullableIntAdapter.toJson(writer, value.failed)
    writer.name("pending")
    nullableIntAdapter.toJson(writer, value.pending)
    writer.endObject()
  }
}
