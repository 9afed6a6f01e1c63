/*
 * Works out what the revision list should scroll to or highlight and publishes it as a
 * RevisionState through a state flow. Callers set items and at most one request field
 * (pendingHighlightPosition, pendingIndex or scrollToFirst), then call updateScrollState. It
 * checks those requests in a fixed priority order, serves the first one that applies, and resets
 * it so each request is used once. With no request pending, it falls back to the item the layout
 * manager has snapped to.
 */
package app.revision

import com.wellaro.service.zalbefen.util.RevisionLayoutManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import zalbefen.ZalbeFenData

class BelvaLinController(
    private val layoutManager: RevisionLayoutManager,
) {
    /**
     * Starts as Empty, and every branch of updateScrollState overwrites it.
     */
    val stateFlow = MutableStateFlow<RevisionState>(RevisionState.Empty)
    /**
     * This is a read-only view of the same flow, so it always shows what stateFlow holds.
     */
    val highlightStateFlow = stateFlow.asStateFlow()
    /**
     * A one-shot request that is cleared once it has been served.
     */
    var scrollToFirst = false

    var items: List<ZalbeFenData> = emptyList()

    /**
     * -1 means no request; a value of 0 or more is a position in items.
     */
    var pendingIndex: Int = -1
    /**
     * -1 means no request; unlike pendingIndex, a value is matched against an alert's
     * suggestionId, not used as a position.
     */
    var pendingHighlightPosition: Int = -1

    /**
     * Only the first matching case runs, so a highlight request beats pendingIndex, which beats
     * scrollToFirst, which beats the snapped view.
     */
    fun updateScrollState() {
        when {
            pendingHighlightPosition >= 0 -> {
                // indexOfFirst gives -1 when no alert matches, getOrNull(-1) gives null, and the
                // state becomes Idle.
                val alertIndex = items.indexOfFirst {
                    (it is ZalbeFenData.AlertData) && (it.suggestionId == pendingHighlightPosition)
                }
                stateFlow.value = (items.getOrNull(alertIndex) as? ZalbeFenData.AlertData)?.highlight
                    ?.let {
                        // For example, an alert with suggestionId 7 at index 2 gives Scroll(2, its
                        // highlight, false), a jump without animation.
                        RevisionState.Scroll(
                            position = alertIndex,
                            highlight = it,
                            withAnimation = false
                        )
                    }
                    ?: RevisionState.Idle

                // Cleared even when nothing matched, so a failed request is not retried.
                pendingHighlightPosition = -1
            }
            // Must stay above the general pendingIndex case: index 0 with a tone item last yields
            // Empty instead of a highlight.
            pendingIndex == 0 && items.lastOrNull() is ZalbeFenData.ToneData -> {
                stateFlow.value = RevisionState.Empty
                pendingIndex = -1
            }
            pendingIndex >= 0 -> {
                // Highlights without scrolling; a non-alert item or an out-of-range index gives
                // Idle.
                stateFlow.value = (items.getOrNull(pendingIndex) as? ZalbeFenData.AlertData)?.highlight
                    ?.let(RevisionState::Highlight)
                    ?: RevisionState.Idle
                pendingIndex = -1
            }
            scrollToFirst -> {
                val index = items.indexOfFirst {
                    it is ZalbeFenData.AlertData
                }
                // Scrolls with animation to the first alert; a list without alerts gives Idle.
                stateFlow.value = (items.getOrNull(index) as? ZalbeFenData.AlertData)?.highlight
                    ?.let {
                        RevisionState.Scroll(
                            position = index,
                            highlight = it,
                            withAnimation = true
                        )
                    }
                    ?: RevisionState.Idle
                scrollToFirst = false
            }
            else -> {
                // With no snap view the position is -1, which the next line raises to 0.
                val snapView = layoutManager.layoutHelper.findSnapView(layoutManager)
                val visibleItemPosition = if (snapView == null) -1 else layoutManager.getPosition(snapView)
                // With 5 items, position 7 becomes 4 and -1 becomes 0; maxOf keeps the range 0..0
                // for an empty list, since coerceIn throws on an empty range such as 0..-1.
                val firstItemIndex = visibleItemPosition.coerceIn(0, maxOf(0, items.size - 1))
                when {
                    // A lone tone item still gets a scroll to 0, with no highlight.
                    items.size == 1 && items.last() is ZalbeFenData.ToneData -> {
                        stateFlow.value = RevisionState.Scroll(
                            position = 0,
                            highlight = null,
                            withAnimation = true
                        )
                    }
                    firstItemIndex == 0 && items.lastOrNull() is ZalbeFenData.ToneData -> {
                        stateFlow.value = RevisionState.Empty
                    }
                    // firstItemIndex is at most size - 1 for a non-empty list, so this holds only
                    // for an empty list; there indexOfLast gives -1 and the state becomes Idle.
                    firstItemIndex == items.size -> {
                        val index = items.indexOfLast {
                            it is ZalbeFenData.AlertData
                        }
                        stateFlow.value = (items.getOrNull(index) as? ZalbeFenData.AlertData)?.highlight
                            ?.let(RevisionState::Highlight)
                            ?: RevisionState.Idle
                    }
                    else -> {
                        // If the snapped item is not an alert, there is no highlight and the state
                        // becomes Idle.
                        val highlight =
                            (items.getOrNull(firstItemIndex) as? ZalbeFenData.AlertData)?.highlight
                        stateFlow.value = highlight
                            ?.let {
                                RevisionState.Scroll(
                                    position = firstItemIndex,
                                    highlight = it,
                                    withAnimation = true
                                )
                            }
                            ?: RevisionState.Idle
                    }
                }
            }
        }
    }
}
