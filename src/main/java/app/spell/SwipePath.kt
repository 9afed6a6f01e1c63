/*
 * Holds the points of one swipe gesture together with the replacements produced for it, and lists
 * the swipe-type replacements in order of confidence.
 */
package app.spell

import spell.SpellReplacement
import spell.TimedToken

data class SwipePath(val startAt: Long, val points: MutableList<TimedToken> = mutableListOf()) {

    var sorted: Boolean = false
    var pathPoints: List<SpellReplacement> = emptyList()

    /**
     * Filtered and sorted again on every read, so a new pathPoints assignment shows up at once.
     */
    val swipePoints: List<SpellReplacement>
        get() = pathPoints
            .filter { it.type == SpellReplacement.ReplacementType.SWIPE }
            .sortedWith(SwipePointComparator())

    // Orders by descending confidence
    class SwipePointComparator : Comparator<spell.SpellReplacement> {
        // The arguments are swapped, so confidences 0.2 and 0.9 put 0.9 first.
        override fun compare(p0: spell.SpellReplacement, p1: spell.SpellReplacement): Int =
            compareValues(p1.confidence, p0.confidence)
    }
}
