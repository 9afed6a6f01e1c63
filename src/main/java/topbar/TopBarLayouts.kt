package topbar

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Adds a view over the whole height of the top bar up to its end; with an anchor (view id to
 * ConstraintSet side) the view starts at that side of the anchor, else at the bar's start.
 */
fun ConstraintLayout.attachPrompt(view: View, anchor: Pair<Int, Int>? = null) {
    if (view.id == View.NO_ID) view.id = View.generateViewId()
    addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT))
    ConstraintSet().apply {
        clone(this@attachPrompt)
        connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        if (anchor == null) {
            connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        } else {
            connect(view.id, ConstraintSet.START, anchor.first, anchor.second)
        }
        applyTo(this@attachPrompt)
    }
}

fun ConstraintLayout.addViewEnd(view: View, anchor: Pair<Int, Int>) = attachPrompt(view, anchor)
