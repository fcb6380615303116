/*
 * Stub backend routes for signing in and up, OTPs, the user's profile data, passwords, legal
 * consent, languages and permissions.
 */
package com.ixlevio.stub.backend

import com.google.gson.JsonObject

class SessionRoutes(private val b: StubBackend) {

    fun register() = with(b) {
        route("GET", "v2/country_codes") { ok(array("country_codes")) }
        route("GET", "v5/regions") { ok(array("regions")) }
        route("GET", "v5/locales") { ok(array("locales")) }

        route("POST", "v2/login") { r ->
            val user = userByLogin(r.json.get("login_id")?.asString)
            if (user == null || user.get("password").asString != r.json.get("password")?.asString) {
                error(401, "Invalid login ID or password")
            } else ok(loginAnswer(issueToken(user.get("id").asInt), false))
        }
        route("GET", "v2/cluster") { r ->
            if (r.token == null && r.param("token") == null) error(401, "No session") else
                ok(obj("cluster" to baseUrl, "body" to obj("success" to (userOf(Request(r.method, r.path, r.params, mapOf("authorization" to (r.param("token") ?: "")), r.rawBody, r.pathArgs)) != null))))
        }
        route("GET", "v2/user", authed { r, user -> ok(userJson(user, r.token)) })
        route("PUT", "v2/user/language", authed { r, user ->
            user.addProperty("locale", r.json.get("locale")?.asString)
            ok(obj("message" to "Language updated"))
        })

        // A known number signs in; an unknown one starts a sign-up. Either way an OTP is sent.
        route("POST", "v2/validate_number") { r ->
            val cc = dialDigits(r.param("country_code"))
            val number = r.param("number") ?: ""
            if (cc.isEmpty() || !number.all { it.isDigit() } || number.length < 6) {
                error(422, "Enter a valid phone number")
            } else {
                val phone = userByPhone(cc, number)?.getAsJsonObject("phone") ?: addPhone(cc, number, null)
                // This stub sends no SMS. The six-digit OTP is only kept in the backend's outbox,
                // replacing any earlier OTP for that phone, and printed to the console, so a
                // tester reads it there. A real OTP service would text it to the number.
                sendOtp(phone)
                ok(obj("body" to obj("message" to "OTP sent to +$cc $number", "number" to number, "phone_id" to phone.get("id").asLong)))
            }
        }
        route("POST", "v2/otp/send") { r ->
            val phone = r.param("phone_id")?.toLongOrNull()?.let { phoneById(it) }
            if (phone == null) error(422, "Unknown phone number") else {
                sendOtp(phone)
                ok(obj("number" to phone.get("number").asString, "id" to phone.get("id").asLong))
            }
        }
        route("POST", "v2/otp/verify") { r ->
            val phoneId = r.param("phone_id")?.toLongOrNull() ?: -1
            val phone = phoneById(phoneId)
            if (phone == null || !checkOtp(phoneId, r.param("otp"))) error(422, "Invalid OTP") else {
                phone.addProperty("otp_verified", true)
                var user = users.map { it.asJsonObject }.firstOrNull { it.getAsJsonObject("phone")?.get("id")?.asLong == phoneId }
                val signUp = user == null
                if (user == null) {
                    val ownerId = phone.get("user_id")?.asInt
                    user = ownerId?.let { userById(it) }
                    if (user != null) {
                        user.add("phone", phone)
                    } else {
                        user = obj(
                            "id" to newId().toInt(), "login_id" to phone.get("number").asString, "password" to "",
                            "name" to "", "phone" to phone, "region_name" to "India", "asset_type" to "vehicle",
                            "distance_unit" to "km", "timezone" to "Asia/Kolkata", "vehicles_count" to 0
                        )
                        users.add(user)
                    }
                }
                val token = issueToken(user.get("id").asInt)
                ok(obj("is_sign_up" to (signUp && phone.get("user_id") == null), "user" to userJson(user, token)))
            }
        }
        route("POST", "v2/user/create_phone_number", authed { r, user ->
            val phone = addPhone(r.param("country_code") ?: "", r.param("number") ?: "", user.get("id").asInt)
            if (r.param("send_otp") == "true") sendOtp(phone)
            ok(obj("number" to phone.get("number").asString, "id" to phone.get("id").asLong))
        })

        // ---- passwords ----
        val forgot: (Request) -> JsonObject? = { r ->
            val login = r.json.get("login_id")?.takeUnless { it.isJsonNull }?.asString
            if (login != null) userByLogin(login)
            else userByPhone(r.json.get("country_code")?.takeUnless { it.isJsonNull }?.asString, r.json.get("phone_number")?.takeUnless { it.isJsonNull }?.asString)
        }
        val sendResetOtp: (JsonObject) -> JsonObject = { user ->
            sendOtp(user.getAsJsonObject("phone"))
            obj("message" to "OTP sent to your registered number", "data" to obj("user_id" to user.get("id").asInt))
        }
        route("POST", "v2/forget_password/generate_otp") { r ->
            forgot(r)?.let { ok(obj("cluster" to baseUrl, "body" to sendResetOtp(it))) } ?: error(422, "No account found")
        }
        route("POST", "v5/general/forget_password/generate_otp") { r ->
            forgot(r)?.let { ok(sendResetOtp(it)) } ?: error(422, "No account found")
        }
        route("POST", "v5/general/forget_password/verify_otp") { r ->
            val user = r.json.get("user_id")?.asInt?.let { userById(it) }
            val phoneId = user?.getAsJsonObject("phone")?.get("id")?.asLong ?: -1
            if (user == null || !checkOtp(phoneId, r.json.get("otp")?.asString)) error(422, "Invalid OTP")
            else ok(obj("message" to "OTP verified", "data" to obj("user_id" to user.get("id").asInt, "token" to issueToken(user.get("id").asInt))))
        }
        route("POST", "v5/general/forget_password/change_password", authed { r, user ->
            if (r.json.get("user_id")?.asInt != user.get("id").asInt) error(403, "Not allowed") else {
                user.addProperty("password", r.json.get("password").asString)
                ok(obj("message" to "Password changed"))
            }
        })
        route("POST", "v5/general/forget_password/logout", authed { r, user ->
            if (r.json.get("user_id")?.asInt != user.get("id").asInt) error(403, "Not allowed") else {
                revokeTokens(user.get("id").asInt)
                ok(obj("message" to "Logged out of other sessions", "data" to obj("token" to issueToken(user.get("id").asInt))))
            }
        })
        route("PUT", "v5/users/change_password", authed { r, user ->
            when {
                r.json.get("current_password")?.asString != user.get("password").asString -> error(422, "Current password is wrong")
                r.json.get("login_id")?.asString?.equals(user.get("login_id").asString, true) != true -> error(422, "Wrong login ID")
                else -> {
                    user.addProperty("password", r.json.get("password").asString)
                    ok(obj("message" to "Password changed"))
                }
            }
        })

        // ---- legal consent ----
        route("GET", "v5/legal/show_agreement", authed { _, user ->
            val current = state.getAsJsonObject("legal").get("agreement_version").asInt
            ok(obj("show_dialog" to ((user.get("consented_version")?.asInt ?: 0) < current)))
        })
        route("POST", "v5/legal/consent", authed { _, user ->
            user.addProperty("consented_version", state.getAsJsonObject("legal").get("agreement_version").asInt)
            ok(obj("message" to "Consent recorded"))
        })

        // ---- permissions and notifications ----
        route("GET", "v2/permissions", authed { _, user -> ok(user.get("permissions") ?: state.get("permissions")) })
        route("GET", "v2/permissions/navbar", authed { _, user -> ok(user.get("navbar") ?: state.get("navbar")) })
        route("POST", "v2/notifications/track", authed { r, _ -> array("notification_events").add(r.json); ok(obj("success" to true)) })

        // ---- wallets ----
        route("GET", "v2/expense_engine/wallet/{type}", authed { r, user ->
            array("wallets").map { it.asJsonObject }
                .firstOrNull { it.get("user_id").asInt == user.get("id").asInt && it.get("type").asString == r.arg(0) }
                ?.let { ok(it) } ?: error(404, "No such wallet")
        })
    }
}
