/*
 * Reads and writes one page of users. The users array is decoded through a list adapter that
 * delegates each element to the adapter Moshi resolves for AdminUser, and the meta object goes to
 * the PaginationMeta adapter. Unknown keys are skipped, and absent keys leave their field null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter для [AdminUsersData].
 */
class AdminUsersDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminUsersData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("users", "meta")

    /**
     * Types.newParameterizedType keeps the AdminUser element type that List erases at runtime, so
     * Moshi can choose the adapter for each element.
     */
    private val nullableListOfAdminUserAdapter: JsonAdapter<List<AdminUser>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AdminUser::class.java),
            emptySet(),
            "users",
        )

    private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
        moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

    override fun fromJson(reader: JsonReader): AdminUsersData? {
        reader.beginObject()
        var users: List<AdminUser>? = null
        var meta: PaginationMeta? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty users array gives an empty list, but a missing users key gives null; if
                // a key is repeated, the later value wins.
                0 -> users = nullableListOfAdminUserAdapter.fromJson(reader)
                1 -> meta = nullablePaginationMetaAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdminUsersData(users, meta)
    }

    override fun toJson(writer: JsonWriter, value: AdminUsersData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("users")
        nullableListOfAdminUserAdapter.toJson(writer, value.users)
        writer.name("meta")
        nullablePaginationMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AdminUsersData)"
}
