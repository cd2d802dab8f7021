/*
 * Converts one user between a JSON object and an AdminUser. fromJson matches each key against a
 * fixed name table and routes its value to one of three shared adapters (Int, String or Boolean),
 * collecting the values in locals until the object ends. It then passes them to the constructor.
 * toJson writes all eight keys in table order, including the ones whose values are null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter для [AdminUser].
 */
class AdminUserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminUser>() {

    /**
     * selectName returns the index of the name in this list, so the when branches in fromJson
     * depend on this exact order. Reordering the names without the branches would store values in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "email", "phone", "whatsapp", "status", "email_verified", "created_at",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * This adapter is used only for email_verified, the one Boolean field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "email_verified")

    override fun fromJson(reader: JsonReader): AdminUser? {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var email: String? = null
        var phone: String? = null
        var whatsapp: String? = null
        var status: String? = null
        var emailVerified: Boolean? = null
        var createdAt: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The Int adapter accepts 5 or "5", both giving 5, but 5.5 makes it throw because
                // the value is not a whole int.
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> phone = nullableStringAdapter.fromJson(reader)
                4 -> whatsapp = nullableStringAdapter.fromJson(reader)
                5 -> status = nullableStringAdapter.fromJson(reader)
                // Only true, false or null are accepted here; a quoted "true" is a string and
                // makes the adapter throw.
                6 -> emailVerified = nullableBooleanAdapter.fromJson(reader)
                7 -> createdAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdminUser(
            id = id,
            name = name,
            email = email,
            phone = phone,
            whatsapp = whatsapp,
            status = status,
            email_verified = emailVerified,
            created_at = createdAt,
        )
    }

    override fun toJson(writer: JsonWriter, value: AdminUser?) {
        // The message points to nullSafe(), which handles a null value before this method is
        // reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("whatsapp")
        nullableStringAdapter.toJson(writer, value.whatsapp)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("email_verified")
        nullableBooleanAdapter.toJson(writer, value.email_verified)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdminUser)"
}
