package shop.whitelabelcrm.app.ui.contacts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import shop.whitelabelcrm.app.network.Contact

// PLACEHOLDER: to be replaced by the real screen
@Composable
fun ContactsScreen() { Text("Contacts") }

@Composable
fun ContactListItem(contact: Contact) { Text(contact.full_name ?: "") }
