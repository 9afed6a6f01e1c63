/*
 * Clip search for a keyboard media panel, built on SearchController. Each fixed category name
 * becomes a search, and an empty query falls back to the trending list. Every request is wrapped
 * in a PageCall that maps the ClipsResponse into base results styled with the current theme. Only
 * trending pages also append the powered-by badge, and both requests pass "pg" as the rating.
 */
package clips

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import app.keyboard.listeners.BaseMedia
import app.keyboard.listeners.Pager
import app.keyboard.listeners.PagerLayout
import app.keyboard.listeners.SearchCategory
import app.keyboard.listeners.SearchController
import app.keyboard.listeners.Pagination
import co.quavinia.fleksy.core.expression.handlers.videos.models.ClipsResponse
import com.wellaro.android.keyboard.R
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import pages.CategoryList
import pages.PageCall

internal class ClipsCategory(private val api: ClipsService, private val tracker: GnarTracker) : SearchController() {
  override fun loadIcon(context: Context): Drawable? {
    return AppCompatResources.getDrawable(context, R.drawable.ic_giphy)
  }

  /**
   * Every category name gets the same icon, and the list keeps the order of CATEGORIES.
   */
  override fun createCategories() = CategoryList(CATEGORIES.map { SearchCategory(it, getCategoryIcon()) })

  override fun searchCategory(category: SearchCategory, pagination: Pagination): PageCall<ClipsResponse> {
    // A category without a query searches by its name, so "Happy" with a null query sends "Happy".
    val query = category.query ?: category.name
    return searchPage(query, pagination)
  }

  override fun loadTrending(pagination: Pagination): PageCall<ClipsResponse> =
      PageCall(api.trendingClips(pagination.limit, pagination.offset, "pg"),
          { it.toBaseResults(currentTheme()) + poweredBy(pagination, POWERED_BY_BADGE) })

  /**
   * Clips are laid out in a single column.
   */
  override fun createGridSpec() = Pager(PagerLayout.Columns(1))

  override fun search(query: String, pagination: Pagination): PageCall<ClipsResponse> =
      if (query.isNotEmpty()) {
        // The search event is tracked only for non-empty queries; an empty query loads trending
        // without tracking.
        tracker.trackEvent(Event.EmojiMenuSearchedEvent(Event.EmojiMenuSearchedEvent.Type.CLIP))
        searchPage(query, pagination)
      } else {
        loadTrending(pagination)
      }

  override fun getTypeName() = "clips"
  override fun getSearchHintRes() = R.string.clips_search_hint
  /**
   * This class holds no fields beyond the service and tracker, so it has nothing of its own to
   * clear.
   */
  override fun reset() {}

  private fun searchPage(query: String, pagination: Pagination): PageCall<ClipsResponse> {
    // Only the part before the first hyphen is kept, so "en-US" becomes "en". A tag without a
    // hyphen passes whole, and a null appConfig falls back to "en".
    val lang = (appConfig?.language ?: "en-US").substringBefore("-")
    return PageCall(api.searchClips(query, pagination.limit, pagination.offset, lang, "pg"),
        { it.toBaseResults(currentTheme()) })
  }

  companion object {
    val CATEGORIES = listOf("Trending", "Happy", "Love", "Lol", "Okay", "Thanks", "Wow", "Hello", "Sad")
    val POWERED_BY_BADGE = BaseMedia(
        url = "https://static.example/Poweredby_100px_Badge.gif",
        height = 100,
        width = 140,
        contentType = "image/gif"
    )
  }
}
