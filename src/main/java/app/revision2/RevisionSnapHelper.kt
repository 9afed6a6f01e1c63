package app.revision2

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

/**
 * Custom SnapHelper for Revision Mode. Only horizontal scrolling is handled: the snap target is
 * the child whose center is closest to the center of the RecyclerView, and it is scrolled so that
 * its start lines up with the start of the RecyclerView.
 */
class RevisionSnapHelper : SnapHelper() {
    // Horizontal orientation helper, created lazily
    private var orientationHelper: OrientationHelper? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        recyclerView?.context
        super.attachToRecyclerView(recyclerView)
    }

    /**
     * Only the x distance can be non-zero. The y distance is always 0.
     */
    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        // Creates an array to store the snap distance (X and Y)
        val out = IntArray(2)

        // Calculate distance for horizontal scrolling if layout allows horizontal scrolling
        if (layoutManager.canScrollHorizontally()) {
            val helper = orientationHelper
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also {
                    orientationHelper = it
                }
            // The distance that brings the decorated start to the padded start. For example, with
            // 16 px padding and a start of 100, the scroll is 84 px.
            out[0] = helper.getDecoratedStart(targetView) - helper.startAfterPadding
        } else {
            out[0] = 0 // No horizontal movement if the layout doesn't support it
        }

        out[1] = 0 // Vertical movement is 0 because we are only supporting horizontal snapping here

        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // If horizontal scrolling is supported, proceed with finding the snapping target view
        if (layoutManager.canScrollHorizontally()) {
            val helper = orientationHelper
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also {
                    orientationHelper = it
                }
            val childCount = layoutManager.childCount
            // With no children there is nothing to snap to.
            if (childCount == 0) return null

            var closestView: View? = null
            var minDistance = Int.MAX_VALUE

            // For example, with 16 px start padding and 1000 px of space, the center is 516.
            val center = helper.startAfterPadding + helper.totalSpace / 2 // center of the RecyclerView

            // iterate through all visible items and find the one closest to the center
            for (i in 0 until childCount) {
                // Every index below childCount has a child, so the non-null assertion holds.
                val child = layoutManager.getChildAt(i)!!
                val childStart = helper.getDecoratedStart(child)
                val childCenter = childStart + helper.getDecoratedMeasurement(child) / 2
                val distance = abs(childCenter - center)

                // Strict comparison makes a tie go to the earlier child in layout order.
                if (distance < minDistance) {
                    minDistance = distance
                    closestView = child
                }
            }

            // Return the closest snap target view
            return closestView
        }

        return null // Return null if horizonal snapping isn't supported
    }

    /** Flings pick no target of their own; the snap view decides. */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int =
        RecyclerView.NO_POSITION

    /**
     * Returns the target's decorated width, including decorations and margins, from the cached
     * horizontal helper.
     */
    fun distanceToCenter(layoutManager: RecyclerView.LayoutManager, targetView: View?): Int {
        return with(orientationHelper ?: OrientationHelper.createHorizontalHelper(layoutManager).also { orientationHelper = it }) {
            getDecoratedMeasurement(targetView)
        }
    }
}
