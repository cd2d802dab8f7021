/*
 * Reads and writes an object whose only required key is "user". fromJson rejects {"user": null}
 * immediately with unexpectedNull, and rejects {} after the object closes with missingProperty.
 * Any other key is skipped. toJson refuses a null wrapper and leaves null handling to nullSafe().
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserMeDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserMeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val userProfileAdapter: JsonAdapter<UserProfile> = moshi.adapter(UserProfile::class.java,
      emptySet(), "user")

  override fun toString(): String = "GeneratedJsonAdapter(UserMeData)"

  override fun fromJson(reader: JsonReader): UserMeData {
    var user: UserProfile? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = userProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An extra sibling key next to "user" is discarded whole, so it never fails the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis only fires when "user" never appeared, because a null value has already thrown in
    // the loop.
    return UserMeData(
        user = user ?: throw Util.missingProperty("user", "user", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserMeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userProfileAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
