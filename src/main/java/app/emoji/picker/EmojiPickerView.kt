/*
 * Draws an emoji keyboard panel on one canvas: a row of category icons at the bottom, a vertically
 * scrolling grid of emojis for the current category, horizontal paging between categories, and a
 * pop-up of variations for a long-pressed emoji. Touch input arrives through the
 * EmojiGestureHandler listener callbacks, which update scroll state, start animators or change the
 * hold panel, then invalidate so onDraw repaints. Emojis are handled as integer indexes into
 * EmojiData.emojis and become text only when drawn or reported to a listener. setup must run
 * before the view gets size changes or gestures, since it assigns the lateinit listeners and the
 * gesture handler those callbacks use.
 */
package app.emoji.picker

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.emoji2.text.EmojiSpan
import co.quavinia.fleksy.core.expression.handlers.emoji.EmojiCompatHelper
import co.quavinia.fleksy.core.keyboard.HoldPanelData
import co.quavinia.fleksy.core.keyboard.Icon
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.android.keyboard.R
import units.dpToPx
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round

/**
 * The view is always built from code: attrs and default style are passed as null and 0, and the
 * helper turns emoji text into EmojiCompat spans.
 */
class EmojiPickerView @JvmOverloads constructor(
        context: Context,
        private val emojiCompatHelper: EmojiCompatHelper
) : View(context, null, 0), EmojiGestureHandler.EmojiGestureListener {

    lateinit var listener: EmojiSelectionListener
    lateinit var searchActionListener: SearchActionListener
    /**
     * Assigned in setup; onSizeChanged writes to it, so a size change before setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emojiGestureHandler: EmojiGestureHandler
    /**
     * Maps a base emoji index to the variation index shown and sent in its place; filled by
     * applyVariations and by releases on the hold panel, and ignored inside the recents category.
     */
    private var variationOverrides: MutableMap<Int, Int> = LinkedHashMap()
    /**
     * When false, a choice made on the hold panel is still reported but not stored in
     * variationOverrides.
     */
    private var rememberVariations: Boolean = true
    /**
     * Lets a downward pull at the top of the grid drag the whole view down to dismiss it.
     */
    private var verticalSwipeEnabled: Boolean = true

    private val emojiArea: RectF
        get() {
            // Rewrites and returns the shared emojiRect on each read, so any holder of an earlier
            // result sees it change too.
            emojiRect.left = 0.0f
            emojiRect.top = 0.0f
            emojiRect.right = width.toFloat()
            emojiRect.bottom = emojisHeight
            return emojiRect
        }

    private val emojiItemSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.emoji_item_size)

    /**
     * Integer division, e.g. width 1080 and item size 130 give 8 columns; the leftover pixels are
     * spread by emojiWidth.
     */
    private val emojisPerRow: Int
        get() = width / emojiItemSize

    /**
     * Widens each cell to fill the row: 1080 over 8 columns gives 135 px, used as both the width
     * and the height of a grid cell.
     */
    private val emojiWidth: Int
        get() = width / emojisPerRow

    /**
     * Grid height is the view height minus bottom padding and the navigation strip drawn below the
     * grid.
     */
    private val emojisHeight: Float
        get() = height - paddingBottom - navigationBarHeight

    // Maps every variation of an emoji to the key of its variation set
    private val variationsMap by lazy {
        SparseIntArray().also { map ->
            val variations = emojiVariations
            for (i in 0 until variations.size()) {
                val base = variations.keyAt(i)
                // If an index appears in several arrays, the array visited last in key order wins.
                variations.valueAt(i).forEach { map.put(it, base) }
            }
        }
    }

    private val emojiVariations: SparseArray<IntArray>
        get() = if (useExtendedEmoji) EmojiVariationsHolder.variations.value else EmojiData.defaultVariations


    private val navigationArea: RectF
        get() {
            navigationRect.left = 0.0f
            // The navigation strip sits directly below the grid and is navigationBarHeight tall.
            navigationRect.top = emojisHeight
            navigationRect.right = width.toFloat()
            navigationRect.bottom = emojisHeight + navigationBarHeight
            return navigationRect
        }

    private val navigationOffset: Float
        get() = (width - categories.count() * navigationItemSize) / 2.0f

    private val swipeDownThreshold: Float
        get() = height / 3.0f

    private val recentsCategory = EmojiCategory.RecentsCategory(Icon.EMOJI_CLOCK)

    /**
     * The picker starts on recents, which is index 0 of categories.
     */
    private var currentCategory: EmojiCategory = recentsCategory
    private val variationWidth: Float
        get() = emojiVariationFontSize * 1.5f

    private var useExtendedEmoji: Boolean = false
    /**
     * Built while useExtendedEmoji is still false; setup rebuilds the list when the extended set
     * is requested.
     */
    private var categories: List<EmojiCategory> = createCategories()

    val allVariations: SparseIntArray
        get() = variationsMap

    /**
     * Geometry snapshot; the two RectF values are the shared navigationRect and emojiRect,
     * refreshed by their getters on this read.
     */
    val emojiLayout: EmojiTestLayout
        get() = EmojiTestLayout(
                navigation = categories,
                navigationRect = navigationArea,
                navigationSize = navigationItemSize,
                emojiRect = emojiArea,
                emojiColumns = emojisPerRow,
                emojiSize = emojiWidth,
                panelRect = Rect(0, 0, width, height)
        )

    val recents: List<Int>
        get() = recentsCategory.getEmojis().toList()

    /**
     * heldEmoji and holdPanel are set together by canStartLongPress and cleared together by
     * onTouchRelease; while holdPanel is non-null onDraw paints the pop-up.
     */
    internal var heldEmoji: Int? = null
    internal var holdPanel: HoldPanelData<Int>? = null

    /**
     * This order fixes the icon order in the navigation strip and the paging index, so
     * scrollPosition 0 means recents and 9 means flags.
     */
    private fun createCategories() = listOf(
            recentsCategory,
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.SMILEYS_EMOTION, Icon.EMOJI, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.PEOPLE_BODY, Icon.PERSON, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.ANIMALS_NATURE, Icon.EMOJI_FLOWER, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.FOOD_DRINK, Icon.EMOJI_DRINK, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.ACTIVITIES, Icon.EMOJI_BALL, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.TRAVEL_PLACES, Icon.EMOJI_CAR, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.OBJECTS, Icon.EMOJI_OBJECTS, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.SYMBOLS, Icon.EMOJI_SYMBOLS, useExtendedEmoji),
            EmojiCategory.IconCategory(EmojiData.EmojiCategoryType.FLAGS, Icon.EMOJI_FLAG, useExtendedEmoji)
    )

    private val navigationFontSize: Float
        get() = dimenPixels(R.dimen.emoji_navigation_font_size)

    private val emojiFontSize: Float
        get() = resources.getDimension(R.dimen.emoji_font_size)

    private val emojiVariationFontSize: Float
        get() = KeyboardHelper.maxFontSize * 1.1f

    private val navigationItemSize: Float
        get() = dimenPixels(R.dimen.emoji_navigation_item_size)

    /**
     * Paint for the icon of currentCategory; iconPaint draws every other icon.
     */
    private val selectedIconPaint: Paint =
            createPaint(KeyboardHelper.iconsTypeface, navigationFontSize)

    private val iconPaint: Paint =
            createPaint(KeyboardHelper.iconsTypeface, navigationFontSize)

    private val emojiPaint: Paint =
            createPaint(textSize = emojiFontSize)

    private val variationPaint: Paint =
            createPaint(textSize = emojiVariationFontSize)

    /**
     * Fills the small corner triangle marking emojis that have variations.
     */
    private val highlightPaint = Paint().also {
        it.isAntiAlias = true
        it.style = Paint.Style.FILL
    }
    private val highlightCornerRadius: Float = dimenPixels(R.dimen.emoji_hover_corner_radius)

    /**
     * Shadow of 8 dp blur shifted 4 dp down, drawn under the combined pop-up and tab outline.
     */
    private val hoverShadowPaint = Paint().also {
        it.isAntiAlias = true
        it.setShadowLayer(context.dpToPx(8f), 0f, context.dpToPx(4f), shadowColor)
    }
    private val backgroundPaint = Paint().also {
        it.isAntiAlias = true
    }
    /**
     * Fills the rounded cell behind the currently selected variation in the pop-up.
     */
    private val cellHighlightPaint = Paint().also {
        it.isAntiAlias = true
    }

    /**
     * While true, onDraw paints only the hold panel and notifyEmojiSelected drops non-search
     * selections.
     */
    var searchMode: Boolean = false
    private val hoverHeight: Float = dimenPixels(R.dimen.emoji_hover_height)
    private val navigationBarHeight: Float = dimenPixels(R.dimen.emoji_navigation_bar_height)
    private val navigationRect = RectF()
    private val emojiRect = RectF()
    /**
     * Holds the processed text and first EmojiSpan per emoji index so EmojiCompat processing runs
     * once per emoji; this class only adds entries.
     */
    private val renderedEmojiCache = SparseArray<Pair<CharSequence, EmojiSpan?>>()

    /**
     * Fractional category index for horizontal paging: 2.4 shows 60% of category 2 and 40% of
     * category 3.
     */
    private var scrollPosition: Float = 0.0f
    /**
     * Fling animator for the vertical grid; it writes to lastCategory rather than currentCategory,
     * so a fling keeps acting on the category it started in.
     */
    private val scrollAnimator: ValueAnimator =
        createAnimator({ value ->
            run {
                lastCategory?.let { category ->
                    val maxOffset = maxScrollOffset(category.getEmojis().size)
                    // Clamps to 0..maxOffset; coerceAtLeast keeps a grid shorter than the view at
                    // 0 instead of a negative maximum.
                    category.scrollOffset = when {
                        value > maxOffset -> maxOffset.coerceAtLeast(0f)
                        value < 0f -> 0f
                        else -> value
                    }
                }
                invalidate()
            }
        })
    private var lastCategory: EmojiCategory? = null
    /**
     * Animates scrollPosition toward the chosen category index, with a final repaint when it ends.
     */
    private val categoryAnimator: ValueAnimator =
        createAnimator({ value ->
            run {
                scrollPosition = value
                invalidate()
            }
        }, {
            run {
                invalidate()
            }
        })

    /**
     * The scrollbar reads height, offset and maximum through lambdas, so it follows whichever
     * category is current at draw time.
     */
    private val scrollbar: app.emoji.picker.ScrollBarStyle =
        app.emoji.picker.ScrollBarStyle(
            this,
            { emojisHeight },
            { currentCategory.scrollOffset },
            { maxScrollOffset(currentCategory.getEmojis().size) }
        )

    private val hoverPath = Path()
    private val hoverRect = RectF()
    private val flagPath = Path()

    override fun onDraw(canvas: Canvas) {
        if (searchMode) {
            drawHoldPanel(canvas)
            return
        }
        // Centres icons vertically in the strip: half of descent plus ascent is the glyph's
        // vertical middle relative to its baseline.
        val baseLine = (navigationBarHeight / 2) + navigationArea.top
        val offset = (selectedIconPaint.descent() + selectedIconPaint.ascent()) / 2
        categories.forEachIndexed { index, category ->
            canvas.drawText(category.icon.text, navigationOffset + (navigationItemSize * index) + navigationItemSize / 2f,
                    baseLine - offset,
                    if (category == currentCategory) selectedIconPaint else iconPaint)
        }
        // When scrollPosition is whole and equals the current index one grid is drawn; otherwise
        // the two neighbours are drawn side by side, e.g. 2.4 draws category 2 shifted left by 0.4
        // widths and category 3 shifted right by 0.6 widths.
        val previous = floor(scrollPosition).toInt()
        val next = ceil(scrollPosition).toInt()
        val currentIndex = categories.indexOf(currentCategory)
        if (previous == next && previous == currentIndex) {
            drawEmojiRow(canvas, currentCategory, 0f)
            drawHoldPanel(canvas)
        } else {
            drawEmojiRow(
                    canvas,
                    categories[previous],
                    -width.toFloat() * (scrollPosition - previous)
            )
            drawEmojiRow(
                    canvas,
                    categories[next],
                    -width.toFloat() * (scrollPosition - next)
            )
            drawHoldPanel(canvas)
        }
        scrollbar.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Hands the shared rects to the gesture handler so its hit areas match the new size.
        emojiGestureHandler.emojiArea = emojiArea
        emojiGestureHandler.navigationArea = navigationArea
        invalidate()
    }

    override fun onHorizontalScroll(distance: Float) {
        categoryAnimator.cancel()
        // Distance becomes category units by dividing by width, clamped to 0..last index, e.g. a
        // 540 px drag on a 1080 px view moves half a category.
        var newPosition = scrollPosition + (distance / width)
        if (newPosition > categories.size - 1) {
            newPosition = categories.size - 1.toFloat()
        }
        scrollPosition = if (newPosition < 0) 0f else newPosition
        invalidate()
    }

    override fun onHorizontalScrollEnd(velocity: Float) {
        // Positive velocity snaps to the next whole index, negative to the previous, zero to the
        // nearest: at 2.4 these give 3, 2 (ceil of 1.4) and 2. A fling past an edge already
        // reached returns without animating.
        val target = when {
            velocity > 0f && scrollPosition < categories.count() - 1 -> floor((scrollPosition + 1).toDouble())
            velocity < 0f && scrollPosition > 0f -> ceil((scrollPosition - 1).toDouble())
            velocity == 0f -> round(scrollPosition.toDouble())
            else -> return
        }.toFloat()
        currentCategory = categories[target.toInt()]
        categoryAnimator.setFloatValues(scrollPosition, categories.indexOf(currentCategory).toFloat())
        categoryAnimator.start()
    }

    override fun onPointerDown(point: PointF) {
        // Touching the grid stops a running fling so content stays under the finger.
        scrollAnimator.cancel()
    }

    override fun onVerticalScroll(distance: Float, pullDistance: Float) {
        val category = currentCategory
        // A positive pull drags and fades the view only when the grid is at its top or the view is
        // already pulled, e.g. pull 300 with threshold 600 gives alpha 0.5; otherwise distance
        // scrolls the grid.
        if (verticalSwipeEnabled && (category.scrollOffset == 0f || translationY > 0) && pullDistance > 0) {
            translationY = pullDistance
            alpha = 1f - (pullDistance / swipeDownThreshold)
        } else {
            val maxOffset = maxScrollOffset(category.getEmojis().size)
            val newOffset = when {
                category.scrollOffset + distance > maxOffset -> maxOffset
                else -> category.scrollOffset + distance
            }
            // maxOffset is negative when the grid fits on screen, so this floor keeps the offset
            // at 0.
            category.scrollOffset = if (newOffset < 0) 0f else newOffset
        }
        invalidate()
    }

    override fun onVerticalScrollEnd(velocity: Float) {
        val category = currentCategory
        val from = category.scrollOffset
        // Past the threshold the listener closes the panel; otherwise the view snaps back to its
        // place and full opacity.
        if (translationY > swipeDownThreshold) {
            listener.onClose()
        } else {
            translationY = 0f
            alpha = 1f - (translationY / swipeDownThreshold)
        }
        // Fixes the category the fling acts on, read by scrollAnimator's update.
        lastCategory = currentCategory
        // Target adds half the velocity times the 0.4 s duration, e.g. velocity 2000 lands 400 px
        // past the start; the update callback clamps it.
        val to = from + ((velocity / 2) * (scrollAnimator.duration / 1000f))
        scrollAnimator.setFloatValues(from, to)
        scrollAnimator.start()
    }

    override fun canStartLongPress(point: PointF): Boolean {
        val category = currentCategory
        // Only emojis with variations start a long press. The pop-up is anchored at the centre of
        // the pressed cell: index 10 with 8 columns of 135 px is column 2, row 1, giving x 337.5
        // and y 202.5 minus the scroll offset.
        val pressedIndex = indexAt(point)
        if (pressedIndex >= 0) {
            val pressedEmoji = category.getEmojis()[pressedIndex]
            if (hasVariations(pressedEmoji)) {
                heldEmoji = pressedEmoji
                val centerX = (pressedIndex % emojisPerRow) * emojiWidth + emojiWidth / 2f
                val centerY =
                    (pressedIndex / emojisPerRow) * emojiWidth - category.scrollOffset + emojiWidth / 2f
                holdPanel = createHoldPanel(centerX, centerY, pressedEmoji)
                // Feeds the press point to the panel before any move event arrives.
                holdPanel?.updateCurrent(point)
                // The KEYBOARD_PRESS constant exists from API 27, so older devices get no feedback
                // here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    performHapticFeedback(HapticFeedbackConstants.KEYBOARD_PRESS)
                }
                invalidate()
                return true
            }
        }
        return false
    }

    internal fun createHoldPanel(x: Float, y: Float, id: Int): HoldPanelData<Int> {
        val hover = PointF(x, y)
        // Resolves id to its set key through variationsMap and offers every index of that set; as
        // a Set, duplicate indexes collapse.
        val variations = emojiVariations[variationsMap[id]].toSet()
        return HoldPanelData(
                hover,
                variations,
                emojiItemSize.toFloat(),
                emojiItemSize.toFloat(),
                width,
                hoverHeight
        )
    }

    override fun onPointerMove(point: PointF) {
        holdPanel?.let { panel ->
            val oldLabel = panel.currentLabel()
            panel.updateCurrent(point)
            val newLabel = panel.currentLabel()
            // Repaints only when the highlighted variation changes, not on every move.
            if (newLabel != oldLabel) {
                invalidate()
            }
        }
    }

    override fun onTap(pressStart: PointF, pressEnd: PointF) {
        val category = currentCategory
        val index = indexAt(pressEnd)
        if (index >= 0) {
            var selectedEmoji = category.getEmojis()[index]
            // Recents are added with the already-chosen index, so overrides are applied only in
            // other categories.
            if (category !is EmojiCategory.RecentsCategory) {
                val override = variationOverrides[selectedEmoji]
                if (override != null) {
                    selectedEmoji = override
                }
            }
            notifyEmojiSelected(selectedEmoji, null, false)
        }
    }

    override fun onTouchRelease(start: PointF, end: PointF, cancel: Boolean) {
        // Reports the pop-up's current variation with the long-pressed emoji as original, and
        // stores it as that emoji's override when rememberVariations is on.
        holdPanel?.currentLabel()?.let { emoji ->
            heldEmoji?.let { source ->
                if (rememberVariations) {
                    variationOverrides[source] = emoji
                }
            }
            notifyEmojiSelected(emoji, heldEmoji, cancel)
        }
        // Clears the pop-up state whether or not a variation was chosen.
        heldEmoji = null
        holdPanel = null
        invalidate()
    }

    override fun onNavigationPointerDown(point: PointF) {
        // Maps x to an icon slot, e.g. offset 90 and 90 px items put x 300 in slot 2; x 50 gives
        // slot -1 and getOrNull yields null, so nothing changes.
        val category = categories.getOrNull(floor((point.x - navigationOffset) / navigationItemSize).toInt())
        if (category != null) {
            // Resets the chosen category to its top and calls commitRecents before switching.
            category.scrollOffset = 0f
            recentsCategory.commitRecents()
            currentCategory = category
            categoryAnimator.setFloatValues(
                    scrollPosition,
                    categories.indexOf(currentCategory).toFloat()
            )
            categoryAnimator.start()
        }
        invalidate()
    }

    override fun onNavigationDrag(point: PointF) {
        invalidate()
    }

    fun applyVariations(
            variationChars: Map<String, String>,
            rememberVariations: Boolean,
            preferredSkinTone: KeyboardConfiguration.EmojiSkinTone,
            preferredGender: KeyboardConfiguration.EmojiGender
    ) {
        // For every variation set: a passed-in choice wins if it still belongs to that set, else
        // the best match for skin tone and gender, else the base itself.
        this.rememberVariations = rememberVariations
        // Converts text pairs to indexes with indexOf, so unknown text becomes -1; a repeated
        // original keeps its last pair.
        val parsed = variationChars.map { (original, variation) ->
            EmojiData.emojis.indexOf(original) to EmojiData.emojis.indexOf(variation)
        }.toMap()
        val selectedVariations = emojiVariations
        for (i in 0 until selectedVariations.size()) {
            val baseIndex = selectedVariations.keyAt(i)
            val variationIndexes = selectedVariations.valueAt(i)
            val variationSelection = parsed[baseIndex]?.takeIf { it in variationIndexes }
            variationOverrides[baseIndex] = variationSelection
                    ?: getBestVariationIndex(selectedVariations[baseIndex], preferredSkinTone, preferredGender)
                    ?: baseIndex
        }
    }

    /**
     * Ranks each variation 0, 1 or 2 by how many of the skin tone and gender markers its text
     * contains and returns the first with the highest rank, e.g. ranks [0, 1, 2, 2] return the
     * third entry. Null or empty arrays give null.
     */
    private fun getBestVariationIndex(variations: IntArray?, skinTone: KeyboardConfiguration.EmojiSkinTone, gender: KeyboardConfiguration.EmojiGender): Int? {
        return if (variations == null || variations.isEmpty()) {
            null
        } else {
            // A variation ranks higher the more of the preferred skin tone and gender it contains
            val variationText = EmojiData.emojis[variations[0]]
            // A skin tone with null meta never matches.
            val hasSkinTone = skinTone.meta?.let { variationText.contains(it) } ?: false
            val hasGender = gender.meta.any { variationText.contains(it) }
            var maxRank = if (hasSkinTone && hasGender) 2 else if (!hasSkinTone && !hasGender) 0 else 1
            var selectedIndex = 0
            for (i in 1..variations.lastIndex) {
                val variationText = EmojiData.emojis[variations[i]]
                val hasSkinTone = skinTone.meta?.let { variationText.contains(it) } ?: false
                val hasGender = gender.meta.any {variationText.contains(it)}
                val rank = if (hasSkinTone && hasGender) 2 else if (!hasSkinTone && !hasGender) 0 else 1
                if (maxRank < rank) {
                    maxRank = rank
                    selectedIndex = i
                }
            }
            variations[selectedIndex]
        }
    }

    private fun drawHoldPanel(canvas: Canvas) {
        holdPanel?.let {
            // Builds one outline from a tab below the pop-up, one item wide and hoverHeight tall,
            // plus the pop-up rect, and draws it with the shadow paint.
            hoverRect.set(
                it.hover.x - emojiItemSize / 2f,
                it.rect.bottom,
                it.hover.x + emojiItemSize / 2f,
                it.rect.bottom + hoverHeight
            )
            val cornerRadius = highlightCornerRadius
            // Where the tab lines up with a pop-up edge within 1 px, that bottom corner of the
            // pop-up is squared so tab and pop-up join without a notch.
            val bottomLeft = if (abs(hoverRect.left - it.rect.left) < 1f) 0f else cornerRadius
            val bottomRight = if (abs(hoverRect.right - it.rect.right) < 1f) 0f else cornerRadius
            hoverPath.reset()
            // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs; the tab keeps
            // square top corners where it meets the pop-up.
            hoverPath.addRoundRect(hoverRect, floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius), Path.Direction.CW)
            hoverPath.addRoundRect(it.rect, floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, bottomRight, bottomRight, bottomLeft, bottomLeft), Path.Direction.CW)
            hoverPath.close()
            canvas.drawPath(hoverPath, hoverShadowPaint)

            // cells is indexed row then column; null entries are empty slots.
            it.cells.forEachIndexed { y, row ->
                row.forEachIndexed { x, item ->
                    if (item != null) {
                        if (it.current.x == x && it.current.y == y) {
                            canvas.drawRoundRect(it.rect.left + it.itemWidth * x,
                                    it.rect.top + it.itemHeight * y,
                                    it.rect.left + (it.itemWidth * x) + it.itemWidth,
                                    it.rect.top + (it.itemHeight * y) + it.itemHeight,
                                    highlightCornerRadius,
                                    highlightCornerRadius,
                                    cellHighlightPaint)
                        }

                        val (text, span) = getRenderedEmoji(item)
                        val itemTop = it.rect.top + (it.itemHeight * y)
                        // Baseline sits at 70% of variationWidth inside the cell, and x adds half
                        // of variationWidth because the paint centres text.
                        val emojiBaseline = variationWidth * 0.7f
                        val xPosition = it.rect.left + (it.itemWidth * x) + (variationWidth / 2f)
                        val yPosition = itemTop + emojiBaseline
                        // EmojiSpan draws the compat glyph when processing produced one; plain
                        // text is drawn otherwise.
                        if (span != null) {
                            span.draw(canvas, text, 0, text.length, xPosition, itemTop.toInt(), yPosition.toInt(), (itemTop + variationWidth).toInt(), variationPaint)
                        } else {
                            canvas.drawText(text.toString(), xPosition, yPosition, variationPaint)
                        }
                    }
                }
            }
        }
    }

    private fun drawEmojiRow(canvas: Canvas, category: EmojiCategory, translationX: Float) {
        // Draws one category's grid shifted by translationX for paging and by its own
        // scrollOffset, clipped to the grid area.
        val baseline = emojiWidth / 2f
        val baseTranslation = emojiWidth * 0.7f
        val translationY = -category.scrollOffset
        val clipBottom = emojisHeight
        canvas.save()
        // The clip keeps side-by-side categories apart: translationX 432 on a 1080 px view clips
        // to 432..1080, and -648 clips to 0..432.
        val clipLeft = if (translationX < 0) 0f else translationX
        canvas.clipRect(clipLeft, 0f,
                if ((translationX + width) > width) width.toFloat() else (translationX + width),
                clipBottom)
        for ((index, emoji) in category.getEmojis().withIndex()) {
            val itemTranslationY = translationY + (emojiWidth * (index / emojisPerRow))
            val itemTranslationX = translationX + (emojiWidth * (index % emojisPerRow))
            // Skips cells wholly outside the view so only visible rows are drawn.
            if (itemTranslationY > clipBottom ||
                    itemTranslationY + emojiWidth < 0 ||
                    itemTranslationX > width.toFloat() ||
                    itemTranslationX + emojiWidth < 0) {
                continue
            }
            // Cells show the stored override, but the variation hint below is tested on the base
            // emoji.
            val emojiVariation = when (category) {
                is EmojiCategory.RecentsCategory -> null
                else -> variationOverrides[emoji]
            } ?: emoji

            val (text, span) = getRenderedEmoji(emojiVariation)
            val xPosition = itemTranslationX + baseline
            if (span != null) {
                span.draw(canvas, text, 0, text.length, xPosition, itemTranslationY.toInt(), (baseTranslation + itemTranslationY).toInt(), (itemTranslationY + emojiWidth).toInt(), emojiPaint)
            } else {
                canvas.drawText(text.toString(), xPosition, itemTranslationY + baseTranslation, emojiPaint)
            }

            if (hasVariations(emoji)) {
                // The hint triangle's legs are one sixth of the emoji font size, set in the cell's
                // lower-right corner half a leg inside its edges.
                val variationHintSize = emojiFontSize / 6f
                val triX = itemTranslationX + emojiWidth - (variationHintSize / 2)
                val triY = itemTranslationY + emojiWidth - (variationHintSize / 2)
                flagPath.run {
                    reset()
                    moveTo(triX, triY - variationHintSize)
                    lineTo(triX, triY)
                    lineTo(triX - variationHintSize, triY)
                    close()
                }
                canvas.drawPath(flagPath, highlightPaint)
            }
        }
        canvas.restore()
    }

    /**
     * True for a set key or for any member of a set.
     */
    internal fun hasVariations(emoji: Int) = emojiVariations.indexOfKey(emoji) >= 0 || variationsMap.indexOfKey(emoji) >= 0

    private fun indexAt(point: PointF): Int {
        val category = currentCategory
        // Column comes from the x fraction and row from y plus scroll offset, e.g. x 400 on 1080
        // px with 8 columns is column 2, y 100 with offset 200 is row 2 of 135 px cells, giving
        // index 18. Points on the side edges and indexes past the list give -1.
        if (point.x <= 0 || point.x >= width) {
            return -1
        }
        val column = kotlin.math.floor((point.x / width) * emojisPerRow)
        val verticalOffset = point.y + category.scrollOffset
        val clampedOffset = if (verticalOffset < 0) 0f else verticalOffset
        return (kotlin.math.floor((clampedOffset / emojiWidth)) * emojisPerRow + column).toInt().let {
            if (it < category.getEmojis().size && it >= 0) it else -1
        }
    }

    private fun getRenderedEmoji(emoji: Int): Pair<CharSequence, EmojiSpan?> =
            renderedEmojiCache.get(emoji) ?: run {
                // Processes the emoji text once through the compat helper and keeps the first
                // EmojiSpan if the result is Spannable.
                val processed = emojiCompatHelper.processChar(EmojiData.emojis[emoji])
                Pair(processed,
                        (processed as? Spannable)?.getSpans(0, processed.length, EmojiSpan::class.java)?.getOrNull(0))
            }.also {
                renderedEmojiCache.put(emoji, it)
            }

    private fun dimenPixels(dimen: Int): Float = resources.getDimension(dimen)

    private fun maxScrollOffset(size: Int): Float {
        // Full grid height minus visible height, e.g. 100 emojis in 8 columns need 13 rows of 135
        // px, 1755 px, so with 1200 visible the maximum is 555.
        return (ceil((size.toFloat() / emojisPerRow.toFloat())) * emojiWidth) - emojisHeight
    }

    internal fun notifyEmojiSelected(selected: Int, original: Int?, search: Boolean) {
        // Search picks go to the search listener and into recents with false regardless of
        // searchMode; other picks are dropped while searchMode is on.
        if (search) {
            searchActionListener.onSearchEmojiSelected(
                    EmojiData.emojis[selected],
                    original?.let { EmojiData.emojis[it] }
            )
            recentsCategory.addRecent(selected, false)
            return
        }
        if (searchMode) {
            return
        }
        // Tells the listener and addRecent whether the pick came from the recents grid.
        val recents = currentCategory == recentsCategory
        listener.onEmojiSelected(EmojiData.emojis[selected], original?.let { EmojiData.emojis[it] }, recents)
        recentsCategory.addRecent(selected, recents)
    }

    fun refreshTextSizes() {
        // Re-reads font sizes; postInvalidate lets this be called from any thread.
        emojiPaint.textSize = emojiFontSize
        variationPaint.textSize = emojiVariationFontSize
        postInvalidate()
    }

    fun setup(emojiListener: EmojiSelectionListener, searchListener: SearchActionListener, useExtended: Boolean) {
        listener = emojiListener
        searchActionListener = searchListener
        // Builds the gesture handler with the current rects and hides the view until shown.
        emojiGestureHandler = EmojiGestureHandler(context, emojiArea, navigationArea, this)
        visibility = View.GONE
        // Categories are rebuilt only when the extended flag changes.
        if (useExtended != useExtendedEmoji) {
            useExtendedEmoji = useExtended
            categories = createCategories()
        }
    }

    companion object {
        /**
         * Black at alpha 64 of 255, about 25% opacity, for the pop-up shadow.
         */
        val shadowColor = Color.argb(64, 0, 0, 0)

        /**
         * Text paints are centre-aligned, so drawText x values are glyph centres.
         */
        private fun createPaint(
                typeface: Typeface? = null,
                textSize: Float? = null) = Paint().also {
            it.isAntiAlias = true
            it.textAlign = Paint.Align.CENTER
            typeface?.let { value: Typeface -> it.typeface = value }
            textSize?.let { value: Float -> it.textSize = value }
        }

        /**
         * Both animators share a 400 ms decelerating curve; the end callback is optional.
         */
        private fun createAnimator(update: (Float) -> Unit, end: (() -> Unit)? = null) = ValueAnimator().also {
            it.interpolator = DecelerateInterpolator(1.5f)
            it.duration = 400
            it.addUpdateListener { animation -> update(animation.animatedValue as Float) }
            end?.let { endListener -> it.addListener(AnimationEndListener(endListener)) }
        }
    }

}
