/*
 * Draws a row of page dots under a horizontally paged RecyclerView, at most seven visible at once,
 * and reserves room for them below each item. On every draw it asks findCenteredPosition which
 * child is nearest its snap point and by what fraction. It turns that into per-page scales in
 * selectedScales and shifts the dot track with updateScrollOffset so the current page stays
 * centered. Each dot's size and color blend from small to large by its scale, and with more than
 * seven pages the dots near either track edge shrink toward minDotSize.
 */
package app.revision2

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.infra.ext.logExceptionOrThrowDebug
import com.wellaro.sdk.core.utils.ResourceProvider
import kotlin.math.abs
import kotlin.math.min

class DotsPagerIndicatorDecoration(
    private val minDotSize: Int,
    private val smallDotSize: Int,
    private val dotSpacing: Int,
    private val largeDotSize: Int,
    private val bottomPadding: Int,
    private val resourceProvider: ResourceProvider,
    private val snapHelper: RevisionSnapHelper
) : RecyclerView.ItemDecoration() {
    /**
     * Jumps to a page with no partial offset; 0 is accepted even while the cached itemCount is
     * still 0 before the first draw, and other out-of-range values are reported and ignored.
     */
    fun scrollToPage(position: Int) {
        if (!(position == 0 || position in 0..<itemCount)) {
            logExceptionOrThrowDebug(
                target = this,
                msg = "position must be [0, adapter.getItemCount())], page = $position, itemCount = $itemCount",
                throwable = IndexOutOfBoundsException("Position must be [0, adapter.getItemCount()] page = $position, itemCount = $itemCount")
            )
            return
        }
        updateScrollOffset(PositionAndOffset(position, 0f))
        // onDraw replaces these scales on its next pass whenever it finds a valid centered page.
        selectedScales.clear()
        selectedScales.put(position, 1f)
    }

    private val maxVisibleDots = 7
    private val minItemCount = 2
    /**
     * Span from the first to the seventh dot center plus one large dot: largeDotSize 12 and
     * dotSpacing 20 give 12 + 6 * 20 = 132.
     */
    private val totalTrackLength = (largeDotSize + (maxVisibleDots - 1) * dotSpacing).toFloat()

    private val dotPaint = Paint().apply { isAntiAlias = true }

    /**
     * Adapter count cached by onDraw; scrollToPage and updateScrollOffset see the count from the
     * last draw.
     */
    var itemCount = 0

    val argbEvaluator = ArgbEvaluator()
    /**
     * onDraw uses these two as the start and end ARGB colors: a dot with scale 0 gets
     * selectedPosition's color, one with scale 1 gets currentColorIndex's.
     */
    var selectedPosition = 0
    var currentColorIndex = 0x00000000
    /**
     * Page index to scale in [0, 1]; pages without an entry count as 0.
     */
    private val selectedScales = SparseArray<Float>()

    /**
     * Horizontal scroll offset of the dot track.
     */
    var scrollOffset = 0f

    private val halfLargeDotSize = largeDotSize / 2f

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Space under each item for the dot row plus bottomPadding; other sides keep the base 0
        // offsets.
        outRect.bottom = largeDotSize + bottomPadding
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: run { return }

        // Scales are dropped when the count changes, since their page indices may no longer match.
        if (itemCount != adapter.itemCount) {
            itemCount = adapter.itemCount
            selectedScales.clear()
        }

        if (itemCount < minItemCount) {
            return
        }

        // Sets up the dot configuration.
        val visibleDotCount = min(itemCount, maxVisibleDots)

        val trackWidth = dotSpacing * visibleDotCount
        val startX = (parent.width - trackWidth) / 2f

        val startY = parent.height - largeDotSize / 2f

        val layoutManager = parent.layoutManager as LinearLayoutManager

        val pageAndOffset = findCenteredPosition(layoutManager)
        val position = pageAndOffset.position

        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val offset = pageAndOffset.offset

        // Offsets outside [0, 1] throw; findCenteredPosition caps only the upper end.
        if (offset < 0f || offset > 1f) {
            throw IllegalArgumentException("Offset must be [0, 1]")
        }

        // Only 0 <= position < itemCount is used; otherwise the problem is reported and dots are
        // drawn with the previous scales and scroll offset.
        if (position in -1..<itemCount && position != -1) {
            selectedScales.clear()

            if (itemCount != 0) {
                // The current page shrinks as the next grows: offset 0.3 gives the current page 1
                // - 0.3 = 0.7 and the next page 1 - |1 - 0.3| = 0.3.
                val selectedDotScale = 1 - abs(offset)
                if (selectedDotScale == 0f) {
                    selectedScales.remove(position)
                } else {
                    selectedScales.put(position, selectedDotScale)
                }
            }

            if (position < itemCount - 1) {
                val nextDotScale = (1 - offset).let {
                    if (itemCount != 0) {
                        val nextDotScale = (1f - abs(it))

                        if (nextDotScale == 0f) {
                            selectedScales.remove(position + 1)
                        } else {
                            selectedScales.put(position + 1, nextDotScale)
                        }
                    }
                }
            } else if (itemCount > 1 && position != itemCount - 1) {
                val firstDotScale = (1 - offset).let {
                    if (itemCount != 0) {
                        val firstDotScale = (1f - abs(it))

                        if (firstDotScale == 0f) {
                            selectedScales.remove(0)
                        } else {
                            selectedScales.put(0, firstDotScale)
                        }
                    }
                }
            }
            updateScrollOffset(pageAndOffset)
        } else {
            logExceptionOrThrowDebug(
                target = this,
                msg = "page must be [0, adapter.getItemCount())], page = $position, itemCount = $itemCount",
                throwable = IndexOutOfBoundsException("page must be [0, adapter.getItemCount())] page = $position, itemCount = $itemCount")
            )
        }

        val offsetForEndGradient = ((largeDotSize - smallDotSize) / 2 + dotSpacing) * 0.7f
        val offsetForStartGradient = (largeDotSize / 2).toFloat()

        // Integer division truncates toward zero: scrollOffset 40 with half dot 6 and spacing 20
        // gives 34 / 20 = 1, and scrollOffset 0 gives -6 / 20 = 0.
        val firstPageVisible = (scrollOffset - halfLargeDotSize).toInt() / dotSpacing

        // Adds the spacings left in the window: 1 + (40 + 132 - 26) / 20 = 8, so pages 1 to 8 are
        // checked.
        val endPosition = firstPageVisible + ((scrollOffset + totalTrackLength - getPageCenter(
            firstPageVisible
        )).toInt() / dotSpacing)

        // These values are used to determine when a dot should hit the maximum size
        // and when it should start to shrink.

        var offsetForMaxGradient = 0f
        var lastPage = endPosition
        if (firstPageVisible == 0 && lastPage + 1 > itemCount) {
            lastPage = itemCount - 1
        }

        for (page in firstPageVisible..lastPage) {
            val xCor = getPageCenter(page)

            // Only centers in [scrollOffset, scrollOffset + totalTrackLength) are drawn; in the
            // example page 1 (center 26) is skipped, leaving pages 2 to 8, seven dots.
            if (xCor in scrollOffset..<scrollOffset + totalTrackLength) {
                offsetForMaxGradient = selectedScales[page] ?: 0f

                // Holds a diameter, halved when drawn; scale 0.7 with sizes 8 and 12 gives 8 + 4 *
                // 0.7 = 10.8.
                var radius = smallDotSize + (largeDotSize - smallDotSize) * offsetForMaxGradient
                // Shrink the dots at the edges of the track
                if (itemCount > maxVisibleDots) {
                    val offsetForGradient =
                        if (page == 0 || page == itemCount - 1) offsetForStartGradient else offsetForEndGradient
                    // Near the left edge the size falls linearly with distance: page 2 sits 6 from
                    // the edge, so size 8 in a zone of (2 + 20) * 0.7 = 15.4 becomes 6 * 8 / 15.4
                    // ≈ 3.1, floored at minDotSize.
                    if (xCor - scrollOffset < offsetForGradient) {
                        val absoluteRadiusValue =
                            (xCor - scrollOffset) * radius / offsetForGradient
                        radius = if (absoluteRadiusValue <= minDotSize) {
                            minDotSize.toFloat()
                        } else {
                            min(absoluteRadiusValue.toDouble(), radius.toDouble()).toFloat()
                        }
                    } else if (xCor - scrollOffset > totalTrackLength - offsetForGradient) {
                        // Same fade, measured from the right end of the track.
                        val absoluteRadiusValue =
                            (-xCor + scrollOffset + totalTrackLength) * radius / offsetForGradient
                        radius = if (absoluteRadiusValue <= minDotSize) {
                            minDotSize.toFloat()
                        } else {
                            min(absoluteRadiusValue, radius)
                        }
                    }
                }
                dotPaint.color = argbEvaluator.evaluate(
                    offsetForMaxGradient,
                    selectedPosition,
                    currentColorIndex
                ) as Int
                // Track coordinate to screen x: drop scrollOffset, add the centered startX.
                canvas.drawCircle(
                    startX + xCor - scrollOffset,
                    startY,
                    radius / 2f,
                    dotPaint
                )
            }
        }
    }

    /**
     * Up to seven pages the track stays at 0; otherwise the page is centered and clamped: with 10
     * pages, page 5 gives 106 - 66 = 40, page 0 gives -60 clamped to 0, page 9 gives 120 clamped
     * to 126 - 66 = 60.
     */
    fun updateScrollOffset(pageAndOffset: PositionAndOffset) {
        val offset = pageAndOffset.offset
        val position = pageAndOffset.position
        if (itemCount <= maxVisibleDots) {
            scrollOffset = 0f
        } else if (itemCount > maxVisibleDots) {
            scrollOffset =
                getPageCenter(position) + dotSpacing * offset - totalTrackLength / 2f
            // Keeps the window midpoint between page 3 and page itemCount - 4, so three dots stay
            // on each side.
            val endGradientCenter = maxVisibleDots / 2
            val lastCenter = getPageCenter(itemCount - 1 - endGradientCenter)
            if (scrollOffset + totalTrackLength / 2f < getPageCenter(endGradientCenter)) {
                scrollOffset = getPageCenter(endGradientCenter) - totalTrackLength / 2f
            } else if (scrollOffset + totalTrackLength / 2f > lastCenter) {
                scrollOffset = lastCenter - totalTrackLength / 2f
            }
        }
    }

    class PositionAndOffset(val position: Int, val offset: Float) {

        override fun toString(): String {
            return "PositionAndOffset(position=$position, offset=$offset)"
        }

        operator override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PositionAndOffset) return false
            val rhs: PositionAndOffset = other
            return ((position == rhs.position)) &&
                    ((offset == rhs.offset))
        }

        override fun hashCode(): Int {
            return 31 * position.hashCode() +
                    offset.hashCode()
        }

    }


    /**
     * @return the page's position and the offset of the current center page.
     */
    fun findCenteredPosition(layoutManager: LinearLayoutManager): PositionAndOffset {
        val child = layoutManager
        val numChildren = child.childCount

        // Tracks the child with the smallest non-negative distance to its snap position.
        var minShortDistance = Float.MAX_VALUE
        var closetChild: View? = null
        // Fraction of a page by which the closest child is away from its snap position.
        var offsetSign = 0f

        for (i in 0..<numChildren) {
            val nextChild = child.getChildAt(i)!!
            // Negated horizontal snap distance; children with a negative value are skipped.
            val childShortDistance =
                (-snapHelper.calculateDistanceToFinalSnap(layoutManager, nextChild)[0].toFloat())

            // Strict upper bound, so on a tie the earlier child wins.
            if (childShortDistance in 0f..<minShortDistance) {
                minShortDistance = childShortDistance
                closetChild = nextChild
                offsetSign = childShortDistance / snapHelper.distanceToCenter(layoutManager, nextChild)
            }
        }

        // If no child qualifies, falls back to the first visible item, which is
        // RecyclerView.NO_POSITION when nothing is laid out.
        if (closetChild == null) {
            return PositionAndOffset(
                layoutManager.findFirstVisibleItemPosition(),
                0f
            )
        }
        val position = layoutManager.getPosition(closetChild)
        // Capped at 1 so onDraw's range check passes for overshoot.
        val offset =
            minOf(
                offsetSign,
                1f
            )
        return PositionAndOffset(position, offset)
    }

    /**
     * Returns the absolute horizontal coordinate representing the center of the given page.
     */
    fun getPageCenter(page: Int): Float {
        // Half dot 6 and spacing 20 put page 3 at 66, before scrollOffset is removed.
        return halfLargeDotSize + page * dotSpacing
    }
}
