package gifs

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import app.keyboard.listeners.BaseMedia
import app.keyboard.listeners.Pager
import app.keyboard.listeners.PagerLayout
import app.keyboard.listeners.SearchCategory
import app.keyboard.listeners.SearchController
import app.keyboard.listeners.Pagination
import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse
import com.wellaro.android.keyboard.R
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import keyboard.gifs.GifsService
import pages.CategoryList
import pages.PageCall

/**
 * GIF search of the expression panel. Typed queries go to the search endpoint; an empty query
 * shows trending GIFs.
 */
class GifsRepository(private val api: GifsService, private val tracker: GnarTracker) : SearchController() {

    override fun createCategories() = CategoryList(CATEGORIES.map { SearchCategory(it, getCategoryIcon()) })

    override fun searchCategory(category: SearchCategory, pagination: Pagination): PageCall<GifResponse> =
        searchPage(category.query ?: category.name, pagination)

    override fun loadTrending(pagination: Pagination): PageCall<GifResponse> =
        PageCall(api.trendingGifs(pagination.limit, pagination.offset, "pg"),
            { it.toBaseResults(currentTheme()) + poweredBy(pagination, PLACEHOLDER) })

    /** Only non-empty searches are tracked. */
    override fun search(query: String, pagination: Pagination): PageCall<GifResponse> =
        if (query.isNotEmpty()) {
            tracker.trackEvent(Event.EmojiMenuSearchedEvent(Event.EmojiMenuSearchedEvent.Type.GIF))
            searchPage(query, pagination)
        } else {
            loadTrending(pagination)
        }

    /** Only the language part of the locale is sent, "en" without a configuration. */
    private fun searchPage(query: String, pagination: Pagination): PageCall<GifResponse> {
        val lang = (appConfig?.language ?: "en-US").substringBefore("-")
        return PageCall(api.searchGifs(query, pagination.limit, pagination.offset, lang, "pg"),
            { it.toBaseResults(currentTheme()) })
    }

    override fun getSearchHintRes() = R.string.gifs_search_hint

    override fun loadIcon(context: Context): Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_giphy)

    override fun getTypeName() = "gifs"

    override fun reset() {}

    override fun createGridSpec() = Pager(PagerLayout.Columns(2))

    companion object {
        val CATEGORIES = listOf("Trending", "Happy", "Love", "Lol", "Okay", "Thanks", "Wow", "Hello", "Sad")

        /** The "powered by" badge shown after the first page of trending GIFs. */
        val PLACEHOLDER = BaseMedia("https://static.example/Poweredby_100px_Badge.gif", 140, 100, "image/gif")
    }
}
