package com.wellaro.stubs.dictionary

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Replacement, on loopback only, for the personal dictionary backend: GET api/dict lists the
 * stored words, POST api/dict with {"word": ...} stores one (409 when already there, 400 when
 * blank), DELETE /api/dict/{word} removes one (404 when absent).
 */
class DictionaryServer : Closeable {
    val words: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl?.encodedPath ?: ""
                return when {
                    request.method == "GET" && path == "/api/dict" ->
                        MockResponse().setBody(Gson().toJson(words.sorted()))
                    request.method == "POST" && path == "/api/dict" -> {
                        val word = runCatching {
                            JsonParser.parseString(request.body.readUtf8()).asJsonObject.get("word").asString
                        }.getOrNull()
                        when {
                            word.isNullOrBlank() -> MockResponse().setResponseCode(400)
                            !words.add(word) -> MockResponse().setResponseCode(409)
                            else -> MockResponse().setBody("{}")
                        }
                    }
                    request.method == "DELETE" && path.startsWith("/api/dict/") ->
                        if (words.remove(request.requestUrl!!.pathSegments.last())) MockResponse().setBody("{}")
                        else MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    val baseUrl: String get() = server.url("/").toString()

    override fun close() = server.shutdown()
}
