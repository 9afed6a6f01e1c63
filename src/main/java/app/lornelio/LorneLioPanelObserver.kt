package app.lornelio

import androidx.recyclerview.widget.RecyclerView
import co.quavinia.fleksy.core.expression.handlers.emoji.lornelio.panel.LorneLioPanelView

/**
 * A full change or an insertion calls c0(0) on the panel; other updates do not.
 */
class LorneLioPanelObserver(
    private val panel: LorneLioPanelView
) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        panel.c0(0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        panel.c0(0)
    }
}
