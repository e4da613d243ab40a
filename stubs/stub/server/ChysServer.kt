// Stand-in for the CHYS server (not to be had here): in-memory, JDK HttpServer + Gson, serving every endpoint of com.example.chys.api.
package stub.server

import com.example.chys.api.model.CompetitorApiModel
import com.example.chys.api.model.EventsApiModel
import com.example.chys.api.model.LoginApiModel
import com.example.chys.api.model.OrganizerApiModel
import com.example.chys.api.model.RaceApiModel
import com.example.chys.api.model.RegistrationModel
import com.example.chys.api.model.TokenApiModel
import com.example.chys.api.model.UserApiModel
import com.example.chys.api.model.UserCreateApiModel
import com.example.chys.api.model.UserTokenApiModel
import com.example.chys.util.LocalDateTypeAdapter
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.util.UUID

object ChysServer {
    class User(val id: String, val login: String, val password: String, val name: String)
    class Race(val id: String, val ownerId: String, var model: RaceApiModel) {
        var registration = RegistrationModel(false, emptyList(), null, null)
        val competitors = LinkedHashMap<String, CompetitorApiModel>()
        val organizers = LinkedHashSet<String>()
        val events = ArrayList<EventsApiModel>()
    }

    private class Fail(val code: Int) : Exception()
    private class Expiring(val id: String, val expires: Long)

    /** Lifetimes in seconds; tests may shorten them. Expiries are sent as epoch seconds. */
    var accessTokenSeconds = 3600L
    var raceTokenSeconds = 3600L

    val users = LinkedHashMap<String, User>()
    val races = LinkedHashMap<String, Race>()
    private val accessTokens = HashMap<String, Expiring>()
    private val refreshTokens = HashMap<String, String>()
    private val raceTokens = HashMap<String, Expiring>()

