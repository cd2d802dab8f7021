package shop.whitelabelcrm.app.ui.contacts

/**
 * Content type function that gives null for every item, whatever it holds.
 */
internal object ContactsItemsDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
