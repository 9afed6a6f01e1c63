package app.spell

import spell.Replacement2
import spell.TimedToken

data class SwipePath(val startAt: Long, val points: MutableList<TimedToken> = mutableListOf()) {

    var sorted: Boolean = false
    var pathPoints: List<Replacement2> = emptyList()

    /**
     * Recomputed on every read. Keeps only SWIPE entries of pathPoints, highest confidence first,
     * and leaves pathPoints in its own order.
     */
    val swipePoints: List<Replacement2>
        get() = pathPoints
            .filter { it.type == Replacement2.ReplacementType.SWIPE }
            .sortedWith(SwipePointComparator())

    // Orders by descending confidence
    class SwipePointComparator : Comparator<spell.Replacement2> {
        override fun compare(p0: spell.Replacement2, p1: spell.Replacement2): Int =
            compareValues(p1.confidence, p0.confidence)
    }
}
