/*
 * Stub backend routes for the profile: the user's details, region, timezone and distance unit,
 * geofences (listed by name, added and edited), the app rating, and the version check.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ProfileRoutes(private val b: StubBackend) {

    /** A geofence as sent: a name, a centre and a radius in metres; else why it can't be kept. */
    private fun geofence(r: Request): Pair<JsonObject?, String?> {
        val name = r.json.get("name")?.takeUnless { it.isJsonNull }?.asString?.trim()
        val radius = r.json.get("radius")?.asInt ?: 0
        return when {
            name.isNullOrEmpty() -> null to "Name can't be blank"
            radius <= 0 -> null to "Radius must be greater than 0"
            r.json.get("lat") == null || r.json.get("long") == null -> null to "Choose the centre"
            else -> b.obj("name" to name, "lat" to r.json.get("lat").asDouble, "long" to r.json.get("long").asDouble, "radius" to radius) to null
        }
    }

    fun register() = with(b) {
        route("PUT", "v2/user/update", authed { r, user ->
            val name = r.json.get("name")?.takeUnless { it.isJsonNull }?.asString
            val email = r.json.get("alert_email")?.takeUnless { it.isJsonNull }?.asString
            when {
                name.isNullOrBlank() -> error(422, "Name can't be blank")
                email != null && email.isNotEmpty() && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) -> error(422, "Email is invalid")
                else -> {
                    user.addProperty("name", name)
                    if (email != null) user.addProperty("alert_email", email)
                    ok(obj("message" to "Profile updated"))
                }
            }
        })
        route("PUT", "v5/user/region", authed { r, user ->
            array("regions").map { it.asJsonObject }.firstOrNull { it.get("id").asString == r.param("region_id") }?.let {
                user.addProperty("region_name", it.get("name").asString)
                ok(obj("success" to true, "message" to "Region updated"))
            } ?: error(422, "No such region")
        })
        route("GET", "v5/timezones", authed { _, _ -> ok(obj("timezones" to state.get("timezones"))) })
        route("PUT", "v5/user/timezone", authed { r, user ->
            val timezone = r.param("timezone")
            if (state.getAsJsonArray("timezones").none { it.asString == timezone }) error(422, "No such timezone") else {
                user.addProperty("timezone", timezone)
                ok(obj("success" to true, "message" to "Timezone updated"))
            }
        })
        route("GET", "v5/users/distance_unit", authed { _, user ->
            val units = array("distance_units")
            ok(obj("units" to units, "selected" to units.map { it.asJsonObject }.firstOrNull { it.get("name").asString == user.get("distance_unit")?.asString }?.get("id")?.asInt))
        })
        route("PUT", "v5/users/distance_unit", authed { r, user ->
            array("distance_units").map { it.asJsonObject }.firstOrNull { it.get("id").asInt == r.json.get("distance_unit")?.asInt }?.let {
                user.addProperty("distance_unit", it.get("name").asString)
                ok(obj("distance_unit" to it.get("name").asString))
            } ?: error(422, "No such unit")
        })
        route("GET", "v2/polygons", authed { r, user ->
            val filter = r.param("filter").orEmpty()
            val mine = array("geofences").map { it.asJsonObject }
                .filter { it.get("user_id").asInt == user.get("id").asInt && it.get("name").asString.contains(filter, true) }
            val start = r.param("start_index")?.toIntOrNull() ?: 0
            val end = r.param("end_index")?.toIntOrNull() ?: mine.size
            ok(JsonArray().apply { mine.drop(start).take((end - start).coerceAtLeast(0)).forEach { add(it.deepCopy().apply { remove("user_id") }) } })
        })
        route("POST", "v2/polygon", authed { r, user ->
            val (geofence, problem) = geofence(r)
            if (geofence == null) return@authed error(422, problem!!)
            val id = newId().toInt()
            array("geofences").add(geofence.apply {
                addProperty("id", id); addProperty("user_id", user.get("id").asInt); addProperty("created_at", System.currentTimeMillis() / 1000)
            })
            ok(obj("id" to id))
        })
        route("PUT", "v2/polygon/{id}", authed { r, user ->
            val stored = array("geofences").map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == r.arg(0) && it.get("user_id").asInt == user.get("id").asInt } ?: return@authed error(404, "No such geofence")
            val (geofence, problem) = geofence(r)
            if (geofence == null) return@authed error(422, problem!!)
            geofence.entrySet().forEach { (key, value) -> stored.add(key, value) }
            ok(obj("id" to stored.get("id").asInt))
        })
        route("POST", "v5/rating", authed { r, user ->
            array("ratings").add(r.json.deepCopy().apply { addProperty("user_id", user.get("id").asInt) })
            ok(obj("success" to true))
        })
        route("GET", "v2/version_info") { r ->
            val latest = state.getAsJsonObject("version_info")
            val newer = (r.param("current_version")?.toIntOrNull() ?: 0) < latest.get("next_version").asInt
            ok(obj("next_version" to latest.get("next_version").asInt, "update_available" to newer, "force_update" to (newer && latest.get("force_update").asBoolean)))
        }
    }
}
