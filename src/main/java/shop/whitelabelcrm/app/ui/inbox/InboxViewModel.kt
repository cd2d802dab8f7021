/*
 * Loads conversations from the API and publishes progress as InboxUiState through a StateFlow.
 * Filter and search setters store a parameter and call load, which cancels any running request and
 * starts a new one with all four stored parameters. Search waits 400 ms first, so quick calls
 * collapse into one load.
 */
package shop.whitelabelcrm.app.ui.inbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import shop.whitelabelcrm.app.network.RetrofitClient

class InboxViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<InboxUiState>(InboxUiState.Loading)
    val uiState: StateFlow<InboxUiState> = _uiState.asStateFlow()

    /**
     * Assigning these directly does not reload; the value is used at the next load call.
     */
    var currentStatus: String? = null
    var currentChannel: String? = null
    var currentAssigned: String? = null
    var currentSearch: String? = null
    private var loadJob: Job? = null

    init { load() }

    fun load() {
        // Only the latest request may set the state; an older one still running is dropped.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.value = InboxUiState.Loading
            try {
                val resp = RetrofitClient.apiService.getConversations(
                    status    = currentStatus,
                    assigned  = currentAssigned,
                    channel   = currentChannel,
                    search    = currentSearch
                )
                // Needs both an HTTP success and success == true; a missing conversations list
                // yields an empty Success, not an Error.
                if (resp.isSuccessful && resp.body()?.success == true) {
                    val list = resp.body()?.data?.conversations ?: emptyList()
                    _uiState.value = InboxUiState.Success(list)
                } else {
                    _uiState.value = InboxUiState.Error(
                        resp.body()?.message ?: "Failed to load"
                    )
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so that a request superseded by loadJob?.cancel() skips the generic
                // catch and never writes Error.
                throw e
            } catch (e: Exception) {
                _uiState.value = InboxUiState.Error(
                    e.localizedMessage ?: "Network error"
                )
            }
        }
    }

    fun filterByStatus(status: String?) { currentStatus = status; load() }
    fun filterByChannel(channel: String?) { currentChannel = channel; load() }
    fun filterByAssigned(assigned: String?) { currentAssigned = assigned; load() }

    private var searchJob: Job? = null
    fun search(query: String) {
        currentSearch = if (query.isBlank()) null else query
        searchJob?.cancel()
        // Each call restarts the wait. currentSearch is already set, so any load started meanwhile
        // uses the new query.
        searchJob = viewModelScope.launch {
            kotlinx.coroutines.delay(400)
            load()
        }
    }
}
