/*
 * Reads and writes SubscriptionFeatures as a flat JSON object. Two shared adapters do the value
 * work: a boxed-Int adapter for the three credit counts and a boxed-Boolean adapter for the three
 * flags. fromJson accepts keys in any order and skips unknown ones, while toJson always emits all
 * six keys.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionFeaturesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscriptionFeatures>() {
  /**
   * Indices 0–2 are the integer counts and 3–5 are the flags; the when branches in fromJson depend
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sms_credits", "email_credits",
      "whatsapp_credits", "automation", "ai_intelligence", "lead_generation")

  /**
   * All three credit fields share this adapter. A count written as 10.5 throws, and one beyond the
   * Int range throws as well.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sms_credits")

  /**
   * All three flags share this adapter, which accepts only JSON true, false or null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "automation")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SubscriptionFeatures").append(')') }

  /**
   * A key that is absent, or explicitly null, leaves its field null, so {"sms_credits": 0} gives
   * sms_credits = 0 and null for the other five; 0 and null remain distinct values.
   */
  override fun fromJson(reader: JsonReader): SubscriptionFeatures {
    var sms_credits: Int? = null
    var email_credits: Int? = null
    var whatsapp_credits: Int? = null
    var automation: Boolean? = null
    var ai_intelligence: Boolean? = null
    var lead_generation: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> sms_credits = nullableIntAdapter.fromJson(reader)
        1 -> email_credits = nullableIntAdapter.fromJson(reader)
        2 -> whatsapp_credits = nullableIntAdapter.fromJson(reader)
        3 -> automation = nullableBooleanAdapter.fromJson(reader)
        4 -> ai_intelligence = nullableBooleanAdapter.fromJson(reader)
        5 -> lead_generation = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are discarded together with any nested content, so an extra flag added to
          // the payload does not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionFeatures(
        sms_credits = sms_credits,
        email_credits = email_credits,
        whatsapp_credits = whatsapp_credits,
        automation = automation,
        ai_intelligence = ai_intelligence,
        lead_generation = lead_generation,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionFeatures?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The writer receives the keys in this fixed order, so serialized output keeps a stable
    // layout.
    writer.beginObject()
    writer.name("sms_credits")
    nullableIntAdapter.toJson(writer, value_.sms_credits)
    writer.name("email_credits")
    nullableIntAdapter.toJson(writer, value_.email_credits)
    writer.name("whatsapp_credits")
    nullableIntAdapter.toJson(writer, value_.whatsapp_credits)
    writer.name("automation")
    nullableBooleanAdapter.toJson(writer, value_.automation)
    writer.name("ai_intelligence")
    nullableBooleanAdapter.toJson(writer, value_.ai_intelligence)
    writer.name("lead_generation")
    nullableBooleanAdapter.toJson(writer, value_.lead_generation)
    writer.endObject()
  }
}
