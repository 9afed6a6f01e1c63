package app.keyboard.listeners

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.panel.PanelCallbacks
import co.quavinia.fleksy.core.expression.base.BaseSearchBarView
import co.quavinia.fleksy.core.expression.base.BaseSearchLabelView
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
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
 * subclass's trending page. Its search label opens the search bar, whose search action searches the
 * typed query; the bar's icon goes back to the trending page. A tapped result is sent through the
 * [listener].
 */
abstract class SearchController {
    var listener: PanelCallbacks? = null
    var appConfig: AppConfiguration? = null
    lateinit var theme: KeyboardTheme
    var inputState: InputState = InputState.DEFAULT
    var query: String = ""

    /** [STATE_IDLE], [STATE_LOADING], [STATE_RESULTS] or [STATE_FAILED]. */
    var state: Int = STATE_IDLE
    var contents: List<ThemedContent> = emptyList()

    /** The category tabs; a search clears the selected one. */
    val results = CategoryAdapter()
    var binding: Binding? = null
    val settings = Pagination(PAGE_SIZE, 0)
    var pagination: Pagination = settings

    /** Loads a further page of what is shown: the selected category or the searched query. */
    var updater: (Pagination) -> Any? = SearchResultsUpdater(this, "")
    private var container: FrameLayout? = null
    private var request: Disposable? = null
    private val adapter = ResultsAdapter()
    private val pager: Pager by lazy { createGridSpec() }

    abstract fun createCategories(): CategoryList
    abstract fun searchCategory(category: SearchCategory, pagination: Pagination): PageCall<*>
    abstract fun loadTrending(pagination: Pagination): PageCall<*>
    abstract fun search(query: String, pagination: Pagination): PageCall<*>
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

    /** Fills [view] with the search label and bar, the category tabs and the result grid, and loads the first page. */
    fun setup(view: FrameLayout, theme: KeyboardTheme, inputState: InputState) {
        this.theme = theme
        this.inputState = inputState
        attachView(view)
        val context = view.context
        results.items = createCategories().categories
        val searchLabel = BaseSearchLabelView(context).apply {
            setHint(getSearchHintRes())
            binding.labelContainer.setOnClickListener { SearchLabelReference(this@SearchController).invoke() }
        }
        val searchBar = BaseSearchBarView(context).apply {
            initialize()
            setHint(getSearchHintRes())
            setIcon(loadIcon(context))
            visibility = View.GONE
            binding.icon.setOnClickListener { SearchBackReference(this@SearchController).invoke() }
            binding.searchInput.onFocusChangeListener = EditorFocusListener(this@SearchController)
            setAccessibilityDelegate(SelectionAccessibilityDelegate(this) { start, end -> SelectionChangedReference(this@SearchController).invoke(start, end) })
            binding.searchInput.setOnEditorActionListener { input, action, _ ->
                (action == EditorInfo.IME_ACTION_SEARCH).also { if (it) PerformSearchReference(this@SearchController).invoke(input.text.toString()) }
            }
        }
        val grid = RecyclerView(context).apply {
            val columns = (pager.layout as? PagerLayout.Columns)?.count ?: 1
            layoutManager = GridLayoutManager(context, columns)
            adapter = this@SearchController.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A full page that is scrolled to its end asks for the next one.
                    if (state == STATE_RESULTS && contents.size >= pagination.offset + pagination.limit && !recyclerView.canScrollVertically(1)) {
                        pagination = Pagination(pagination.limit, pagination.offset + pagination.limit)
                        (updater(pagination) as? PageCall<*>)?.let { load(it, append = true) }
                    }
                }
            })
        }
        val status = TextView(context).apply { setText(R.string.media_search_empty); visibility = View.GONE }
        val preview = FrameLayout(context).apply { visibility = View.GONE }
        binding = Binding(searchLabel, searchBar, grid, status, preview)
        view.removeAllViews()
        view.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(searchLabel)
            addView(searchBar)
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = results
            })
            addView(status)
            addView(preview)
            addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })
        startSearch(requestSearch(query, pagination))
    }

    fun getContextOrNull(): Context? = container?.context

    fun requestSearch(query: String, pagination: Pagination): PageCall<*> {
        this.query = query
        return search(query, pagination)
    }

    fun updatePagination(category: Category, pagination: Pagination): PageCall<*> = searchCategory(category, pagination)

    /** Shows the first page of [request] in place of the current results. */
    fun startSearch(request: PageCall<*>) = load(request)

    /** Empties the search field and the query. */
    fun clearSearch() {
        query = ""
        binding?.searchBar?.binding?.searchInput?.setText("")
    }

    /** Closes the search bar and shows the trending page again. */
    fun closeSearchBar() {
        binding?.let {
            it.searchBar.visibility = View.GONE
            it.searchIcon.visibility = View.VISIBLE
        }
        PerformSearchReference(this).invoke("")
    }

    /** Hides the status line and a result's preview over the grid. */
    fun hideStatusAndPreview() {
        binding?.let {
            it.status.visibility = View.GONE
            it.preview.removeAllViews()
            it.preview.visibility = View.GONE
        }
    }

    /** A tapped result goes to the host, which sends it to the editor. */
    fun showResult(content: ThemedContent) {
        listener?.onSendContent(content)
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
        binding = null
        reset()
    }

    /** On the first page: the "powered by" [badge] to show after the results. */
    fun poweredBy(pagination: Pagination, badge: BaseMedia): List<ThemedContent> =
        if (pagination.offset == 0) listOf(ThemedContent.ImageContent(listOf(badge), theme)) else emptyList()

    fun load(call: PageCall<*>, append: Boolean = false) {
        request?.dispose()
        state = STATE_LOADING
        request = call.results()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                contents = if (append) contents + list else list
                state = STATE_RESULTS
                binding?.status?.visibility = if (contents.isEmpty()) View.VISIBLE else View.GONE
                adapter.notifyDataSetChanged()
            }, {
                state = STATE_FAILED
            })
    }

    private fun firstPage() = Pagination(PAGE_SIZE, 0)

    private inner class ResultsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = contents.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = contents[position]
            holder.itemView.contentDescription = when (item) {
                is ThemedContent.VideoContent -> item.label
                is ThemedContent.ImageContent -> item.label
                else -> null
            }
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.setOnClickListener { showResult(item) }
        }
    }

    /** The views of the panel that the search steps show and hide. */
    class Binding(val searchIcon: View, val searchBar: BaseSearchBarView, val resultsList: RecyclerView, val status: TextView, val preview: FrameLayout)

    /** The category tabs: a tapped one is selected and its first page shown; later pages follow it. */
    inner class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<Category> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 12, 24, 12) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val category = items[position]
            (holder.itemView as TextView).text = category.name
            holder.itemView.isSelected = category.isSelected
            holder.itemView.setOnClickListener {
                items.forEach { it.isSelected = it === category }
                notifyDataSetChanged()
                updater = PaginationUpdater(this@SearchController, category)
                pagination = firstPage()
                startSearch(updatePagination(category, pagination))
            }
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
