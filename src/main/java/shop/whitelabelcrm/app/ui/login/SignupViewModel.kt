/*
 * Validates the signup form on the calling thread, then sends a register request in viewModelScope
 * and publishes each outcome through uiState for the UI to observe. A failed check sets Error at
 * once and makes no network call. On success, the token, login type, name and email are stored on
 * RetrofitClient before Success is emitted, so later screens read the session from there.
 * resetState puts the flow back to Idle.
 */
package shop.whitelabelcrm.app.ui.login

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import shop.whitelabelcrm.app.network.RetrofitClient

class SignupViewModel : ViewModel() {

    /**
     * Only this class writes the state; uiState exposes it read-only.
     */
    private val _uiState = MutableStateFlow<SignupUiState>(SignupUiState.Idle)
    val uiState: StateFlow<SignupUiState> = _uiState.asStateFlow()

    /**
     * Checks run in order and the first failure wins, so a blank name with a bad email reports
     * only "Name is required"; phone, whatsapp and countryCode are not validated.
     */
    fun register(
        name: String,
        email: String,
        password: String,
        confirmPassword: String,
        phone: String,
        whatsapp: String,
        countryCode: String
    ) {
        // Client-side validation
        if (name.isBlank()) {
            _uiState.value = SignupUiState.Error("Name is required")
            return
        }
        if (email.isBlank()) {
            _uiState.value = SignupUiState.Error("Email is required")
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            _uiState.value = SignupUiState.Error("Invalid email address")
            return
        }
        // Length counts raw characters with no trimming, so "12345" fails and "123456" or six
        // spaces pass.
        if (password.length < 6) {
            _uiState.value = SignupUiState.Error("Password must be at least 6 characters")
            return
        }
        if (password != confirmPassword) {
            _uiState.value = SignupUiState.Error("Passwords do not match")
            return
        }

        // Loading is only reached after every check has passed.
        viewModelScope.launch {
            _uiState.value = SignupUiState.Loading
            try {
                // Build register map; optional fields are only sent when filled in
                val map = mutableMapOf<String, String>()
                map["name"] = name.trim()
                map["email"] = email.trim()
                map["password"] = password
                map["password_confirmation"] = confirmPassword
                if (phone.isNotBlank()) map["phone"] = phone.trim()
                if (whatsapp.isNotBlank()) map["whatsapp"] = whatsapp.trim()
                if (countryCode.isNotBlank()) map["country_code"] = countryCode.trim()

                val response = RetrofitClient.apiService.register(map)
                val body = response.body()

                // An HTTP success alone is not enough; body.success must also be true, otherwise
                // the error branch runs.
                if (response.isSuccessful && body != null && body.success) {
                    val token = body.data?.token
                    // A successful response without a token counts as a failure, and no session
                    // fields are written.
                    if (token != null) {
                        RetrofitClient.userToken = token
                        RetrofitClient.loginType = "user"
                        RetrofitClient.userName = body.data.user.name
                        RetrofitClient.userEmail = body.data.user.email
                        _uiState.value = SignupUiState.Success
                    } else {
                        _uiState.value = SignupUiState.Error("Registration failed. Try again.")
                    }
                } else {
                    // The message comes from the parsed body first, then the "message" field of
                    // the JSON error body, then generic text; an error body that is not JSON
                    // throws and falls back to "Registration failed".
                    val errMsg = body?.message ?: run {
                        try {
                            val errJson = response.errorBody()?.string() ?: ""
                            JSONObject(errJson).optString("message", "Registration failed")
                        } catch (e: Exception) {
                            "Registration failed"
                        }
                    }
                    _uiState.value = SignupUiState.Error(errMsg)
                }
            } catch (e: Exception) {
                // Any exception thrown by the call or its handling ends here, with its localized
                // message appended.
                _uiState.value = SignupUiState.Error("Network error: ${e.localizedMessage}")
            }
        }
    }

    fun resetState() {
        _uiState.value = SignupUiState.Idle
    }
}
