/*
 * Converts AdminDashboardData to and from JSON with Moshi, handing each field to an adapter taken
 * from the shared Moshi instance. fromJson gathers values into locals while scanning the object
 * and builds the data class only at the end, so key order does not matter. stats must be present
 * and non-null; recent_users may be absent or null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class AdminDashboardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdminDashboardData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stats", "recent_users")

  private val adminStatsAdapter: JsonAdapter<AdminStats> = moshi.adapter(AdminStats::class.java,
      emptySet(), "stats")

  private val nullableListOfRecentUserAdapter: JsonAdapter<List<RecentUser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecentUser::class.java),
      emptySet(), "recent_users")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AdminDashboardData").append(')') }

  public override fun fromJson(reader: JsonReader): AdminDashboardData {
    var stats: AdminStats? = null
    var recent_users: List<RecentUser>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for stats, 1 for recent_users and -1 for any other key; for
      // {"stats":{...},"extra":1}, stats is read and then extra's name and value are skipped.
      when (reader.selectName(options)) {
        0 -> stats = adminStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats",
            "stats", reader)
        1 -> recent_users = nullableListOfRecentUserAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null stats already failed above with unexpectedNull; a missing key fails here
    // with missingProperty.
    return AdminDashboardData(
        stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
        recent_users = recent_users,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdminDashboardData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stats")
    adminStatsAdapter.toJson(writer, value_.stats)
    writer.name("recent_users")
    nullableListOfRecentUserAdapter.toJson(writer, value_.recent_users)
    writer.endObject()
  }
}
