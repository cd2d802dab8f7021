/*
 * Declares the HTTP endpoints the app calls, as an interface from which Retrofit builds a client.
 * Every method is a suspend function that returns Response<ApiResponse<T>>. Non-2xx replies
 * therefore arrive as values the caller must inspect, not as exceptions, while connection failures
 * still throw. Query parameters left at null are omitted by Retrofit, so calling
 * getConversations() with no arguments sends only page=1. Request bodies are plain string maps,
 * encoded by whatever converter the Retrofit instance is configured with.
 */
package shop.whitelabelcrm.app.network

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The paths have no leading slash, so Retrofit resolves them relative to the base URL's path;
 * adding a leading slash would discard any path segments the base URL carries.
 */
interface CrmApiService {

    // ── Auth (Public) ─────────────────────────────────────────

    @POST("auth/login")
    suspend fun userLogin(@Body request: Map<String, String>): Response<ApiResponse<LoginData>>

    /**
     * Registration returns the same LoginData type as userLogin, a token and a user profile, so
     * both replies can be handled by the same code.
     */
    @POST("auth/register")
    suspend fun register(@Body request: Map<String, String>): Response<ApiResponse<LoginData>>

    /**
     * Admins log in at a separate path and receive AdminLoginData rather than LoginData.
     */
    @POST("admin/auth/login")
    suspend fun adminLogin(@Body request: Map<String, String>): Response<ApiResponse<AdminLoginData>>

    // ── Auth (Protected) ──────────────────────────────────────

    @GET("auth/me")
    suspend fun getMe(): Response<ApiResponse<UserMeData>>

    /**
     * The payload type is Unit, so this reply is used for its status and envelope rather than for
     * its data.
     */
    @POST("auth/logout")
    suspend fun logout(): Response<ApiResponse<Unit>>

    // ── User Dashboard ────────────────────────────────────────

    @GET("user/dashboard")
    suspend fun getUserDashboard(): Response<ApiResponse<UserDashboardData>>

    /**
     * No parameters are taken; the data returned depends only on the authenticated caller.
     */
    @GET("user/analytics")
    suspend fun getAnalytics(): Response<ApiResponse<AnalyticsData>>

    // ── Campaigns ─────────────────────────────────────────────

    @GET("user/campaigns")
    suspend fun getCampaigns(
        @Query("type") type: String? = null,
        @Query("status") status: String? = null,
        @Query("search") search: String? = null,
        @Query("page") page: Int = 1,
    ): Response<ApiResponse<CampaignsResponseData>>

    // ── Contacts ──────────────────────────────────────────────

    @GET("user/contacts")
    suspend fun getContacts(
        @Query("search") search: String? = null,
        @Query("group_id") groupId: Int? = null,
        @Query("page") page: Int = 1,
    ): Response<ApiResponse<ContactsResponseData>>

    /**
     * The fields are sent as a string map, so any numeric value must be passed as text.
     */
    @POST("user/contacts")
    suspend fun createContact(@Body request: Map<String, String>): Response<ApiResponse<ContactSingleData>>

    /**
     * {id} is replaced by the integer, so deleteContact(42) requests user/contacts/42.
     */
    @DELETE("user/contacts/{id}")
    suspend fun deleteContact(@Path("id") id: Int): Response<ApiResponse<Unit>>

    // ── Notifications ─────────────────────────────────────────

    @GET("user/notifications")
    suspend fun getNotifications(@Query("page") page: Int = 1): Response<ApiResponse<NotificationsData>>

    /**
     * There is neither a body nor an id, so the request does not name which notifications to mark.
     */
    @POST("user/notifications/mark-read")
    suspend fun markNotificationsRead(): Response<ApiResponse<Unit>>

    // ── Subscription ──────────────────────────────────────────

    @GET("user/subscription")
    suspend fun getSubscription(): Response<ApiResponse<SubscriptionData>>

    // ── Support Tickets (User) ────────────────────────────────

    @GET("user/support-tickets")
    suspend fun getSupportTickets(@Query("page") page: Int = 1): Response<ApiResponse<SupportTicketsData>>

    // ── Chat Inbox (Agent) ──────────────────────────────────────

    @GET("conversations")
    suspend fun getConversations(
        @Query("status") status: String? = null,
        @Query("assigned") assigned: String? = null,
        @Query("channel") channel: String? = null,
        @Query("search") search: String? = null,
        @Query("page") page: Int = 1,
    ): Response<ApiResponse<ConversationsData>>

    /**
     * The new status goes in the body map; the key it uses is not fixed here and is chosen by the
     * caller.
     */
    @PUT("conversations/{id}/status")
    suspend fun updateConversationStatus(
        @Path("id") id: Int,
        @Body body: Map<String, String>,
    ): Response<ApiResponse<Unit>>

    /**
     * Unlike the status update, this call returns SendMessageData, so the caller gets data back
     * about the sent message.
     */
    @POST("conversations/{id}/messages")
    suspend fun sendMessage(
        @Path("id") id: Int,
        @Body body: Map<String, String>,
    ): Response<ApiResponse<SendMessageData>>

    // ── Admin Dashboard ───────────────────────────────────────

    @GET("admin/dashboard")
    suspend fun getAdminDashboard(): Response<ApiResponse<AdminDashboardData>>

    // ── Admin Users ───────────────────────────────────────────

    @GET("admin/users")
    suspend fun getAdminUsers(
        @Query("search") search: String? = null,
        @Query("page") page: Int = 1,
    ): Response<ApiResponse<AdminUsersData>>

    /**
     * The target user comes from the path, and the email fields come from a body map whose keys
     * are chosen by the caller.
     */
    @POST("admin/users/{id}/send-email")
    suspend fun sendEmailToUser(
        @Path("id") id: Int,
        @Body body: Map<String, String>,
    ): Response<ApiResponse<Unit>>

    /**
     * No body is sent, so the client does not state the new status.
     */
    @PUT("admin/users/{id}/toggle-status")
    suspend fun toggleUserStatus(@Path("id") id: Int): Response<ApiResponse<Unit>>

    // ── Admin Subscriptions ───────────────────────────────────

    @GET("admin/subscriptions")
    suspend fun getAdminSubscriptions(@Query("page") page: Int = 1): Response<ApiResponse<AdminSubscriptionsData>>

    // ── Admin Support Tickets ─────────────────────────────────

    @GET("admin/support-tickets")
    suspend fun getAdminSupportTickets(
        @Query("status") status: String? = null,
        @Query("page") page: Int = 1,
    ): Response<ApiResponse<AdminSupportTicketsData>>

    /**
     * This follows the same pattern as updateConversationStatus: the id goes in the path and the
     * new status goes in a string map built by the caller.
     */
    @PUT("admin/support-tickets/{id}/status")
    suspend fun updateTicketStatus(
        @Path("id") id: Int,
        @Body body: Map<String, String>,
    ): Response<ApiResponse<Unit>>
}
