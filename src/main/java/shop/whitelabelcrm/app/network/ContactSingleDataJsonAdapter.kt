/*
 * Reads and writes ContactSingleData as a JSON object whose only known key is contact, passing
 * that value to the Contact adapter obtained from Moshi. Reading skips any other keys, and a
 * repeated contact key leaves the last value read. Writing rejects a null value. Otherwise it
 * emits the contact name followed by the Contact adapter's output.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContactSingleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactSingleData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("contact")

    private val nullableContactAdapter: JsonAdapter<Contact?> =
        moshi.adapter(Contact::class.java, emptySet(), "contact")

    override fun toString(): String =
        "GeneratedJsonAdapter(ContactSingleData)"

    override fun fromJson(reader: JsonReader): ContactSingleData {
        var contact: Contact? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 means the contact key, and -1 means any other name; for -1 both the name and
            // its value are skipped.
            when (reader.selectName(options)) {
                0 -> contact = nullableContactAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return ContactSingleData(contact)
    }

    override fun toJson(writer: JsonWriter, value: ContactSingleData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("contact")
        nullableContactAdapter.toJson(writer, value.contact)
        writer.endObject()
    }
}
