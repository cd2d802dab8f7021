package shop.whitelabelcrm.app.ui.dashboard

/** Default content type for the tickets list: always null. */
class AdminTicketsTabDefaultLambda : (Any?) -> Any? {
    /**
     * Returns null for every item, whatever argument it receives.
     */
    override fun invoke(item: Any?): Any? = null
}
