/*
 * Reads and writes CampaignsResponseData as a JSON object, handing the list and the nested object
 * to adapters that are fetched from the Moshi instance at construction. fromJson stores each
 * recognised key in a local and skips all others. It builds the result once the object ends, so a
 * missing key leaves that field null.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CampaignsResponseDataJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignsResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("campaigns", "meta")

  /**
   * Types.newParameterizedType gives the full List<Campaign> type, so Moshi can supply a
   * collection adapter that reads each element through Campaign's own adapter.
   */
  private val nullableListOfCampaignAdapter: JsonAdapter<List<Campaign>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Campaign::class.java), emptySet(),
      "campaigns")

  private val nullablePaginationMetaAdapter: JsonAdapter<PaginationMeta?> =
      moshi.adapter(PaginationMeta::class.java, emptySet(), "meta")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CampaignsResponseData").append(')') }

  @Suppress("DEPRECATION", "UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): CampaignsResponseData {
    var campaigns: List<Campaign>? = null
    var meta: PaginationMeta? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> campaigns = nullableListOfCampaignAdapter.fromJson(reader)
        // If a key appears twice, the later value overwrites the earlier one, since each branch
        // simply reassigns its local.
        1 -> meta = nullablePaginationMetaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CampaignsResponseData(
        campaigns = campaigns,
        meta = meta
    )
  }

  override fun toJson(writer: JsonWriter, value: CampaignsResponseData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("campaigns")
    nullableListOfCampaignAdapter.toJson(writer, value.campaigns)
    writer.name("meta")
    nullablePaginationMetaAdapter.toJson(writer, value.meta)
    writer.endObject()
  }
}
