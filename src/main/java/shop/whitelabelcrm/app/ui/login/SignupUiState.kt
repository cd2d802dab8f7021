/*
 * States of a signup attempt, with Error carrying a message for display.
 */
package shop.whitelabelcrm.app.ui.login

sealed class SignupUiState {
    object Idle : SignupUiState()
    object Loading : SignupUiState()
    object Success : SignupUiState()
    data class Error(val message: String) : SignupUiState()
}
