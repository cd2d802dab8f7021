/*
 * Holds the profile screen's data and callback as fields, and when invoked with a LazyListScope,
 * passes all of them plus that scope to profileContentItems. Because it implements
 * Function1<LazyListScope, Unit>, it can be passed where a LazyListScope.() -> Unit lambda is
 * expected.
 */
package shop.whitelabelcrm.app.ui.profile

import androidx.compose.foundation.lazy.LazyListScope
import kotlinx.coroutines.CoroutineScope
import shop.whitelabelcrm.app.network.SubscriptionDetail
import shop.whitelabelcrm.app.network.UserProfile

class ProfileContentItemsLambda(
    val loginType: String?,
    val companyBranding: String?,
    val clientBranding: String?,
    val user: UserProfile?,
    val token: String?,
    val subscription: SubscriptionDetail?,
    val whatsappCredit: Int?,
    val smsCredit: Int?,
    val emailCredit: Int?,
    val scope: CoroutineScope,
    val onCreditBalancesClick: () -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The arguments are positional, so reordering fields or parameters of profileContentItems
        // must keep both lists aligned, or values of the same type are swapped silently.
        profileContentItems(
            loginType,
            companyBranding,
            clientBranding,
            user,
            token,
            subscription,
            whatsappCredit,
            smsCredit,
            emailCredit,
            scope,
            onCreditBalancesClick,
            lazyListScope
        )
    }
}
