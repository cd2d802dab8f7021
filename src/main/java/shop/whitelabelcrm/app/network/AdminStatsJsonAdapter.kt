/*
 * Converts an AdminStats value to and from a JSON object with ten snake_case keys. Reading walks
 * the object once, matching each key to the options table by position and storing its value in a
 * local; AdminStats is built from those locals, so any key that is absent ends up null. Writing
 * emits all ten keys in a fixed order. One Int adapter and one Double adapter are built from the
 * supplied Moshi at construction and reused on every call.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdminStatsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdminStats>() {
    /**
     * The position of a name in this list is the number selectName returns, and the when branches
     * in fromJson rely on it: "open_tickets" is sixth counting from zero, so it yields 6 and is
     * stored in open_tickets. Reordering or inserting a name here requires renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_users", "active_users",
        "total_subscriptions", "active_subscriptions", "total_revenue", "this_month_revenue",
        "open_tickets", "total_campaigns", "new_users_today", "new_users_this_month")

    /**
     * One instance serves all eight integer fields; the name argument is just the first of them.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "total_users")

    /**
     * Used only for total_revenue and this_month_revenue, the two fractional fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "total_revenue")

    /**
     * The capacity 32 is the exact length of the result: 21 characters for the prefix, 10 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AdminStats").append(')') }

    override fun fromJson(reader: JsonReader): AdminStats {
        var total_users: Int? = null
        var active_users: Int? = null
        var total_subscriptions: Int? = null
        var active_subscriptions: Int? = null
        var total_revenue: Double? = null
        var this_month_revenue: Double? = null
        var open_tickets: Int? = null
        var total_campaigns: Int? = null
        var new_users_today: Int? = null
        var new_users_this_month: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    total_users = nullableIntAdapter.fromJson(reader)
                1 ->
                    active_users = nullableIntAdapter.fromJson(reader)
                2 ->
                    total_subscriptions = nullableIntAdapter.fromJson(reader)
                3 ->
                    active_subscriptions = nullableIntAdapter.fromJson(reader)
                4 ->
                    total_revenue = nullableDoubleAdapter.fromJson(reader)
                5 ->
                    this_month_revenue = nullableDoubleAdapter.fromJson(reader)
                6 ->
                    open_tickets = nullableIntAdapter.fromJson(reader)
                7 ->
                    total_campaigns = nullableIntAdapter.fromJson(reader)
                8 ->
                    new_users_today = nullableIntAdapter.fromJson(reader)
                9 ->
                    new_users_this_month = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // A key that is not in options is dropped together with its value, so extra
                    // fields in the input are ignored rather than rejected. A repeated known key
                    // overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AdminStats(
            total_users = total_users,
            active_users = active_users,
            total_subscriptions = total_subscriptions,
            active_subscriptions = active_subscriptions,
            total_revenue = total_revenue,
            this_month_revenue = this_month_revenue,
            open_tickets = open_tickets,
            total_campaigns = total_campaigns,
            new_users_today = new_users_today,
            new_users_this_month = new_users_this_month,
        )
    }

    override fun toJson(writer: JsonWriter, value: AdminStats?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written even when it is null; whether null entries appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("total_users")
        nullableIntAdapter.toJson(writer, value.total_users)
        writer.name("active_users")
        nullableIntAdapter.toJson(writer, value.active_users)
        writer.name("total_subscriptions")
        nullableIntAdapter.toJson(writer, value.total_subscriptions)
        writer.name("active_subscriptions")
        nullableIntAdapter.toJson(writer, value.active_subscriptions)
        writer.name("total_revenue")
        nullableDoubleAdapter.toJson(writer, value.total_revenue)
        writer.name("this_month_revenue")
        nullableDoubleAdapter.toJson(writer, value.this_month_revenue)
        writer.name("open_tickets")
        nullableIntAdapter.toJson(writer, value.open_tickets)
        writer.name("total_campaigns")
        nullableIntAdapter.toJson(writer, value.total_campaigns)
        writer.name("new_users_today")
        nullableIntAdapter.toJson(writer, value.new_users_today)
        writer.name("new_users_this_month")
        nullableIntAdapter.toJson(writer, value.new_users_this_month)
        writer.endObject()
    }
}
