/*
 * Holds one optional contact taken from the JSON contact field.
 */
package shop.whitelabelcrm.app.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactSingleData(
    val contact: Contact?
)
