/*
 * Fetches the user dashboard from the API and exposes the result as a StateFlow of
 * DashboardUiState for the UI to collect. A fetch runs once at construction and again on every
 * load() call, and each run resets to Loading before ending in Success or Error.
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import shop.whitelabelcrm.app.network.RetrofitClient

class UserDashboardViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<DashboardUiState>(DashboardUiState.Loading)
    /**
     * Read-only view, so only this class can change the state.
     */
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        loadDashboardData()
    }

    /**
     * Each call launches a separate coroutine, so overlapping calls race and the last to finish
     * sets the state.
     */
    fun load() {
        loadDashboardData()
    }

    private fun loadDashboardData() {
        viewModelScope.launch {
            _uiState.value = DashboardUiState.Loading
            try {
                val response = RetrofitClient.apiService.getUserDashboard()
                // Needs both an HTTP 2xx status and the body's success flag; a null body fails the
                // check.
                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    if (data != null) {
                        _uiState.value = DashboardUiState.Success(data)
                    } else {
                        _uiState.value = DashboardUiState.Error("No data found")
                    }
                } else {
                    // Retrofit returns a null body for non-2xx responses, so those fall back to
                    // the fixed text.
                    val errorMsg = response.body()?.message ?: "Failed to load dashboard"
                    _uiState.value = DashboardUiState.Error(errorMsg)
                }
            } catch (e: Exception) {
                // Network and parsing failures end here, not as crashes.
                _uiState.value = DashboardUiState.Error(e.localizedMessage ?: "Network error")
            }
        }
    }
}
