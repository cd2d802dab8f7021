/*
 * Converts UserProfile to and from a JSON object with Moshi's streaming reader and writer. Three
 * nullable value adapters are built once from the Moshi instance passed to the constructor, and
 * both directions share them. fromJson matches each key by index against options and keeps values
 * in local variables, then builds the data class after the object closes. toJson writes all eleven
 * keys in a fixed order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [UserProfile].
 *
 * Unknown fields are skipped; fields missing from the payload are left null.
 */
class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {

    /**
     * The position of each name here must match the when branches in fromJson, since selectName
     * returns that index. For example, "email" yields 3, and any unlisted key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "uid",
        "name",
        "email",
        "phone",
        "whatsapp",
        "country_code",
        "email_verified",
        "status",
        "image",
        "created_at",
    )

    /**
     * The boxed Integer type lets the adapter hold null, and it is used only for id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id",
    )

    /**
     * Although it is labelled "uid", this one adapter serves all eight string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uid",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "email_verified",
    )

    /**
     * A null profile has no object to write, so it throws here; callers that need null output must
     * wrap the adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value.uid)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("whatsapp")
        nullableStringAdapter.toJson(writer, value.whatsapp)
        writer.name("country_code")
        nullableStringAdapter.toJson(writer, value.country_code)
        writer.name("email_verified")
        nullableBooleanAdapter.toJson(writer, value.email_verified)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }

    /**
     * Each key is read in whatever order it arrives. If a key repeats, its later value overwrites
     * the earlier one.
     */
    override fun fromJson(reader: JsonReader): UserProfile? {
        reader.beginObject()
        var id: Int? = null
        var uid: String? = null
        var name: String? = null
        var email: String? = null
        var phone: String? = null
        var whatsapp: String? = null
        var countryCode: String? = null
        var emailVerified: Boolean? = null
        var status: String? = null
        var image: String? = null
        var createdAt: String? = null
        // The loop ends when the reader reaches the closing brace of this object.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> uid = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> email = nullableStringAdapter.fromJson(reader)
                4 -> phone = nullableStringAdapter.fromJson(reader)
                5 -> whatsapp = nullableStringAdapter.fromJson(reader)
                6 -> countryCode = nullableStringAdapter.fromJson(reader)
                7 -> emailVerified = nullableBooleanAdapter.fromJson(reader)
                8 -> status = nullableStringAdapter.fromJson(reader)
                9 -> image = nullableStringAdapter.fromJson(reader)
                10 -> createdAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the unmatched name and its value, including any nested object or array,
                    // must be consumed before the next key can be read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader positioned after this object for the
        // caller.
        reader.endObject()
        return UserProfile(
            id = id,
            uid = uid,
            name = name,
            email = email,
            phone = phone,
            whatsapp = whatsapp,
            country_code = countryCode,
            email_verified = emailVerified,
            status = status,
            image = image,
            created_at = createdAt,
        )
    }

    /**
     * Gives a readable label when the adapter appears in logs or error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(UserProfile)"
}
