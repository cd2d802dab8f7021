/*
 * Reads and writes ContactsResponseData as a JSON object with contacts and meta keys, handing each
 * value to an adapter Moshi supplies for its type. Keys may come in any order, unknown keys are
 * skipped, and a missing key leaves its field null. Writing rejects a null value and emits
 * contacts before meta.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ContactsResponseDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactsResponseData>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("contacts", "meta")

    /**
     * The list type is built with Types so Moshi knows the element type is Contact rather than an
     * untyped list.
     */
    private val nullableListOfContactAdapter: JsonAdapter<List<Contact>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Contact::class.java),
            emptySet(),
            "contacts"
        )

    private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
        moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

    override fun toString(): String =
        "GeneratedJsonAdapter(ContactsResponseData)"

    override fun fromJson(reader: JsonReader): ContactsResponseData {
        var contacts: List<Contact>? = null
        var meta: PaginationMeta? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order given to Options.of: 0 is contacts, 1 is meta, and -1 is
            // any other key.
            when (reader.selectName(options)) {
                0 -> contacts = nullableListOfContactAdapter.fromJson(reader)
                1 -> meta = nullablePaginationMetaAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        return ContactsResponseData(contacts, meta)
    }

    override fun toJson(writer: JsonWriter, value: ContactsResponseData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("contacts")
        nullableListOfContactAdapter.toJson(writer, value.contacts)
        writer.name("meta")
        nullablePaginationMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
