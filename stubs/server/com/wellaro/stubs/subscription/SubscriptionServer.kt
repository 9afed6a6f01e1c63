package com.wellaro.stubs.subscription

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Replacement, on loopback only, for the subscription backend. Callers are told apart by their
 * grauth cookie, which the app's signed-in client sends (401 without one).
 * - POST /api/v1/google/subscribe-googleplay-token takes a Play purchase's JSON: a purchase of one
 *   of [plans] in the purchased state (purchaseState 0) with a purchase token makes the caller
 *   premium on that plan; anything else is 400 {"error":"bad_purchase_token"}, and a token
 *   already linked to another caller is 409 {"error":"linked_to_another_account"}.
 * - GET /api/v1/subscription answers the caller's subscription info.
 * - GET /api/v1/google/is-subscribe-eligible: a caller who is not premium is eligible.
 */
class SubscriptionServer : Closeable {
    /** Product id to plan title. */
    val plans = mapOf(
        "com.wellaro.annualsubscription" to "Annual",
        "com.wellaro.quarterlysubscription" to "Quarterly",
        "com.wellaro.monthlysubscription" to "Monthly",
    )

    /** Caller to the plan title of its Play subscription. */
    val premiumUsers: MutableMap<String, String> = ConcurrentHashMap()
    private val tokenOwners: MutableMap<String, String> = ConcurrentHashMap()
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath ?: ""
                requests.add("${request.method} $path")
                val caller = request.headers.values("Cookie").flatMap { it.split(';') }.map { it.trim() }
                    .firstOrNull { it.startsWith("grauth=") }?.substringAfter('=')?.trim('"')?.takeIf { it.isNotBlank() }
                    ?: return MockResponse().setResponseCode(401)
                return when {
                    request.method == "POST" && path == "/api/v1/google/subscribe-googleplay-token" ->
                        subscribe(caller, request.body.readUtf8())
                    request.method == "GET" && path == "/api/v1/subscription" -> {
                        val plan = premiumUsers[caller]
                        json(JsonObject().apply {
                            addProperty("isPremium", plan != null)
                            add("currentPlan", plan?.let { JsonObject().apply { addProperty("title", it) } })
                            addProperty("isGooglePlaySubscription", plan != null)
                            addProperty("isAppleSubscription", false)
                        })
                    }
                    request.method == "GET" && path == "/api/v1/google/is-subscribe-eligible" ->
                        json(JsonObject().apply { addProperty("eligible", caller !in premiumUsers) })
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    private fun subscribe(caller: String, body: String): MockResponse {
        val purchase = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
        val token = purchase?.get("purchaseToken")?.takeIf { it.isJsonPrimitive }?.asString
        val plan = purchase?.get("productId")?.takeIf { it.isJsonPrimitive }?.asString?.let { plans[it] }
        val purchased = purchase?.get("purchaseState")?.takeIf { it.isJsonPrimitive }?.asInt == 0
        if (token.isNullOrBlank() || plan == null || !purchased) {
            return error(400, "bad_purchase_token")
        }
        val owner = tokenOwners.putIfAbsent(token, caller)
        if (owner != null && owner != caller) return error(409, "linked_to_another_account")
        premiumUsers[caller] = plan
        return MockResponse().setResponseCode(204)
    }

    private fun json(body: JsonObject) =
        MockResponse().setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))

    private fun error(code: Int, error: String) =
        json(JsonObject().apply { addProperty("error", error) }).setResponseCode(code)

    val baseUrl: String get() = server.url("/").toString()

    override fun close() = server.shutdown()
}
