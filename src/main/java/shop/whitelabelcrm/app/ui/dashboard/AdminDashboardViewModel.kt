/*
 * Fetches the admin dashboard over the network and publishes the result as a state flow that
 * starts in Loading. Constructing the model triggers the first fetch, and calling load again
 * retries.
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import shop.whitelabelcrm.app.network.RetrofitClient

class AdminDashboardViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<AdminDashboardUiState>(AdminDashboardUiState.Loading)
    val uiState: StateFlow<AdminDashboardUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Reset first so that a retry after an error shows loading again.
            _uiState.value = AdminDashboardUiState.Loading
            try {
                val r = RetrofitClient.apiService.getAdminDashboard()
                // A failed response, or a reply whose success flag is not true, goes to the else
                // branch and shows the body's message if there is one.
                if (r.isSuccessful && r.body()?.success == true) {
                    val data = r.body()?.data
                    if (data != null) {
                        _uiState.value = AdminDashboardUiState.Success(data)
                    } else {
                        _uiState.value = AdminDashboardUiState.Error("No data")
                    }
                } else {
                    _uiState.value = AdminDashboardUiState.Error(
                        r.body()?.message ?: "Failed to load",
                    )
                }
            } catch (e: Exception) {
                _uiState.value = AdminDashboardUiState.Error(e.localizedMessage ?: "Network error")
            }
        }
    }
}
