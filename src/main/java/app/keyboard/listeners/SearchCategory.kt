package app.keyboard.listeners

import android.graphics.drawable.Drawable

/** A category tab of a media search panel; without its own [query] its [name] is searched. */
class SearchCategory(val name: String, val icon: Drawable? = null, val query: String? = null) {
    var isSelected: Boolean = false
}

/** The name the paging steps give a category tab. */
typealias Category = SearchCategory
