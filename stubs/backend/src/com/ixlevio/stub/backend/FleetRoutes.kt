/*
 * Stub backend routes for the fleet: the user's vehicles and the nearest of them to a point, the
 * account's feature flags, icons (each a plain square of its own colour), cards and FASTags with
 * their dashboard banner (money moved between the prepaid wallet and a card and kept in the card's
 * passbook; a card blocked, linked to a vehicle, its message number), drivers, and the support
 * issues reported.
 * Each collection is a seeded list that the routes read, add to and change.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class FleetRoutes(private val b: StubBackend) {

    private fun JsonObject.ownedBy(user: JsonObject) = get("user_id")?.asInt == user.get("id").asInt

    /** The user's rows of a collection, without the owner field. */
    private fun mine(name: String, user: JsonObject) =
        b.array(name).map { it.asJsonObject }.filter { it.ownedBy(user) }.map { it.deepCopy().apply { remove("user_id") } }

    /** Moves money from the prepaid wallet to the card, or back; the side it leaves must hold it. */
    private fun moveMoney(r: Request, user: JsonObject, toCard: Boolean): Reply {
        val card = b.array("cards").map { it.asJsonObject }.firstOrNull { it.ownedBy(user) && it.get("id").asString == r.arg(0) } ?: return error(404, "No such card")
        val wallet = b.array("wallets").map { it.asJsonObject }.firstOrNull { it.ownedBy(user) && it.get("type").asInt == 1 } ?: return error(422, "No prepaid wallet")
        val amount = r.json.get("amount")?.asDouble ?: 0.0
        if (amount <= 0) return error(422, "Enter an amount")
        val (from, to) = if (toCard) wallet to card else card to wallet
        if (from.get("balance").asDouble < amount) return error(422, "Not enough balance")
        from.addProperty("balance", from.get("balance").asDouble - amount)
        to.addProperty("balance", to.get("balance").asDouble + amount)
        b.array("card_txns").add(b.obj("id" to b.newId(), "card_id" to card.get("id").asLong, "amount" to if (toCard) amount else -amount,
            "description" to r.json.get("remarks")?.asString, "created_at" to System.currentTimeMillis() / 1000))
        return ok(b.obj("message" to if (toCard) "Money added to the card" else "Money taken from the card", "card" to card.deepCopy().apply { remove("user_id") }))
    }

    /** An icon as the app reads it, its image at the backend's address. */
    private fun icon(icon: JsonObject) = icon.deepCopy().apply { addProperty("service_url", b.baseUrl + get("service_url").asString) }

    /** The user's vehicles, each with the details of its icon. */
    private fun vehicles(user: JsonObject) = mine("vehicles", user).onEach { v ->
        b.sinceMovement(v)
        b.array("vehicle_icons").map { it.asJsonObject }.firstOrNull { it.get("icon_kind").asString == v.get("icon_kind")?.asString }?.let { v.add("icon_details", icon(it)) }
    }

    private fun card(r: Request, user: JsonObject) =
        b.array("cards").map { it.asJsonObject }.firstOrNull { it.ownedBy(user) && it.get("id").asString == r.arg(0) }

    /** Changes the card and answers with it, or 404 when the user has no such card. */
    private fun changeCard(r: Request, user: JsonObject, message: String, change: (JsonObject) -> Unit): Reply {
        val card = card(r, user) ?: return error(404, "No such card")
        change(card)
        return ok(b.obj("message" to message, "card" to card.deepCopy().apply { remove("user_id") }))
    }

    fun register() = with(b) {
        route("GET", "v5/users/feature_gates", authed { _, user -> ok(obj("features" to (user.get("features") ?: state.get("features")))) })
        route("GET", "v5/users/trucks/icons", authed { _, _ ->
            ok(obj("icons" to JsonArray().apply { array("vehicle_icons").forEach { add(icon(it.asJsonObject)) } }))
        })
        route("GET", "icons/{name}", { r ->
            val colour = mapOf("truck.png" to 0x1565C0, "car.png" to 0x2E7D32, "bike.png" to 0xEF6C00)[r.arg(0)] ?: return@route error(404, "No such icon")
            val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 48) for (y in 0 until 48) setRGB(x, y, colour) }
            file(ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray(), "image/png")
        })
        route("GET", "v5/expense_engine/fastags/dashboard", authed { _, user ->
            val tags = mine("fastags", user)
            val balance = tags.sumOf { it.get("balance").asDouble }
            ok(obj("banner" to obj("title" to "FASTag balance ₹ %.0f".format(balance), "subtitle" to "${tags.count { it.get("status").asInt == 1 }} of ${tags.size} FASTags active"),
                "kyc_status" to user.get("kyc_status")))
        })
        route("GET", "v5/campaigns/active_campaign", authed { _, _ -> ok(state.get("active_campaign") ?: obj()) })
        route("GET", "v2/expense_engine/fastags", authed { r, user -> ok(mine("fastags", user).filter { r.paramList("ids[]").isEmpty() || it.get("id").asString in r.paramList("ids[]") }) })
        route("GET", "v2/expense_engine/cards", authed { r, user -> ok(mine("cards", user).filter { r.paramList("ids[]").isEmpty() || it.get("id").asString in r.paramList("ids[]") }) })
        route("POST", "v2/expense_engine/card/{id}/add_money", authed { r, user -> moveMoney(r, user, true) })
        route("POST", "v2/expense_engine/card/{id}/withdraw_money", authed { r, user -> moveMoney(r, user, false) })
        route("GET", "v2/expense_engine/card/{id}", authed { r, user -> card(r, user)?.let { ok(it.deepCopy().apply { remove("user_id") }) } ?: error(404, "No such card") })
        route("GET", "v2/expense_engine/card/{id}/passbook", authed { r, user ->
            val card = card(r, user) ?: return@authed error(404, "No such card")
            val txns = array("card_txns").map { it.asJsonObject }.filter { it.get("card_id").asLong == card.get("id").asLong }.sortedByDescending { it.get("id").asLong }
            val start = r.param("start_index")?.toIntOrNull() ?: 0
            val end = r.param("end_index")?.toIntOrNull() ?: txns.size
            ok(obj("transactions" to JsonArray().apply { txns.drop(start).take((end - start).coerceAtLeast(0)).forEach { add(it) } }))
        })
        route("POST", "v2/expense_engine/card/{id}/block", authed { r, user -> changeCard(r, user, "Card blocked") { it.addProperty("status", 2) } })
        route("POST", "v2/expense_engine/card/{id}/unblock", authed { r, user -> changeCard(r, user, "Card unblocked") { it.addProperty("status", 1) } })
        route("POST", "v2/expense_engine/card/{id}/update_associated_vehicle", authed { r, user ->
            val vehicle = mine("vehicles", user).firstOrNull { it.get("id").asLong == r.json.get("vehicle_id")?.asLong } ?: return@authed error(422, "No such vehicle")
            changeCard(r, user, "Vehicle linked") { it.add("vehicle_number", vehicle.get("vehicle_number")) }
        })
        route("POST", "v2/expense_engine/card/{id}/disassociate_vehicle", authed { r, user -> changeCard(r, user, "Vehicle unlinked") { it.add("vehicle_number", null) } })
        route("POST", "v2/expense_engine/card/{id}/change_notifying_msisdn", authed { r, user ->
            val number = r.json.get("msisdn")?.asString?.trim().orEmpty()
            if (number.length < 10 || !number.all(Char::isDigit)) return@authed error(422, "Enter a valid number")
            changeCard(r, user, "Number saved") { it.addProperty("notifying_msisdn", number) }
        })
        route("GET", "v2/vehicles", authed { _, user -> ok(vehicles(user)) })
        route("GET", "v2/vehicle/{id}", authed { r, user ->
            vehicles(user).firstOrNull { it.get("id").asString == r.arg(0) }?.let { ok(it) } ?: error(404, "No such vehicle")
        })

        route("GET", "v2/vehicles/asset_locator", authed { r, user ->
            val lat = r.param("lat")?.toDoubleOrNull()
            val lng = r.param("long")?.toDoubleOrNull()
            val located = mine("vehicles", user).filter { it.get("gps_installed").asBoolean && it.has("location") }.map { v ->
                val at = v.getAsJsonObject("location")
                val km = if (lat == null || lng == null) null else b.distanceKm(lat, lng, at.get("lat").asDouble, at.get("long").asDouble)
                obj("id" to v.get("id").asLong, "vehicle_number" to v.get("vehicle_number").asString, "lat" to at.get("lat").asDouble,
                    "long" to at.get("long").asDouble, "time" to v.get("status_last_updated")?.asLong, "icon_kind" to v.get("icon_kind")?.asString,
                    "distance_with_unit" to km?.let { obj("value" to it, "unit" to "km") }) to (km ?: 0.0)
            }
            ok(located.sortedBy { it.second }.take(r.param("max_items")?.toIntOrNull() ?: located.size).map { it.first })
        })
        route("GET", "v2/drivers", authed { r, user ->
            ok(mine("drivers", user).filter { r.paramList("ids[]").isEmpty() || it.get("id").asString in r.paramList("ids[]") })
        })

        // ---- support issues ----
        route("GET", "v2/support_issue_categories", authed { _, _ -> ok(array("issue_categories")) })
        route("GET", "v2/support_issues", authed { r, user ->
            ok(mine("support_issues", user).filter { r.param("truck_id") == null || it.get("truck_id")?.asString == r.param("truck_id") })
        })
        route("POST", "v2/support_issue", authed { r, user ->
            val form = r.parts
            val description = form["description"]?.firstOrNull() ?: r.json.get("description")?.asString
            if (description.isNullOrBlank()) return@authed error(422, "Please describe the issue")
            val category = form["category_id"]?.firstOrNull()
            val id = newId()
            val issue = obj(
                "id" to id, "unique_id" to "ISS-$id", "user_id" to user.get("id").asInt,
                "title" to (form["title"]?.firstOrNull() ?: "Helpdesk query"),
                "category_id" to category?.toIntOrNull(),
                "details" to description,
                "truck_id" to form["truck_id"]?.firstOrNull()?.toLongOrNull(),
                "phone_number" to (form["phone_number"]?.firstOrNull() ?: r.json.get("phone_number")?.asString),
                "attachment_count" to (form["attachments[]"]?.size ?: 0),
                "status" to 1,
                "reported_on" to System.currentTimeMillis() / 1000
            )
            array("support_issues").add(issue)
            ok(obj("success" to true, "id" to issue.get("id").asLong))
        })
    }
}
