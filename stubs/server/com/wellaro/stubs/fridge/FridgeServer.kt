package com.wellaro.stubs.fridge

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Replacement, on loopback only, for the "Fridge" asset service the spell-model updater asks.
 * POST public/v1/checkUpdate takes {"clientManifest": {"clientInfo": {...}, "assetList": [...]}}
 * and answers {"assets": [...]} with every published asset whose MD5 differs from the client's
 * (checkUpdateForced: every published asset), each with its download address and hash; a manifest
 * without client info or asset list is refused with 400, a request without the client-type header
 * with 401. GET public/v1/download/{name} serves the published bytes (404 for an unknown name).
 * An asset named in [corrupted] is served with bytes that do not match its published hash.
 */
class FridgeServer : Closeable {
    private val published = ConcurrentHashMap<String, ByteArray>()
    val corrupted: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The asset hashes each accepted check reported, by asset name. */
    val checks: MutableList<Map<String, String>> = CopyOnWriteArrayList()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath ?: ""
                return when {
                    request.method == "POST" && path == "/public/v1/checkUpdate" -> check(request, forced = false)
                    request.method == "POST" && path == "/public/v1/checkUpdateForced" -> check(request, forced = true)
                    request.method == "GET" && path.startsWith("/public/v1/download/") -> {
                        val name = request.requestUrl!!.pathSegments.last()
                        val bytes = published[name] ?: return MockResponse().setResponseCode(404)
                        val body = if (name in corrupted) bytes.reversedArray() + 0 else bytes
                        MockResponse().setBody(Buffer().write(body))
                    }
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    val baseUrl: String get() = server.url("/").toString()

    fun publish(name: String, bytes: ByteArray) {
        published[name] = bytes
    }

    fun md5(bytes: ByteArray): String = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun check(request: RecordedRequest, forced: Boolean): MockResponse {
        if (request.getHeader("X-Client-Type").isNullOrEmpty()) return MockResponse().setResponseCode(401)
        val manifest = runCatching {
            JsonParser.parseString(request.body.readUtf8()).asJsonObject.getAsJsonObject("clientManifest")
        }.getOrNull()
        if (manifest?.get("clientInfo")?.isJsonObject != true || manifest.get("assetList")?.isJsonArray != true) {
            return MockResponse().setResponseCode(400)
        }
        val clientAssets = manifest.getAsJsonArray("assetList").associate {
            val asset = it.asJsonObject
            asset.get("assetName").asString to asset.get("fileHash").asString
        }
        checks.add(clientAssets)
        val assets = com.google.gson.JsonArray()
        for ((name, bytes) in published) {
            val hash = md5(bytes)
            if (forced || clientAssets[name] != hash) {
                assets.add(JsonObject().apply {
                    addProperty("assetName", name)
                    addProperty("downloadUri", server.url("/public/v1/download/$name").toString())
                    addProperty("fileHash", hash)
                    addProperty("latest", true)
                })
            }
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(JsonObject().apply { add("assets", assets) }.toString())
    }

    override fun close() = server.shutdown()
}
