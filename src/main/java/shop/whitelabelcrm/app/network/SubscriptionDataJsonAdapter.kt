/*
 * Converts SubscriptionData to and from a JSON object with a single "subscription" key, passing
 * the nested object to Moshi's SubscriptionDetail adapter. Reading walks every name and skips the
 * ones it does not know, so added server fields are ignored. Writing always emits the key, using
 * JSON null when no detail is present.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscription")

  private val nullableSubscriptionDetailAdapter: JsonAdapter<SubscriptionDetail?> =
      moshi.adapter(SubscriptionDetail::class.java, emptySet(), "subscription")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SubscriptionData").append(')')
  }

  public override fun fromJson(reader: JsonReader): SubscriptionData {
    var subscription: SubscriptionDetail? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an absent key leaves subscription null.
        0 -> subscription = nullableSubscriptionDetailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionData(
        subscription = subscription
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriptionData?): Unit {
    if (value_ == null) {
      // A null top-level value is rejected here, while a null subscription inside is allowed.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscription")
    nullableSubscriptionDetailAdapter.toJson(writer, value_.subscription)
    writer.endObject()
  }
}
