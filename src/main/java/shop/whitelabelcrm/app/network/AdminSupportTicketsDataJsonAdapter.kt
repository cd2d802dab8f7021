/*
 * Reads and writes one page of support tickets. The tickets array is decoded element by element
 * through the adapter Moshi resolves for AdminSupportTicket, and the meta object goes to the
 * PaginationMeta adapter. Unknown keys are skipped, and missing keys leave their field null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter для [AdminSupportTicketsData].
 */
class AdminSupportTicketsDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminSupportTicketsData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tickets", "meta")

    /**
     * A parameterized type is needed because List<AdminSupportTicket> loses its element type at
     * runtime, and without it Moshi could not pick the adapter used for each element.
     */
    private val nullableListOfAdminSupportTicketAdapter: JsonAdapter<List<AdminSupportTicket>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AdminSupportTicket::class.java),
            emptySet(),
            "tickets",
        )

    private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
        moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): AdminSupportTicketsData? {
        reader.beginObject()
        // An empty tickets array yields an empty list, while a missing or null tickets key yields
        // null, so callers can tell the two cases apart.
        var tickets: List<AdminSupportTicket>? = null
        var meta: PaginationMeta? = null
        while (reader.hasNext()) {
            // For {"meta":{},"tickets":[]} selectName returns 1 and then 0, so the order of keys
            // in the input does not matter.
            when (reader.selectName(options)) {
                0 -> tickets = nullableListOfAdminSupportTicketAdapter.fromJson(reader)
                1 -> meta = nullablePaginationMetaAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdminSupportTicketsData(tickets, meta)
    }

    override fun toJson(writer: JsonWriter, value: AdminSupportTicketsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tickets")
        nullableListOfAdminSupportTicketAdapter.toJson(writer, value.tickets)
        writer.name("meta")
        nullablePaginationMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdminSupportTicketsData)"
}
