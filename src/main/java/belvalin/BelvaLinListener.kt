/*
 * Once scrolling stops, records in the controller which item the layout manager's
 * layoutHelper.findSnapView picks, then calls updateScrollState so the controller acts on it;
 * other scroll states are ignored.
 */
package belvalin

import androidx.recyclerview.widget.RecyclerView
import app.revision.BelvaLinController
import com.wellaro.service.zalbefen.util.RevisionLayoutManager

class BelvaLinListener(
    val revisionItemController: BelvaLinController,
    val revisionLayoutManager: RevisionLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            with(revisionItemController) {
                val view = revisionLayoutManager.layoutHelper.findSnapView(revisionLayoutManager)
                // The pending index is -1 when no view is found, otherwise that view's adapter
                // position.
                pendingIndex = if (view == null) {
                    -1
                } else {
                    revisionLayoutManager.getPosition(view)
                }
                updateScrollState()
            }
        }
    }
}
