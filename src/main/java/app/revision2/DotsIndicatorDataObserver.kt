package app.revision2

import androidx.recyclerview.widget.RecyclerView

/**
 * Observes adapter changes of the ZalbeFenView and resets the dots pager indicator when needed.
 */
class DotsIndicatorDataObserver(private val view: ZalbeFenView) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Inserts elsewhere keep the current page; onDraw picks up the new count itself.
        if (positionStart == 0) {
            // Reset the indicator to the first page when items are inserted at the start.
            view.dotsPagerIndicatorDecoration.scrollToPage(0)
        }
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        // No update needed.
    }
}
