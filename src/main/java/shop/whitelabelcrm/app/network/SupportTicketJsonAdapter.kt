/*
 * Converts one support ticket between a JSON object and a SupportTicket using Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed options table and hands the value
 * to one of two nullable delegate adapters, which are fetched from the Moshi instance once at
 * construction. Keys it does not know are skipped. Every field is nullable, so a missing key or a
 * JSON null leaves that field null. toJson writes all six keys in a fixed order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SupportTicketJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SupportTicket>() {
  /**
   * The position of each name here is the index selectName returns, and the when in fromJson
   * branches on that index. Reordering or inserting a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "ticket_id", "subject", "status", "priority", "created_at")

  /**
   * javaObjectType requests the boxed Integer so that this adapter can carry JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * This single String adapter decodes all five text fields.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ticket_id")

  override fun toString(): String = "GeneratedJsonAdapter(SupportTicket)"

  override fun fromJson(reader: JsonReader): SupportTicket {
    var id: Int? = null
    var ticket_id: String? = null
    var subject: String? = null
    var status: String? = null
    var priority: String? = null
    var created_at: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> ticket_id = nullableStringAdapter.fromJson(reader)
        2 -> subject = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        4 -> priority = nullableStringAdapter.fromJson(reader)
        5 -> created_at = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName has to come first. skipValue
          // then discards the whole value, nested structures included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins because each branch overwrites its local.
    return SupportTicket(
        id = id,
        ticket_id = ticket_id,
        subject = subject,
        status = status,
        priority = priority,
        created_at = created_at,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SupportTicket?) {
    // A null ticket is rejected here; writing null is left to a nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("ticket_id")
    nullableStringAdapter.toJson(writer, value_.ticket_id)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("priority")
    nullableStringAdapter.toJson(writer, value_.priority)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
