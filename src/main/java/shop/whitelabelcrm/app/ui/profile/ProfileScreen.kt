package shop.whitelabelcrm.app.ui.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import kotlinx.coroutines.CoroutineScope
import shop.whitelabelcrm.app.network.SubscriptionDetail
import shop.whitelabelcrm.app.network.UserProfile

// PLACEHOLDER: to be replaced by the real screen
@Composable
fun ProfileScreen(onLogout: () -> Unit) { Text("Profile") }

internal fun profileContentItems(isAdmin: String?, companyBranding: String?, clientBranding: String?, user: UserProfile?, token: String?, subscription: SubscriptionDetail?, whatsappCredit: Int?, smsCredit: Int?, emailCredit: Int?, scope: CoroutineScope, onCreditBalancesClick: () -> Unit, lazyListScope: LazyListScope) {}
