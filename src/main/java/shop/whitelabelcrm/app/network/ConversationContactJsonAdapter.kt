/*
 * Reads and writes ConversationContact as a JSON object with id, name, whatsapp_contact and
 * email_contact keys. Reading starts every field at null and fills each known key it meets, in any
 * order. It skips unknown keys and then builds the object. Writing rejects a null value and emits
 * the four keys in a fixed order.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConversationContactJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConversationContact>() {
    /**
     * Each name's position is the index selectName returns for it, so reordering these strings
     * changes which field a key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "whatsapp_contact", "email_contact")
    /**
     * javaObjectType requests the boxed Integer type, so this adapter can yield null for the id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        setOf(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, setOf(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(ConversationContact)"

    override    fun fromJson(reader: JsonReader): ConversationContact {
        var id: Int? = null
        var name: String? = null
        var whatsappContact: String? = null
        var emailContact: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"name":"A","x":1} matches index 1 for name and -1 for x, giving a
            // contact with only name set.
            when (reader.selectName(this.options)) {
                0 -> id = this.nullableIntAdapter.fromJson(reader)

                1 -> name = this.nullableStringAdapter.fromJson(reader)

                2 -> whatsappContact = this.nullableStringAdapter.fromJson(reader)

                3 -> emailContact = this.nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationContact(id, name, whatsappContact, emailContact)
    }

    override    fun toJson(writer: JsonWriter, value: ConversationContact?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("whatsapp_contact")
        this.nullableStringAdapter.toJson(writer, value.whatsapp_contact)
        writer.name("email_contact")
        this.nullableStringAdapter.toJson(writer, value.email_contact)
        writer.endObject()
    }
}
