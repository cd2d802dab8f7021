/*
 * Runs the login and signup screens from launch with Compose UI tests, checking both the messages
 * shown and what RetrofitClient holds afterwards (userToken, adminToken, userName). For signup,
 * the tests also call RetrofitClient.apiService directly inside runBlocking to learn whether an
 * account exists and what it stores.
 */
package shop.whitelabelcrm.app.ui.login

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import shop.whitelabelcrm.app.AppTest
import shop.whitelabelcrm.app.network.RetrofitClient

/** J2–J4: logging in as user or admin, and signing up, from a start with no session. */
class LoginSignupTest : AppTest() {

    /**
     * Password fields are picked by their Password semantics key and their position: index 0 is
     * the first such field on screen, and on the signup form index 1 is the confirmation field.
     */
    private fun passwordField(index: Int = 0) =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Password))[index]

    /**
     * onNodeWithText matches the whole text by default, so Password does not also hit Confirm
     * Password. The lookup fails when no node, or more than one node, shows that text.
     */
    private fun fill(placeholder: String, text: String) =
        compose.onNodeWithText(placeholder).performScrollTo().performTextInput(text)

    @Test fun userLogsInAndWrongPasswordStaysOnLogin() {
        launch()
        fill("Email", USER_EMAIL)
        fill("Password", "wrong-password")
        compose.onNodeWithText("Login").performClick()
        waitForText("Invalid email or password.")
        compose.onNodeWithText("Login as admin").assertExists()
        assertNull(RetrofitClient.userToken)

        // Text replacement clears the rejected password instead of appending to it.
        passwordField().performTextReplacement(USER_PASSWORD)
        compose.onNodeWithText("Login").performClick()
        waitForText("Total Contacts")
        assertNotNull(RetrofitClient.userToken)
        assertEquals("Maria Silva", RetrofitClient.userName)
    }

    @Test fun adminLogsInWithAdminSwitch() {
        launch()
        compose.onNodeWithText("Login as admin").performClick()
        fill("Email", ADMIN_EMAIL)
        fill("Password", ADMIN_PASSWORD)
        compose.onNodeWithText("Login").performClick()
        waitForText("Admin Panel")
        assertNotNull(RetrofitClient.adminToken)
        assertNull(RetrofitClient.userToken)
    }

    @Test fun signupOpensDashboardAndMismatchSendsNothing() {
        launch()
        compose.onNodeWithText("Sign up").performClick()
        waitForText("Create Account")
        fill("Full Name", "Ana Costa")
        fill("Email", "ana@crm.test")
        fill("Password", "secret123")
        fill("Confirm Password", "secret124")
        fill("Phone", "5551234")
        fill("WhatsApp", "5559876")
        fill("Country Code", "+55")
        compose.onNodeWithText("Sign Up").performScrollTo().performClick()
        waitForText("Passwords do not match")
        val probe = mapOf("email" to "ana@crm.test", "password" to "secret123")
        // Logging in through the API with the would-be credentials must give 401, which shows that
        // the rejected form created no account.
        assertEquals(401, runBlocking { RetrofitClient.apiService.userLogin(probe).code() })

        passwordField(1).performScrollTo().performTextReplacement("secret123")
        compose.onNodeWithText("Sign Up").performScrollTo().performClick()
        waitForText("Total Contacts")
        // getMe's answer must carry the name, email, phone, WhatsApp and country code typed into
        // the form. body()!! fails the test when the call returns no body.
        val me = runBlocking { RetrofitClient.apiService.getMe().body()!!.data.user }
        assertEquals(listOf("Ana Costa", "ana@crm.test", "5551234", "5559876", "+55"),
            listOf(me.name, me.email, me.phone, me.whatsapp, me.country_code))
    }

    @Test fun signupFieldChecksAndTakenEmailShowTheirMessages() {
        launch()
        compose.onNodeWithText("Sign up").performClick()
        val signUp = compose.onNodeWithText("Sign Up")
        signUp.performScrollTo().performClick()
        waitForText("Name is required")
        fill("Full Name", "Maria")
        fill("Email", "maria@")
        signUp.performScrollTo().performClick()
        waitForText("Invalid email address")
        // The email field is now found by the text typed into it, and the domain part is appended
        // to complete the address.
        compose.onNodeWithText("maria@").performTextInput("crm.test")
        fill("Password", "12345")
        signUp.performScrollTo().performClick()
        waitForText("Password must be at least 6 characters")
        passwordField().performScrollTo().performTextReplacement(USER_PASSWORD)
        fill("Confirm Password", USER_PASSWORD)
        signUp.performScrollTo().performClick()
        // Only the server's taken-email answer is awaited here, so by this point the form's own
        // checks have all passed for these values.
        waitForText("The email has already been taken.")
    }
}
