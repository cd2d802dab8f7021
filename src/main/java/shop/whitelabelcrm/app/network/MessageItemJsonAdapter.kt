/*
 * Converts MessageItem to and from a JSON object keyed "id", "message" and "created_at". fromJson
 * reads keys in any order and skips unknown ones. Any field that is missing or JSON null stays
 * null, so an empty object gives MessageItem(null, null, null). toJson writes the three keys in a
 * fixed order and rejects a null item.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MessageItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message", "created_at")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * One string adapter serves both message and created_at; the "message" argument only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MessageItem").append(')') }

  public override fun fromJson(reader: JsonReader): MessageItem {
    var id: Int? = null
    var message: String? = null
    var created_at: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> created_at = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessageItem(
        id = id,
        message = message,
        created_at = created_at
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MessageItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Null fields are handed to the child adapters rather than skipped here, and the writer's own
    // null setting decides what appears in the output.
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
