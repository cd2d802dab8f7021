/*
 * Converts SubscriptionDetail to and from a JSON object with snake_case keys, handing each field
 * to a nullable adapter that is fetched from the Moshi instance once, when the adapter is built.
 * fromJson walks the object's keys, maps each one to a slot through options and fills a local
 * variable, then builds the result from whatever was seen. toJson writes all eight keys in a fixed
 * order. The nested features object is read and written by whichever SubscriptionFeatures adapter
 * Moshi resolves.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionDetail>() {
  /**
   * selectName returns a key's position in this list, so the numbered branches in fromJson must
   * follow the same order; reordering only one of them would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "plan_name", "plan_type",
      "status", "amount", "expired_date", "auto_renewal", "features")

  /**
   * Asking for the boxed Integer type gives an adapter that passes JSON null through as null; a
   * quoted "5" still reads as 5, but 5.5 throws.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * This one instance serves all five string fields. A JSON number is read in its string form, so
   * "amount": 9.99 becomes "9.99".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "plan_name")

  /**
   * nextBoolean accepts only a literal true or false, so a quoted "true" throws instead of being
   * converted.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "auto_renewal")

  private val nullableSubscriptionFeaturesAdapter: JsonAdapter<SubscriptionFeatures?> =
      moshi.adapter(SubscriptionFeatures::class.java, emptySet(), "features")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SubscriptionDetail").append(')') }

  /**
   * No key is required: a missing key leaves its local variable null, so {} yields a
   * SubscriptionDetail with every field null. If a key appears twice, the later value overwrites
   * the earlier one.
   */
  override fun fromJson(reader: JsonReader): SubscriptionDetail {
    var id: Int? = null
    var plan_name: String? = null
    var plan_type: String? = null
    var status: String? = null
    var amount: String? = null
    var expired_date: String? = null
    var auto_renewal: Boolean? = null
    var features: SubscriptionFeatures? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> plan_name = nullableStringAdapter.fromJson(reader)
        2 -> plan_type = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        4 -> amount = nullableStringAdapter.fromJson(reader)
        5 -> expired_date = nullableStringAdapter.fromJson(reader)
        6 -> auto_renewal = nullableBooleanAdapter.fromJson(reader)
        7 -> features = nullableSubscriptionFeaturesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the entire value, including nested objects or arrays, so an
          // unlisted key such as "currency": {...} is dropped without disturbing the fields around
          // it.
          reader.skipValue()
        }
      }
    }
    // Consuming the closing brace here leaves the reader on the next token, which matters when
    // this object is nested inside an array or a parent object.
    reader.endObject()
    return SubscriptionDetail(
        id = id,
        plan_name = plan_name,
        plan_type = plan_type,
        status = status,
        amount = amount,
        expired_date = expired_date,
        auto_renewal = auto_renewal,
        features = features,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys always come out in this order, whatever order they had when they were read; null fields
    // are emitted or dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("plan_name")
    nullableStringAdapter.toJson(writer, value_.plan_name)
    writer.name("plan_type")
    nullableStringAdapter.toJson(writer, value_.plan_type)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("amount")
    nullableStringAdapter.toJson(writer, value_.amount)
    writer.name("expired_date")
    nullableStringAdapter.toJson(writer, value_.expired_date)
    writer.name("auto_renewal")
    nullableBooleanAdapter.toJson(writer, value_.auto_renewal)
    writer.name("features")
    nullableSubscriptionFeaturesAdapter.toJson(writer, value_.features)
    writer.endObject()
  }
}
