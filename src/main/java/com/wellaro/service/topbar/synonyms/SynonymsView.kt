/*
 * Shows a horizontal, scrolling row of synonym suggestions in the keyboard top bar, under a title
 * that names the looked-up word. showCandidates stores the candidates and installs a new
 * SynonymsAdapter. The adapter binds each SpellReplacement into an item row, colours it from the
 * current theme, and attaches click and touch listeners that get this view; the click listener
 * also gets the adapter and the row position. The theme, listener and candidates fields are shared
 * state that the adapter and those listeners read back from this view.
 */
package com.wellaro.service.topbar.synonyms

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.quavinia.fleksy.core.dictionary.CompositionState
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import databinding.ItemSynonymBinding
import databinding.LayoutTopBarSynonymsBinding
import spell.SpellReplacement
import synonyms.SynonymCandidates
import synonyms.SynonymClickListener
import synonyms.SynonymTouchListener
import topbar.PredictionDrawables
import topbar.TopBarTapListener

internal class SynonymsView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Read only in onBindViewHolder, so a change affects colours only when rows are bound again;
     * null leaves the layout's default colours.
     */
    var theme: KeyboardTheme? = null
    internal var listener: TopBarTapListener? = null
    var candidates: SynonymCandidates? = null

    val binding: LayoutTopBarSynonymsBinding
    private val menuHelper: PredictionDrawables

    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutTopBarSynonymsBinding.inflate(inflater, this, true)
        menuHelper = PredictionDrawables(context)

        // The list is horizontal and not reversed, so position 0 sits at the start edge.
        binding.candidates.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun showCandidates(candidates: SynonymCandidates) {
        this.candidates = candidates
        binding.title.text = context.resources.getString(R.string.top_bar_synonyms_title, candidates.word)
        // Each call replaces the whole adapter, so every row is rebuilt, even when the list has
        // not changed.
        binding.candidates.adapter = SynonymsAdapter(candidates.synonyms, candidates.state)
    }

    fun setListener(listener: TopBarTapListener) {
        this.listener = listener
    }

    inner class SynonymsAdapter(val synonyms: List<SpellReplacement>, val state: CompositionState) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return synonyms.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever returns ItemViewHolder; bind
            // wraps the existing row view and does not inflate a new one.
            val binding = ItemSynonymBinding.bind((holder as ItemViewHolder).itemView)
            // With 3 synonyms, itemCount is 3, so only position 2 counts as last and hides its
            // separator.
            val isLast = position >= itemCount - 1
            val replacement = synonyms[position]

            binding.root.apply {
                // The position is captured when the row is bound, so the listener keeps that index
                // until the row is bound again.
                setOnClickListener(SynonymClickListener(this@SynonymsView, replacement, this@SynonymsAdapter, position))
                setOnTouchListener(SynonymTouchListener(binding, this@SynonymsView))
            }

            binding.title.apply {
                text = replacement.title
                theme?.keyLetters?.let(this::setTextColor)
                val padding = resources.getDimension(R.dimen.top_bar_synonyms_separator_margin_left).toInt()
                // For padding p from the dimension, position 0 gets (0, 0, p, 0) and every later
                // row gets (p, 0, p, 0).
                setPadding(if (position == 0) 0 else padding, 0, padding, 0)
            }

            binding.separator.apply {
                visibility = if (isLast) GONE else VISIBLE
                theme?.keyLetters?.let {
                    background = ColorDrawable(it)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.item_synonym, parent, false)

            return ItemViewHolder(view)
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
