package co.quavinia.fleksy.core.expression.handlers.gifs.models

import androidx.annotation.Keep
import app.keyboard.listeners.BaseMedia
import app.keyboard.listeners.ThemedContent
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.squareup.moshi.Json

/** A page of GIFs from the GIF API's trending or search endpoint. */
@Keep
data class GifResponse(val data: List<Gif>) {

    /** GIFs without a usable original image are dropped. */
    fun toBaseResults(theme: KeyboardTheme): List<ThemedContent.ImageContent> =
        data.mapNotNull { it.toBaseResult(theme) }

    @Keep
    data class Gif(val id: String, val url: String, val title: String?, val images: Images) {

        fun toBaseResult(theme: KeyboardTheme): ThemedContent.ImageContent? {
            val original = images.original.toBaseMedias() ?: return null
            return ThemedContent.ImageContent(
                original,
                images.fixedHeight?.toBaseMedias(),
                images.fixedHeightStill?.toBaseMedias(),
                url,
                title,
                theme
            )
        }

        @Keep
        data class Images(
            val original: Image,
            @Json(name = "fixed_height") val fixedHeight: Image?,
            @Json(name = "fixed_height_still") val fixedHeightStill: Image?,
        )

        @Keep
        data class Image(val url: String?, val width: String?, val height: String?, val mp4: String?, val webp: String?) {
            /** Null when a dimension is missing or not numeric; empty when no url is given. */
            fun toBaseMedias(): List<BaseMedia>? {
                val widthValue = width?.toIntOrNull() ?: return null
                val heightValue = height?.toIntOrNull() ?: return null
                return listOfNotNull(
                    url?.let { BaseMedia(it, widthValue, heightValue, "image/gif") },
                    webp?.let { BaseMedia(it, widthValue, heightValue, "image/webp") },
                    mp4?.let { BaseMedia(it, widthValue, heightValue, "video/mp4") },
                )
            }
        }
    }
}
