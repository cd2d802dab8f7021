/*
 * Maps a list index to the key computed for the item there.
 */
package shop.whitelabelcrm.app.ui.contacts

internal class ContactsItemsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
