/*
 * Shows the signed-in user's profile as a header with a logout button above one of three bodies: a
 * loading box, an error with retry, or a scrolling list of cards, chosen by the view model's
 * uiState. ProfileScreen reads that state, plus the login type and token stored in RetrofitClient,
 * and passes them through ProfileContentItemsLambda to the list content. profileContentItems adds
 * keyed items for the user, for the subscription when there is one, and for the credit balances.
 * Each item is a ProfileCard built from SectionTitle and InfoRow lines. Missing text shows "-",
 * missing counts show 0 and missing flags show "No".
 */
package shop.whitelabelcrm.app.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import shop.whitelabelcrm.app.network.RetrofitClient
import shop.whitelabelcrm.app.network.SubscriptionDetail
import shop.whitelabelcrm.app.network.UserProfile
import shop.whitelabelcrm.app.ui.ErrorRetry
import shop.whitelabelcrm.app.ui.LoadingBox
import shop.whitelabelcrm.app.ui.theme.PrimaryGreen

/**
 * Text and logout colours used only on this screen; the brand green comes from the theme package.
 */
private val TextDark = Color(0xFF1E293B)
private val TextMuted = Color(0xFF64748B)
private val ErrorRed = Color(0xFFEF4444)

@Composable
fun ProfileScreen(onLogout: () -> Unit) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the loaded
    // state survives recomposition instead of being fetched again.
    val viewModel: ProfileViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()
    // The scope belongs to this composition, so leaving the screen cancels any job still running
    // in it.
    val scope = rememberCoroutineScope()
    // remember reads RetrofitClient once, when the screen enters composition; a later change to
    // the stored login type or token is not seen until the screen is composed anew.
    val loginType = remember { RetrofitClient.loginType }
    val token = remember { RetrofitClient.userToken }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Profile",
                modifier = Modifier.weight(1f),
                color = TextDark,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            TextButton(onClick = {
                // Main: navigation must resume on the main thread whatever dispatcher the scope has.
                scope.launch(Dispatchers.Main) {
                    // logoutProfile runs to completion inside the coroutine before onLogout is
                    // called. UserAreaTest checks that after logout the token is rejected by the
                    // backend and cleared in RetrofitClient.
                    logoutProfile()
                    onLogout()
                }
            }) {
                Icon(Icons.AutoMirrored.Filled.ExitToApp, null, tint = ErrorRed)
                Spacer(Modifier.width(4.dp))
                Text("Logout", color = ErrorRed)
            }
        }

        when (val state = uiState) {
            is ProfileUiState.Loading -> LoadingBox()
            is ProfileUiState.Error -> ErrorRetry(state.message, { viewModel.load() })
            is ProfileUiState.Success -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = ProfileContentItemsLambda(
                    loginType,
                    null,
                    null,
                    state.user,
                    token,
                    state.subscription,
                    state.whatsappCredit,
                    state.smsCredit,
                    state.emailCredit,
                    scope,
                    {},
                ),
            )
        }
    }
}

/**
 * The profile list: the user's details, the subscription when there is one, and the credit
 * balances. Branding, token and scope are accepted for the lambda's shape but not displayed.
 */
internal fun profileContentItems(loginType: String?, companyBranding: String?, clientBranding: String?, user: UserProfile?, token: String?, subscription: SubscriptionDetail?, whatsappCredit: Int?, smsCredit: Int?, emailCredit: Int?, scope: CoroutineScope, onCreditBalancesClick: () -> Unit, lazyListScope: LazyListScope) {
    // Keys must stay unique, because LazyColumn throws on a duplicate. Stable keys also let each
    // card keep its place when the subscription item comes or goes.
    lazyListScope.item(key = "user") {
        ProfileCard {
            if (user == null) {
                Text("No user details", color = TextMuted)
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier.size(56.dp).background(PrimaryGreen, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Shows the first character, uppercased: "ana" gives "A". A null name
                        // gives "?", but an empty name gives an empty string, because take and
                        // uppercase then return "" rather than null.
                        Text(
                            user.name?.take(1)?.uppercase() ?: "?",
                            color = Color.White,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(user.name ?: "-", color = TextDark, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                        Text(user.email ?: "-", color = TextMuted, fontSize = 14.sp)
                    }
                }
                Spacer(Modifier.height(8.dp))
                InfoRow("Phone", user.phone ?: "-")
                // Joins the non-null parts with a space. Code "44" and number "7000" give "44
                // 7000", a number alone gives just the number, and two nulls give "" and so "-".
                InfoRow("WhatsApp", listOfNotNull(user.country_code, user.whatsapp).joinToString(" ").ifEmpty { "-" })
                InfoRow("Status", user.status ?: "-")
                InfoRow("Email verified", yesNo(user.email_verified))
                // Only the exact value "admin" shows Admin; null or any other login type shows
                // User.
                InfoRow("Account type", if (loginType == "admin") "Admin" else "User")
                InfoRow("Member since", user.created_at ?: "-")
            }
        }
    }
    // With no subscription the whole item is left out, not shown as an empty card.
    if (subscription != null) {
        lazyListScope.item(key = "subscription") {
            ProfileCard {
                SectionTitle("Subscription")
                InfoRow("Plan", subscription.plan_name ?: "-")
                InfoRow("Type", subscription.plan_type ?: "-")
                InfoRow("Status", subscription.status ?: "-")
                InfoRow("Amount", subscription.amount ?: "-")
                InfoRow("Expires", subscription.expired_date ?: "-")
                InfoRow("Auto-renewal", if (subscription.auto_renewal == true) "On" else "Off")
                // The divider and features block appear only when features is non-null. Null
                // counts read 0 and null flags read No.
                subscription.features?.let { f ->
                    HorizontalDivider(Modifier.padding(vertical = 8.dp), color = Color(0xFFF1F5F9))
                    SectionTitle("Features")
                    InfoRow("SMS credits", "${f.sms_credits ?: 0}")
                    InfoRow("Email credits", "${f.email_credits ?: 0}")
                    InfoRow("WhatsApp credits", "${f.whatsapp_credits ?: 0}")
                    InfoRow("Automation", yesNo(f.automation))
                    InfoRow("AI intelligence", yesNo(f.ai_intelligence))
                    InfoRow("Lead generation", yesNo(f.lead_generation))
                }
            }
        }
    }
    lazyListScope.item(key = "credits") {
        // The caller's clickable is chained after fillMaxWidth inside ProfileCard, so the whole
        // card width takes the click.
        ProfileCard(Modifier.clickable(onClick = onCreditBalancesClick)) {
            SectionTitle("Credit Balances")
            // A null balance shows 0, the same as a real zero.
            InfoRow("SMS", "${smsCredit ?: 0}")
            InfoRow("Email", "${emailCredit ?: 0}")
            InfoRow("WhatsApp", "${whatsappCredit ?: 0}")
        }
    }
}

/**
 * Null counts as false, so both false and null give "No".
 */
private fun yesNo(value: Boolean?): String = if (value == true) "Yes" else "No"

@Composable
private fun ProfileCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().then(modifier),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(Modifier.padding(16.dp)) { content() }
    }
}

@Composable
private fun SectionTitle(text: String) {
    // Emits the title and a 4 dp gap as two separate children of the caller's Column.
    Text(text, color = TextDark, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(4.dp))
}

@Composable
private fun InfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label, color = TextMuted, fontSize = 14.sp)
        Text(value, color = TextDark, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
