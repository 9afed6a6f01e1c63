package app.lornelio

import androidx.recyclerview.widget.RecyclerView
import co.quavinia.fleksy.core.expression.handlers.emoji.lornelio.panel.LorneLioPanelView

/**
 * A full change or an insertion scrolls the panel back to its start; other updates do not.
 */
class LorneLioPanelObserver(
    private val panel: LorneLioPanelView
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        panel.scrollToPosition(0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        panel.scrollToPosition(0)
    }
}
