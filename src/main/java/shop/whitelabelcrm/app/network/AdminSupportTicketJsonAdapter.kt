/*
 * Converts one support ticket between a JSON object and an AdminSupportTicket, mapping snake_case
 * keys such as user_name to the matching constructor parameters. fromJson reads keys in any order
 * into local variables through two shared value adapters, then builds the ticket once the object
 * closes. toJson writes all seven keys back in a fixed order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter для [AdminSupportTicket].
 */
class AdminSupportTicketJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminSupportTicket>() {

    /**
     * The position of a name in this list is the index selectName returns, so each name must stay
     * aligned with its when branch in fromJson. Inserting a name in the middle would shift every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "subject", "status", "priority", "user_name", "user_email", "created_at",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * One String adapter serves all six text fields; the third argument only labels the lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subject")

    override fun fromJson(reader: JsonReader): AdminSupportTicket? {
        // A JSON null or a non-object here makes beginObject throw, so this method never actually
        // returns null.
        reader.beginObject()
        var id: Int? = null
        var subject: String? = null
        var status: String? = null
        var priority: String? = null
        var userName: String? = null
        var userEmail: String? = null
        var createdAt: String? = null
        while (reader.hasNext()) {
            // Example: for {"id":5,"extra":true,"subject":"Hi"} selectName yields 0, then -1, then
            // 1, so extra is skipped. A repeated key simply overwrites the earlier value, and a
            // key that never appears leaves its field null.
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> subject = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> priority = nullableStringAdapter.fromJson(reader)
                4 -> userName = nullableStringAdapter.fromJson(reader)
                5 -> userEmail = nullableStringAdapter.fromJson(reader)
                6 -> createdAt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdminSupportTicket(
            id = id,
            subject = subject,
            status = status,
            priority = priority,
            user_name = userName,
            user_email = userEmail,
            created_at = createdAt,
        )
    }

    override fun toJson(writer: JsonWriter, value: AdminSupportTicket?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null. Whether a null pair shows up in the
        // output depends on the writer's serializeNulls setting.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("priority")
        nullableStringAdapter.toJson(writer, value.priority)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.user_name)
        writer.name("user_email")
        nullableStringAdapter.toJson(writer, value.user_email)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdminSupportTicket)"
}
