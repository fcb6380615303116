/*
 * Stub backend routes for a wallet's passbook: its transactions filtered by date range, type and
 * vehicles and paged; a report of them kept under a token, rendered as a file, and sent by email
 * to an outbox. A negative seeded time counts back from the start of the backend.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class WalletRoutes(private val b: StubBackend) {
    private val reports = HashMap<String, List<JsonObject>>()

    /** The reports sent by email: the address and the report's token. */
    val emailed = ArrayList<Pair<String, String>>()

    private fun transactions(r: Request, user: JsonObject, walletType: Int): List<JsonObject> {
        val now = System.currentTimeMillis() / 1000
        // of several ranges the widest counts
        val from = when (r.param("date_range")?.split(",")?.maxByOrNull { RANGES.indexOf(it) }) {
            "today" -> now - now % DAY
            "last_7_days" -> now - 7 * DAY
            "last_30_days" -> now - 30 * DAY
            else -> Long.MIN_VALUE
        }
        val types = r.param("txn_type")?.split(",")
        val vehicles = r.paramList("vehicles[]")
        return b.array("wallet_txns").map { it.asJsonObject }
            .filter { it.get("user_id").asInt == user.get("id").asInt && it.get("wallet_type").asInt == walletType }
            .filter { it.get("txn_time").asLong >= from && (types == null || it.get("txn_type").asString in types) }
            .filter { vehicles.isEmpty() || it.get("vehicle_number")?.takeUnless { v -> v.isJsonNull }?.asString in vehicles }
            .sortedByDescending { it.get("txn_time").asLong }
    }

    private fun rows(list: List<JsonObject>) = JsonArray().apply { list.forEach { add(it.deepCopy().apply { remove("user_id"); remove("wallet_type") }) } }

    fun register() = with(b) {
        val now = System.currentTimeMillis() / 1000
        array("wallet_txns").map { it.asJsonObject }.forEach { t -> t.get("txn_time").asLong.takeIf { it < 0 }?.let { t.addProperty("txn_time", now + it) } }

        route("GET", "v2/expense_engine/wallet/{wallet_type}/txns", authed { r, user ->
            val list = transactions(r, user, r.arg(0).toInt())
            val start = r.param("start_index")?.toIntOrNull() ?: 0
            val end = r.param("end_index")?.toIntOrNull() ?: list.size
            ok(obj("txns" to rows(list.drop(start).take((end - start).coerceAtLeast(0)))))
        })
        route("POST", "v2/expense_engine/wallet/{wallet_type}/txns/download", authed { r, user ->
            val list = transactions(r, user, r.arg(0).toInt())
            if (list.isEmpty()) return@authed ok(obj("scheduled" to false, "errors" to "No transactions to report"))
            val token = newId().toString()
            synchronized(reports) { reports[token] = list }
            ok(obj("scheduled" to true, "token" to token))
        })
        route("GET", "v2/expense_engine/wallet/txns/{token}/rendered", authed { r, _ ->
            if (synchronized(reports) { r.arg(0) !in reports }) return@authed error(404, "No such report")
            ok(obj("performed" to true, "url" to baseUrl + "files/passbook/" + r.arg(0)))
        })
        route("GET", "files/passbook/{token}", { r -> synchronized(reports) { reports[r.arg(0)] }?.let { ok(rows(it)) } ?: error(404, "No such report") })
        route("POST", "v2/expense_engine/wallet/txns/{token}/send", authed { r, _ ->
            val email = r.param("email")?.trim()
            when {
                synchronized(reports) { r.arg(0) !in reports } -> error(404, "No such report")
                email.isNullOrEmpty() || !email.contains("@") -> error(422, "Enter a valid email")
                else -> {
                    synchronized(emailed) { emailed.add(email to r.arg(0)) }
                    ok(obj("message" to "Report sent to $email"))
                }
            }
        })
    }

    private companion object {
        const val DAY = 86_400L
        val RANGES = listOf("today", "last_7_days", "last_30_days")
    }
}
