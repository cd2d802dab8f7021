/*
 * Contacts list screen: a title and search field, then ContactsViewModel's uiState drawn as a
 * spinner, an error message, an empty notice or a lazy list. Each edit of the search text is
 * stored locally and passed to searchContacts. The list is built from the item count plus helper
 * objects for keys, content types and row content, and each helper receives the same contacts
 * list. ContactListItem draws a single contact row from a name, the contact channels and a status
 * chip.
 */
package shop.whitelabelcrm.app.ui.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import shop.whitelabelcrm.app.network.Contact
import shop.whitelabelcrm.app.ui.LoadingBox
import shop.whitelabelcrm.app.ui.ScreenTitle
import shop.whitelabelcrm.app.ui.SearchField
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

@Composable
fun ContactsScreen() {
    val viewModel: ContactsViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    // The query starts empty each time this composable enters composition; it is not read back
    // from the model.
    var query by remember { mutableStateOf("") }

    Column(modifier = Modifier.fillMaxSize()) {
        ScreenTitle("Contacts")
        SearchField(query, {
            query = it
            // The model is called on every keystroke after the local text is updated.
            viewModel.searchContacts(it)
        }, "Search contacts...", Modifier.padding(16.dp))

        when (val state = uiState) {
            is ContactsUiState.Loading -> LoadingBox()
            is ContactsUiState.Error -> Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.Center) {
                // The error branch shows only the message text, centered with padding, and offers
                // no action.
                Text(state.message, color = Color(0xFFEF4444))
            }
            is ContactsUiState.Success -> {
                val contacts = state.contacts
                if (contacts.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("No contacts found", color = Color(0xFF64748B))
                    }
                } else {
                    // The selector casts each element to Contact to read its id. The list holds
                    // only Contact values, so the cast holds.
                    val keyLookup = ContactsItemsKeyLookup({ (it as Contact).id }, contacts)
                    LazyColumn(modifier = Modifier.fillMaxSize().background(Color.White)) {
                        // Keys are looked up by index, and checkNotNull throws if a lookup yields
                        // null. Keys must also be unique across the list. The default content type
                        // passed in, ContactsItemsDefaultContentType, gives null for every item.
                        items(
                            contacts.size,
                            key = { checkNotNull(keyLookup(it)) },
                            contentType = ContactsItemsContentTypeLookup(ContactsItemsDefaultContentType, contacts)
                        ) { ContactsItemsListItem(contacts)(this, it) }
                    }
                }
            }
        }
    }
}

@Composable
fun ContactListItem(contact: Contact) {
    // The name is full_name when it has non-blank text. Otherwise it is first_name and last_name
    // joined by a space, with nulls dropped. For example, a blank full name with only a first name
    // set shows just that first name. With all three missing, the line is empty.
    val name = contact.full_name?.takeIf { it.isNotBlank() }
        ?: listOfNotNull(contact.first_name, contact.last_name).joinToString(" ")

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(name, fontWeight = FontWeight.SemiBold, color = Color(0xFF1E293B))
            // Each channel adds its own line only when present, so a row has one to four text
            // lines.
            contact.email_contact?.let { Text(it, fontSize = 13.sp, color = Color(0xFF64748B)) }
            contact.whatsapp_contact?.let { Text("WhatsApp: $it", fontSize = 13.sp, color = Color(0xFF64748B)) }
            contact.sms_contact?.let { Text("SMS: $it", fontSize = 13.sp, color = Color(0xFF64748B)) }
        }
        // The spacer and chip appear only with a status, and the raw text is shown. Only the exact
        // value "active" gets PrimaryGreen.
        contact.status?.let {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                it,
                fontSize = 12.sp,
                color = if (it == "active") PrimaryGreen else Color(0xFF64748B),
                modifier = Modifier
                    .background(Color(0xFFF1F5F9), RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
    }
}
