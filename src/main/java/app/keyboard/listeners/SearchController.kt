package app.keyboard.listeners

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.panel.GifsListener
import co.quavinia.fleksy.core.themes.KeyboardTheme
import config.AppConfiguration
import config.InputState
import engine.TextCaseContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import pages.CategoryList
import pages.PageCall

/**
 * A media search panel of the expression panel (GIFs, stickers, clips): its category tabs over a
 * grid of results, loaded page by page from the subclass's service. An empty query shows the
 * subclass's trending page.
 */
abstract class SearchController {
    var listener: GifsListener? = null
    var appConfig: AppConfiguration? = null
    lateinit var theme: KeyboardTheme
    var inputState: InputState = InputState.DEFAULT
    var query: String = ""

    /** [STATE_IDLE], [STATE_LOADING], [STATE_RESULTS] or [STATE_FAILED]. */
    var state: Int = STATE_IDLE
    var results: List<ThemedContent> = emptyList()
    private var container: FrameLayout? = null
    private var request: Disposable? = null
    private val adapter = ResultsAdapter()
    private val pager: Pager by lazy { createGridSpec() }

    abstract fun createCategories(): CategoryList
    abstract fun searchCategory(category: SearchCategory, pagination: SynonymsBinding): PageCall<*>
    abstract fun loadTrending(pagination: SynonymsBinding): PageCall<*>
    abstract fun search(query: String, pagination: SynonymsBinding): PageCall<*>
    abstract fun getSearchHintRes(): Int
    abstract fun loadIcon(context: Context): Drawable?
    abstract fun getTypeName(): String
    abstract fun reset()
    abstract fun createGridSpec(): Pager

    open fun getCategoryIcon(): Drawable? = null

    fun getPagerState(): Pager = pager

    fun currentTheme(): KeyboardTheme = theme

    fun textCaseContext(): TextCaseContext = TextCaseContext(query)

    fun attachView(view: FrameLayout) {
        container = view
    }

    /** Fills [view] with the category tabs and the result grid and loads the first page. */
    fun setup(view: FrameLayout, theme: KeyboardTheme, inputState: InputState) {
        this.theme = theme
        this.inputState = inputState
        attachView(view)
        val context = view.context
        val tabs = LinearLayout(context)
        for (category in createCategories().categories) {
            tabs.addView(TextView(context).apply {
                text = category.name
                setPadding(24, 12, 24, 12)
                setOnClickListener { load(searchCategory(category, firstPage())) }
            })
        }
        val grid = RecyclerView(context).apply {
            val columns = (pager.layout as? PagerLayout.Columns)?.count ?: 1
            layoutManager = GridLayoutManager(context, columns)
            adapter = this@SearchController.adapter
        }
        view.removeAllViews()
        view.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(HorizontalScrollView(context).apply { addView(tabs) })
            addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })
        load(search(query, firstPage()))
    }

    fun applyTheme(theme: KeyboardTheme) {
        this.theme = theme
        adapter.notifyDataSetChanged()
    }

    /** Stops a running request and empties the panel's frame. */
    fun detach(view: FrameLayout) {
        request?.dispose()
        view.removeAllViews()
        container = null
        reset()
    }

    /** On the first page: the "powered by" [badge] to show after the results. */
    fun poweredBy(pagination: SynonymsBinding, badge: BaseMedia): List<ThemedContent> =
        if (pagination.offset == 0) listOf(ThemedContent.ImageContent(listOf(badge), theme)) else emptyList()

    fun load(call: PageCall<*>) {
        request?.dispose()
        state = STATE_LOADING
        request = call.results()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                results = list
                state = STATE_RESULTS
                adapter.notifyDataSetChanged()
            }, {
                state = STATE_FAILED
            })
    }

    private fun firstPage() = SynonymsBinding(PAGE_SIZE, 0)

    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = results[position]
            holder.itemView.contentDescription = when (item) {
                is ThemedContent.VideoContent -> item.label
                is ThemedContent.ImageContent -> item.label
                else -> null
            }
            holder.itemView.visibility = View.VISIBLE
        }
    }

    companion object {
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_RESULTS = 2
        const val STATE_FAILED = 3
        const val PAGE_SIZE = 25
        const val ITEM_HEIGHT = 240
    }
}