    val gson = GsonBuilder().registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter().nullSafe()).create()
    private var server: HttpServer? = null

    /** Starts a fresh server (empty data) on 127.0.0.1; returns the bound port. */
    fun start(port: Int = 8080): Int {
        stop()
        synchronized(this) {
            users.clear(); races.clear(); accessTokens.clear(); refreshTokens.clear(); raceTokens.clear()
            val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            s.createContext("/") { handle(it) }
            s.start()
            server = s
            return s.address.port
        }
    }

    /** Stops listening; the data stays inspectable until the next start. The lock is not held while stopping: a request in flight may need it. */
    fun stop() {
        val s = synchronized(this) { server.also { server = null } }
        s?.stop(0)
    }

    /** Every event batch sent to the race, in arrival order. */
    @Synchronized
    fun eventsOf(raceId: String): List<EventsApiModel> = races[raceId]?.events?.toList() ?: emptyList()

    @JvmStatic
    fun main(args: Array<String>) {
        val port = start(args.firstOrNull()?.toInt() ?: 8080)
        println("CHYS stub server listening on http://127.0.0.1:$port/")
    }

    private fun handle(ex: HttpExchange) {
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val (code, body) = try {
            synchronized(this) {
                200 to route(ex.requestMethod, ex.requestURI.rawPath, query(ex.requestURI.rawQuery),
                    ex.requestHeaders.getFirst("Authorization"), text)?.let { gson.toJson(it) }
            }
        } catch (e: Fail) {
            e.code to null
        } catch (e: JsonParseException) {
            400 to null
        } catch (e: Exception) {
            500 to null
        }
        if (body == null) {
            ex.sendResponseHeaders(code, -1)
        } else {
            val bytes = body.toByteArray(Charsets.UTF_8)
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
        ex.close()
    }

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }
        .associate { decode(it.substringBefore("=")) to decode(it.substringAfter("=", "")) }

    private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")

    /** Returns the answer body (null for none); throws Fail for an error status. */
    private fun route(method: String, rawPath: String, q: Map<String, String>, auth: String?, text: String): Any? {
        if (!rawPath.startsWith("/v1/api/")) throw Fail(404)
        val p = rawPath.removePrefix("/v1/api/").trimEnd('/').split("/").map { decode(it) }
        fun at(m: String, vararg parts: String) =
            method == m && p.size == parts.size && parts.indices.all { parts[it] == "*" || parts[it] == p[it] }
        fun <T> body(c: Class<T>): T = gson.fromJson(text, c) ?: throw Fail(400)
        return when {
            at("POST", "user", "register") -> {
                val b = body(UserCreateApiModel::class.java)
                if (users.values.any { it.login == b.login }) throw Fail(409)
                val u = User(newId(), b.login, b.password, b.name)
                users[u.id] = u
                UserApiModel(u.id, u.login, u.name)
            }
            at("POST", "user", "login") -> {
                val b = body(LoginApiModel::class.java)
                val u = users.values.firstOrNull { it.login == b.login && it.password == b.password } ?: throw Fail(401)
                b.refreshToken?.let { refreshTokens.remove(it) }
                issue(u.id)
            }
            at("POST", "user", "refresh") -> {
                // The refresh token is the body's string field, whatever RefreshTokenModel names it.
                val b = body(JsonObject::class.java)
                val token = b.entrySet().firstOrNull { it.value.isJsonPrimitive }?.value?.asString ?: throw Fail(400)
                issue(refreshTokens.remove(token) ?: throw Fail(401))
            }
            at("GET", "device", "*", "token") -> {
                val u = user(auth)
                visible(u, p[1])
                val t = Expiring(p[1], now() + raceTokenSeconds)
                val token = newId()
                raceTokens[token] = t
                TokenApiModel(t.expires, token)
            }
            at("GET", "device", "*", "competitors") -> device(auth, p[1]).competitors
            at("GET", "device", "*", "settings", "gps") -> device(auth, p[1]).model.gpsSettings ?: throw Fail(404)
            at("GET", "device", "*", "lastCompetitors") -> {
                val r = device(auth, p[1])
                val latest = r.events.flatMap { it.bindingEvent.orEmpty() }.sortedBy { it.timeStamp }
                    .associateBy { it.tagId }.values
                latest.mapNotNull { e -> e.competitorId?.let { id -> r.competitors[id]?.let { id to it } } }.toMap()
            }
            at("POST", "device", "*", "event") -> {
                val r = device(auth, p[1])
                r.events.add(body(EventsApiModel::class.java))
                null
            }
            at("GET", "race") -> {
                val u = user(auth)
                val ownerId = q["ownerId"].orEmpty()
                val organizerId = q["organizerId"].orEmpty()
                races.values.filter {
                    (it.ownerId == u.id || u.id in it.organizers) &&
                        (ownerId.isEmpty() || it.ownerId == ownerId) &&
                        (organizerId.isEmpty() || organizerId in it.organizers)
                }.associate { it.id to it.model }
            }
            at("POST", "race") -> {
                val u = user(auth)
                val r = Race(newId(), u.id, body(RaceApiModel::class.java))
                races[r.id] = r
                mapOf(r.id to r.model)
            }
            at("GET", "race", "*") -> visible(user(auth), p[1]).model
            at("PUT", "race", "*") -> {
                val r = owned(user(auth), p[1])
                r.model = body(RaceApiModel::class.java)
                null
            }
            at("GET", "race", "*", "register-settings") -> visible(user(auth), p[1]).registration
            at("POST", "race", "*", "register-settings") -> {
                val r = owned(user(auth), p[1])
                r.registration = body(RegistrationModel::class.java)
                null
            }
            at("GET", "race", "*", "competitor") -> visible(user(auth), p[1]).competitors
            at("POST", "race", "*", "competitor") -> {
                val r = owned(user(auth), p[1])
                val c = body(CompetitorApiModel::class.java)
                val id = newId()
                r.competitors[id] = c
                mapOf(id to c)
            }
            at("GET", "race", "*", "competitor", "*") -> visible(user(auth), p[1]).competitors[p[3]] ?: throw Fail(404)
            at("PUT", "race", "*", "competitor", "*") -> {
                val r = owned(user(auth), p[1])
                if (p[3] !in r.competitors) throw Fail(404)
                r.competitors[p[3]] = body(CompetitorApiModel::class.java)
                null
            }
            at("DELETE", "race", "*", "competitor", "*") -> {
                owned(user(auth), p[1]).competitors.remove(p[3]) ?: throw Fail(404)
                null
            }
            at("GET", "race", "*", "organizers") ->
                visible(user(auth), p[1]).organizers.mapNotNull { users[it] }.map { OrganizerApiModel(it.id, it.name) }
            at("POST", "race", "*", "organizers", "*") -> {
                val r = owned(user(auth), p[1])
                if (p[3] !in users) throw Fail(404)
                r.organizers.add(p[3])
                null
            }
            at("DELETE", "race", "*", "organizers", "*") -> {
                owned(user(auth), p[1]).organizers.remove(p[3])
                null
            }
            else -> throw Fail(404)
        }
    }

    private fun now() = Instant.now().epochSecond

    private fun newId() = UUID.randomUUID().toString()

    private fun issue(userId: String): UserTokenApiModel {
        val token = newId()
        val refresh = newId()
        val expires = now() + accessTokenSeconds
        accessTokens[token] = Expiring(userId, expires)
        refreshTokens[refresh] = userId
        return UserTokenApiModel(userId, expires, token, refresh)
    }

    private fun bearer(auth: String?) = auth?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()

    private fun user(auth: String?): User {
        val t = accessTokens[bearer(auth) ?: throw Fail(401)] ?: throw Fail(401)
        if (t.expires <= now()) throw Fail(401)
        return users[t.id] ?: throw Fail(401)
    }

    private fun race(raceId: String) = races[raceId] ?: throw Fail(404)

    private fun owned(u: User, raceId: String) = race(raceId).also { if (it.ownerId != u.id) throw Fail(403) }

    private fun visible(u: User, raceId: String) =
        race(raceId).also { if (it.ownerId != u.id && u.id !in it.organizers) throw Fail(403) }

    private fun device(auth: String?, raceId: String): Race {
        val t = raceTokens[bearer(auth) ?: throw Fail(401)] ?: throw Fail(401)
        if (t.expires <= now()) throw Fail(401)
        if (t.id != raceId) throw Fail(403)
        return race(raceId)
    }
}
