/*
 * Maps a JSON object with the keys subscriptions and meta onto AdminSubscriptionsData. Each
 * element of the subscriptions array goes to the adapter Moshi resolves for AdminSubscription, and
 * meta goes to the one for PaginationMeta. This class only routes the two keys and skips
 * everything else.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AdminSubscriptionsDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminSubscriptionsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("subscriptions", "meta")

    /**
     * The parameterized List<AdminSubscription> type lets Moshi build a list adapter that decodes
     * each array element as an AdminSubscription.
     */
    private val nullableListOfAdminSubscriptionAdapter:
            JsonAdapter<List<AdminSubscription>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        AdminSubscription::class.java), emptySet(), "subscriptions")

    private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
        moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

    /**
     * 44 equals 21 for the prefix, 22 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AdminSubscriptionsData").append(')') }

    override fun fromJson(reader: JsonReader): AdminSubscriptionsData {
        var subscriptions: List<AdminSubscription>? = null
        var meta: PaginationMeta? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    subscriptions = nullableListOfAdminSubscriptionAdapter.fromJson(reader)
                1 ->
                    meta = nullablePaginationMetaAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values; a missing key leaves that
                    // field null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdminSubscriptionsData(
            subscriptions = subscriptions,
            meta = meta,
        )
    }

    override fun toJson(writer: JsonWriter, value: AdminSubscriptionsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptions")
        nullableListOfAdminSubscriptionAdapter.toJson(writer, value.subscriptions)
        writer.name("meta")
        nullablePaginationMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
