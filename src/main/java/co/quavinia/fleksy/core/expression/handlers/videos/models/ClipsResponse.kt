/*
 * Holds a clips search response parsed by Moshi, whose @Json names map snake_case and resolution
 * keys onto fields, and turns it into themed keyboard video content. toBaseResults sends each Clip
 * through toBaseResult, which builds its video from the 360p asset and its preview from the
 * fixed-height image.
 */
package co.quavinia.fleksy.core.expression.handlers.videos.models

import androidx.annotation.Keep
import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse
import co.quavinia.fleksy.core.themes.KeyboardTheme
import app.keyboard.listeners.BaseMedia
import app.keyboard.listeners.ThemedContent
import com.squareup.moshi.Json

@Keep
data class ClipsResponse(
    val data: List<Clip>,
    val pagination: Pagination?,
    val meta: Meta) {

    /**
     * Clips for which toBaseResult returns null are dropped, so the result can be shorter than
     * data.
     */
    fun toBaseResults(theme: KeyboardTheme): List<ThemedContent.VideoContent> =
        data.mapNotNull { it.toBaseResult(theme) }

    @Keep
    data class Clip(
        val type: String,
        val id: String,
        val url: String,
        val rating: String,
        val images: Images,
        val title: String,
        val video: Video
    ) {

        fun toBaseResult(theme: KeyboardTheme): ThemedContent.VideoContent? {
            // If the 360p width or height is missing or not numeric the clip yields null, but a
            // missing url still gives content with an empty video list.
            return video.assets.video360p.toBaseMedias()?.let { videos ->
                ThemedContent.VideoContent(
                    id,
                    videos,
                    images.fixedHeight.toBaseMedias(),
                    url,
                    title,
                    theme
                )
            }
        }

        @Keep
        data class Images(@Json(name = "fixed_height") val fixedHeight: GifResponse.Gif.Image)
        @Keep
        data class Video(val assets: VideoAssets)

        @Keep
        data class VideoAssets(@Json(name = "360p") val video360p: VideoAsset,
            @Json(name = "480p") val video480p: VideoAsset?,
            @Json(name = "720p") val video720p: VideoAsset?,
            @Json(name = "1080p") val video1080p: VideoAsset?,
            @Json(name = "4k") val video4k: VideoAsset?)

        @Keep
        data class VideoAsset(val width: String?, val height: String?, val url: String?) {
            // Null when a dimension is missing or not numeric; empty when only the url is missing.
            fun toBaseMedias(): List<BaseMedia>? {
                val widthValue = width?.toIntOrNull() ?: return null
                val heightValue = height?.toIntOrNull() ?: return null
                return url?.let {
                    // For width "480", height "270" and a url, this gives one BaseMedia of 480 by
                    // 270 typed video/mp4.
                    BaseMedia(it, widthValue, heightValue, "video/mp4").let(::listOf)
                } ?: emptyList()
            }
        }
    }

    @Keep
    data class Pagination(val offset: Int,
        @Json(name = "total_count") val totalCount: Int,
        val count: Int
    )

    @Keep
    data class Meta(val msg: String, val status: Int,
        @Json(name = "response_id") val responseId: String)
}
