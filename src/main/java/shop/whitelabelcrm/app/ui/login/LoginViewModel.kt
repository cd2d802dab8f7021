/*
 * Sends a login request to either the admin or the user endpoint and exposes the outcome as a
 * StateFlow of LoginUiState. On success it stores the token and login type, and for users also the
 * name and email, in shared fields on RetrofitClient. A failure becomes an Error state holding the
 * server's message, a message parsed from the error body, or a network message. resetState returns
 * the flow to Idle.
 */
package shop.whitelabelcrm.app.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import shop.whitelabelcrm.app.network.RetrofitClient

class LoginViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<LoginUiState>(LoginUiState.Idle)
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * Sets Loading first, then picks the endpoint by isAdmin; both branches send the same email
     * and password map.
     */
    fun login(email: String, password: String, isAdmin: Boolean) {
        viewModelScope.launch {
            _uiState.value = LoginUiState.Loading
            try {
                val body = mapOf("email" to email, "password" to password)

                if (isAdmin) {
                    val response = RetrofitClient.apiService.adminLogin(body)
                    val apiBody = response.body()
                    // A token counts only when the body parsed and success is true, so a 200 reply
                    // with success false still ends in Error.
                    val token = apiBody?.takeIf { it.success }?.data?.token
                    if (token != null) {
                        RetrofitClient.adminToken = token
                        RetrofitClient.loginType = "admin"
                        _uiState.value = LoginUiState.SuccessAdmin
                    } else {
                        // Prefers the body's message; for a non-2xx reply Retrofit's body() is
                        // null, so the message comes from the JSON error body instead.
                        _uiState.value = LoginUiState.Error(
                            response.body()?.message ?: parseError(response.errorBody()?.string())
                        )
                    }
                } else {
                    val response = RetrofitClient.apiService.userLogin(body)
                    val apiBody = response.body()
                    val loginData = apiBody?.takeIf { it.success }?.data
                    val token = loginData?.token
                    if (token != null) {
                        RetrofitClient.userToken = token
                        RetrofitClient.loginType = "user"
                        RetrofitClient.userName = loginData.user.name
                        RetrofitClient.userEmail = loginData.user.email
                        _uiState.value = LoginUiState.SuccessUser
                    } else {
                        _uiState.value = LoginUiState.Error(
                            response.body()?.message ?: parseError(response.errorBody()?.string())
                        )
                    }
                }
            } catch (e: Exception) {
                // Any thrown exception, including I/O failures, ends here; localizedMessage can be
                // null and is then printed as "null".
                _uiState.value = LoginUiState.Error("Network error: ${e.localizedMessage}")
            }
        }
    }

    // Reads the "message" field from a JSON error body, falling back to a generic text
    private fun parseError(errorBody: String?): String {
        if (errorBody == null) return "Login failed"
        return try {
            JSONObject(errorBody).optString("message", "Login failed")
        } catch (_: Exception) {
            "Login failed"
        }
    }

    fun resetState() {
        _uiState.value = LoginUiState.Idle
    }
}
