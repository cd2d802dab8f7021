/*
 * Reads and writes a page of support tickets. fromJson picks out "tickets" and "meta" by index and
 * delegates each value to an adapter obtained from Moshi. The list adapter in turn resolves an
 * adapter for each SupportTicket element. A key that is absent leaves its field null and is not an
 * error, and unknown keys are skipped. toJson writes both names in a fixed order and rejects a
 * null page.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SupportTicketsDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SupportTicketsData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tickets", "meta")

  /**
   * Types.newParameterizedType builds the runtime type List<SupportTicket>, because a class
   * literal cannot carry a type argument.
   */
  private val nullableListOfSupportTicketAdapter: JsonAdapter<List<SupportTicket>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SupportTicket::class.java),
      emptySet(), "tickets")

  private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
      moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

  override fun toString(): String = "GeneratedJsonAdapter(SupportTicketsData)"

  override fun fromJson(reader: JsonReader): SupportTicketsData {
    var tickets: List<SupportTicket>? = null
    var meta: PaginationMeta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tickets = nullableListOfSupportTicketAdapter.fromJson(reader)
        1 -> meta = nullablePaginationMetaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An extra key such as a new server field is discarded whole instead of failing the
          // parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SupportTicketsData(
        tickets = tickets,
        meta = meta,
    )
  }

  override fun toJson(writer: JsonWriter, value_: SupportTicketsData?) {
    // A null page is rejected here; writing null is left to a nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tickets")
    nullableListOfSupportTicketAdapter.toJson(writer, value_.tickets)
    writer.name("meta")
    nullablePaginationMetaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }
}
