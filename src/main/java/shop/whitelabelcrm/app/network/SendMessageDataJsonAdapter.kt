/*
 * Converts SendMessageData to and from a JSON object with a single "message" key, handing the
 * nested value to Moshi's MessageItem adapter. fromJson tolerates unknown keys by skipping them,
 * so extra server fields do not break parsing. toJson always writes the key, even when the message
 * is null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SendMessageDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SendMessageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val nullableMessageItemAdapter: JsonAdapter<MessageItem?> =
      moshi.adapter(MessageItem::class.java, emptySet(), "message")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SendMessageData").append(')')
  }

  public override fun fromJson(reader: JsonReader): SendMessageData {
    var message: MessageItem? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the key appears twice, the later value wins, and a missing key leaves message null.
        0 -> message = nullableMessageItemAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendMessageData(
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SendMessageData?): Unit {
    if (value_ == null) {
      // Only the top-level object must be non-null, while a null message inside is written
      // normally.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableMessageItemAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
