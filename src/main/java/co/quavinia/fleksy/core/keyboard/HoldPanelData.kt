/*
 * Lays out a popup grid of labels above a held key and maps touch points to its cells. The grid
 * has one or two rows, and its middle column is centered on hover.x. It is then shifted by whole
 * columns so it stays inside width, and labels are placed outward from the column nearest the
 * hover. rect and the lazily built cells are fixed once the object exists, while current is the
 * one mutable selection, written by updateCurrent and read by currentLabel.
 */
package co.quavinia.fleksy.core.keyboard

import android.graphics.Point
import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.Keep
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.round
import kotlin.math.sqrt

@Keep
data class HoldPanelData<T> (
    val hover: PointF,
    val labels: Set<T>,
    val itemHeight: Float,
    val itemWidth: Float,
    val width: Int,
    val hoverHeight: Float,
    val holdOffset: Float = itemHeight,
    val current: Point = Point(),
    val multiRowMargin: Boolean = false
){
    /**
     * Up to five labels fit one row, and six or more use two; for example, 7 labels give rows 2,
     * cols 4 and middleColumn 1.
     */
    private val rows: Int = 1.takeIf { labels.size < 6 } ?: 2
    private val cols: Int = ceil(labels.size.toFloat() / rows).toInt()
    private val panelWidth = cols * itemWidth
    private val panelHeight = rows * itemHeight
    private val middleColumn: Int = floor((cols - 1) / 2f).toInt()

    /**
     * With hover.x 980, itemWidth 100 and cols 3, start is 830 and end is 1130.
     */
    private val start: Int = round(hover.x - itemWidth / 2 - middleColumn * itemWidth).toInt()
    private val end: Int = round(start + panelWidth).toInt()
    private val safeMargin: Int =
        if (multiRowMargin && isEdge()) 0 else if (multiRowMargin && rows == 2) -(itemWidth / 2).toInt() else (itemWidth / 10).toInt()
    /**
     * The shift is negative when the right edge overflows and positive when the left does.
     * Continuing with width 1000, isEdge holds, so the margins are 0 and safeMargin is 10. Then
     * (1000 - 1120) / 100 floors to -2, and the left term is 0, so rect spans 630 to 930.
     */
    private val offsetColumn: Int =
        floor((width - ((end + panelHorizontalMargins - safeMargin).takeIf { it >= width } ?: width)) / itemWidth)
            .let {
                it - floor(((start - panelHorizontalMargins + safeMargin).takeIf { x -> x <= 0 } ?: 0) / itemWidth)
            }.toInt()

    val rect: RectF = run {
        val left: Float = start + offsetColumn * itemWidth
        // The panel grows upward by panelHeight from a bottom at hover.y + itemHeight / 2 -
        // hoverHeight.
        val top: Float = (hover.y + itemHeight / 2 - hoverHeight - panelHeight)
        RectF(left, top, left + panelWidth, top + panelHeight)
    }

    private fun isEdge() = hover.x + itemWidth >= width || hover.x - itemWidth <= 0

    private val panelHorizontalMargins: Int
        get() = if(isEdge()) 0 else itemWidth.toInt() / 4

    // Each row fans out from the start column, alternating sides until one edge is reached,
    // then fills the remaining cells towards the other side.
    val cells: List<List<T?>> by lazy {
        // With cols 3 and offsetColumn 0, index starts at 1, so a row's labels fill cells 1, 2 and
        // 0 in that order, and any unfilled cells stay null.
        labels.chunked(cols).map { row ->
            val mutableRow = MutableList<T?>(cols) { null }
            var index = (middleColumn - offsetColumn).coerceIn(0, cols - 1)
            var direction = true
            var step = 1
            row.forEachIndexed { i, label ->
                var offset = i
                if (direction) {
                    step *= -1
                    if (index + step * i !in 0 until cols) {
                        step *= -1
                        direction = false
                    }
                }
                if (!direction) offset = 1
                index += offset * step
                mutableRow[index] = label
            }
            mutableRow
        }
    }

    private fun labelAt(x: Int, y: Int): T? = cells.getOrNull(y)?.getOrNull(x)

    fun currentLabel(): T? = labelAt(current.x, current.y)

    /**
     * When a comparator is given, it replaces equality with label. The result is the matching
     * cell's center moved down by holdOffset, or null if nothing matches.
     */
    fun positionFor(label: T, comparator: ((T) -> Boolean)? = null): PointF? =
        cells.forEachIndexed { row, line ->
            line.forEachIndexed { col, it ->
                if (it != null &&
                    (
                            (comparator != null && comparator(it)) ||
                                    (comparator == null && it == label)
                            )
                )
                    return PointF(
                        rect.left + col * itemWidth + itemWidth / 2,
                        rect.top + row * itemHeight + itemHeight / 2 + holdOffset
                    )
            }
        }.let { null }

    fun updateCurrent(position: PointF) {
        val col = ((position.x - rect.left) / itemWidth).toInt().coerceIn(0, cols - 1)
        val row = ((position.y - rect.top - holdOffset) / itemHeight).toInt().coerceIn(0, rows - 1)
        // A position over an empty cell leaves current unchanged, so the previous selection stays.
        labelAt(col, row)?.let {
            current.set(col, row)
        }
    }

    fun withinRange(position: PointF, maxDistance: Float = itemWidth * 2): Boolean {
        val anchor = position.x to position.y
        val center = rect.centerX() to rect.centerY() + holdOffset
        // This is the distance outside rect on each axis, which is zero inside it. A point at x
        // 1100 that is vertically inside the 630-930 rect is 170 away, within the default limit of
        // 200.
        val middle = max(abs(anchor.first - center.first) - (rect.width() / 2f), 0f)
        val centerY = max(abs(anchor.second - center.second) - (rect.height() / 2f), 0f)
        val distToCenter = sqrt((middle * middle + centerY * centerY).toDouble()).toFloat()
        return distToCenter <= maxDistance
    }
}
