package shop.whitelabelcrm.app.ui.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import shop.whitelabelcrm.app.network.RetrofitClient

/**
 * ViewModel for Contacts Screen
 * Manages loading, searching, and error states
 */
class ContactsViewModel : ViewModel() {
    
    private val _uiState = MutableStateFlow<ContactsUiState>(ContactsUiState.Loading)
    val uiState: StateFlow<ContactsUiState> = _uiState.asStateFlow()
    
    private var searchJob: Job? = null
    private var loadJob: Job? = null
    
    init {
        // Load contacts on initialization
        loadContacts()
    }
    
    /**
     * Load contacts from API
     * If searchQuery is provided, it is passed on to the API
     */
    fun loadContacts(searchQuery: String? = null) {
        // Only the latest request may set the state; an older one still running is dropped.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Set before each request, so any reload or search replaces earlier results with
            // Loading.
            _uiState.value = ContactsUiState.Loading
            
            try {
                val response = RetrofitClient.apiService.getContacts(searchQuery)
                
                // Requires both an HTTP success and a success flag of true; a null body counts as
                // failure.
                if (response.isSuccessful && response.body()?.success == true) {
                    val contactsData = response.body()?.data
                    // Missing data or contacts gives an empty Success, not an Error.
                    val contacts = contactsData?.contacts ?: emptyList()
                    
                    _uiState.value = ContactsUiState.Success(contacts)
                } else {
                    val errorMessage = response.body()?.message ?: "Failed to load contacts"
                    _uiState.value = ContactsUiState.Error(errorMessage)
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.value = ContactsUiState.Error(
                    e.localizedMessage ?: "Network error"
                )
            }
        }
    }
    
    /**
     * Search contacts with debounce
     */
    fun searchContacts(query: String) {
        // Cancel previous search job
        searchJob?.cancel()
        
        // Create new search job with debounce
        searchJob = viewModelScope.launch {
            // Cancelling searchJob stops a search still waiting here; a request already started
            // is dropped by the next loadContacts.
            delay(500) // Wait 500ms before searching
            // A blank query is sent as null, so clearing the search reloads the full list.
            loadContacts(query.ifBlank { null })
        }
    }
}
