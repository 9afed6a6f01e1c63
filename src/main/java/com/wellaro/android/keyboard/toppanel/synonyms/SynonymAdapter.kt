/*
 * Shows each synonym as a text item in a horizontal list. Each item is a themed TextView inside a
 * full-height FrameLayout, and the padding on that frame spaces the items apart. The first
 * position gets its own view type so it can drop its left padding. A tap is counted through
 * Tracker and then passed to the view model with the tapped position.
 */
package com.wellaro.android.keyboard.toppanel.synonyms

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView

import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.SuggestedWords.SuggestedWordInfo
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.toppanel.viewmodels.SynonymViewModel
import com.wellaro.tracking.Tracker

class SynonymAdapter(
        private val synonyms: List<SuggestedWordInfo>,
        private val viewModel: SynonymViewModel
) : RecyclerView.Adapter<SynonymVH>() {

    override fun getItemCount() = synonyms.size;

    /**
     * Sentinel type for position 0, distinct from the default type 0 that super returns.
     * RecyclerView recycles holders per view type, so a holder built without left padding is only
     * reused at position 0.
     */
    private val viewTypeLeftEdge = -111

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return viewTypeLeftEdge
        } else {
            return super.getItemViewType(position);
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SynonymVH {
        val settings = Settings.getInstance().current
        // The theme is read once per created holder, so holders that already exist keep their
        // style until they are recreated.
        val style = if (settings.isDarkThemeOn) R.style.SynonymTextDark else R.style.SynonymTextLight

        // Wrapping the context applies the style as a theme, so the TextView takes its text
        // attributes from it.
        val tv = TextView(ContextThemeWrapper(parent.context, style), null, 0)

        val edgePadding = parent.context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)

        // Bottom gravity sits the text at the bottom of the wrapper, which fills the list's
        // height.
        tv.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

        val wrapper = FrameLayout(parent.context)
        wrapper.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Position 0 gets padding (0, 0, edge, 0) and every other item gets (edge, 0, edge, 0), so
        // neighbouring texts sit two edge paddings apart.
        wrapper.setPadding(if (viewType == viewTypeLeftEdge) 0 else edgePadding, 0, edgePadding, 0)
        wrapper.addView(tv)

        return SynonymVH(wrapper, tv)
    }

    override fun onBindViewHolder(vh: SynonymVH, position: Int) {
        // A null replacement leaves the text empty.
        vh.itemTextView.text = synonyms[position].replacement?.title
        vh.itemTextView.setOnClickListener {
            //[Synonyms|Analytics] Amount of synonyms taps
            val tracker = Tracker.getInstance(it.context)
            // The listener captures the position at bind time, and that value is what gets counted
            // and passed on.
            tracker.incrementSynonymsTapCount()


            //[Synonyms|Analytics] Amount of taps on synonyms with top-3 suggestions
            if (position <= 2) {
                // Positions 0, 1 and 2, the first three items, also count as top-3 taps.
                tracker.incrementSynonymsTapTop3Count()
            }

            viewModel.onItemClickedAt(position)
        }

        // forward touches on the padded wrapper to the text view
        vh.wrapperView.setOnTouchListener { _, event ->
            vh.itemTextView.onTouchEvent(event)
        }
    }
}
