/*
 * Reads and writes the ConversationsData envelope, a JSON object that holds a conversations array
 * and a meta object. Moshi builds the list adapter for List<ConversationItem>, and it passes each
 * element to the ConversationItem adapter. The meta value goes to whichever adapter Moshi holds
 * for PaginationMeta.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ClassName", "REDUNDANT_VISIBILITY_MODIFIER", "LocalVariableName",
    "RedundantVisibilityModifier", "RedundantSuppression", "LiftReturnOrAssignment",
    "PublicApiImplicitType",
)
internal class ConversationsDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConversationsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("conversations", "meta")

    /**
     * Types.newParameterizedType keeps the element type at runtime; with a plain List::class.java,
     * Moshi would not know to decode the elements as ConversationItem.
     */
    private val nullableListOfConversationItemAdapter: JsonAdapter<List<ConversationItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ConversationItem::class.java),
        emptySet(), "conversations")

    private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
        moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

    /**
     * The capacity of 39 matches the result: 21 characters of prefix, 17 for ConversationsData and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ConversationsData").append(')')
    }

    /**
     * Absent keys leave both fields null, so {} gives null conversations and null meta. Here null
     * is distinct from an empty list, which only comes from an explicit [].
     */
    override fun fromJson(reader: JsonReader): ConversationsData {
        var conversations: List<ConversationItem>? = null
        var meta: PaginationMeta? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    conversations = nullableListOfConversationItemAdapter.fromJson(reader)
                }
                1 -> {
                    meta = nullablePaginationMetaAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unrecognised keys are skipped name and value together, so extra fields the
                    // server adds do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationsData(
            conversations = conversations,
            meta = meta,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ConversationsData?) {
        // A null envelope throws instead of being written as JSON null; wrap the adapter in
        // nullSafe to allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conversations")
        nullableListOfConversationItemAdapter.toJson(writer, value_.conversations)
        writer.name("meta")
        nullablePaginationMetaAdapter.toJson(writer, value_.meta)
        writer.endObject()
    }
}
