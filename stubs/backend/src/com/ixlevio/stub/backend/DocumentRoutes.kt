/*
 * Stub backend routes for documents: the count per entity type, the entities of a type, the
 * document templates (types) with how many documents an entity holds of each, their fields, and
 * the documents themselves: listed, created and edited from multipart forms, read and deleted, and
 * each document's reminder. A document's name is the value of the entity it is filed under; its
 * attached files are kept and served at the addresses the attachments give. New vehicles,
 * drivers, users and consigners are added as entities to file documents under.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class DocumentRoutes(private val b: StubBackend) {
    private val files = HashMap<String, Upload>()

    private fun documents(user: JsonObject) =
        b.array("documents").map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }

    /** The entities of a type that the user can file documents under. */
    private fun entities(type: String, user: JsonObject): List<JsonObject> = when (type) {
        "vehicle" -> b.array("vehicles").map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }
            .map { b.obj("id" to it.get("id").asLong, "value_point_1" to it.get("vehicle_number").asString, "value_point_2" to it.getAsJsonObject("device_details")?.get("device_type")?.asString) }
        "driver" -> b.array("drivers").map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }
            .map { b.obj("id" to it.get("id").asLong, "value_point_1" to it.get("name").asString, "value_point_2" to it.get("phone_number").asString) }
        "user", "company" -> b.array(added(type)!!).map { it.asJsonObject }.filter { it.get("user_id").asInt == user.get("id").asInt }
            .map { b.obj("id" to it.get("id").asLong, "value_point_1" to it.get("name").asString, "value_point_2" to it.get("email").asString) }
        else -> emptyList()
    }

    private fun added(type: String) = mapOf("vehicle" to "vehicles", "driver" to "drivers", "user" to "team_users", "company" to "consigners")[type]

    /** Adds a vehicle, driver, user or consigner once its required fields are given. */
    private fun addEntity(r: Request, user: JsonObject): Reply {
        val type = r.arg(0)
        val store = added(type) ?: return error(404, "No such entity type")
        fun text(key: String) = r.json.get(key)?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
        val required = mapOf("vehicle" to listOf("vehicle_number"), "driver" to listOf("name", "phone_number"))[type] ?: listOf("name", "email", "password")
        required.firstOrNull { text(it).isEmpty() }?.let { return error(422, "${it.replace('_', ' ').replaceFirstChar(Char::uppercase)} is required") }
        if (type in setOf("user", "company") && text("password") != text("password_confirmation")) return error(422, "Passwords don't match")
        if (type == "vehicle" && b.array(store).any { it.asJsonObject.get("vehicle_number").asString.equals(text("vehicle_number"), true) }) return error(422, "Vehicle number has already been taken")
        val entity = r.json.deepCopy().apply {
            remove("password"); remove("password_confirmation")
            addProperty("id", b.newId()); addProperty("user_id", user.get("id").asInt)
            if (type == "vehicle") addProperty("expired", false)
        }
        b.array(store).add(entity)
        return ok(entities(type, user).last())
    }

    private fun templates(type: String, user: JsonObject, entityId: String?) = JsonArray().apply {
        b.array("document_types").map { it.asJsonObject }.filter { it.get("entity_type").asString == type }.forEach { t ->
            val count = documents(user).count { d -> d.get("document_type_id").asInt == t.get("id").asInt && (entityId == null || d.get("entity_id")?.asString == entityId) }
            add(b.obj("id" to t.get("id").asInt, "document_name" to t.get("name").asString, "document_count" to count))
        }
    }

    private fun template(typeId: Int?) = b.array("document_types").map { it.asJsonObject }.firstOrNull { it.get("id").asInt == typeId }

    /**
     * The field values sent, or the first mandatory field of the template left blank. Date and
     * date-time values come in seconds and are kept in milliseconds, as the app reads them.
     */
    private fun values(r: Request, template: JsonObject): Pair<JsonArray, String?> {
        val values = r.parts["document_fields"]?.firstOrNull()?.let { JsonParser.parseString(it).asJsonArray } ?: JsonArray()
        val dates = template.getAsJsonArray("fields").map { it.asJsonObject }.filter { it.get("input_type")?.asInt in setOf(4, 5) }.map { it.get("id").asInt }
        values.map { it.asJsonObject }.filter { it.get("field_id")?.asInt in dates }.forEach { v ->
            v.get("value")?.takeUnless { it.isJsonNull }?.asString?.toLongOrNull()?.let { v.addProperty("value", (it * 1000).toString()) }
        }
        val missing = template.getAsJsonArray("fields").map { it.asJsonObject }
            .firstOrNull { f -> f.get("is_mandatory")?.asBoolean == true && values.none { it.asJsonObject.get("field_id")?.asInt == f.get("id").asInt && !it.asJsonObject.get("value")?.asString.isNullOrBlank() } }
        return values to missing?.let { "${it.get("title").asString} is required" }
    }

    /** The expiry date field's value, in milliseconds, as the document's expiry date. */
    private fun expiry(template: JsonObject, values: JsonArray) = values.map { it.asJsonObject }
        .firstOrNull { v -> template.getAsJsonArray("fields").any { it.asJsonObject.get("id").asInt == v.get("field_id")?.asInt && it.asJsonObject.get("key").asString == "expiry_date" } }
        ?.get("value")?.takeUnless { it.isJsonNull }?.asString?.toLongOrNull()

    /** Keeps the files sent with a document, and drops those whose ids are given as removed. */
    private fun attach(r: Request, document: JsonObject) {
        val removed = r.parts["deleted_attachment_ids"]?.firstOrNull()?.let { JsonParser.parseString(it).asJsonArray.map { id -> id.asString } }.orEmpty()
        val attachments = document.getAsJsonArray("attachments")
        attachments.filter { it.asJsonObject.get("id").asString in removed }.forEach { attachments.remove(it) }
        r.uploads["attachments[]"].orEmpty().forEach { file ->
            val id = b.newId()
            synchronized(files) { files[id.toString()] = file }
            val url = b.baseUrl + "files/$id/${file.name}"
            val pdf = file.type == "application/pdf" || file.name.orEmpty().endsWith(".pdf")
            attachments.add(b.obj("id" to id, "url" to url, "original_url" to url, "file_type" to if (pdf) "pdf" else "jpg"))
        }
    }

    private fun create(r: Request, user: JsonObject, type: String, entityId: String?): Reply {
        val typeId = r.parts["document_type_id"]?.firstOrNull()?.toIntOrNull() ?: return error(422, "Choose a document type")
        val template = template(typeId) ?: return error(422, "No such document type")
        val (values, missing) = values(r, template)
        if (missing != null) return error(422, missing)
        val id = b.newId().toInt()
        val document = b.obj(
            "id" to id, "user_id" to user.get("id").asInt, "entity_type" to type, "entity_id" to entityId?.toLongOrNull(),
            "document_type_id" to typeId, "document_type_name" to template.get("name").asString,
            "name" to entities(type, user).firstOrNull { it.get("id").asString == entityId }?.get("value_point_1")?.asString,
            "expiry_date" to expiry(template, values),
            "created_at" to System.currentTimeMillis(), "updated_at" to System.currentTimeMillis(),
            "document_fields" to JsonArray().apply { values.forEachIndexed { i, v -> add(v.asJsonObject.deepCopy().apply { addProperty("id", id * 100 + i) }) } },
            "attachments" to JsonArray()
        )
        attach(r, document)
        b.array("documents").add(document)
        return ok(detail(document))
    }

    /** Saves the edited field values on the document, and its attachments as changed. */
    private fun update(r: Request, user: JsonObject, documentId: String): Reply {
        val document = documents(user).firstOrNull { it.get("id").asString == documentId } ?: return error(404, "No such document")
        val template = template(document.get("document_type_id").asInt)!!
        val (values, missing) = values(r, template)
        if (missing != null) return error(422, missing)
        val fields = document.getAsJsonArray("document_fields")
        values.map { it.asJsonObject }.forEach { v ->
            fields.map { it.asJsonObject }.firstOrNull { it.get("field_id").asInt == v.get("field_id").asInt }?.add("value", v.get("value"))
                ?: fields.add(b.obj("id" to b.newId(), "field_id" to v.get("field_id").asInt, "value" to v.get("value")))
        }
        document.addProperty("expiry_date", expiry(template, fields))
        document.addProperty("updated_at", System.currentTimeMillis())
        attach(r, document)
        return ok(detail(document))
    }

    private fun detail(d: JsonObject) = b.obj("id" to d.get("id").asInt, "document_fields" to d.get("document_fields"), "attachments" to d.get("attachments"))

    private fun listing(d: JsonObject) = d.deepCopy().apply { listOf("user_id", "document_fields", "attachments", "reminder_full").forEach { remove(it) } }

    private fun page(r: Request, items: List<JsonObject>): JsonArray {
        val from = r.param("start_index")?.toIntOrNull() ?: 0
        val to = r.param("end_index")?.toIntOrNull() ?: items.size
        return JsonArray().apply { items.drop(from).take((to - from).coerceAtLeast(0)).forEach { add(listing(it)) } }
    }

    /** Keeps a document's reminder: the conditions and notifications given, the rest as stored. */
    private fun saveReminder(r: Request, user: JsonObject, reminderId: Int?): Reply {
        val document = documents(user).firstOrNull { it.get("id").asString == r.arg(0) } ?: return error(404, "No such document")
        val due = r.json.get("due_date")?.takeUnless { it.isJsonNull }?.asLong ?: return error(422, "Choose a due date")
        val current = document.getAsJsonObject("reminder_full")
        if (reminderId != null && current?.get("id")?.asInt != reminderId) return error(404, "No such reminder")
        val reminder = r.json.deepCopy().apply {
            addProperty("id", reminderId ?: b.newId().toInt())
            addProperty("document_id", document.get("id").asInt)
            addProperty("due_date", due)
            getAsJsonArray("reminder_conditions")?.let { conditions ->
                val kept = JsonArray().apply { conditions.map { it.asJsonObject }.filter { it.get("_destroy")?.asBoolean != true }.forEach { add(it) } }
                add("reminder_conditions", kept)
            }
        }
        document.add("reminder_full", reminder)
        document.add("reminder", b.obj("id" to reminder.get("id").asInt, "due_date" to due))
        return ok(reminder)
    }

    fun register() = with(b) {
        route("GET", "v5/documents/{document_id}/reminder/{reminder_id}", authed { r, user ->
            documents(user).firstOrNull { it.get("id").asString == r.arg(0) }?.getAsJsonObject("reminder_full")
                ?.takeIf { it.get("id").asString == r.arg(1) }?.let { ok(it) } ?: error(404, "No such reminder")
        })
        route("POST", "v5/documents/{document_id}/reminder", authed { r, user -> saveReminder(r, user, null) })
        route("PUT", "v5/documents/{document_id}/reminder/{reminder_id}", authed { r, user -> saveReminder(r, user, r.arg(1).toIntOrNull()) })
        route("DELETE", "v5/documents/{document_id}/reminder/{reminder_id}", authed { r, user ->
            val document = documents(user).firstOrNull { it.get("id").asString == r.arg(0) && it.getAsJsonObject("reminder_full")?.get("id")?.asString == r.arg(1) }
                ?: return@authed error(404, "No such reminder")
            document.remove("reminder_full"); document.remove("reminder")
            ok(obj("success" to true, "message" to "Reminder deleted"))
        })
        route("GET", "v5/documents/types/count", authed { _, user ->
            ok(obj("counts" to JsonObject().apply { documents(user).groupBy { it.get("entity_type").asString }.forEach { (k, v) -> addProperty(k, v.size) } }))
        })
        route("GET", "v5/documents/entities/{entity}", authed { r, user -> ok(JsonArray().apply { entities(r.arg(0), user).forEach { add(it) } }) })
        route("GET", "v5/documents/document_type/{id}/document_field_types", authed { r, _ ->
            array("document_types").map { it.asJsonObject }.firstOrNull { it.get("id").asString == r.arg(0) }?.let { ok(it.get("fields")) } ?: error(404, "No such document type")
        })
        route("GET", "v5/documents/{entity}/templates", authed { r, user -> ok(templates(r.arg(0), user, null)) })
        route("GET", "v5/documents/{entity}/{entity_id}/templates", authed { r, user -> ok(templates(r.arg(0), user, r.arg(1))) })
        route("GET", "v5/documents/{entity}", authed { r, user ->
            // a number here is a document's id: that document as it is listed
            if (r.arg(0).all(Char::isDigit)) return@authed documents(user).firstOrNull { it.get("id").asString == r.arg(0) }?.let { ok(listing(it)) } ?: error(404, "No such document")
            ok(page(r, documents(user).filter { it.get("entity_type").asString == r.arg(0) && (r.param("document_type_id") == null || it.get("document_type_id").asString == r.param("document_type_id")) }))
        })
        route("GET", "v5/documents/{entity}/{entity_id}", authed { r, user ->
            ok(page(r, documents(user).filter { it.get("entity_type").asString == r.arg(0) && it.get("entity_id")?.asString == r.arg(1) && (r.param("document_type_id") == null || it.get("document_type_id").asString == r.param("document_type_id")) }))
        })
        route("POST", "v5/documents/{entity}", authed { r, user -> create(r, user, r.arg(0), null) })
        route("POST", "v5/documents/{entity}/{entity_id}", authed { r, user -> create(r, user, r.arg(0), r.arg(1)) })
        route("GET", "v5/documents/{entity}/{entity_id}/{id}", authed { r, user ->
            documents(user).firstOrNull { it.get("id").asString == r.arg(2) }?.let { ok(detail(it)) } ?: error(404, "No such document")
        })
        route("PUT", "v5/documents/{entity}/{entity_id}/{id}", authed { r, user -> update(r, user, r.arg(2)) })
        route("PUT", "v5/documents/{entity}/{id}", authed { r, user -> update(r, user, r.arg(1)) })
        route("DELETE", "v5/documents/{entity}/{entity_id}/{id}", authed { r, user ->
            documents(user).firstOrNull { it.get("id").asString == r.arg(2) }?.let { array("documents").remove(it); ok(obj("success" to true)) } ?: error(404, "No such document")
        })
        route("GET", "files/{id}/{name}", { r -> synchronized(files) { files[r.arg(0)] }?.let { file(it.bytes, it.type) } ?: error(404, "No such file") })
        // last, so that every other "POST v5/<name>" route is matched before it
        route("POST", "v5/{entity}", authed { r, user -> addEntity(r, user) })
    }
}
