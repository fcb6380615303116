/*
 * Stub backend routes for the profile: the user's details, region, timezone and distance unit,
 * the app rating, and the version check.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonObject

class ProfileRoutes(private val b: StubBackend) {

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
