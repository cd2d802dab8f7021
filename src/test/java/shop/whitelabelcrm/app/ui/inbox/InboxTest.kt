/*
 * Drives the inbox screen with Compose UI tests built on AppTest. Each test signs in, opens the
 * inbox, and taps filter chips or types a search. It then waits until the listed conversations are
 * exactly an expected subset of the five names in maria.
 */
package shop.whitelabelcrm.app.ui.inbox

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Test
import shop.whitelabelcrm.app.AppTest

/** J9: the inbox lists the user's conversations and its filters and search narrow the list. */
class InboxTest : AppTest() {
    private val maria = listOf("Ana Costa", "Bruno Lima", "Carla Mendes", "Diego Rocha", "Elisa Prado")

    private fun openInbox() {
        signIn(USER_EMAIL, USER_PASSWORD)
        launch()
        waitForText("Inbox")
        // Matching both the text and a click action targets the tappable Inbox entry, not any
        // other node showing the same word.
        compose.onNode(hasText("Inbox") and hasClickAction()).performClick()
        assertShown(*maria.toTypedArray())
        compose.onAllNodesWithText("Emma Stone").assertCountEquals(0)
    }

    private fun tap(label: String) = compose.onNode(hasText(label) and hasClickAction()).performScrollTo().performClick()

    /** Waits until exactly these of Maria's conversations are listed. */
    private fun assertShown(vararg names: String) = compose.waitUntil(10_000) {
        // The condition holds only when every name in names is on screen and every other name of
        // maria is absent, so a leftover row also fails. fetchSemanticsNodes gives an empty list
        // rather than throwing, so the condition can be retried until waitUntil gives up after 10
        // seconds.
        maria.all { (it in names) == compose.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test fun statusAndAssignedFiltersNarrowTheList() {
        openInbox()
        tap("Closed")
        assertShown("Diego Rocha")
        tap("Assigned to me")
        assertShown("Ana Costa", "Diego Rocha", "Elisa Prado")
        tap("Pending")
        assertShown("Bruno Lima", "Elisa Prado")
    }

    @Test fun latestStatusFilterWinsWhenAnEarlierAnswerComesLate() {
        openInbox()
        slowDown("status=closed")
        tap("Closed")
        tap("Pending")
        assertShown("Bruno Lima", "Elisa Prado")
        // The second check runs after waitOutSlowAnswers. It fails if the slowed Closed answer,
        // arriving after Pending's, replaces the Pending list.
        waitOutSlowAnswers()
        assertShown("Bruno Lima", "Elisa Prado")
    }

    @Test fun channelFilterAndSearchNarrowTheList() {
        openInbox()
        tap("Email")
        assertShown("Carla Mendes", "Elisa Prado")
        compose.onNode(hasSetTextAction()).performTextInput("Prado")
        assertShown("Elisa Prado")
    }
}
