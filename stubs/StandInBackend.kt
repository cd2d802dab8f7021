/*
 * STAND-IN BACKEND (not the app's code): a small working replacement of the CRM backend that the app
 * calls (RetrofitClient's BASE_URL), which cannot be had here. It runs on okhttp's MockWebServer on a
 * free loopback port, serves every endpoint that CrmApiService declares under /api/mobile/, and does
 * the work on its own state, seeded from seed.json (dates there are shifted so that its "as_of" day is
 * today). Answers are wrapped as ApiResponse: {"success", "message", "data"}.
 * Rules: login and register check their fields and issue tokens; register refuses a taken e-mail;
 * protected calls without a known token get 401; "/admin/" calls need an admin token (403 for a user
 * token); lists filter by the query the app sends and carry PaginationMeta; writes change the state
 * that later calls read; dashboards and analytics are counted from that state.
 * It is compiled and started with the tests (and so by the README's start command).
 */
package standin

import com.squareup.moshi.Moshi
import java.net.InetAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

typealias Row = MutableMap<String, Any?>

object StandInBackend {
    private const val PER_PAGE = 15
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    private var server: MockWebServer? = null
    private val tables = mutableMapOf<String, MutableList<Row>>()
    /** token → ("user" or "admin", account id) */
    private val tokens = mutableMapOf<String, Pair<String, Int>>()
    private val emails = mutableListOf<Map<String, Any?>>()

    /** The e-mails that admins sent to users: user_id, email, type, subject, message. */
    val sentEmails: List<Map<String, Any?>> get() = synchronized(this) { emails.toList() }

    /** Set by a test to alter an answer (delay it, drop the connection); reset() puts it back. */
    @Volatile var tweak: (RecordedRequest, MockResponse) -> MockResponse = { _, r -> r }

    fun isTokenValid(token: String): Boolean = synchronized(this) { token in tokens }

