/*
 * Maps a list index to the content type computed for the item there.
 */
package shop.whitelabelcrm.app.ui.contacts

internal class ContactsItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
