package shop.whitelabelcrm.app.ui.contacts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import shop.whitelabelcrm.app.network.Contact

internal class ContactsItemsListItem(
    private val items: List<Contact>,
) {
    // Row content for one contact: the item followed by a divider
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // index must be within items, or this throws.
        ContactListItem(items[index])
        // Every row gets a divider after it, the last row included.
        Divider(color = Color(0xFFF1F5F9))
    }
}
