/*
 * Adds a gap to the right of every item in a RecyclerView.
 */
package app.revision2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The gap is twice the spacing: spacing 8 leaves 16 px; other sides stay 0.
        outRect.right = spacing * 2
    }
}
