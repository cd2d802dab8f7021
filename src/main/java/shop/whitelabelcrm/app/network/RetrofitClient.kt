/*
 * Stores session credentials in private SharedPreferences and builds the one Retrofit service the
 * app uses to reach the backend. init must run before the token accessors do anything: until then,
 * getters return null and setters do nothing. Every request passes through the auth interceptor,
 * which reads the stored tokens at send time, so a token saved after login is used on the next
 * call without rebuilding the client. apiService is created lazily on first access, using the
 * Moshi instance with its Unit adapter and the OkHttp client with logging.
 */
package shop.whitelabelcrm.app.network

import android.content.Context
import android.content.SharedPreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object RetrofitClient {

    private const val BASE_URL = "https://crm-backend.example/api/mobile/"

    private const val PREF_NAME = "crm_prefs"
    private const val KEY_USER_TOKEN = "user_token"
    private const val KEY_ADMIN_TOKEN = "admin_token"
    private const val KEY_LOGIN_TYPE = "login_type"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_EMAIL = "user_email"

    // Stays null until init() is called; accessors then read null and writes are dropped
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        // Calling init again just reopens the same named preference file through the new context.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    var userToken: String?
        get() = prefs?.getString(KEY_USER_TOKEN, null)
        set(value) { prefs?.edit()?.putString(KEY_USER_TOKEN, value)?.apply() }

    var adminToken: String?
        get() = prefs?.getString(KEY_ADMIN_TOKEN, null)
        set(value) { prefs?.edit()?.putString(KEY_ADMIN_TOKEN, value)?.apply() }

    var loginType: String?
        get() = prefs?.getString(KEY_LOGIN_TYPE, null)
        set(value) { prefs?.edit()?.putString(KEY_LOGIN_TYPE, value)?.apply() }

    var userName: String?
        get() = prefs?.getString(KEY_USER_NAME, null)
        set(value) { prefs?.edit()?.putString(KEY_USER_NAME, value)?.apply() }

    var userEmail: String?
        get() = prefs?.getString(KEY_USER_EMAIL, null)
        set(value) { prefs?.edit()?.putString(KEY_USER_EMAIL, value)?.apply() }

    /**
     * Only these five keys are removed, and any other entries in crm_prefs stay.
     */
    fun clearSession() {
        prefs?.edit()
            ?.remove(KEY_USER_TOKEN)
            ?.remove(KEY_ADMIN_TOKEN)
            ?.remove(KEY_LOGIN_TYPE)
            ?.remove(KEY_USER_NAME)
            ?.remove(KEY_USER_EMAIL)
            ?.apply()
    }

    /**
     * This checks only that a token is stored, not that the server still accepts it.
     */
    fun isLoggedIn(): Boolean = userToken != null || adminToken != null

    private val moshi = Moshi.Builder()
        // The data of an ApiResponse<Unit> is never read: null, a missing key and [] all parse.
        .add(Unit::class.java, object : JsonAdapter<Unit>() {
            override fun fromJson(reader: JsonReader) = reader.skipValue()
            override fun toJson(writer: JsonWriter, value: Unit?) { writer.nullValue() }
        })
        .build()

    private val authInterceptor = Interceptor { chain ->
        val originalRequest = chain.request()
        // Use admin token for admin routes, user token for user routes
        val path = originalRequest.url.encodedPath
        // The substring can match anywhere in the path, so "/api/mobile/admin/users" gets the
        // admin token and "/api/mobile/users" gets the user token. If the chosen token is null, no
        // Authorization header is sent, even when the other token exists.
        val token = if (path.contains("/admin/")) adminToken else userToken

        val newRequest = originalRequest.newBuilder()
            .addHeader("Accept", "application/json")
            .apply {
                // addHeader appends rather than replaces, so a request that already carries
                // Authorization would end up with two.
                if (token != null) addHeader("Authorization", "Bearer $token")
            }
            .build()
        chain.proceed(newRequest)
    }

    private val okHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            redactHeader("Authorization")
        })
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    val apiService: CrmApiService by lazy {
        // The property is read only once, when apiService is first touched, so changing it later
        // has no effect.
        Retrofit.Builder()
            // The system property crm.baseUrl points the app at another backend, e.g. a local one.
            .baseUrl(System.getProperty("crm.baseUrl") ?: BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(CrmApiService::class.java)
    }
}
