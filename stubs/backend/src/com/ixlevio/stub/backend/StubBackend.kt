/*
 * Stub backend: a small working replacement of the app's REST API, written from the app's
 * callers. Its state is seeded from stubs/backend/seed.json and kept in memory: sign-in checks the
 * seeded passwords, OTPs are sent to an outbox and checked, what is created is listed afterwards.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.util.UUID

class StubBackend(seed: JsonObject = loadSeed()) : StubHttp() {

    val users: JsonArray = seed.getAsJsonArray("users")
    val state: JsonObject = seed
    private val tokens = HashMap<String, Int>()
    private val phones = HashMap<Long, JsonObject>()
    private val outbox = LinkedHashMap<Long, String>()
    private val random = SecureRandom()
    private var nextId = 10_000L
    lateinit var baseUrl: String
        private set
    val wallet = WalletRoutes(this)

    init {
        users.forEach { u -> u.asJsonObject.getAsJsonObject("phone")?.let { phones[it.get("id").asLong] = it } }
        SessionRoutes(this).register()
        FleetRoutes(this).register()
        ProfileRoutes(this).register()
        VehicleRoutes(this).register()
        AlertRoutes(this).register()
        MaintenanceRoutes(this).register()
        wallet.register()
        DocumentRoutes(this).register()
    }

    fun startServer(port: Int = 0): String = start(port).also { baseUrl = it }

    fun newId(): Long = synchronized(this) { ++nextId }

    // ---- sessions ----

    fun issueToken(userId: Int): String = UUID.randomUUID().toString().also { synchronized(tokens) { tokens[it] = userId } }

    /** A route handler for the signed-in user; without a valid token the answer is 401. */
    fun authed(handler: (Request, JsonObject) -> Reply): (Request) -> Reply = { request ->
        userOf(request)?.let { handler(request, it) } ?: error(401, "Please sign in again")
    }

    fun userOf(request: Request): JsonObject? =
        request.token?.let { synchronized(tokens) { tokens[it] } }?.let { userById(it) }

    /** Ends every session of the user; returns how many there were. */
    fun revokeTokens(userId: Int): Int = synchronized(tokens) {
        val mine = tokens.filterValues { it == userId }.keys
        mine.forEach { tokens.remove(it) }
        mine.size
    }

    fun userById(id: Int): JsonObject? = users.map { it.asJsonObject }.firstOrNull { it.get("id").asInt == id }

    fun userByLogin(loginId: String?): JsonObject? =
        users.map { it.asJsonObject }.firstOrNull { it.get("login_id").asString.equals(loginId?.trim(), true) }

    /** A country given by its ISO code ("IN") or calling code ("+91") as its calling digits ("91"). */
    fun dialDigits(countryCode: String?): String {
        val cc = countryCode?.trim() ?: return ""
        if (cc.all { it.isLetter() } && cc.isNotEmpty()) {
            return array("country_codes").map { it.asJsonObject }
                .firstOrNull { it.get("country_code").asString.equals(cc, true) }
                ?.get("calling_code")?.asString?.trimStart('+') ?: cc
        }
        return cc.trimStart('+')
    }

    fun userByPhone(countryCode: String?, number: String?): JsonObject? = users.map { it.asJsonObject }.firstOrNull {
        val phone = it.getAsJsonObject("phone") ?: return@firstOrNull false
        phone.get("number").asString == number && phone.get("country_code").asString == dialDigits(countryCode)
    }

    // ---- phones and OTPs ----

    fun phoneById(id: Long): JsonObject? = phones[id]

    fun addPhone(countryCode: String, number: String, userId: Int?): JsonObject {
        val phone = JsonObject().apply {
            addProperty("id", newId())
            addProperty("country_code", dialDigits(countryCode))
            addProperty("number", number)
            addProperty("otp_verified", false)
            if (userId != null) addProperty("user_id", userId)
        }
        phones[phone.get("id").asLong] = phone
        return phone
    }

    /** Sends a new six-digit OTP to the phone: it goes to the outbox, as an SMS would. */
    fun sendOtp(phone: JsonObject): String {
        val otp = String.format("%06d", random.nextInt(1_000_000))
        val id = phone.get("id").asLong
        synchronized(outbox) { outbox[id] = otp }
        println("[stub backend] SMS to +${phone.get("country_code").asString}${phone.get("number").asString}: your OTP is $otp")
        return otp
    }

    /** The last OTP sent to the phone. */
    fun lastOtp(phoneId: Long): String? = synchronized(outbox) { outbox[phoneId] }

    /** Checks the OTP; a right one is used up. */
    fun checkOtp(phoneId: Long, otp: String?): Boolean = synchronized(outbox) {
        if (otp != null && outbox[phoneId] == otp) {
            outbox.remove(phoneId)
            true
        } else false
    }

    /** The great-circle distance between two points, in kilometres. */
    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
    }

    /**
     * A copy of a vehicle or its location as sent: its "movement_since", kept as the moment it last
     * started or stopped in epoch seconds, becomes the milliseconds since then.
     */
    fun sinceMovement(copy: JsonObject): JsonObject = copy.apply {
        listOfNotNull(this, getAsJsonObject("location")).forEach { o ->
            o.get("movement_since")?.asString?.toLongOrNull()?.let { o.addProperty("movement_since", (System.currentTimeMillis() - it * 1000).toString()) }
        }
    }

    // ---- JSON ----

    fun userJson(user: JsonObject, token: String?): JsonObject = user.deepCopy().apply {
        remove("password")
        addProperty("authentication_token", token)
    }

    fun loginAnswer(token: String, isSignUp: Boolean): JsonObject = JsonObject().apply {
        addProperty("cluster", baseUrl)
        addProperty("anycable_url", baseUrl.replace("http", "ws") + "cable")
        addProperty("jankari_url", baseUrl + "embed")
        add("body", JsonObject().apply {
            add("user", JsonObject().apply { addProperty("authentication_token", token) })
            addProperty("is_sign_up", isSignUp)
            addProperty("success", true)
        })
    }

    fun array(name: String): JsonArray = state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }

    fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (k, v) ->
            when (v) {
                null -> add(k, null)
                is JsonElement -> add(k, v)
                is Number -> addProperty(k, v)
                is Boolean -> addProperty(k, v)
                else -> addProperty(k, v.toString())
            }
        }
    }

    companion object {
        fun seedFile(): File = listOf(File("stubs/backend/seed.json"), File("../stubs/backend/seed.json")).first { it.exists() }

        fun loadSeed(): JsonObject = JsonParser.parseString(seedFile().readText()).asJsonObject

        /** Runs the stub on its own: java ... StubBackend [port]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val url = StubBackend().startServer(args.firstOrNull()?.toInt() ?: 0)
            println("stub backend at $url")
        }
    }
}
