package clips

import android.content.Context
import android.graphics.drawable.Drawable
import app.keyboard.listeners.BaseMedia
import app.keyboard.listeners.Pager
import app.keyboard.listeners.PagerLayout
import app.keyboard.listeners.SearchCategory
import app.keyboard.listeners.SearchController
import app.keyboard.listeners.SynonymsBinding
import app.share.ResultsCallback
import co.quavinia.fleksy.core.expression.handlers.videos.models.ClipsResponse
import com.wellaro.android.keyboard.R
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import jr.e_2
import jr.f_2

internal class ClipsCategory(private val api: ClipsService, private val tracker: GnarTracker) : SearchController() {
  override fun getIcon(context: Context): Drawable? {
    return h.a_2.b(context, R.drawable.ic_giphy)
  }

  override val categories get() = e_2(CATEGORIES.map { SearchCategory(it, categoryQuery) })

  override fun loadCategoryPage(category: SearchCategory, pagination: SynonymsBinding): f_2<ClipsResponse, *> {
    // A category with no query searches its own name, e.g. "Happy". This includes "Trending",
    // which is searched as a word rather than loading the trending endpoint.
    val query = category.query ?: category.name
    return searchPage(query, pagination)
  }

  override fun loadTrendingPage(pagination: SynonymsBinding): f_2<ClipsResponse, *> =
      f_2(api.trendingClips(pagination.limit, pagination.offset, "pg"),
          BlurredBackgroundImageLoader(0, source = this, pagination = pagination))

  override val pagerState: Pager by lazy { Pager(PagerLayout.Columns(1)) }

  /**
   * An empty query shows trending clips instead of searching. Only non-empty searches are tracked
   * as search events.
   */
  override fun loadResults(query: String, pagination: SynonymsBinding): f_2<ClipsResponse, *> =
      if (query.isNotEmpty()) {
        tracker.trackEvent(Event.EmojiMenuSearchedEvent(Event.EmojiMenuSearchedEvent.Type.CLIP))
        searchPage(query, pagination)
      } else {
        loadTrendingPage(pagination)
      }

  override val key get() = "clips"
  override val searchHint get() = R.string.clips_search_hint
  override fun onHide() {}

  private fun searchPage(query: String, pagination: SynonymsBinding): f_2<ClipsResponse, *> {
    // Only the language part of the locale is sent, e.g. "en-US" gives "en". Without a config the
    // language is "en".
    val lang = (appConfig?.locale ?: "en-US").substringBefore("-")
    return f_2(api.searchClips(query, pagination.limit, pagination.offset, lang, "pg"),
        ResultsCallback(1, source = this))
  }

  companion object {
    val CATEGORIES = listOf("Trending", "Happy", "Love", "Lol", "Okay", "Thanks", "Wow", "Hello", "Sad")
    val POWERED_BY_BADGE = BaseMedia(
        preview = "https://static.example/Poweredby_100px_Badge.gif",
        height = 100,
        width = 140,
        type = "image/gif"
    )
  }
}
