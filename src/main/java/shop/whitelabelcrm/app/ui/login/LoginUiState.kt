/*
 * Login attempt states; success splits into user and admin, and Error carries a display message.
 */
package shop.whitelabelcrm.app.ui.login

sealed class LoginUiState {
    object Idle : LoginUiState()
    object Loading : LoginUiState()
    object SuccessUser : LoginUiState()
    object SuccessAdmin : LoginUiState()
    data class Error(val message: String) : LoginUiState()
}
