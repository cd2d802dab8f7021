/*
 * Maps RecentCampaign to and from a JSON object with keys id, name, type, status and created_at,
 * all of them optional. Reading matches each key by index against options, stores the value in a
 * local and skips unlisted keys. It then builds the object, so a missing key and a JSON null both
 * end up as null and nothing throws for absence. One Int adapter and one String adapter cover all
 * five fields. Writing emits the keys in the same order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecentCampaignJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecentCampaign>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "status",
      "created_at")

  /**
   * Using the boxed Integer type lets a JSON null id decode to null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RecentCampaign").append(')') }

  override fun fromJson(reader: JsonReader): RecentCampaign {
    var id: Int? = null
    var name: String? = null
    var type: String? = null
    var status: String? = null
    var created_at: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, for example "status" gives 3, or -1 for a
      // key not listed there.
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        4 -> created_at = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Both the name and the value must be skipped, or the reader would be left inside the
          // unknown entry.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return RecentCampaign(
        id = id,
        name = name,
        type = type,
        status = status,
        created_at = created_at
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecentCampaign?) {
    // Only a top-level null is refused here; fields set to null are still passed to the nullable
    // adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")

    nullableIntAdapter.toJson(writer, value_.id)

    writer.name("name")

    nullableStringAdapter.toJson(writer, value_.name)

    writer.name("type")

    nullableStringAdapter.toJson(writer, value_.type)

    writer.name("status")

    nullableStringAdapter.toJson(writer, value_.status)

    writer.name("created_at")

    nullableStringAdapter.toJson(writer, value_.created_at)

    writer.endObject()
  }
}
