package com.wellaro.stubs.languages

import co.quavinia.fleksy.core.languages.models.LanguagesManifest
import co.quavinia.fleksy.core.languages.models.LanguagesManifest.LanguageExternalResource
import co.quavinia.fleksy.core.languages.models.LanguagesManifest.LanguageResourceType
import com.google.gson.Gson
import java.io.Closeable
import java.security.MessageDigest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Replacement, on loopback only, for the language bucket (the S3 bucket the keyboard's languages come from), read by
 * path as `/<bucket>/<key>`: `manifest.json` lists a DICTIONARY resource for each of [languages], with its key, size,
 * version and MD5, and `packs/<language>.jet` is that language's pack, built here in the typing engine's "key=value"
 * form. Any other object, or another bucket, is a 404.
 */
class LanguageBucketServer(private val bucket: String, vararg val languages: String) : Closeable {

    private fun pack(language: String) = "version=2\nlanguage=$language\nlayouts=QWERTY\n".toByteArray()

    private fun manifest() = Gson().toJson(LanguagesManifest(languages.map {
        val bytes = pack(it)
        LanguageExternalResource(it, LanguageResourceType.DICTIONARY, "packs/$it.jet", 2f, bytes.size.toLong(),
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { b -> "%02x".format(b) })
    }))

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val segments = request.requestUrl?.pathSegments ?: emptyList()
                if (request.method != "GET" || segments.firstOrNull() != bucket) return MockResponse().setResponseCode(404)
                val key = segments.drop(1).joinToString("/")
                val language = key.removePrefix("packs/").removeSuffix(".jet")
                return when {
                    key == "manifest.json" -> MockResponse().setBody(manifest())
                    key.startsWith("packs/") && language in languages -> MockResponse().setBody(Buffer().write(pack(language)))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    /** The S3 endpoint: the bucket is the first segment of each path. */
    val endpoint: String get() = server.url("/").toString().removeSuffix("/")

    override fun close() = server.shutdown()
}
