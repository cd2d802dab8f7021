/*
 * Maps Contact to and from JSON with Moshi, sharing one String? adapter across the nine text
 * fields and using separate adapters for the required id and the optional group_id. fromJson
 * collects values in nullable locals while walking the object, then constructs Contact and fails
 * if id never arrived. toJson writes all eleven keys in the same order as the options list.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactJsonAdapter(moshi: Moshi) : JsonAdapter<Contact>() {
  /**
   * The position in this list is the index matched in fromJson: id is 0, group_id is 8 and
   * created_at is 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uid", "first_name",
      "last_name", "full_name", "email_contact", "whatsapp_contact", "sms_contact", "group_id",
      "status", "created_at")

  /**
   * The primitive int type is used only for the required id; group_id uses the boxed type below so
   * that it may be null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "uid")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "group_id")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Contact").append(')') }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Contact {
    // id starts as Int? so that its absence can be told apart from a real value; the check happens
    // after endObject.
    var id: Int? = null
    var uid: String? = null
    var first_name: String? = null
    var last_name: String? = null
    var full_name: String? = null
    var email_contact: String? = null
    var whatsapp_contact: String? = null
    var sms_contact: String? = null
    var group_id: Int? = null
    var status: String? = null
    var created_at: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for id fails here with the field name and JSON path, before any
        // later keys are read.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> uid = nullableStringAdapter.fromJson(reader)
        2 -> first_name = nullableStringAdapter.fromJson(reader)
        3 -> last_name = nullableStringAdapter.fromJson(reader)
        4 -> full_name = nullableStringAdapter.fromJson(reader)
        5 -> email_contact = nullableStringAdapter.fromJson(reader)
        6 -> whatsapp_contact = nullableStringAdapter.fromJson(reader)
        7 -> sms_contact = nullableStringAdapter.fromJson(reader)
        // For group_id, both a JSON null and a missing key give null, unlike id.
        8 -> group_id = nullableIntAdapter.fromJson(reader)
        9 -> status = nullableStringAdapter.fromJson(reader)
        10 -> created_at = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no id key at all, e.g. {"uid":"a"}, reads through the loop without error but
    // throws missingProperty here at construction.
    return Contact(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        uid = uid,
        first_name = first_name,
        last_name = last_name,
        full_name = full_name,
        email_contact = email_contact,
        whatsapp_contact = whatsapp_contact,
        sms_contact = sms_contact,
        group_id = group_id,
        status = status,
        created_at = created_at
    )
  }

  override fun toJson(writer: JsonWriter, value: Contact?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("uid")
    nullableStringAdapter.toJson(writer, value.uid)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value.first_name)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value.last_name)
    writer.name("full_name")
    nullableStringAdapter.toJson(writer, value.full_name)
    writer.name("email_contact")
    nullableStringAdapter.toJson(writer, value.email_contact)
    writer.name("whatsapp_contact")
    nullableStringAdapter.toJson(writer, value.whatsapp_contact)
    writer.name("sms_contact")
    nullableStringAdapter.toJson(writer, value.sms_contact)
    writer.name("group_id")
    nullableIntAdapter.toJson(writer, value.group_id)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.created_at)
    writer.endObject()
  }
}
