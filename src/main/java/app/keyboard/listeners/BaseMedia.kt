/*
 * Value holder for one media item's URL, size and optional content type, with equality, hashing
 * and text form over all four fields.
 */
package app.keyboard.listeners

class BaseMedia(
    val url: String,
    val width: Int,
    val height: Int,
    val contentType: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BaseMedia) {
            return false
        }
        if (this.url != other.url) {
            return false
        }
        if (this.width != other.width) {
            return false
        }
        if (this.height != other.height) {
            return false
        }
        if (this.contentType != other.contentType) {
            return false
        }
        return true
    }

    /**
     * Each field is added and then multiplied by 31, and a null contentType counts as 0. For
     * example, url "a" (hash 97), width 2, height 3 and no type give 2891742.
     */
    override fun hashCode(): Int {
        var i = url.hashCode() * 31
        i = (i + width) * 31
        i = (i + height) * 31
        i = i + (contentType?.hashCode() ?: 0)
        return i
    }

    override fun toString(): String {
        return StringBuilder().append("BaseMedia(url=").append(url).append(", width=").append(width).append(", height=").append(height).append(", contentType=").append(contentType).append(")").toString()
    }
}