    /** Starts once per JVM, points the app at it (system property crm.baseUrl) and returns that URL. */
    @Synchronized
    fun start(): String {
        val running = server ?: MockWebServer().also {
            it.dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = handle(request)
            }
            it.start(InetAddress.getByName("127.0.0.1"), 0)
            server = it
            reset()
        }
        return running.url("/api/mobile/").toString().also { System.setProperty("crm.baseUrl", it) }
    }

    /** Restores the seed state and forgets every token and e-mail. */
    @Synchronized
    fun reset() {
        val text = StandInBackend::class.java.getResourceAsStream("/seed.json")!!.bufferedReader().readText()
        @Suppress("UNCHECKED_CAST")
        val seed = normalize(json.fromJson(text)) as Map<String, Any?>
        val shift = ChronoUnit.DAYS.between(LocalDate.parse(seed["as_of"] as String), LocalDate.now())
        tables.clear(); tokens.clear(); emails.clear(); tweak = { _, r -> r }
        for ((name, rows) in seed) {
            if (rows !is List<*>) continue
            @Suppress("UNCHECKED_CAST")
            tables[name] = rows.map { shiftDates(it as Row, shift) }.toMutableList()
        }
        table("contacts").forEach { it["full_name"] = fullName(it) }
    }

    // ── plumbing ─────────────────────────────────────────────

    private class Reply(val code: Int, val text: String, val data: Any? = null) : Exception(text)

    private fun normalize(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) value.toInt() else value
        is Map<*, *> -> value.entries.associateTo(mutableMapOf<String, Any?>()) { (k, v) -> k as String to normalize(v) }
        is List<*> -> value.map { normalize(it) }
        else -> value
    }

    private fun shiftDates(row: Row, days: Long): Row {
        for (key in listOf("created_at", "schedule_at", "last_message_at", "expired_date")) {
            val v = row[key] as? String ?: continue
            row[key] = if (v.length == 10) LocalDate.parse(v).plusDays(days).toString()
            else LocalDateTime.parse(v, timeFormat).plusDays(days).format(timeFormat)
        }
        return row
    }

    private fun table(name: String) = tables.getOrPut(name) { mutableListOf() }
    private fun now() = LocalDateTime.now().format(timeFormat)
    private fun nextId(name: String) = (table(name).maxOfOrNull { it["id"] as Int } ?: 0) + 1
    private fun fullName(c: Row) = listOfNotNull(c["first_name"], c["last_name"]).joinToString(" ")
    private fun Row.pick(vararg keys: String): Map<String, Any?> = keys.associateWith { this[it] }
    private fun String?.has(q: String) = this?.contains(q, ignoreCase = true) == true

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/api/mobile/")
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { json.fromJson(it) as? Map<*, *> }
            ?.entries?.associate { (k, v) -> k.toString() to v?.toString() } ?: emptyMap()
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
        val reply = try {
            synchronized(this) { route(request.method!!, path, { url.queryParameter(it) }, body, token) }
        } catch (r: Reply) {
            r
        }
        val payload = mapOf("success" to (reply.code in 200..299), "message" to reply.text, "data" to reply.data)
        return tweak(request, MockResponse().setResponseCode(reply.code)
            .setHeader("Content-Type", "application/json").setBody(json.toJson(payload)))
    }

    private fun caller(token: String?, kind: String): Row {
        val (k, id) = tokens[token] ?: throw Reply(401, "Unauthenticated.")
        if (k != kind) throw Reply(403, "Forbidden.")
        return table(if (kind == "admin") "admins" else "users").first { it["id"] == id }
    }

    private fun issueToken(kind: String, account: Row): String =
        "${kind}_${UUID.randomUUID()}".also { tokens[it] = kind to account["id"] as Int }

    private fun page(key: String, rows: List<Map<String, Any?>>, query: (String) -> String?): Reply {
        val number = query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val last = maxOf(1, (rows.size + PER_PAGE - 1) / PER_PAGE)
        val meta = mapOf("total" to rows.size, "current_page" to number, "last_page" to last, "per_page" to PER_PAGE)
        return Reply(200, "OK", mapOf(key to rows.drop((number - 1) * PER_PAGE).take(PER_PAGE), "meta" to meta))
    }

    private fun find(name: String, id: Int?, owner: Row? = null, what: String): Row =
        table(name).firstOrNull { it["id"] == id && (owner == null || it["user_id"] == owner["id"]) }
            ?: throw Reply(404, "$what not found.")

    private fun require(body: Map<String, String?>, vararg keys: String) {
        val missing = keys.filter { body[it].isNullOrBlank() }
        if (missing.isNotEmpty()) throw Reply(422, "The ${missing.joinToString(", ")} field is required.")
    }

    // ── the API ──────────────────────────────────────────────

    private fun route(method: String, path: String, query: (String) -> String?, body: Map<String, String?>, token: String?): Reply {
        val parts = path.split("/")
        val id = parts.getOrNull(2)?.toIntOrNull() ?: parts.getOrNull(1)?.toIntOrNull()
        return when {
            method == "POST" && path == "auth/login" -> login("users", "user", body)
            method == "POST" && path == "admin/auth/login" -> login("admins", "admin", body)
            method == "POST" && path == "auth/register" -> register(body)
            path.startsWith("admin/") -> caller(token, "admin").let { admin(method, path, id, query, body) }
            else -> user(method, path, id, query, body, caller(token, "user"), token!!)
        }
    }

    private fun profile(u: Row) = u.pick("id", "uid", "name", "email", "phone", "whatsapp", "country_code",
        "email_verified", "status", "image", "created_at")

    private fun login(accounts: String, kind: String, body: Map<String, String?>): Reply {
        require(body, "email", "password")
        val account = table(accounts).firstOrNull { (it["email"] as String).equals(body["email"]!!.trim(), true) }
        if (account == null || account["password"] != body["password"]) throw Reply(401, "Invalid email or password.")
        if (account["status"] != "active") throw Reply(403, "Your account is inactive.")
        val key = if (kind == "admin") "admin" else "user"
        return Reply(200, "Login successful.", mapOf("token" to issueToken(kind, account), key to profile(account)))
    }

    private fun register(body: Map<String, String?>): Reply {
        require(body, "name", "email", "password")
        val email = body["email"]!!.trim()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Reply(422, "The email must be a valid email address.")
        if (body["password"]!!.length < 6) throw Reply(422, "The password must be at least 6 characters.")
        if (body["password"] != body["password_confirmation"]) throw Reply(422, "The password confirmation does not match.")
        if (table("users").any { (it["email"] as String).equals(email, true) }) throw Reply(422, "The email has already been taken.")
        val id = nextId("users")
        val user: Row = mutableMapOf("id" to id, "uid" to "usr-$id", "name" to body["name"]!!.trim(), "email" to email,
            "password" to body["password"], "phone" to body["phone"], "whatsapp" to body["whatsapp"],
            "country_code" to body["country_code"], "email_verified" to false, "status" to "active", "image" to null,
            "created_at" to now(), "sms_credit" to 0, "email_credit" to 0, "whatsapp_credit" to 0)
        table("users").add(user)
        return Reply(201, "Registration successful.", mapOf("token" to issueToken("user", user), "user" to profile(user)))
    }

    private fun subscription(u: Row) = table("subscriptions").lastOrNull { it["user_id"] == u["id"] }
    private fun mine(name: String, u: Row) = table(name).filter { it["user_id"] == u["id"] }

    private fun campaignTotals(campaigns: List<Row>): Triple<Int, Int, Int> {
        val stats = campaigns.mapNotNull { it["stats"] as? Map<*, *> }
        val delivered = stats.sumOf { it["delivered"] as Int }
        val failed = stats.sumOf { it["failed"] as Int }
        return Triple(delivered + failed, delivered, failed)
    }

    private fun rate(delivered: Int, dispatched: Int) =
        if (dispatched == 0) 0.0 else Math.round(delivered * 1000.0 / dispatched) / 10.0

    private fun conversation(c: Row, u: Row) = c.pick("id", "status", "channel", "unread_count", "last_message_at",
        "assigned_to", "contact") + ("is_assigned_to_me" to (c["assigned_to"] == u["id"]))

    private fun user(method: String, path: String, id: Int?, query: (String) -> String?, body: Map<String, String?>, u: Row, token: String): Reply =
        when {
            method == "GET" && path == "auth/me" -> Reply(200, "OK", mapOf("user" to profile(u)))
            method == "POST" && path == "auth/logout" -> { tokens.remove(token); Reply(200, "Logged out.") }
            method == "GET" && path == "user/dashboard" -> {
                val campaigns = mine("campaigns", u)
                val (dispatched, delivered, _) = campaignTotals(campaigns)
                val stats = u.pick("sms_credit", "email_credit", "whatsapp_credit") + mapOf(
                    "total_contacts" to mine("contacts", u).size,
                    "total_campaigns" to campaigns.size,
                    "active_campaigns" to campaigns.count { it["status"] == "running" },
                    "open_conversations" to mine("conversations", u).count { it["status"] == "open" },
                    "unread_notifications" to mine("notifications", u).count { it["is_read"] != true },
                    "total_dispatched" to dispatched,
                    "delivery_rate" to rate(delivered, dispatched))
                val recent = campaigns.sortedByDescending { it["created_at"] as String }.take(5)
                    .map { it.pick("id", "name", "type", "status", "created_at") }
                Reply(200, "OK", mapOf("stats" to stats, "subscription" to subscription(u)?.pick("plan_name", "status", "expired_date"),
                    "recent_campaigns" to recent))
            }
            method == "GET" && path == "user/analytics" -> {
                val campaigns = mine("campaigns", u)
                val conversations = mine("conversations", u)
                val (dispatched, delivered, failed) = campaignTotals(campaigns)
                Reply(200, "OK", mapOf(
                    "campaigns" to mapOf("total" to campaigns.size, "running" to campaigns.count { it["status"] == "running" },
                        "completed" to campaigns.count { it["status"] == "completed" }),
                    "messages" to mapOf("total_dispatched" to dispatched, "delivered" to delivered, "failed" to failed,
                        "delivery_rate" to rate(delivered, dispatched)),
                    "contacts" to mapOf("total" to mine("contacts", u).size),
                    "conversations" to mapOf("total" to conversations.size, "open" to conversations.count { it["status"] == "open" },
                        "closed" to conversations.count { it["status"] == "closed" })))
            }
            method == "GET" && path == "user/campaigns" -> {
                val rows = mine("campaigns", u).filter { c ->
                    query("type").let { it == null || c["type"] == it } && query("status").let { it == null || c["status"] == it } &&
                        query("search").let { it == null || (c["name"] as String?).has(it) }
                }.sortedByDescending { it["created_at"] as String }
                page("campaigns", rows.map { it.pick("id", "name", "type", "status", "schedule_at", "created_at", "stats") }, query)
            }
            method == "GET" && path == "user/contacts" -> {
                val rows = mine("contacts", u).filter { c ->
                    query("group_id").let { it == null || c["group_id"] == it.toIntOrNull() } && query("search").let { q ->
                        q == null || listOf("full_name", "email_contact", "whatsapp_contact", "sms_contact").any { (c[it] as String?).has(q) }
                    }
                }
                page("contacts", rows.map { it - "user_id" }, query)
            }
            method == "POST" && path == "user/contacts" -> {
                require(body, "first_name")
                if (listOf("email_contact", "whatsapp_contact", "sms_contact").all { body[it].isNullOrBlank() })
                    throw Reply(422, "An e-mail, WhatsApp or SMS contact is required.")
                val nextId = nextId("contacts")
                val contact: Row = mutableMapOf("id" to nextId, "user_id" to u["id"], "uid" to "c-$nextId")
                for (key in listOf("first_name", "last_name", "email_contact", "whatsapp_contact", "sms_contact")) contact[key] = body[key]
                contact["group_id"] = body["group_id"]?.toIntOrNull()
                contact["status"] = "active"
                contact["created_at"] = now()
                contact["full_name"] = fullName(contact)
                table("contacts").add(contact)
                Reply(201, "Contact created.", mapOf("contact" to contact - "user_id"))
            }
            method == "DELETE" && path.startsWith("user/contacts/") -> {
                table("contacts").remove(find("contacts", id, u, "Contact"))
                Reply(200, "Contact deleted.")
            }
            method == "GET" && path == "user/notifications" -> page("notifications",
                mine("notifications", u).sortedByDescending { it["created_at"] as String }.map { it - "user_id" }, query)
            method == "POST" && path == "user/notifications/mark-read" -> {
                mine("notifications", u).forEach { it["is_read"] = true }
                Reply(200, "Notifications marked as read.")
            }
            method == "GET" && path == "user/subscription" -> Reply(200, "OK", mapOf("subscription" to subscription(u)?.pick(
                "id", "plan_name", "plan_type", "status", "amount", "expired_date", "auto_renewal", "features")))
            method == "GET" && path == "user/support-tickets" -> page("tickets",
                mine("tickets", u).map { it.pick("id", "ticket_id", "subject", "status", "priority", "created_at") }, query)
            method == "GET" && path == "conversations" -> {
                val rows = mine("conversations", u).filter { c ->
                    val contact = c["contact"] as Map<*, *>
                    query("status").let { it == null || c["status"] == it } && query("channel").let { it == null || c["channel"] == it } &&
                        query("assigned").let { it == null || it == "me" && c["assigned_to"] == u["id"] } &&
                        query("search").let { q -> q == null || listOf("name", "whatsapp_contact", "email_contact").any { (contact[it] as String?).has(q) } }
                }.sortedByDescending { it["last_message_at"] as String }
                page("conversations", rows.map { conversation(it, u) }, query)
            }
            method == "PUT" && path.endsWith("/status") && path.startsWith("conversations/") -> {
                val c = find("conversations", id, u, "Conversation")
                if (body["status"] !in listOf("open", "pending", "closed")) throw Reply(422, "The status must be open, pending or closed.")
                c["status"] = body["status"]
                Reply(200, "Conversation status updated.")
            }
            method == "POST" && path.endsWith("/messages") && path.startsWith("conversations/") -> {
                val c = find("conversations", id, u, "Conversation")
                require(body, "message")
                val message: Row = mutableMapOf("id" to nextId("messages"), "conversation_id" to c["id"], "message" to body["message"], "created_at" to now())
                table("messages").add(message)
                c["last_message_at"] = message["created_at"]
                Reply(201, "Message sent.", mapOf("message" to message - "conversation_id"))
            }
            else -> throw Reply(404, "Not found.")
        }

    private fun admin(method: String, path: String, id: Int?, query: (String) -> String?, body: Map<String, String?>): Reply {
        val users = table("users")
        fun owner(row: Row) = users.firstOrNull { it["id"] == row["user_id"] }
        return when {
            method == "GET" && path == "admin/dashboard" -> {
                val subscriptions = table("subscriptions")
                val today = LocalDate.now().toString()
                val month = today.take(7)
                fun amount(s: Row) = (s["amount"] as String).toDouble()
                val stats = mapOf(
                    "total_users" to users.size,
                    "active_users" to users.count { it["status"] == "active" },
                    "total_subscriptions" to subscriptions.size,
                    "active_subscriptions" to subscriptions.count { it["status"] == "active" },
                    "total_revenue" to Math.round(subscriptions.sumOf { amount(it) } * 100) / 100.0,
                    "this_month_revenue" to Math.round(subscriptions.filter { (it["created_at"] as String).startsWith(month) }
                        .sumOf { amount(it) } * 100) / 100.0,
                    "open_tickets" to table("tickets").count { it["status"] == "open" },
                    "total_campaigns" to table("campaigns").size,
                    "new_users_today" to users.count { (it["created_at"] as String).startsWith(today) },
                    "new_users_this_month" to users.count { (it["created_at"] as String).startsWith(month) })
                val recent = users.sortedByDescending { it["created_at"] as String }.take(5)
                    .map { it.pick("id", "name", "email", "status", "created_at") }
                Reply(200, "OK", mapOf("stats" to stats, "recent_users" to recent))
            }
            method == "GET" && path == "admin/users" -> page("users", users.filter { u ->
                query("search").let { it == null || (u["name"] as String?).has(it) || (u["email"] as String?).has(it) }
            }.map { it.pick("id", "name", "email", "phone", "whatsapp", "status", "email_verified", "created_at") }, query)
            method == "POST" && path.endsWith("/send-email") -> {
                val u = find("users", id, what = "User")
                if (body["type"] !in listOf("welcome", "payment_reminder", "custom"))
                    throw Reply(422, "The type must be welcome, payment_reminder or custom.")
                if (body["type"] == "custom") require(body, "subject", "message")
                emails.add(mapOf("user_id" to u["id"], "email" to u["email"], "type" to body["type"],
                    "subject" to body["subject"], "message" to body["message"]))
                Reply(200, "Email sent to ${u["email"]}.")
            }
            method == "PUT" && path.endsWith("/toggle-status") -> {
                val u = find("users", id, what = "User")
                u["status"] = if (u["status"] == "active") "inactive" else "active"
                Reply(200, "User status changed to ${u["status"]}.")
            }
            method == "GET" && path == "admin/subscriptions" -> page("subscriptions", table("subscriptions").map {
                it.pick("id", "plan_name", "status", "amount", "expired_date", "created_at") +
                    mapOf("user_name" to owner(it)?.get("name"), "user_email" to owner(it)?.get("email"))
            }, query)
            method == "GET" && path == "admin/support-tickets" -> page("tickets", table("tickets")
                .filter { t -> query("status").let { it == null || t["status"] == it } }
                .sortedByDescending { it["created_at"] as String }
                .map { it.pick("id", "subject", "status", "priority", "created_at") +
                    mapOf("user_name" to owner(it)?.get("name"), "user_email" to owner(it)?.get("email")) }, query)
            method == "PUT" && path.startsWith("admin/support-tickets/") && path.endsWith("/status") -> {
                val t = find("tickets", id, what = "Ticket")
                if (body["status"] !in listOf("open", "in_progress", "closed"))
                    throw Reply(422, "The status must be open, in_progress or closed.")
                t["status"] = body["status"]
                Reply(200, "Ticket status updated.")
            }
            else -> throw Reply(404, "Not found.")
        }
    }
}
