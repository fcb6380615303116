/*
 * Stub backend routes for alerts: the alert types with their latest alert, an alert type's
 * alerts filtered by vehicle, time range and the other filters and paged by index, the filters a
 * type offers and their searchable values. A negative seeded time counts back from the start of
 * the backend. The date range options are seeded with how many days back they start (0: at
 * the user's midnight) and sent with their times in epoch seconds, up to now; the last one is the
 * custom range, its times the range the picker starts from.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId

class AlertRoutes(private val b: StubBackend) {

    private fun events(user: JsonObject) =
        b.array("alert_events").map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }

    private fun seconds(value: Long) = if (value > 99_999_999_999L) value / 1000 else value

    fun register() = with(b) {
        val now = System.currentTimeMillis() / 1000
        array("alert_events").map { it.asJsonObject }.forEach { e -> e.get("ts").asLong.takeIf { it < 0 }?.let { e.addProperty("ts", now + it) } }

        route("GET", "v5/alerts/reports", authed { _, user ->
            val mine = events(user)
            ok(obj("data" to JsonArray().apply {
                array("alert_types").map { it.asJsonObject }.forEach { type ->
                    add(obj("id" to type.get("id").asLong, "name" to type.get("name").asString,
                        "latest_alert_epoch" to mine.filter { it.get("report_id").asLong == type.get("id").asLong }.maxOfOrNull { it.get("ts").asLong }))
                }
            }))
        })
        route("GET", "v5/alerts/filters/{id}", authed { _, user ->
            val filters = state.getAsJsonObject("alert_filters").deepCopy()
            val time = System.currentTimeMillis() / 1000
            val zone = ZoneId.of(user.get("timezone").asString)
            filters.getAsJsonObject("date_time_range").getAsJsonArray("data_options").map { it.asJsonObject }.forEach { option ->
                val days = option.remove("days").asLong
                option.addProperty("start_time", if (days == 0L) LocalDate.now(zone).atStartOfDay(zone).toEpochSecond() else time - days * 86_400)
                option.addProperty("end_time", time)
            }
            ok(obj("success" to true, "data" to filters))
        })
        route("POST", "v5/alerts/auto_complete/{id}", authed { r, user ->
            // the seeded filters search vehicles only
            val values = if (r.arg(0) != "vehicles") emptyList() else array("vehicles").map { it.asJsonObject }
                .filter { it.get("user_id").asInt == user.get("id").asInt }
                .map { obj("id" to it.get("id").asLong, "name" to it.get("vehicle_number").asString) }
            ok(obj("success" to true, "data" to JsonArray().apply { values.forEach { add(it) } }))
        })
        route("POST", "v5/alerts", authed { r, user ->
            val filters = r.json.getAsJsonObject("filters") ?: JsonObject()
            val start = filters.get("start_time")?.takeUnless { it.isJsonNull }?.asLong?.let { seconds(it) } ?: Long.MIN_VALUE
            val end = filters.get("end_time")?.takeUnless { it.isJsonNull }?.asLong?.let { seconds(it) } ?: Long.MAX_VALUE
            val chosen = filters.entrySet().filter { it.value.isJsonArray }.associate { (key, value) -> key to value.asJsonArray.map { it.asString } }
            val matching = events(user)
                .filter { it.get("report_id").asLong == r.json.get("report_id")?.asLong }
                .filter { it.get("ts").asLong in start..end }
                .filter { e -> chosen.all { (key, ids) -> ids.isEmpty() || e.get(key)?.asString in ids } }
                .sortedByDescending { it.get("ts").asLong }
            val from = r.json.get("start_index")?.asInt ?: 0
            val to = r.json.get("end_index")?.asInt ?: matching.size
            val today = now - now % 86_400
            ok(JsonArray().apply {
                matching.drop(from).take((to - from).coerceAtLeast(0)).forEach { e ->
                    add(obj("id" to e.get("id").asLong, "today_alert" to (e.get("ts").asLong >= today), "data" to e.get("data")))
                }
            })
        })
    }
}
