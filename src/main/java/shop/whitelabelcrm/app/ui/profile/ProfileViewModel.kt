/*
 * Fetches the current user, subscription and dashboard stats concurrently and publishes the
 * combined result as one observable profile state. load() runs on construction and can be rerun to
 * refresh; each run emits Loading, then Success built from whatever bodies arrived, or Error when
 * any request throws.
 */
package shop.whitelabelcrm.app.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import shop.whitelabelcrm.app.network.RetrofitClient

class ProfileViewModel : ViewModel() {

    /**
     * Only load() writes this, and it starts in Loading so collectors see progress before any
     * response.
     */
    private val _uiState = MutableStateFlow<ProfileUiState>(ProfileUiState.Loading)
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _uiState.value = ProfileUiState.Loading
            try {
                // Fire all 3 in parallel; under viewModelScope's SupervisorJob a failed call only
                // throws from its await() below, so the catch handles it.
                val meReq     = viewModelScope.async { RetrofitClient.apiService.getMe() }
                val subReq    = viewModelScope.async { RetrofitClient.apiService.getSubscription() }
                val statsReq  = viewModelScope.async { RetrofitClient.apiService.getUserDashboard() }

                val meResp    = meReq.await()
                val subResp   = subReq.await()
                val statsResp = statsReq.await()

                // A null body leaves user null without failing; RetrofitClient's shared name and
                // email change only when a user is present.
                val user = meResp.body()?.data?.user?.also {
                    RetrofitClient.userName  = it.name
                    RetrofitClient.userEmail = it.email
                }
                val sub  = subResp.body()?.data?.subscription
                val stat = statsResp.body()?.data?.stats

                // Every field may be null, e.g. a stats response with no body still gives Success
                // with all three credits null.
                _uiState.value = ProfileUiState.Success(
                    user        = user,
                    subscription = sub,
                    whatsappCredit = stat?.whatsapp_credit,
                    smsCredit   = stat?.sms_credit,
                    emailCredit = stat?.email_credit
                )
            } catch (e: Exception) {
                // Uses a fixed text when the exception carries no message.
                _uiState.value = ProfileUiState.Error(e.localizedMessage ?: "Network error")
            }
        }
    }
}
