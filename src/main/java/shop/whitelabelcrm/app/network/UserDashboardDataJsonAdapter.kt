/*
 * Parses and writes the dashboard object, enforcing a non-null stats while subscription and
 * recent_campaigns stay optional. fromJson gathers each field into a nullable local while walking
 * the object. Stats is checked only after endObject, so the order of keys in the JSON does not
 * matter. The two failures differ: a stats that is present but null throws unexpectedNull as soon
 * as it is read, while an absent stats throws missingProperty when the result is built. Both raise
 * Moshi's JsonDataException naming the field.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserDashboardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserDashboardData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stats", "subscription",
      "recent_campaigns")

  /**
   * The type is non-null, but the delegate can still return null, which the stats branch in
   * fromJson catches.
   */
  private val userStatsAdapter: JsonAdapter<UserStats> = moshi.adapter(UserStats::class.java,
      emptySet(), "stats")

  private val nullableSubscriptionSummaryAdapter: JsonAdapter<SubscriptionSummary?> =
      moshi.adapter(SubscriptionSummary::class.java, emptySet(), "subscription")

  private val nullableListOfRecentCampaignAdapter: JsonAdapter<List<RecentCampaign>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecentCampaign::class.java),
      emptySet(), "recent_campaigns")

  override fun toString(): String = "GeneratedJsonAdapter(UserDashboardData)"

  override fun fromJson(reader: JsonReader): UserDashboardData {
    // The local is nullable so that an absent stats can still be detected after the loop.
    var stats: UserStats? = null
    var subscription: SubscriptionSummary? = null
    var recent_campaigns: List<RecentCampaign>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For {"stats": null}, this branch fails on the spot with the reader's path, before any
        // later keys are read.
        0 -> stats = userStatsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stats", "stats",
            reader)
        1 -> subscription = nullableSubscriptionSummaryAdapter.fromJson(reader)
        2 -> recent_campaigns = nullableListOfRecentCampaignAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"subscription": {}}, the loop ends with stats still null and the elvis throws
    // missingProperty.
    return UserDashboardData(
        stats = stats ?: throw Util.missingProperty("stats", "stats", reader),
        subscription = subscription,
        recent_campaigns = recent_campaigns,
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserDashboardData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stats")
    // value_.stats is non-null by its declared type, so no check is needed before delegating.
    userStatsAdapter.toJson(writer, value_.stats)
    writer.name("subscription")
    nullableSubscriptionSummaryAdapter.toJson(writer, value_.subscription)
    writer.name("recent_campaigns")
    nullableListOfRecentCampaignAdapter.toJson(writer, value_.recent_campaigns)
    writer.endObject()
  }
}
