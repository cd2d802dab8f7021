/*
 * Reads and writes an AdminSubscription as a JSON object with eight keys. fromJson starts every
 * field at null, fills in each one whose key appears, skips any other key, and builds the object
 * after the closing brace is consumed. toJson writes the same eight keys in declaration order. Two
 * reusable adapters come from the Moshi given at construction: one for the integer id and one for
 * all seven strings.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdminSubscriptionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminSubscription>() {
    /**
     * The index of each name must match its when branch in fromJson; for example, "amount" sits at
     * 5, so its value is read into amount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "user_name", "user_email",
        "plan_name", "status", "amount", "expired_date", "created_at")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")

    /**
     * Shared by all seven string fields, amount included, so amount is never converted to a number
     * here.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "user_name")

    /**
     * 39 is the exact length of the result: 21 for the prefix, 17 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AdminSubscription").append(')') }

    override fun fromJson(reader: JsonReader): AdminSubscription {
        var id: Int? = null
        var user_name: String? = null
        var user_email: String? = null
        var plan_name: String? = null
        var status: String? = null
        var amount: String? = null
        var expired_date: String? = null
        var created_at: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = nullableIntAdapter.fromJson(reader)
                1 ->
                    user_name = nullableStringAdapter.fromJson(reader)
                2 ->
                    user_email = nullableStringAdapter.fromJson(reader)
                3 ->
                    plan_name = nullableStringAdapter.fromJson(reader)
                4 ->
                    status = nullableStringAdapter.fromJson(reader)
                5 ->
                    amount = nullableStringAdapter.fromJson(reader)
                6 ->
                    expired_date = nullableStringAdapter.fromJson(reader)
                7 ->
                    created_at = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options is dropped with its whole value, nested objects
                    // included, and a repeated key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdminSubscription(
            id = id,
            user_name = user_name,
            user_email = user_email,
            plan_name = plan_name,
            status = status,
            amount = amount,
            expired_date = expired_date,
            created_at = created_at,
        )
    }

    override fun toJson(writer: JsonWriter, value: AdminSubscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this fixed order, whatever order they were read in.
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value.user_name)
        writer.name("user_email")
        nullableStringAdapter.toJson(writer, value.user_email)
        writer.name("plan_name")
        nullableStringAdapter.toJson(writer, value.plan_name)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("amount")
        nullableStringAdapter.toJson(writer, value.amount)
        writer.name("expired_date")
        nullableStringAdapter.toJson(writer, value.expired_date)
        writer.name("created_at")
        nullableStringAdapter.toJson(writer, value.created_at)
        writer.endObject()
    }
}
