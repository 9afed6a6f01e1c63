/*
 * Models themed keyboard content as a closed set: video and image results carrying media lists, a
 * link and an optional label, plus a field-free card case. Each subclass passes its own theme up
 * to the mutable base theme. Equality, hashing and toString use the subclass's own contentTheme,
 * so reassigning theme later changes none of them. Lists are compared with List equality, element
 * by element through BaseMedia.equals.
 */
package app.keyboard.listeners

import co.quavinia.fleksy.core.themes.KeyboardTheme

sealed class ThemedContent(
    var theme: KeyboardTheme?
) {

    /**
     * id and label may be null. A null thumbnails list is not equal to an empty one.
     */
    class VideoContent(
        val id: String?,
        val videos: List<BaseMedia>,
        val thumbnails: List<BaseMedia>?,
        val link: String,
        val label: String?,
        val contentTheme: KeyboardTheme
    ) : ThemedContent(contentTheme) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is VideoContent) {
                return false
            }
            if (this.id != other.id) {
                return false
            }
            if (this.videos != other.videos) {
                return false
            }
            if (this.thumbnails != other.thumbnails) {
                return false
            }
            if (this.link != other.link) {
                return false
            }
            if (this.label != other.label) {
                return false
            }
            if (this.contentTheme != other.contentTheme) {
                return false
            }
            return true
        }

        /**
         * Nulls hash as 0. Each field is added and then multiplied by 31, except contentTheme,
         * which is added last without the multiply.
         */
        override fun hashCode(): Int {
            var i = (id?.hashCode() ?: 0) * 31
            i = (i + videos.hashCode()) * 31
            i = (i + (thumbnails?.hashCode() ?: 0)) * 31
            i = (i + link.hashCode()) * 31
            i = (i + (label?.hashCode() ?: 0)) * 31
            return contentTheme.hashCode() + i
        }

        /**
         * Prints under the name Video rather than the class name.
         */
        override fun toString(): String {
            return StringBuilder().append("Video(id=").append(this.id).append(", videos=").append(this.videos).append(", thumbnails=").append(this.thumbnails).append(", link=").append(link).append(", label=").append(label).append(", theme=").append(contentTheme).append(")").toString()
        }

    }

    /**
     * Same shape as VideoContent without id, with images in place of videos and optional
     * placeholders.
     */
    class ImageContent(
        val images: List<BaseMedia>,
        val thumbnails: List<BaseMedia>?,
        val placeholders: List<BaseMedia>?,
        val link: String,
        val label: String?,
        val contentTheme: KeyboardTheme
    ) : ThemedContent(contentTheme) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ImageContent) {
                return false
            }
            if (this.images != other.images) {
                return false
            }
            if (this.thumbnails != other.thumbnails) {
                return false
            }
            if (this.placeholders != other.placeholders) {
                return false
            }
            if (this.link != other.link) {
                return false
            }
            if (this.label != other.label) {
                return false
            }
            if (this.contentTheme != other.contentTheme) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var i = images.hashCode() * 31
            i = (i + (thumbnails?.hashCode() ?: 0)) * 31
            i = (i + (placeholders?.hashCode() ?: 0)) * 31
            i = (i + link.hashCode()) * 31
            i = (i + (label?.hashCode() ?: 0)) * 31
            return contentTheme.hashCode() + i
        }

        override fun toString(): String {
            return StringBuilder().append("Image(images=").append(images).append(", thumbnails=").append(thumbnails).append(", placeholders=").append(placeholders).append(", link=").append(link).append(", label=").append(label).append(", theme=").append(contentTheme).append(")").toString()
        }

        /**
         * Shortcut for image-only content: thumbnails and placeholders are null, and link and
         * label get fixed values.
         */
        constructor(urls: List<BaseMedia>, theme: KeyboardTheme) : this(urls, null, null, "https://giphy.com", "Giphy", theme)
    }

    /**
     * Has no fields and passes null as theme.
     */
    class CardContent protected constructor() : ThemedContent(null) {

        /**
         * Any two CardContent instances are equal, since there is nothing to compare.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is CardContent) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }

        /**
         * Returns a fixed string whatever the state.
         */
        override fun toString(): String {
            return "Card(theme=null, view=null, url=null)"
        }
    }

}
