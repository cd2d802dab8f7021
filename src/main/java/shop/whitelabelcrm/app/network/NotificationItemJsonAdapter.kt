/*
 * Converts NotificationItem to and from a JSON object keyed "id", "title", "message", "is_read"
 * and "created_at". fromJson matches each key against the options list and hands the value to the
 * adapter for that field's type. It skips unknown keys and leaves missing or JSON-null fields as
 * null. toJson writes all five names in the same fixed order and throws on a null item.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NotificationItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationItem>() {
  /**
   * Order matters: the index selectName returns, 0 to 4, chooses the branch in fromJson, so
   * inserting a name here means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "message",
      "is_read", "created_at")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by title, message and created_at; the "title" argument only labels it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_read")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NotificationItem").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationItem {
    var id: Int? = null
    var title: String? = null
    var message: String? = null
    var is_read: Boolean? = null
    var created_at: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        // is_read uses the boxed Boolean adapter, so JSON null keeps it null rather than false.
        3 -> is_read = nullableBooleanAdapter.fromJson(reader)
        4 -> created_at = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationItem(
        id = id,
        title = title,
        message = message,
        is_read = is_read,
        created_at = created_at
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NotificationItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("is_read")
    nullableBooleanAdapter.toJson(writer, value_.is_read)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.endObject()
  }
}
