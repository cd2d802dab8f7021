/*
 * Covers the signed-in user's area end to end: dashboard stats and refresh, retry after a failed
 * load, bottom navigation, the profile tab, and logout. Stat cards and info rows are matched as
 * one node holding both label and value, which relies on merged semantics such as InfoRow's.
 * Backend behaviour is adjusted per test through StandInBackend.reset and tweak. One test creates
 * a contact through the API to see the refresh pick it up.
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import shop.whitelabelcrm.app.AppTest
import shop.whitelabelcrm.app.network.RetrofitClient
import standin.StandInBackend

/** J5, J6, J10, J14: the user's dashboard, bottom navigation, profile and logout. */
class UserAreaTest : AppTest() {

    /** Waits for a node (a stat card or an info row) that holds both the label and the value. */
    private fun waitForPair(label: String, value: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(label) and hasText(value)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openTab(label: String) {
        compose.onNode(hasText(label) and isSelectable()).performClick()
        // Checking selection confirms that the click reached the navigation item itself.
        compose.onNode(hasText(label) and isSelectable()).assertIsSelected()
    }

    @Test fun dashboardShowsCountsAndRefreshes() {
        signIn(USER_EMAIL, USER_PASSWORD)
        launch()
        waitForPair("Total Contacts", "4")
        waitForPair("Total Campaigns", "6")
        waitForPair("Active Campaigns", "2")
        waitForPair("Open Conversations", "2")
        waitForPair("Unread Notifications", "2")
        waitForPair("Dispatched", "420")
        waitForPair("Delivery Rate", "92.1%")
        waitForPair("WhatsApp Credits", "750")
        waitForText("Business")

        val created = runBlocking {
            // The contact is created through the API, not the UI; the user token from signIn is
            // already stored.
            RetrofitClient.apiService.createContact(mapOf("first_name" to "Gil", "email_contact" to "gil@example.com"))
        }
        assertEquals(201, created.code())
        // The count only moves from 4 to 5 if Refresh sends a new request.
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitForPair("Total Contacts", "5")
    }

    @Test fun dashboardErrorOffersRetry() {
        signIn(USER_EMAIL, USER_PASSWORD)
        StandInBackend.reset() // the stored token is no longer known
        launch()
        waitForText("Failed to load dashboard")
        signIn(USER_EMAIL, USER_PASSWORD)
        compose.onNodeWithText("Retry").performClick()
        waitForPair("Total Contacts", "4")
    }

    @Test fun eachBottomItemOpensItsTab() {
        signIn(USER_EMAIL, USER_PASSWORD)
        launch()
        waitForText("Total Contacts")
        for (label in listOf("Contacts", "Campaigns", "Inbox", "Profile", "Dashboard")) {
            openTab(label)
            // the tab's own title besides the bottom item's label
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(label)).fetchSemanticsNodes().size >= 2 }
            // Leaving the dashboard must remove its stat cards.
            if (label != "Dashboard") waitForNoText("Total Contacts")
        }
        waitForText("Total Contacts")
    }

    @Test fun profileShowsUserAndLogoutEndsSession() {
        val token = signIn(USER_EMAIL, USER_PASSWORD)
        launch()
        openTab("Profile")
        waitForText("Maria Silva")
        waitForPair("Plan", "Business")
        // The credits card lies below the visible part of the LazyColumn and is not composed until
        // scrolled to, so the pairs below cannot be found before this.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Credit Balances"))
        waitForPair("SMS", "500")
        waitForPair("Email", "1000")
        waitForPair("WhatsApp", "750")

        compose.onNodeWithText("Logout").performClick()
        waitForText("Login")
        // Logout must invalidate the token on the backend as well as clear it locally.
        assertFalse(StandInBackend.isTokenValid(token))
        assertNull(RetrofitClient.userToken)
    }

    @Test fun profileRequestThatFailsShowsErrorAndRetry() {
        signIn(USER_EMAIL, USER_PASSWORD)
        StandInBackend.tweak = { request, response ->
            if ("user/subscription" in request.path!!) response.setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) else response
        }
        launch()
        openTab("Profile")
        waitForText("Retry")
        // Normal answers are restored before Retry so that the retried load succeeds.
        StandInBackend.tweak = { _, response -> response }
        compose.onNodeWithText("Retry").performClick()
        waitForText("Maria Silva")
    }

    @Test fun backAfterLogoutDoesNotReopenDashboard() {
        signIn(USER_EMAIL, USER_PASSWORD)
        val scenario = launch()
        waitForText("Total Contacts")
        compose.onNodeWithContentDescription("Logout").performClick()
        waitForText("Login")
        // Pressing back on the login screen must not bring the dashboard back, and the token must
        // stay cleared.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodes(hasText("Total Contacts")).fetchSemanticsNodes().size)
        assertNull(RetrofitClient.userToken)
    }
}
