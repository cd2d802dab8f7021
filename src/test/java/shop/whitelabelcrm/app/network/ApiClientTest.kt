/*
 * Calls CrmApiService directly against StandInBackend, without any UI. Each test signs in through
 * AppTest.signIn, which stores a token in RetrofitClient, then checks status codes and parsed
 * bodies. Together the tests show which stored token each route sends, how query parameters narrow
 * lists, and that writes show up in later reads.
 */
package shop.whitelabelcrm.app.network

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import shop.whitelabelcrm.app.AppTest

/** J15: CrmApiService calls reach the stand-in with their method, path, query, body and token, and parse. */
class ApiClientTest : AppTest() {
    private val api get() = RetrofitClient.apiService

    @Test fun userCallsSendTheUserToken() = runBlocking {
        // Nothing is stored before sign-in, so the call is refused with 401.
        assertEquals(401, api.getMe().code())
        signIn(USER_EMAIL, USER_PASSWORD)
        assertEquals("Maria Silva", api.getMe().body()!!.data.user.name)
        // an admin route gets the admin token, of which the user has none
        assertEquals(401, api.getAdminDashboard().code())
    }

    @Test fun adminCallsSendTheAdminToken() = runBlocking {
        signIn(ADMIN_EMAIL, ADMIN_PASSWORD, admin = true)
        val users = api.getAdminUsers(search = "john").body()!!.data.users!!
        assertEquals(listOf("john@crm.test"), users.map { it.email })
        // Only an admin token is stored, so a user route answers 401.
        assertEquals(401, api.getUserDashboard().code())
    }

    @Test fun queryFiltersNarrowTheLists() = runBlocking {
        signIn(USER_EMAIL, USER_PASSWORD)
        val campaigns = api.getCampaigns(type = "email", status = "running").body()!!.data
        assertEquals(listOf("December Newsletter"), campaigns.campaigns!!.map { it.name })
        assertEquals(1, campaigns.meta!!.total)
        val conversations = api.getConversations(assigned = "me", channel = "email").body()!!.data.conversations!!
        assertEquals(listOf("Elisa Prado" to true), conversations.map { it.contact?.name to it.is_assigned_to_me })
        assertEquals(listOf("Carla Mendes"), api.getContacts(search = "carla").body()!!.data.contacts!!.map { it.full_name })
    }

    /**
     * Each write is followed by a read that shows its effect. The backend is reset before every
     * test, so these changes start from seed data and never leak into other tests.
     */
    @Test fun unitCallsChangeWhatLaterCallsRead() = runBlocking {
        signIn(USER_EMAIL, USER_PASSWORD)
        assertTrue(api.markNotificationsRead().body()!!.success)
        assertEquals(0, api.getUserDashboard().body()!!.data.stats.unread_notifications)
        assertTrue(api.updateConversationStatus(3, mapOf("status" to "closed")).isSuccessful)
        assertEquals("closed", api.getConversations(search = "Carla").body()!!.data.conversations!!.single().status)
        assertTrue(api.deleteContact(1).isSuccessful)
        // The four seeded contacts minus the deleted one leave 3.
        assertEquals(3, api.getContacts().body()!!.data.contacts!!.size)

        // Signing in as admin stores the admin token and login type, so the calls below carry the
        // admin token.
        signIn(ADMIN_EMAIL, ADMIN_PASSWORD, admin = true)
        assertTrue(api.toggleUserStatus(2).isSuccessful)
        assertEquals("inactive", api.getAdminUsers(search = "john").body()!!.data.users!!.single().status)
    }
}
