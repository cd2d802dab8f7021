/*
 * Drives the user's contacts and campaigns tabs through the UI and checks which seeded names
 * appear as search text and filter chips change. Each test signs in, launches, opens a tab, then
 * waits for the expected set rather than asserting at once, because answers arrive over the
 * network. Two tests hold one request back with slowDown. They check that its late answer does not
 * replace the list from the request sent after it.
 */
package shop.whitelabelcrm.app.ui

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import java.time.Duration
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import shop.whitelabelcrm.app.AppTest

/** J7 and J8: the user's contacts and campaigns tabs, with search and filters. */
class ContactsCampaignsTest : AppTest() {
    private fun openTab(label: String) {
        signIn(USER_EMAIL, USER_PASSWORD)
        launch()
        waitForText(label)
        // hasClickAction narrows the match to the clickable node carrying this label.
        compose.onNode(hasText(label) and hasClickAction()).performClick()
    }

    /** Types into the search field; the paused main looper's clock is moved past the debounce. */
    private fun search(text: String) {
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        // The 600 ms must stay above the screen's debounce delay; otherwise the search request has
        // not been sent when the test starts waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /** Waits until every one of shown is there and none of gone is. */
    private fun waitFor(shown: List<String>, gone: List<String>) {
        fun present(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
        // The check repeats until true or until 10 s pass; at the timeout waitUntil throws and the
        // test fails.
        compose.waitUntil(10_000) { shown.all(::present) && gone.none(::present) }
    }

    @Test fun contactsTabListsOwnContactsAndSearchNarrows() {
        openTab("Contacts")
        waitFor(listOf("Ana Costa", "Bruno Lima", "Carla Mendes", "Diego Rocha"), emptyList())
        // Only the signed-in user's own contacts are listed, so these names must stay absent.
        compose.onNodeWithText("Emma Stone").assertDoesNotExist()
        compose.onNodeWithText("Frank Ocean").assertDoesNotExist()

        search("mendes")
        waitFor(listOf("Carla Mendes"), listOf("Ana Costa", "Bruno Lima", "Diego Rocha"))
    }

    @Test fun contactsShowTheLatestSearchWhenAnEarlierAnswerComesLate() {
        openTab("Contacts")
        waitFor(listOf("Bruno Lima"), emptyList())
        // The answer to the first search is delayed by 1500 ms. The second search is sent
        // meanwhile, and its result must show first and must still show after waitOutSlowAnswers
        // lets the late answer arrive.
        slowDown("search=Lima")
        search("Lima")
        search("Mendes")
        waitFor(listOf("Carla Mendes"), listOf("Bruno Lima"))
        waitOutSlowAnswers()
        waitFor(listOf("Carla Mendes"), listOf("Bruno Lima"))
    }

    @Test fun campaignsTabFiltersByTypeAndStatusThenSearch() {
        openTab("Campaigns")
        waitFor(listOf("Welcome Series", "Flash Sale SMS", "Xmas Promo"), emptyList())

        // The filters combine: Email keeps both email campaigns, and Draft then keeps only the
        // draft among them.
        compose.onNodeWithText("Email").performClick()
        waitFor(listOf("Welcome Series", "December Newsletter"), listOf("Flash Sale SMS", "Xmas Promo"))
        compose.onNodeWithText("Draft").performClick()
        waitFor(listOf("Welcome Series"), listOf("December Newsletter"))
        compose.onNodeWithText("Starter Hello").assertDoesNotExist()

        search("Newsletter")
        // Search applies on top of the chosen filters, so a match outside Email plus Draft gives
        // the empty message.
        waitFor(listOf("No campaigns found"), listOf("Welcome Series"))
    }

    @Test fun campaignsShowTheLatestFilterWhenAnEarlierAnswerComesLate() {
        openTab("Campaigns")
        waitFor(listOf("Flash Sale SMS"), emptyList())
        slowDown("type=sms")
        // The chips sit in a scrollable container, so each is scrolled into view before the click.
        compose.onNode(hasText("SMS") and hasClickAction()).performScrollTo().performClick()
        compose.onNode(hasText("Email") and hasClickAction()).performScrollTo().performClick()
        waitFor(listOf("Welcome Series"), listOf("Flash Sale SMS"))
        waitOutSlowAnswers()
        // Once the delayed SMS answer has arrived, none of its campaigns may appear.
        waitFor(listOf("Welcome Series"), listOf("Flash Sale SMS", "Holiday Reminder"))
    }
}
