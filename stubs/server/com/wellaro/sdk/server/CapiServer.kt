package com.wellaro.sdk.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.Buffer
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import wellaro.quill.delta.Delta
import wellaro.quill.gson.AttributesTypeAdapter
import wellaro.quill.gson.DeltaTypeAdapter
import wellaro.quill.gson.OperationTypeAdapter
import wellaro.quill.operation.InsertOperation
import wellaro.quill.operation.Operation

/**
 * Stand-in for the CAPI text-checking socket, on this machine only (okhttp3 MockWebServer with a
 * WebSocket upgrade on [PATH]). It speaks the client's protocol: start, option, submit_ot,
 * feedback and ping in; start, submit_ot, alert, remove, emotions, finished and pong out. Each
 * connection keeps its own document, built from the received Quill deltas, and its alerts come
 * from [CapiRules] applied to that document.
 *
 * Server-side settings: [acceptedTokens] (a start with another token is closed with 4001),
 * [overloaded] (every new connection is closed with 4003), [config] (the remote SDK config it
 * serves over plain HTTP at [CONFIG_PATH]) and the tone images of its emojis ([EMOJI_PATH]). Over
 * the same HTTP root it keeps each user's Cheetah and suggestion-bundle settings
 * ([CHEETAH_SETTINGS_PATH], [BUNDLES_SETTINGS_PATH]: GET reads, POST writes), by the bearer token of
 * the request; a request without a bearer gets 401, and [settingsDown] answers every settings
 * request with 503.
 */
class CapiServer {
    private val server = MockWebServer()

    /** Tokens a start message may carry; empty means any non-empty token. */
    val acceptedTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()

    @Volatile
    var overloaded: Boolean = false

    /** How long a start takes before it is answered (a slow server). */
    @Volatile
    var startDelayMs: Long = 0

    /** Every text message received, in order, over all connections. */
    val received: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** The remote SDK config served at [CONFIG_PATH]: dimmer percent, minimum word count, version. */
    @Volatile
    var config: Triple<Int, Int, String> = Triple(100, 0, "1.0.0")

    /** Words added to the dictionary by feedback; the rules skip them. */
    val dictionary: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val connections = CopyOnWriteArrayList<Connection>()

    /** Whether a start message offers the Cheetah feature (allowedFeatures CHEETAH). */
    @Volatile
    var cheetahAvailable: Boolean = true

    /** The Cheetah prompts the user has left, shared by all connections. */
    val cheetahUsage = CheetahRules.Usage(allocated = 100)

    /** Each user's Cheetah settings (cheetahEnabled, entryPointsConfig), by bearer token. */
    val cheetahSettings: MutableMap<String, JsonObject> = ConcurrentHashMap()

    /** Each user's full-sentence-rewrite state, by bearer token; NOT_AVAILABLE until set. */
    val fsrSettings: MutableMap<String, String> = ConcurrentHashMap()

    /** Every settings request, in order. */
    val settingsRequests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    @Volatile
    var settingsDown: Boolean = false

    private val upgrades = AtomicInteger()

    private val configFetches = AtomicInteger()

    /** How many times the SDK config was fetched. */
    val configRequests: Int get() = configFetches.get()

    /** How many sockets clients have opened so far. */
    val connectionAttempts: Int get() = upgrades.get()

    val connectionCount: Int get() = connections.size

    val baseUrl: String get() = server.url(PATH).toString().replaceFirst("http", "ws")

    /** The plain HTTP root of the same server (REST calls such as the SDK config). */
    val httpBaseUrl: String get() = server.url("/").toString()

    /** Waits until [count] messages with [action] have arrived. */
    fun awaitAction(action: String, count: Int = 1, timeoutMs: Long = 10_000) = await(timeoutMs) {
        received.count { it.get("action")?.asString == action } >= count
    }

    /** Waits until [count] sockets are open. */
    fun awaitConnections(count: Int, timeoutMs: Long = 10_000) = await(timeoutMs) { connections.size == count }

