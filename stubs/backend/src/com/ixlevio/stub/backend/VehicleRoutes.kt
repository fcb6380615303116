/*
 * Stub backend routes for one vehicle: its live position, a link that shares it for a while, the
 * distance and time to a place, device details, icon and display number, renewal requests,
 * sensors, fuel levels, trips, the day's timeline of drives and stops, and its report cards.
 * Positions, fuel levels and trips are seeded as series with times in epoch seconds, a negative
 * time counting back from the start of the backend; a range asked in milliseconds is read as such.
 * Route points are sent with their time in milliseconds, as the app reads a position's time.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.ZoneId

class VehicleRoutes(private val b: StubBackend) {

    /** The user's vehicle of the path's first argument, or a 404. */
    private fun vehicle(handler: (Request, JsonObject, JsonObject) -> Reply) = b.authed { r, user ->
        b.array("vehicles").map { it.asJsonObject }
            .firstOrNull { it.get("id").asString == r.arg(0) && it.get("user_id").asInt == user.get("id").asInt }
            ?.let { handler(r, user, it) } ?: error(404, "No such vehicle")
    }

    private fun seconds(value: String?): Long = value?.toLongOrNull()?.let { if (it > 99_999_999_999L) it / 1000 else it } ?: 0

    private fun JsonObject.series(name: String): List<JsonObject> = getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

    private fun within(items: List<JsonObject>, field: String, start: Long, end: Long) = items.filter { it.get(field).asLong in start..end }

    /**
     * Turns the seeded times that count back from now into epoch seconds. A vehicle's seeded span
     * stays within today, in the device's time zone and in its owner's: shortly after midnight it
     * is squeezed, in order, between the later midnight and now. An item with a "day" (-1) is put
     * that many days back, at the same time of day. A negative "movement_since" becomes the moment
     * that many seconds back.
     */
    private fun anchorTimes() {
        val now = System.currentTimeMillis() / 1000
        val fields = listOf("ts", "trip_start_ts", "trip_end_ts")
        b.array("vehicles").map { it.asJsonObject }.forEach { v ->
            listOfNotNull(v, v.getAsJsonObject("location")).forEach { o -> o.get("movement_since")?.asLong?.takeIf { it < 0 }?.let { o.addProperty("movement_since", (now + it).toString()) } }
            val zones = listOfNotNull(ZoneId.systemDefault(), b.userById(v.get("user_id").asInt)?.get("timezone")?.asString?.let { ZoneId.of(it) })
            val midnight = zones.maxOf { LocalDate.now(it).atStartOfDay(it).toEpochSecond() }
            val items = listOf("fuel", "trips", "route").flatMap { v.series(it) }
            val earliest = items.flatMap { item -> fields.mapNotNull { item.get(it)?.asLong } }.filter { it < 0 }.minOrNull() ?: return@forEach
            val scale = if (now + earliest >= midnight) 1.0 else (now - midnight - 1).coerceAtLeast(0).toDouble() / -earliest
            items.forEach { item ->
                val day = item.remove("day")?.asLong ?: 0
                fields.forEach { f -> item.get(f)?.asLong?.takeIf { it < 0 }?.let { item.addProperty(f, now + (it * scale).toLong() + day * 86_400) } }
            }
        }
    }

    fun register() = with(b) {
        anchorTimes()
        route("GET", "v2/vehicle/{id}/track", vehicle { _, _, v -> ok(b.sinceMovement(v.getAsJsonObject("location").deepCopy())) })
        route("GET", "v2/vehicle/{id}/temporary_tracking_url", vehicle { r, _, v ->
            val until = r.param("valid_upto")?.toLongOrNull()
            if (until == null || until <= System.currentTimeMillis() / 1000) return@vehicle error(422, "Choose how long to share the location")
            ok(obj("url" to "${baseUrl}live/${v.get("vehicle_number").asString}?token=${newId()}&valid_upto=$until", "valid_upto" to until))
        })
        route("GET", "v2/vehicle/{id}/eta", vehicle { r, _, v ->
            val at = v.getAsJsonObject("location")
            val lat = r.param("lat")?.toDoubleOrNull()
            val lng = r.param("long")?.toDoubleOrNull()
            if (lat == null || lng == null) return@vehicle error(422, "Choose the place")
            val km = distanceKm(at.get("lat").asDouble, at.get("long").asDouble, lat, lng)
            ok(obj("distance" to obj("value" to km, "unit" to "km"), "eta_seconds" to (km / AVERAGE_SPEED_KMPH * 3600).toLong()))
        })
        route("GET", "v5/trucks/{id}", vehicle { _, _, v ->
            ok(obj("id" to v.get("id").asLong, "icon_kind" to v.get("icon_kind")?.asString, "display_number" to v.get("display_number").asString))
        })
        route("GET", "v5/trucks/{id}/device_details", vehicle { _, _, v -> ok(obj("device_details" to v.get("device_details"))) })
        route("PUT", "v5/trucks/{id}/icon", vehicle { r, _, v ->
            v.addProperty("icon_kind", r.json.get("icon_kind").asString)
            ok(obj("icon_kind" to v.get("icon_kind").asString))
        })
        route("PUT", "v5/users/trucks/icon", authed { r, user ->
            val kind = r.json.get("icon_kind").asString
            array("vehicles").map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }.forEach { it.addProperty("icon_kind", kind) }
            ok(obj("icon_kind" to kind))
        })
        route("PUT", "v5/users/trucks/{id}/display_number", vehicle { r, _, v ->
            val number = r.json.get("display_number")?.asString?.trim()
            if (number.isNullOrEmpty()) error(422, "Display number can't be blank") else {
                v.addProperty("display_number", number)
                v.getAsJsonObject("device_details")?.addProperty("display_number", number)
                ok(obj("success" to true, "message" to "Display number updated"))
            }
        })

        // ---- renewal ----
        route("GET", "v5/vehicles/pending_renewal", authed { _, user ->
            val mine = array("vehicles").map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }
            ok(obj("expired_vehicles_ids" to JsonArray().apply { mine.filter { it.get("expired").asBoolean }.forEach { add(it.get("id")) } },
                "expiring_next_week_ids" to JsonArray()))
        })
        route("GET", "v5/vehicle/{id}/distance_since_expiry", vehicle { _, _, v ->
            ok(obj("distance_travelled_with_unit" to obj("value" to (v.get("distance_since_expiry")?.asDouble ?: 0.0), "unit" to "km")))
        })
        route("POST", "v5/renewal_requests/bulk", authed { r, user ->
            val ids = r.paramList("vehicle_ids[]").mapNotNull { it.toLongOrNull() }
            val phone = r.param("phone_number")
            val mine = array("vehicles").map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }.map { it.get("id").asLong }
            val (accepted, refused) = ids.partition { it in mine }
            when {
                phone.isNullOrBlank() || !phone.all { it.isDigit() } -> ok(obj("message" to obj("success" to JsonArray(), "error" to obj("phone_number" to "Phone number is invalid"))))
                else -> {
                    accepted.forEach { id ->
                        array("renewal_requests").add(obj("vehicle_id" to id, "user_id" to user.get("id").asInt, "user_name" to r.param("user_name"), "phone_number" to phone, "country_code" to r.param("country_code")))
                    }
                    ok(obj("message" to obj("success" to JsonArray().apply { accepted.forEach { add(it) } },
                        "error" to if (refused.isEmpty()) null else obj("vehicle_ids" to JsonArray().apply { refused.forEach { add(it) } }))))
                }
            }
        })

        // ---- sensors and fuel ----
        route("GET", "v5/trucks/{id}/current_sensor_values", vehicle { _, _, v ->
            ok(obj("sensors" to (v.get("sensors") ?: obj()), "last_updated" to v.get("status_last_updated")?.asLong))
        })
        route("POST", "v5/fuel_graph_data", authed { r, user ->
            val v = array("vehicles").map { it.asJsonObject }
                .firstOrNull { it.get("id").asLong == r.json.get("vehicle_id")?.asLong && it.get("user_id").asInt == user.get("id").asInt }
                ?: return@authed error(404, "No such vehicle")
            val tank = r.json.get("tank")?.asInt ?: 1
            val start = seconds(r.json.get("start_time")?.asString)
            val end = seconds(r.json.get("end_time")?.asString)
            val points = within(v.series("fuel").filter { it.get("tank").asInt == tank }, "ts", start, end).sortedBy { it.get("ts").asLong }
            val refuels = JsonArray()
            val drains = JsonArray()
            var used = 0.0
            points.zipWithNext().forEach { (a, c) ->
                val change = c.get("level").asDouble - a.get("level").asDouble
                val event = obj("ts" to c.get("ts").asLong, "amount" to kotlin.math.abs(change), "tank" to tank, "address" to c.get("address")?.asString)
                when {
                    change >= 20 -> refuels.add(event)
                    change <= -20 -> drains.add(event).also { used -= change }
                    change < 0 -> used -= change
                }
            }
            val distance = within(v.series("trips"), "trip_start_ts", start, end).sumOf { it.getAsJsonObject("distance").get("value").asDouble }
            ok(obj(
                "vehicle_number" to v.get("vehicle_number").asString,
                "tanks" to (v.get("tanks") ?: JsonArray()), "tank" to tank,
                "points" to JsonArray().apply { points.forEach { add(obj("ts" to it.get("ts").asLong, "level" to it.get("level").asDouble)) } },
                "refuels" to refuels, "drains" to drains,
                "distance" to obj("value" to distance, "unit" to "km"), "fuel_used" to obj("value" to used, "unit" to "L")
            ))
        })

        // ---- trips ----
        route("GET", "v5/trucks/{id}/timeline", vehicle { r, _, v ->
            // the drives of the range, with the stops between them
            val trips = within(v.series("trips"), "trip_start_ts", seconds(r.param("time_range[start_time]")), seconds(r.param("time_range[end_time]")))
                .sortedBy { it.get("trip_start_ts").asLong }
            ok(obj("timeline" to JsonArray().apply {
                trips.forEachIndexed { i, trip ->
                    add(obj("start_time" to trip.get("trip_start_ts").asLong, "end_time" to trip.get("trip_end_ts").asLong, "status" to 3,
                        "address" to trip.get("start_address").asString, "distance" to trip.get("distance")))
                    val next = trips.getOrNull(i + 1)?.get("trip_start_ts")?.asLong ?: return@forEachIndexed
                    add(obj("start_time" to trip.get("trip_end_ts").asLong, "end_time" to next, "status" to 1, "address" to trip.get("end_address").asString))
                }
            }))
        })
        route("GET", "v2/vehicle/{id}/report/trip_report", vehicle { r, _, v ->
            ok(within(v.series("trips"), "trip_start_ts", seconds(r.param("start_time")), seconds(r.param("end_time"))))
        })
        route("GET", "v2/vehicle/{id}/mi_cards", vehicle { _, _, v -> ok(v.get("report_cards") ?: JsonArray()) })
        route("GET", "v2/vehicle/{id}/trace_route", vehicle { r, _, v ->
            ok(obj("coordinates" to JsonArray().apply {
                within(v.series("route"), "ts", seconds(r.param("start_time")), seconds(r.param("end_time")))
                    .forEach { add(it.deepCopy().apply { addProperty("ts", get("ts").asLong * 1000) }) }
            }))
        })
    }

    private companion object {
        /** The speed an ETA is worked out at, in km/h. */
        const val AVERAGE_SPEED_KMPH = 40.0
    }
}
