package themes

import theme.ThemeBuilderType

/**
 * One row of the theme gallery: its title, the builder its action button opens (none: no button), the label shown
 * while it has no themes, and its themes in order.
 */
data class GalleryCategoryData(
    val title: String,
    val action: ThemeBuilderType?,
    val textResId: Int?,
    val themes: List<GalleryTheme>,
) {
    /** A theme card: the stored theme's key, its background colour and image file, and whether it is the current one. */
    data class GalleryTheme(val key: String, val color: String, val image: String?, val selected: Boolean)
}
