/*
 * Models the contacts screen as loading, a loaded contact list, or an error message.
 */
package shop.whitelabelcrm.app.ui.contacts

import shop.whitelabelcrm.app.network.Contact

/**
 * UI State for Contacts Screen
 */
sealed class ContactsUiState {
    object Loading : ContactsUiState()
    data class Success(val contacts: List<Contact>) : ContactsUiState()
    data class Error(val message: String) : ContactsUiState()
}
