/*
 * Keeps the campaign list screen's state and reloads it from the API when a filter or the search
 * term changes. The filter setters store their value and reload at once. Search stores its term
 * and reloads after a 400 ms pause. Each load reads all three current filter fields, and results
 * flow out through uiState, which starts as Loading.
 */
package shop.whitelabelcrm.app.ui.campaigns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import shop.whitelabelcrm.app.network.RetrofitClient

class CampaignsViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<CampaignsUiState>(CampaignsUiState.Loading)
    val uiState: StateFlow<CampaignsUiState> = _uiState.asStateFlow()

    /**
     * Each load reads these fields. Changing one directly has no effect until loadCampaigns is
     * next called.
     */
    var currentType: String? = null
    var currentStatus: String? = null
    var currentSearch: String? = null

    private var searchJob: Job? = null
    private var loadJob: Job? = null

    init {
        loadCampaigns()
    }

    fun loadCampaigns() {
        // Only the latest request may set the state; an older one still running is dropped.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.value = CampaignsUiState.Loading
            try {
                val response = RetrofitClient.apiService.getCampaigns(
                    type = currentType,
                    status = currentStatus,
                    search = currentSearch
                )
                // Both the HTTP status and the body's success flag must pass. A 2xx reply with
                // success false still becomes Error.
                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    // A successful reply with no data or no campaigns shows as an empty list, not
                    // as an error.
                    _uiState.value = CampaignsUiState.Success(data?.campaigns ?: emptyList())
                } else {
                    _uiState.value = CampaignsUiState.Error(
                        response.body()?.message ?: "Failed to load campaigns"
                    )
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrown so that a cancelled load ends quietly and is not caught below and shown
                // as a network error.
                throw e
            } catch (e: Exception) {
                _uiState.value = CampaignsUiState.Error(e.localizedMessage ?: "Network error")
            }
        }
    }

    fun filterByType(type: String?) {
        currentType = type
        loadCampaigns()
    }

    fun filterByStatus(status: String?) {
        currentStatus = status
        loadCampaigns()
    }

    fun search(query: String) {
        // A blank query clears the search filter. For example, "  " becomes null.
        currentSearch = query.ifBlank { null }
        // Cancelling drops a pending debounce; a load already launched is dropped by the next one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            delay(400) // debounce
            loadCampaigns()
        }
    }
}
