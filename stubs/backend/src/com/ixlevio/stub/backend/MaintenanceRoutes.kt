/*
 * Stub backend routes for maintenance: service reminders by status, search, vehicle and task with
 * their counts, service schedules (a new schedule makes its first reminder), service records (a
 * record closes its reminder), service tasks and vendors. A seeded due date below 100000 counts
 * days from the start of the backend.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class MaintenanceRoutes(private val b: StubBackend) {

    private fun mine(name: String, user: JsonObject) =
        b.array(name).map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }

    /** The reminders that the query's search, vehicle, task and schedule filters leave. */
    private fun filtered(r: Request, user: JsonObject): List<JsonObject> {
        val query = r.param("title_or_vehicle_number")?.lowercase()
        val trucks = r.paramList("truck_ids[]")
        val tasks = r.paramList("task_ids[]")
        val schedule = r.param("schedule_id")
        return mine("service_reminders", user).filter { rem ->
            (query.isNullOrEmpty() || listOf("title", "vehicle_number").any { rem.get(it).asString.lowercase().contains(query) }) &&
                (schedule == null || rem.get("service_schedule_id")?.takeUnless { it.isJsonNull }?.asString == schedule) &&
                (trucks.isEmpty() || rem.get("truck_id").asString in trucks) &&
                (tasks.isEmpty() || rem.getAsJsonArray("task_ids").any { it.asString in tasks })
        }
    }

    private fun page(r: Request, items: List<JsonObject>): JsonArray {
        val from = r.param("start_index")?.toIntOrNull() ?: 0
        val to = r.param("end_index")?.toIntOrNull() ?: items.size
        return JsonArray().apply { items.drop(from).take((to - from).coerceAtLeast(0)).forEach { add(it) } }
    }

    fun register() = with(b) {
        val day = 86_400L
        val now = System.currentTimeMillis() / 1000
        array("service_reminders").map { it.asJsonObject }.forEach { rem -> rem.get("due_date").asLong.takeIf { it < 100_000 }?.let { rem.addProperty("due_date", now + it * day) } }

        route("GET", "v5/vehicle_service/reminders", authed { r, user ->
            ok(page(r, filtered(r, user).filter { r.param("status") == null || it.get("status").asString == r.param("status") }.sortedBy { it.get("due_date").asLong }))
        })
        route("GET", "v5/vehicle_service/reminders/count", authed { r, user ->
            val all = filtered(r, user)
            ok(obj("all" to all.size, "completed" to all.count { it.get("status").asInt == 1 }, "upcoming" to all.count { it.get("status").asInt == 2 }, "overdue" to all.count { it.get("status").asInt == 3 }))
        })
        route("GET", "v5/vehicle_service/reminders/{id}", authed { r, user ->
            mine("service_reminders", user).firstOrNull { it.get("id").asString == r.arg(0) }?.let { ok(it) } ?: error(404, "No such reminder")
        })
        route("GET", "v5/vehicle_service/expired_vehicles_count", authed { _, user ->
            ok(obj("count" to array("vehicles").map { it.asJsonObject }.count { it.get("user_id").asInt == user.get("id").asInt && it.get("expired").asBoolean }))
        })
        route("GET", "v5/vehicle_service/tasks", authed { r, _ -> ok(page(r, array("service_tasks").map { it.asJsonObject })) })
        route("GET", "v5/vendors", authed { r, user -> ok(page(r, mine("vendors", user))) })
        route("POST", "v5/vendors", authed { r, user ->
            val name = r.json.get("name")?.asString?.trim()
            val phone = r.json.get("phone_number")?.asString?.trim()
            if (name.isNullOrEmpty() || phone.isNullOrEmpty()) return@authed error(422, "Name and phone number are required")
            val vendor = obj("id" to newId(), "user_id" to user.get("id").asInt, "name" to name, "phone_number" to phone)
            array("vendors").add(vendor)
            ok(vendor)
        })
        route("GET", "v5/vehicle_service/schedules", authed { r, user -> ok(page(r, mine("service_schedules", user))) })
        route("POST", "v5/vehicle_service/schedules", authed { r, user ->
            val schedule = r.json.deepCopy()
            val truck = array("vehicles").map { it.asJsonObject }.firstOrNull { it.get("id").asLong == schedule.get("truck_id")?.asLong && it.get("user_id").asInt == user.get("id").asInt }
            val days = schedule.get("time_interval_days")?.takeUnless { it.isJsonNull }?.asInt
            when {
                schedule.get("title")?.takeUnless { it.isJsonNull }?.asString.isNullOrBlank() -> error(422, "Title can't be blank")
                truck == null -> error(422, "Choose a vehicle")
                else -> {
                    val id = newId()
                    schedule.addProperty("id", id)
                    schedule.addProperty("user_id", user.get("id").asInt)
                    schedule.addProperty("vehicle_number", truck.get("vehicle_number").asString)
                    array("service_schedules").add(schedule)
                    array("service_reminders").add(obj(
                        "id" to newId(), "user_id" to user.get("id").asInt, "title" to schedule.get("title").asString, "status" to 2,
                        "truck_id" to truck.get("id").asLong, "vehicle_number" to truck.get("vehicle_number").asString,
                        "service_schedule_id" to id, "due_date" to now + (days ?: 30) * day, "task_ids" to (schedule.get("task_ids") ?: JsonArray())
                    ))
                    ok(schedule)
                }
            }
        })
        route("GET", "v5/vehicle_service/schedules/{id}", authed { r, user ->
            mine("service_schedules", user).firstOrNull { it.get("id").asString == r.arg(0) }?.let { ok(it) } ?: error(404, "No such schedule")
        })
        route("PUT", "v5/vehicle_service/schedules/{id}", authed { r, user ->
            val schedule = mine("service_schedules", user).firstOrNull { it.get("id").asString == r.arg(0) } ?: return@authed error(404, "No such schedule")
            r.json.entrySet().filter { it.key !in setOf("id", "user_id", "truck_id", "vehicle_number") }.forEach { (key, value) -> schedule.add(key, value) }
            mine("service_reminders", user).filter { it.get("service_schedule_id")?.toString() == r.arg(0) }.forEach { it.add("title", schedule.get("title")) }
            ok(schedule)
        })
        route("POST", "v5/vehicle_service/records", authed { r, user ->
            val fields = r.parts.mapValues { it.value.first() }
            val reminder = mine("service_reminders", user).firstOrNull { it.get("id").asString == fields["service_reminder_id"] }
            if (fields["vendor_id"].isNullOrEmpty() || fields["service_date"].isNullOrEmpty()) return@authed error(422, "Vendor and service date are required")
            val record = obj("id" to newId(), "user_id" to user.get("id").asInt)
            listOf("truck_id", "service_reminder_id", "service_date", "vendor_id").forEach { key -> fields[key]?.let { record.addProperty(key, it.toLong()) } }
            listOf("title", "notes").forEach { key -> fields[key]?.let { record.addProperty(key, it) } }
            fields["cost"]?.let { record.addProperty("cost", it.toDouble()) }
            record.addProperty("vendor_name", mine("vendors", user).firstOrNull { it.get("id").asString == fields["vendor_id"] }?.get("name")?.asString)
            array("service_records").add(record)
            reminder?.addProperty("status", 1)
            reminder?.add("service_record", record)
            ok(record)
        })
        route("GET", "v5/vehicle_service/records/{id}", authed { r, user ->
            mine("service_records", user).firstOrNull { it.get("id").asString == r.arg(0) }?.let { ok(it) } ?: error(404, "No such record")
        })
        route("DELETE", "v5/vehicle_service/schedules/{id}", authed { r, user ->
            val schedule = mine("service_schedules", user).firstOrNull { it.get("id").asString == r.arg(0) } ?: return@authed error(404, "No such schedule")
            array("service_schedules").remove(schedule)
            mine("service_reminders", user).filter { it.get("service_schedule_id")?.toString() == r.arg(0) }.forEach { array("service_reminders").remove(it) }
            ok(schedule)
        })
    }
}
