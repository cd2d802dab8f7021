package shop.whitelabelcrm.app.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import shop.whitelabelcrm.app.network.AdminSupportTicket
import shop.whitelabelcrm.app.network.RetrofitClient

class AdminTicketsViewModel : ViewModel() {

    private val _tickets = MutableStateFlow<List<AdminSupportTicket>>(emptyList())
    val tickets: StateFlow<List<AdminSupportTicket>> = _tickets.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    var currentStatus: String? = null
    private var loadJob: Job? = null

    init { load() }

    fun load() {
        // Only the latest request may set the list and the loading flag.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _loading.value = true; _error.value = null
            try {
                val resp = RetrofitClient.apiService.getAdminSupportTickets(currentStatus)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _tickets.value = resp.body()?.data?.tickets ?: emptyList()
                } else {
                    _error.value = resp.body()?.message ?: "Failed to load"
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                _error.value = e.localizedMessage ?: "Network error"
            }
            _loading.value = false
        }
    }

    fun filterByStatus(status: String?) { currentStatus = status; load() }
}
