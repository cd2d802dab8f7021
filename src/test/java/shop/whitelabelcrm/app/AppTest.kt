package shop.whitelabelcrm.app

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shop.whitelabelcrm.app.network.RetrofitClient
import standin.StandInBackend

/**
 * Base of the app's tests: the stand-in backend runs with its seed data, and MainActivity is
 * started by launch(), after an optional login through the app's own API client.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    @Before fun startBackend() {
        StandInBackend.start()
        StandInBackend.reset()
        RetrofitClient.init(ApplicationProvider.getApplicationContext())
    }

    @After fun closeActivity() { scenario?.close() }

    /** Stores the session that a login leaves (as LoginViewModel does) and returns the token. */
    fun signIn(email: String, password: String, admin: Boolean = false): String = runBlocking {
        val body = mapOf("email" to email, "password" to password)
        if (admin) {
            RetrofitClient.apiService.adminLogin(body).body()!!.data.token.also {
                RetrofitClient.adminToken = it
                RetrofitClient.loginType = "admin"
            }
        } else {
            val data = RetrofitClient.apiService.userLogin(body).body()!!.data
            RetrofitClient.userToken = data.token
            RetrofitClient.loginType = "user"
            RetrofitClient.userName = data.user.name
            RetrofitClient.userEmail = data.user.email
            data.token
        }
    }

    fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }

    /** Waits until a node with this text (or containing it) shows; network results arrive later. */
    fun waitForText(text: String, substring: Boolean = false) {
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Waits until no node with this text is left. */
    fun waitForNoText(text: String, substring: Boolean = false) {
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty()
        }
    }

    /** Holds back the stand-in's answers to requests whose path and query contain this part. */
    fun slowDown(part: String) {
        StandInBackend.tweak = { request, response ->
            if (part in request.path!!) response.setHeadersDelay(SLOW_MS, TimeUnit.MILLISECONDS) else response
        }
    }

    /** Gives a held-back answer the time to arrive and be handled. */
    fun waitOutSlowAnswers() {
        val end = System.currentTimeMillis() + SLOW_MS + 700
        while (System.currentTimeMillis() < end) { Thread.sleep(50); compose.waitForIdle() }
    }

    companion object {
        const val SLOW_MS = 1500L
        const val ADMIN_EMAIL = "admin@crm.test"
        const val ADMIN_PASSWORD = "admin123"
        const val USER_EMAIL = "maria@crm.test"
        const val USER_PASSWORD = "secret123"
    }
}
