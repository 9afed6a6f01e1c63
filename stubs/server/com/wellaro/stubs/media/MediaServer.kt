package com.wellaro.stubs.media

import com.google.gson.Gson
import java.io.Closeable
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * Replacement, on loopback only, for the media search service of the keyboard's GIF, sticker and
 * clip panels: `/v1/gifs/{trending,search}`, `/v1/stickers/{trending,search}` and
 * `/beta/clips/{trending,search}` page through the items it holds (limit, offset); a search keeps
 * the items whose title or tags contain every word of `q`. Requests without `api_key` get 401.
 * `/media/{id}.{gif,mp4}` serves each item's file.
 */
class MediaServer(
    private val items: List<Item> = listOf(
        Item("cat-wave", "Cat waving hello", listOf("cat", "hello", "wave")),
        Item("dog-happy", "Happy dog", listOf("dog", "happy")),
        Item("party", "Party time", listOf("happy", "party", "celebrate")),
        Item("thanks", "Thank you so much", listOf("thanks")),
    ),
) : Closeable {
    class Item(val id: String, val title: String, val tags: List<String>)

    private val server: MockWebServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
                val segments = url.pathSegments
                if (segments.firstOrNull() == "media") return file(segments.last())
                if (url.queryParameter("api_key").isNullOrEmpty()) return MockResponse().setResponseCode(401)
                val kind = segments.getOrNull(1) ?: return MockResponse().setResponseCode(404)
                val matching = when (segments.getOrNull(2)) {
                    "trending" -> items
                    "search" -> {
                        val words = url.queryParameter("q").orEmpty().lowercase().split(" ").filter { it.isNotBlank() }
                        items.filter { item -> words.all { word -> word in item.title.lowercase() || item.tags.any { word in it } } }
                    }
                    else -> return MockResponse().setResponseCode(404)
                }
                val offset = url.queryParameter("offset")?.toIntOrNull() ?: 0
                val limit = url.queryParameter("limit")?.toIntOrNull() ?: 25
                val page = matching.drop(offset).take(limit)
                val body = when (kind) {
                    "gifs", "stickers" -> mapOf("data" to page.map { gif(it) })
                    "clips" -> mapOf(
                        "data" to page.map { clip(it) },
                        "pagination" to mapOf("offset" to offset, "total_count" to matching.size, "count" to page.size),
                        "meta" to mapOf("msg" to "OK", "status" to 200, "response_id" to "r$offset"),
                    )
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(Gson().toJson(body))
            }
        }
        start()
    }

    val baseUrl: String get() = server.url("/").toString()

    private fun mediaUrl(id: String, extension: String): String = server.url("/media/$id.$extension").toString()

    private fun image(id: String): Map<String, String> = mapOf("url" to mediaUrl(id, "gif"), "width" to "200", "height" to "150")

    private fun gif(item: Item): Map<String, Any> = mapOf(
        "id" to item.id, "url" to "${baseUrl}view/${item.id}", "title" to item.title,
        "images" to mapOf("original" to image(item.id), "fixed_height" to image(item.id)),
    )

    private fun clip(item: Item): Map<String, Any> = mapOf(
        "type" to "video", "id" to item.id, "url" to "${baseUrl}view/${item.id}", "rating" to "pg", "title" to item.title,
        "images" to mapOf("fixed_height" to image(item.id)),
        "video" to mapOf("assets" to mapOf("360p" to mapOf("width" to "480", "height" to "360", "url" to mediaUrl(item.id, "mp4")))),
    )

    /** A known item's file: a one-pixel GIF, or the bytes of an MP4 header for a clip. */
    private fun file(name: String): MockResponse {
        if (items.none { it.id == name.substringBeforeLast(".") }) return MockResponse().setResponseCode(404)
        return if (name.endsWith(".gif")) {
            MockResponse().setHeader("Content-Type", "image/gif").setBody(Buffer().write(PIXEL_GIF))
        } else {
            MockResponse().setHeader("Content-Type", "video/mp4").setBody(Buffer().write(byteArrayOf(0, 0, 0, 24) + "ftypmp42".toByteArray()))
        }
    }

    override fun close() = server.shutdown()

    private companion object {
        val PIXEL_GIF = byteArrayOf(
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, 0x80.toByte(), 0, 0, 0, 0, 0, 0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(),
            0x21, 0xF9.toByte(), 4, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B,
        )
    }
}
