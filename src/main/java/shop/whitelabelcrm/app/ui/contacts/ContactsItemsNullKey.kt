package shop.whitelabelcrm.app.ui.contacts

/**
 * Key function that gives null for every item, whatever it holds.
 */
internal object ContactsItemsNullKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
