package shop.whitelabelcrm.app.ui.dashboard

/** Default content type for the users list: always null. */
class AdminUsersTabDefaultLambda : (Any?) -> Any? {
    /**
     * Returns null for every item, whatever argument it receives.
     */
    override fun invoke(item: Any?): Any? = null
}
