/*
 * Converts LoginData to and from a JSON object with "token" and "user" keys. fromJson reads the
 * keys in any order and hands each value to a child adapter that Moshi supplied when this adapter
 * was built. It skips unknown keys and builds LoginData only afterwards, so both keys must appear
 * with non-null values. toJson writes the two keys in a fixed order and refuses a null LoginData.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginData>() {
  /**
   * Positions in this list are the numbers selectName returns, so "token" is 0 and "user" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val userProfileAdapter: JsonAdapter<UserProfile> =
      moshi.adapter(UserProfile::class.java, emptySet(), "user")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LoginData").append(')') }

  public override fun fromJson(reader: JsonReader): LoginData {
    var token: String? = null
    var user: UserProfile? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once, before the end-of-object check for missing
          // keys.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          user = userProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginData(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("user")
    userProfileAdapter.toJson(writer, value_.user)
    writer.endObject()
  }
}
