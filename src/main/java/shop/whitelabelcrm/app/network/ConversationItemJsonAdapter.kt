/*
 * Converts ConversationItem objects to and from JSON objects with Moshi, using the eight
 * snake_case keys listed in options. The Moshi instance passed to the constructor supplies one
 * delegate adapter per property type. Both fromJson and toJson send every field through those
 * delegates, so the delegates decide how an Int, String, Boolean or ConversationContact is
 * encoded. Reading accepts missing, unknown and null keys. Writing emits the eight names in one
 * fixed order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName", "RedundantVisibilityModifier", "LocalVariableName",
    "RedundantSuppression", "LiftReturnOrAssignment", "PublicApiImplicitType", "UNCHECKED_CAST",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
)
internal class ConversationItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConversationItem>() {
    /**
     * The order here matters: selectName returns the index of the matched name, and the when
     * branches in fromJson depend on these positions, so inserting a name in the middle shifts
     * every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "channel",
        "unread_count", "last_message_at", "assigned_to", "is_assigned_to_me", "contact")

    /**
     * This one adapter instance serves id, unread_count and assigned_to; the trailing name only
     * labels this lookup in error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is_assigned_to_me")

    private val nullableConversationContactAdapter: JsonAdapter<ConversationContact?> =
        moshi.adapter(ConversationContact::class.java, emptySet(), "contact")

    /**
     * The capacity of 38 is the exact length of the result: 21 characters of prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ConversationItem").append(')')
    }

    /**
     * Every property starts as null and stays null when its key is absent, so an empty object {}
     * yields a ConversationItem with all eight fields null. If a key repeats, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ConversationItem {
        var id: Int? = null
        var status: String? = null
        var channel: String? = null
        var unread_count: Int? = null
        var last_message_at: String? = null
        var assigned_to: Int? = null
        var is_assigned_to_me: Boolean? = null
        var contact: ConversationContact? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
                2 -> channel = nullableStringAdapter.fromJson(reader)
                3 -> unread_count = nullableIntAdapter.fromJson(reader)
                4 -> last_message_at = nullableStringAdapter.fromJson(reader)
                5 -> assigned_to = nullableIntAdapter.fromJson(reader)
                6 -> is_assigned_to_me = nullableBooleanAdapter.fromJson(reader)
                7 -> contact = nullableConversationContactAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1. Both the name and its value must be skipped so the
                    // reader lands on the next key, even when that value is a nested object or
                    // array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the caller's reader positioned just after this
        // object.
        reader.endObject()
        return ConversationItem(
            id = id,
            status = status,
            channel = channel,
            unread_count = unread_count,
            last_message_at = last_message_at,
            assigned_to = assigned_to,
            is_assigned_to_me = is_assigned_to_me,
            contact = contact,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationItem?) {
        if (value_ == null) {
            // A null item is rejected rather than written as JSON null; callers that may hold null
            // need the nullSafe wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to the delegates, so whether they appear as JSON null
        // or are dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("channel")
        nullableStringAdapter.toJson(writer, value_.channel)
        writer.name("unread_count")
        nullableIntAdapter.toJson(writer, value_.unread_count)
        writer.name("last_message_at")
        nullableStringAdapter.toJson(writer, value_.last_message_at)
        writer.name("assigned_to")
        nullableIntAdapter.toJson(writer, value_.assigned_to)
        writer.name("is_assigned_to_me")
        nullableBooleanAdapter.toJson(writer, value_.is_assigned_to_me)
        writer.name("contact")
        nullableConversationContactAdapter.toJson(writer, value_.contact)
        writer.endObject()
    }
}
