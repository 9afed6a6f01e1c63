/*
 * Snaps the dots indicator to the page nearest its snap point once the list stops scrolling.
 */
package app.revision2

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the dots indicator to the correct page after the recycler view has finished scrolling.
 */
class DotsIndicatorScrollListener(private val view: ZalbeFenView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView,
                                      newState: Int
    ) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val pageAndOffset =
                view.dotsPagerIndicatorDecoration.findCenteredPosition(view.layoutManager)
            val position = pageAndOffset.position
            // Skips when no page is centered or the page found lies at or beyond the adapter's
            // current count.
            if (position == RecyclerView.NO_POSITION || position >= view.adapter.itemCount) {
                return
            }
            // Offset 0 settles the dots fully on the page.
            view.dotsPagerIndicatorDecoration.scrollToPage(pageAndOffset.position)
        }
    }

    /**
     * Nothing to do while moving; the decoration recomputes its dots on each draw.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    }
}
