package shop.whitelabelcrm.app.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import shop.whitelabelcrm.app.network.AdminUser
import shop.whitelabelcrm.app.network.RetrofitClient

class AdminUsersViewModel : ViewModel() {

    private val _users = MutableStateFlow<List<AdminUser>>(emptyList())
    val users: StateFlow<List<AdminUser>> = _users.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _loading.value = true; _error.value = null
            try {
                val resp = RetrofitClient.apiService.getAdminUsers()
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _users.value = resp.body()?.data?.users ?: emptyList()
                } else {
                    _error.value = resp.body()?.message ?: "Failed to load"
                }
            } catch (e: Exception) {
                _error.value = e.localizedMessage ?: "Network error"
            }
            _loading.value = false
        }
    }

    fun toggleStatus(userId: Int) {
        viewModelScope.launch {
            try {
                RetrofitClient.apiService.toggleUserStatus(userId)
                load() // refresh after toggle
            } catch (e: Exception) {
                _error.value = e.localizedMessage ?: "Failed to update user status"
            }
        }
    }

    // ── Send Email to User ──────────────────────────────────────
    private val _emailSending = MutableStateFlow(false)
    val emailSending: StateFlow<Boolean> = _emailSending.asStateFlow()

    private val _emailResult = MutableStateFlow<String?>(null)
    val emailResult: StateFlow<String?> = _emailResult.asStateFlow()

    fun sendEmail(userId: Int, type: String, subject: String = "", message: String = "") {
        viewModelScope.launch {
            _emailSending.value = true
            _emailResult.value  = null
            try {
                val body = buildMap {
                    put("type", type)
                    if (subject.isNotBlank()) put("subject", subject)
                    if (message.isNotBlank()) put("message", message)
                }
                val resp = RetrofitClient.apiService.sendEmailToUser(userId, body)
                _emailResult.value = if (resp.isSuccessful && resp.body()?.success == true)
                    "✓ ${resp.body()?.message ?: "Email sent"}"
                else
                    "✗ ${resp.body()?.message ?: "Failed to send email"}"
            } catch (e: Exception) {
                _emailResult.value = "✗ Network error: ${e.localizedMessage}"
            }
            _emailSending.value = false
        }
    }

    fun clearEmailResult() { _emailResult.value = null }
}
