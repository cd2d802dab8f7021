/*
 * Converts NotificationsData to and from a JSON object with "notifications" and "meta" keys. Each
 * value goes to a child adapter built once from Moshi at construction. The list is parsed element
 * by element through the adapter Moshi finds for NotificationItem, and meta goes through the
 * adapter for PaginationMeta. Unknown keys are skipped, and a missing or JSON-null key leaves that
 * field null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class NotificationsDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NotificationsData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("notifications", "meta")

  /**
   * The parameterized List<NotificationItem> type makes Moshi build a list adapter whose elements
   * go through the NotificationItem adapter.
   */
  private val nullableListOfNotificationItemAdapter:
      JsonAdapter<List<NotificationItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NotificationItem::class.java),
      emptySet(), "notifications")

  private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
      moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NotificationsData").append(')') }

  public override fun fromJson(reader: JsonReader): NotificationsData {
    var notifications: List<NotificationItem>? = null
    var meta: PaginationMeta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> notifications = nullableListOfNotificationItemAdapter.fromJson(reader)
        // Whether meta's inner fields may be missing is decided by the PaginationMeta adapter, not
        // by this one.
        1 -> meta = nullablePaginationMetaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NotificationsData(
        notifications = notifications,
        meta = meta
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NotificationsData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notifications")
    nullableListOfNotificationItemAdapter.toJson(writer, value_.notifications)
    writer.name("meta")
    nullablePaginationMetaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }
}
