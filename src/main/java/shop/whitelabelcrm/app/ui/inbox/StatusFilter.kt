/*
 * Pairs a filter's display label with optional API and assignment values.
 */
package shop.whitelabelcrm.app.ui.inbox

data class StatusFilter(
    val label: String,
    val apiValue: String?,
    val assignedValue: String? = null
)
