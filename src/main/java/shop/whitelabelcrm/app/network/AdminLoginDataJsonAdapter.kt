/*
 * Reads and writes AdminLoginData JSON through Moshi, using a String adapter for token and a
 * UserProfile adapter for admin. Parsing walks the object once and skips unknown keys. It builds
 * the result only after endObject, so both fields may arrive in any order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AdminLoginDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdminLoginData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "admin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val userProfileAdapter: JsonAdapter<UserProfile> = moshi.adapter(UserProfile::class.java,
      emptySet(), "admin")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdminLoginData").append(')') }

  public override fun fromJson(reader: JsonReader): AdminLoginData {
    var token: String? = null
    var admin: UserProfile? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for token or admin throws unexpectedNull at once, while an absent key
        // is only caught by missingProperty when the object is built below.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> admin = userProfileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("admin",
            "admin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdminLoginData(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        admin = admin ?: throw Util.missingProperty("admin", "admin", reader),
    )
  }

  /**
   * Writes token first and then admin; a null value throws, so the caller must wrap the adapter
   * with nullSafe(), as the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: AdminLoginData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("admin")
    userProfileAdapter.toJson(writer, value_.admin)
    writer.endObject()
  }
}
