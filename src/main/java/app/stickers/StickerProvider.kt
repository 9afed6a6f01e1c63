/*
 * Supplies sticker pages to the SearchController base. Category chips come from defaultQueries,
 * searches and categories go through searchPage, and an empty query falls back to loadTrending.
 * Each page wraps an Rx call from StickerApi in a PageCall whose mapper turns the GifResponse into
 * results with toBaseResults(currentTheme()). All requests pass the rating pg. The grid uses one
 * column on SMALL or XS keyboards and two otherwise.
 */
package app.stickers

import android.content.Context
import android.graphics.drawable.Drawable

import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.KeyboardSize

import com.wellaro.android.keyboard.R
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event

import app.keyboard.listeners.BaseMedia
import app.keyboard.listeners.Pager
import app.keyboard.listeners.PagerLayout
import app.keyboard.listeners.SearchCategory
import app.keyboard.listeners.SearchController
import app.keyboard.listeners.Pagination

import pages.CategoryList
import pages.PageCall

import androidx.appcompat.content.res.AppCompatResources
import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse

class StickerProvider constructor(
    private val api: StickerApi,
    private val tracker: GnarTracker
) : SearchController() {

    companion object {
        /**
         * Each name becomes one SearchCategory in createCategories, in this order.
         */
        @JvmField
        val defaultQueries =
            "Trending,Happy,Love,Lol,Okay,Thanks,Wow,Hello,Sad".split(",")

        @JvmField
        val poweredByBadge = BaseMedia(
            "https://cdn.example/static/badge.gif",
            100,
            140,
            "image/gif"
        )
    }

    override fun createCategories(): CategoryList {
        return CategoryList(defaultQueries.map { category ->
            SearchCategory(category, getCategoryIcon())
        })
    }

    fun searchPage(query: String, pagination: Pagination): PageCall<GifResponse> {
        // Falls back to en-US when no appConfig is set; a value without a dash is passed on whole
        // by substringBefore.
        val locale = appConfig?.language ?: "en-US"
        return PageCall(
            api.searchStickers(
                query,
                pagination.limit,
                pagination.offset,
                // only the language part of the locale, e.g. "en" of "en-US"
                locale.substringBefore("-"),
                "pg"
            ), { it.toBaseResults(currentTheme()) }
        )
    }

    override fun searchCategory(category: SearchCategory, pagination: Pagination): PageCall<GifResponse> {
        // A category without a query searches by its name, e.g. Happy.
        return searchPage(category.query ?: category.name, pagination)
    }

    override fun loadTrending(pagination: Pagination): PageCall<GifResponse> {
        val trendingCall = api.trendingStickers(
            pagination.limit,
            pagination.offset,
            "pg"
        )
        // Trending pages add, after the mapped stickers, whatever poweredBy returns for this
        // pagination and the poweredByBadge media.
        return PageCall(
            trendingCall,
            { it.toBaseResults(currentTheme()) + poweredBy(pagination, poweredByBadge) }
        )
    }

    private fun isSmallScreen(): Boolean {
        val keyboardSize = KeyboardHelper.keyboardSize
        return keyboardSize === KeyboardSize.SMALL || keyboardSize === KeyboardSize.XS
    }

    override fun search(query: String, pagination: Pagination): PageCall<GifResponse> {
        // Only non-empty queries are tracked as sticker searches; an empty query shows trending
        // without an event.
        return if (query.isNotEmpty()) {
            tracker.trackEvent(
                Event.EmojiMenuSearchedEvent(Event.EmojiMenuSearchedEvent.Type.STICKER)
            )
            searchPage(query, pagination)
        } else {
            loadTrending(pagination)
        }
    }

    override fun getSearchHintRes(): Int = R.string.stickers_search_hint

    override fun loadIcon(context: Context): Drawable? {
        return AppCompatResources.getDrawable(
            context,
            R.drawable.ic_giphy
        )
    }

    override fun getTypeName(): String = "stickers"

    override fun reset() {
    }

    /**
     * Uses isSmallScreen: for example, KeyboardSize.XS gives one column and any other size gives
     * two.
     */
    override fun createGridSpec() = Pager(PagerLayout.Columns(if (isSmallScreen()) 1 else 2))
}
