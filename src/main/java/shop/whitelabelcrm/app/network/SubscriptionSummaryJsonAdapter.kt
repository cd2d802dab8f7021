/*
 * Converts SubscriptionSummary to and from JSON through a single nullable string adapter that all
 * three fields share. Reading tolerates keys that are missing, repeated or unknown, and writing
 * emits plan_name, status and expired_date in that order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionSummaryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionSummary>() {
  /**
   * Positions 0–2 here correspond to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plan_name", "status",
      "expired_date")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "plan_name")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubscriptionSummary").append(')') }

  /**
   * expired_date is kept as the raw string and is never parsed as a date, so any format the
   * payload sends passes through as it is.
   */
  override fun fromJson(reader: JsonReader): SubscriptionSummary {
    var plan_name: String? = null
    var status: String? = null
    var expired_date: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> plan_name = nullableStringAdapter.fromJson(reader)
        1 -> status = nullableStringAdapter.fromJson(reader)
        2 -> expired_date = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Without skipValue the reader would remain on the unknown value, and the next
          // selectName call would fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionSummary(
        plan_name = plan_name,
        status = status,
        expired_date = expired_date,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plan_name")
    nullableStringAdapter.toJson(writer, value_.plan_name)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("expired_date")
    nullableStringAdapter.toJson(writer, value_.expired_date)
    writer.endObject()
  }
}
