/*
 * Signs in as the seeded admin, launches MainActivity and checks the admin panel's tabs against
 * counts and rows from StandInBackend's seed. openTab is the shared entry point, and a null tab
 * stays on the overview. The tests also cover logout clearing the admin token, retry after a
 * failed load, toggling a user's status, sending a custom email, and filtering tickets by status.
 */
package shop.whitelabelcrm.app.ui.dashboard

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.annotation.Config
import shop.whitelabelcrm.app.AppTest
import shop.whitelabelcrm.app.network.RetrofitClient
import standin.StandInBackend

/** J11-J13: the admin panel's overview, users and tickets tabs against the stand-in's seed data. */
class AdminPanelTest : AppTest() {
    private fun openTab(tab: String?) {
        signIn(ADMIN_EMAIL, ADMIN_PASSWORD, admin = true)
        launch()
        waitForText("Admin Panel")
        if (tab != null) compose.onNodeWithText(tab).performClick()
    }

    @Test fun overviewShowsCountsAndRecentUsers() {
        openTab(null)
        waitForText("Total Users")
        listOf(
            "Total Users" to "3", "Active Users" to "2", "Subscriptions" to "2", "Active Subscriptions" to "1",
            "Total Revenue" to "69.80", "Open Tickets" to "2", "Campaigns" to "7", "New Users Today" to "1",
        ).forEach { (label, value) ->
            compose.onNode(hasText(value) and hasAnySibling(hasText(label))).assertExists()
        }
        listOf("Lena Park", "lena@crm.test", "inactive", "John Doe", "Maria Silva").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        compose.onNodeWithText("Logout").performClick()
        waitForText("Login as admin")
        // Logout must clear the stored admin token, not just change screens.
        assertNull(RetrofitClient.adminToken)
    }

    @Test fun overviewErrorOffersRetry() {
        signIn(ADMIN_EMAIL, ADMIN_PASSWORD, admin = true)
        StandInBackend.reset() // the stored token is no longer known
        launch()
        waitForText("Failed to load")
        // Signing in again stores a token the reset backend knows, so the retried request
        // succeeds.
        signIn(ADMIN_EMAIL, ADMIN_PASSWORD, admin = true)
        compose.onNodeWithText("Retry").performClick()
        waitForText("Total Users")
    }

    /** 320dp wide: wider, a Compose dialog with a text field never gets idle under Robolectric (robolectric#8460). */
    @Config(qualifiers = "w320dp-h891dp")
    @Test fun usersTabTogglesStatusAndSendsEmail() {
        openTab("Users")
        waitForText("John Doe")
        listOf("Maria Silva", "maria@crm.test", "Lena Park").forEach { compose.onNodeWithText(it).assertExists() }

        // The switch is found as the toggleable node that shares a parent with the user's name,
        // which ties it to that row.
        val johnSwitch = isToggleable() and hasAnySibling(hasText("John Doe"))
        compose.onNode(johnSwitch).assertIsOn().performClick()
        val johnInactive = hasText("inactive") and hasAnySibling(hasText("John Doe"))
        // The row's status text changes only once the server answers, so the test waits for it
        // before checking the switch.
        compose.waitUntil(10_000) { compose.onAllNodes(johnInactive).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(johnSwitch).assertIsOff()

        compose.onNode(hasText("Send Email") and hasAnySibling(hasText("John Doe"))).performClick()
        // Picks the custom email type; the Subject and Message fields are then found by their
        // label text.
        compose.onNodeWithText("Custom").performClick()
        compose.onNodeWithText("Subject").performTextInput("Hello")
        compose.onNodeWithText("Message").performTextInput("See you soon")
        compose.onNodeWithText("Send").performClick()
        waitForText("✓ Email sent to john@crm.test.")
        // This is the body as the backend recorded it. A list of exactly one entry proves that one
        // send was made.
        assertEquals(
            listOf(mapOf("user_id" to 2, "email" to "john@crm.test", "type" to "custom",
                "subject" to "Hello", "message" to "See you soon")),
            StandInBackend.sentEmails,
        )
    }

    @Test fun ticketsTabListsAllAndFiltersByStatus() {
        openTab("Tickets")
        val open = listOf("Cannot send WhatsApp campaign", "Account activation")
        val others = listOf("Invoice request", "How to import contacts?")
        (open + others).forEach { waitForText(it) }
        // After the Open filter, the other tickets must vanish while both open tickets stay.
        compose.onNodeWithText("Open").performClick()
        others.forEach { waitForNoText(it) }
        open.forEach { compose.onNodeWithText(it).assertExists() }
    }
}