    private fun await(timeoutMs: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun start(): CapiServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == PATH) {
                    upgrades.incrementAndGet()
                    MockResponse().withWebSocketUpgrade(Connection().also { connections.add(it) })
                } else if (request.path == CONFIG_PATH && request.method == "GET") {
                    configFetches.incrementAndGet()
                    val (dimmer, wordCount, version) = config
                    MockResponse().setHeader("Content-Type", "application/json")
                        .setBody(json("dimmer" to dimmer, "wordCount" to wordCount, "version" to version))
                } else if (request.path.orEmpty().startsWith(EMOJI_PATH)) {
                    emoji(request.path!!.removePrefix(EMOJI_PATH).substringBefore('.'))
                } else if (request.path == CHEETAH_SETTINGS_PATH || request.path == BUNDLES_SETTINGS_PATH) {
                    settingsRequests.add(request)
                    settings(request)
                } else {
                    MockResponse().setResponseCode(404)
                }
        }
        server.start()
        return this
    }

    private fun settings(request: RecordedRequest): MockResponse {
        if (settingsDown) return MockResponse().setResponseCode(503)
        val bearer = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
        if (bearer.isNullOrEmpty()) return MockResponse().setResponseCode(401)
        val cheetah = request.path == CHEETAH_SETTINGS_PATH
        if (request.method == "POST") {
            val body = runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrNull()
                ?: return MockResponse().setResponseCode(400)
            if (cheetah) {
                val enabled = body.get("cheetahEnabled")?.takeIf { it.isJsonPrimitive }?.asBoolean
                    ?: return MockResponse().setResponseCode(400)
                cheetahSettings[bearer] = JsonObject().apply {
                    addProperty("cheetahEnabled", enabled)
                    body.get("entryPointsConfig")?.takeIf { it.isJsonObject }?.let { add("entryPointsConfig", it) }
                }
            } else {
                val state = body.get("correctnessFullSentenceRewrites")?.asString
                if (state != "ENABLED" && state != "OPTED_OUT_BY_USER") return MockResponse().setResponseCode(400)
                fsrSettings[bearer] = state
            }
            return MockResponse().setResponseCode(204)
        }
        val answer = if (cheetah) {
            val stored = cheetahSettings[bearer]
            val enabled = stored?.get("cheetahEnabled")?.asBoolean ?: true
            JsonObject().apply {
                addProperty("cheetahEnabled", enabled)
                addProperty("status", if (enabled) "ENABLED" else "OPTED_OUT_BY_USER")
                stored?.get("entryPointsConfig")?.let { add("entryPointsConfig", it) }
            }.toString()
        } else {
            json("correctnessFullSentenceRewrites" to (fsrSettings[bearer] ?: "NOT_AVAILABLE"))
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer)
    }

    /** The tone image of an emoji its rules send: a plain square in the emoji's colour; 404 for another. */
    private fun emoji(name: String): MockResponse {
        val colour = CapiRules.emojiColours[name] ?: return MockResponse().setResponseCode(404)
        val image = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = Color(colour); fillRect(0, 0, 48, 48); dispose() }
        val png = Buffer().also { ImageIO.write(image, "png", it.outputStream()) }
        return MockResponse().setHeader("Content-Type", "image/png").setBody(png)
    }

    fun shutdown() {
        connections.forEach { runCatching { it.socket?.close(1001, "server shutdown") } }
        server.shutdown()
    }

    /** The text of the newest connection's document. */
    fun documentText(): String = connections.lastOrNull()?.document?.let(::textOf).orEmpty()

    /** Closes the newest connection from the server side. */
    fun close(code: Int, reason: String) {
        connections.lastOrNull()?.let { connection ->
            connections.remove(connection)
            connection.socket?.close(code, reason)
        }
    }

    private inner class Connection : WebSocketListener() {
        var socket: WebSocket? = null
        var document = Delta()
        var started = false
        var supportsEmotions = false
        val alerts = mutableMapOf<Int, CapiRules.Finding>()
        val cheetah = CheetahRules(cheetahUsage)
        var revision = -1

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            if (overloaded) {
                connections.remove(this)
                webSocket.close(CODE_OVERLOADED, "overloaded")
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JsonParser.parseString(text).asJsonObject
            received.add(message)
            synchronized(this) {
                when (message.get("action")?.asString) {
                    "start" -> onStart(webSocket, message)
                    "option" -> Unit
                    "submit_ot" -> onSubmit(webSocket, message)
                    "feedback" -> onFeedback(webSocket, message)
                    "ping" -> webSocket.send(json("action" to "pong", "id" to 0))
                    "cheetah:getContext" -> cheetah.onGetContext(message, textOf(document)) { webSocket.send(it) }
                    "cheetah:action" -> cheetah.onAction(message, textOf(document)) { webSocket.send(it) }
                    "cheetah:getUserState" -> cheetah.onGetUserState(message) { webSocket.send(it) }
                    else -> webSocket.close(CODE_BAD_REQUEST, "unknown action")
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, reason)
            connections.remove(this)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            connections.remove(this)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connections.remove(this)
        }

        private fun onStart(webSocket: WebSocket, message: JsonObject) {
            val token = message.get("token")?.asString.orEmpty()
            if (token.isEmpty() || (acceptedTokens.isNotEmpty() && token !in acceptedTokens)) {
                connections.remove(this)
                webSocket.close(CODE_NOT_AUTHORIZED, "NOT_AUTHORIZED")
                return
            }
            started = true
            Thread.sleep(startDelayMs)
            val supports = message.getAsJsonArray("clientSupports") ?: JsonArray()
            supportsEmotions = supports.any { it.asString == "emotions" }
            webSocket.send(json(
                "action" to "start",
                "id" to message.get("id").asInt,
                "dialect" to message.get("dialect")?.asString,
                "clientSupports" to supports,
                "allowedFeatures" to JsonArray().apply { if (cheetahAvailable) add("CHEETAH") }
            ))
        }

        private fun onSubmit(webSocket: WebSocket, message: JsonObject) {
            val id = message.get("id").asInt
            val rev = message.get("rev").asInt
            for (element in message.getAsJsonArray("deltas")) {
                val delta = gson.fromJson(element, Delta::class.java)
                // A delta that retains or deletes past its document's end is the client's error: refused.
                if (delta.ops.sumOf { if (it is InsertOperation) 0 else it.length() } > document.length()) {
                    connections.remove(this)
                    webSocket.close(CODE_BAD_REQUEST, "BAD_REQUEST")
                    return
                }
                document = document.compose(delta)
            }
            revision = rev
            webSocket.send(json("action" to "submit_ot", "id" to id, "rev" to rev))

            val text = textOf(document)
            val findings = CapiRules.check(text, dictionary)
            // Alerts whose finding is gone are removed; new findings are sent as alerts.
            val kept = alerts.filterValues { it in findings }
            (alerts.keys - kept.keys).forEach { webSocket.send(json("action" to "remove", "id" to it)) }
            alerts.keys.retainAll(kept.keys)
            findings.filterNot { it in alerts.values }.forEach { finding ->
                val alertId = nextAlertId.getAndIncrement()
                alerts[alertId] = finding
                webSocket.send(CapiRules.alertJson(alertId, rev, text, finding).toString())
            }
            if (supportsEmotions) {
                webSocket.send(CapiRules.emotionsJson(rev, text).toString())
            }
            webSocket.send(json("action" to "finished", "id" to id, "rev" to rev))
        }

        private fun onFeedback(webSocket: WebSocket, message: JsonObject) {
            val alertId = message.get("alertId")?.asInt ?: return
            val finding = alerts[alertId] ?: return
            if (message.get("type")?.asString == "ADD_TO_DICTIONARY") {
                dictionary.add(finding.text.lowercase())
            }
            alerts.remove(alertId)
            webSocket.send(json("action" to "remove", "id" to alertId))
        }
    }

    companion object {
        const val PATH = "/freews"
        const val CONFIG_PATH = "/sdk-config/config.json"
        const val EMOJI_PATH = "/emoji/v1/"
        const val CHEETAH_SETTINGS_PATH = "/api/configuration/cheetah/v1/settings"
        const val BUNDLES_SETTINGS_PATH = "/api/configuration/suggestion-bundles/v1/settings"
        const val CODE_BAD_REQUEST = 4000
        const val CODE_NOT_AUTHORIZED = 4001
        const val CODE_OVERLOADED = 4003

        private val nextAlertId = AtomicInteger(1)

        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Delta::class.java, DeltaTypeAdapter())
            .registerTypeAdapter(Operation::class.java, OperationTypeAdapter())
            .registerTypeAdapter(AttributesTypeAdapter.attributesListType, AttributesTypeAdapter())
            .create()

        fun textOf(document: Delta): String =
            document.ops.joinToString("") { (it as? InsertOperation)?.text.orEmpty() }

        fun json(vararg pairs: Pair<String, Any?>): String {
            val obj = JsonObject()
            pairs.forEach { (key, value) ->
                when (value) {
                    null -> Unit
                    is Number -> obj.addProperty(key, value)
                    is String -> obj.addProperty(key, value)
                    is Boolean -> obj.addProperty(key, value)
                    is com.google.gson.JsonElement -> obj.add(key, value)
                    else -> obj.addProperty(key, value.toString())
                }
            }
            return obj.toString()
        }
    }
}
