/*
 * Converts PaginationMeta to and from a JSON object with keys total, current_page, last_page and
 * per_page. Reading stores each recognised key in a local and skips unknown keys. It then builds
 * the object, throwing when a required int is missing or JSON null. A flag records whether
 * per_page appeared at all, so an explicit null and an absent key go to different constructor
 * calls. Writing emits the four keys in that order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaginationMetaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaginationMeta>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "current_page",
      "last_page", "per_page")

  /**
   * Shared by the three required fields; the name argument only labels error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  /**
   * The boxed Integer type lets a JSON null read back as Kotlin null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "per_page")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PaginationMeta").append(')') }

  override fun fromJson(reader: JsonReader): PaginationMeta {
    var total: Int? = null

    var current_page: Int? = null

    var last_page: Int? = null

    var per_page: Int? = null

    // Tells an absent key from an explicit null: {"per_page":null} sets this true and passes null,
    // while leaving the key out falls through to the second constructor call.
    var per_page_set: Boolean = false

    reader.beginObject()

    while (reader.hasNext()) {

      when (reader.selectName(options)) {

        // A repeated key keeps its last value. A JSON null fails here at once, while a missing key
        // fails only after the whole object has been read.
        0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)

        1 -> current_page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current_page",
            "current_page", reader)

        2 -> last_page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("last_page",
            "last_page", reader)

        3 -> {

          per_page = nullableIntAdapter.fromJson(reader)

          per_page_set = true
        }

        -1 -> {

          // An unknown key is consumed name first, then value, so the next hasNext and selectName
          // start at the following key.
          reader.skipName()

          reader.skipValue()

        }
      }

    }

    reader.endObject()

    if (per_page_set) {

      return PaginationMeta(

          total = total ?: throw Util.missingProperty("total", "total",
        reader),

          current_page = current_page ?: throw Util.missingProperty("current_page", "current_page",
        reader),

          last_page = last_page ?: throw Util.missingProperty("last_page", "last_page",
        reader),

          per_page = per_page
      )

    }

    // per_page absent from the JSON: keep the constructor's default
    return PaginationMeta(

        total = total ?: throw Util.missingProperty("total", "total",
      reader),

        current_page = current_page ?: throw Util.missingProperty("current_page", "current_page",
      reader),

        last_page = last_page ?: throw Util.missingProperty("last_page", "last_page",
      reader)
    )

  }

  override fun toJson(writer: JsonWriter, value_: PaginationMeta?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()

    writer.name("total")

    intAdapter.toJson(writer, value_.total)

    writer.name("current_page")

    intAdapter.toJson(writer, value_.current_page)

    writer.name("last_page")

    intAdapter.toJson(writer, value_.last_page)

    writer.name("per_page")

    nullableIntAdapter.toJson(writer, value_.per_page)

    writer.endObject()
  }
}
