/*
 * A plan's per-channel credit counts and feature flags; every field is nullable, so absent keys
 * parse.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionFeatures(
  val sms_credits: Int?,
  val email_credits: Int?,
  val whatsapp_credits: Int?,
  val automation: Boolean?,
  val ai_intelligence: Boolean?,
  val lead_generation: Boolean?,
)
