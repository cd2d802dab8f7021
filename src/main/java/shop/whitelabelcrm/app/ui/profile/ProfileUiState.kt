/*
 * Models the profile screen as exactly one of three states: loading, loaded data, or an error
 * message.
 */
package shop.whitelabelcrm.app.ui.profile

import shop.whitelabelcrm.app.network.SubscriptionDetail
import shop.whitelabelcrm.app.network.UserProfile

sealed class ProfileUiState {
    object Loading : ProfileUiState()
    /**
     * The three credit counts default to null, so a Success can be built from user and
     * subscription alone.
     */
    data class Success(
        val user: UserProfile?,
        val subscription: SubscriptionDetail?,
        val whatsappCredit: Int? = null,
        val smsCredit: Int? = null,
        val emailCredit: Int? = null
    ) : ProfileUiState()
    data class Error(val message: String) : ProfileUiState()
}
