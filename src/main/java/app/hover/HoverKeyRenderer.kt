/*
 * Draws a custom hover bubble above a pressed key and a custom long-press panel of alternative
 * labels, on top of the state the HoverStyle.Custom base class exposes (hoverKey, holdKey,
 * listener, keyboardBounds). Each hovered key gets a show animator from progress 0 to 1. onDraw
 * turns it into a hide animator back to 0 once the key is no longer hovered or a hold starts, and
 * drops the key when hiding ends. animatingKeys holds the Key snapshot each bubble draws from, and
 * onLayoutUpdated may swap it. onHoldStart builds HoldPanelData, which onHoldDrag, onHoldRelease
 * and onDraw use until onHoldEnd clears it.
 */
package app.hover

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import co.quavinia.fleksy.core.common.extensions.resources.dp2px
import co.quavinia.fleksy.core.keyboard.HoldPanelData
import co.quavinia.fleksy.core.keyboard.HoverStyle
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import com.wellaro.sdk.core.utils.WellaroResourceProvider
import com.wellaro.sdk.core.utils.ResourceProvider
import lg.KeyboardTypefaceProvider
import suggestions.AnimatorUpdateDispatcher

class HoverKeyRenderer(
    resourceProvider: WellaroResourceProvider,
    fonts: KeyboardTypefaceProvider,
) : HoverStyle.Custom() {

    private val resourceProvider: ResourceProvider = resourceProvider
    private val fonts: TypefaceProvider = fonts

    /**
     * Animator durations in milliseconds; hiding runs about three times longer than showing.
     */
    private val showDuration = 12L
    private val hideDuration = 38L

    /**
     * Bubble geometry as fractions of the key's size; see drawHoverKey for how each is applied.
     */
    private val shrinkFactor = 0.1f
    private val widthScale = 0.65f
    private val heightScale = 1.35f
    private val offsetScale = 0.4f

    private val cornerRadius = Resources.getSystem().dp2px(4f)
    private val shadowOffsetY = Resources.getSystem().dp2px(2f)
    private val shadowColor = Color.argb(77, 0, 0, 0)

    /**
     * All maps are keyed by key id, and an id should be in at most one of showingAnimators and
     * hidingAnimators at a time.
     */
    private val showingAnimators = mutableMapOf<Int, ValueAnimator>()
    private val hidingAnimators = mutableMapOf<Int, ValueAnimator>()
    private val holdAnimators = mutableMapOf<Int, ValueAnimator>()
    private val animatingKeys = mutableMapOf<Int, Key>()

    private val backgroundPaint by lazy {
        Paint().apply {
            typeface = fonts.regularTypeface
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            // Soft drop shadow below the bubble and the hold panel, blurred by the corner radius
            // and shifted 2dp down.
            setShadowLayer(cornerRadius, 0f, shadowOffsetY, shadowColor)
        }
    }
    private val selectedPaint by lazy(AntiAliasPaintProvider)

    /**
     * While false, onDraw skips hover bubbles and onHoverStart starts none, but the hold panel is
     * still drawn.
     */
    var drawEnabled = false

    private var holdPanelData: HoldPanelData<String>? = null

    /**
     * Starts with the dark-theme letter colour until onThemeChanged picks one for the actual
     * theme.
     */
    private var letterColor = resourceProvider.getColor(R.color.hover_key_letter_dark)

    /**
     * The animator is started before it is returned, so isStarted is true until it ends or is
     * cancelled, which onDraw relies on.
     */
    private fun startAnimator(from: Float, to: Float, duration: Long): ValueAnimator {
        return ValueAnimator().apply {
            interpolator = DecelerateInterpolator()
            setFloatValues(from, to)
            setDuration(duration)
            addUpdateListener(AnimatorUpdateDispatcher(1, this@HoverKeyRenderer))
            start()
        }
    }

    /**
     * Does nothing if the key was already dropped from animatingKeys.
     */
    private fun drawHoverKey(canvas: Canvas, id: Int, progress: Float) {
        val key = animatingKeys[id] ?: return

        // The bubble is centred on key.x and is 1.3 key widths wide. It reaches from 0.4 heights
        // below key.y to 1.35 heights above it, and rises another 10% of the height as progress
        // goes to 1. Example: a 100x100 key at y=500 with progress 1 gives top 500-10-135=355 and
        // bottom 540.
        val offset = key.height * shrinkFactor * progress
        val scaledTop = key.y - offset - key.height * heightScale
        val rect = RectF(
            key.x - key.width * widthScale,
            scaledTop,
            key.x + key.width * widthScale,
            key.y + key.height * offsetScale,
        )

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        listener?.run {
            // The label sits half a key height below the bubble top.
            drawText(canvas, key.x, scaledTop + key.height / 2, key.label, letterColor)
        }
    }

    override fun isAnimating(key: Key): Boolean {
        // A hovered key counts as animating during a hold, even though onHoldStart removed it from
        // the animator maps.
        return (hoverKey?.id == key.id && holdKey != null) || animatingKeys.containsKey(key.id)
    }

    override fun onDraw(canvas: Canvas) {
        if (drawEnabled) {
            with(showingAnimators.iterator()) {
                val holding = holdKey != null
                while (hasNext()) {
                    val (id, animator) = next()
                    // A show animator that has finished is kept as long as its key stays hovered,
                    // and keeps drawing at its final value of 1.
                    val finished = !animator.isStarted
                    val isHoverKey = hoverKey?.id == id
                    if (holding || finished && !isHoverKey) {
                        // The hide animation starts from the current progress, so a half-shown
                        // bubble shrinks back from where it was.
                        hidingAnimators[id] = startAnimator(cancelAndGetValue(animator), 0f, hideDuration)
                        remove()
                    }
                }
                // Bubbles are drawn before finished hide animators are cleaned up, so a finished
                // hide is drawn once more at progress 0 before it is dropped.
                for ((id, animator) in showingAnimators) {
                    drawHoverKey(canvas, id, animator.animatedValue as Float)
                }
                for ((id, animator) in hidingAnimators) {
                    drawHoverKey(canvas, id, animator.animatedValue as Float)
                }
                with(hidingAnimators.iterator()) {
                    while (hasNext()) {
                        val (id, animator) = next()
                        val finished = !animator.isStarted
                        if (finished) {
                            // When a hide ends, all state for that id is dropped and isAnimating
                            // returns false for it.
                            holdAnimators.remove(id)
                            animatingKeys.remove(id)
                            remove()
                        }
                    }
                }
            }
        }
        holdPanelData?.run {
            val holdKey = holdKey
            if (holdKey != null) {
                val end = itemHeight
                val ext = itemWidth
                // The panel is padded sideways by an eighth of the item height; e.g. itemHeight 80
                // widens each side by 10.
                val cellPadding = itemHeight / 8f
                val rectsCount = cells.size

                holdBounds.set(rect.left - cellPadding, rect.top, rect.right + cellPadding, rect.bottom)
                canvas.drawRoundRect(holdBounds, cornerRadius, cornerRadius, backgroundPaint)

                // Rows may differ in length, and null entries leave an empty slot with no text.
                for ((y, row) in cells.withIndex()) {
                    for ((x, text) in row.withIndex()) {
                        if (text == null) {
                            continue
                        }
                        val isSelected = current.x == x && current.y == y

                        // Cells are laid out in a grid from rect's top-left corner, each itemWidth
                        // wide and itemHeight tall.
                        cellBounds.set(
                            rect.left + (ext * x.toFloat()),
                            rect.top + (end * y.toFloat()),
                            rect.left + (ext * (x + 1).toFloat()),
                            rect.top + (end * (y + 1).toFloat())
                        )

                        if (isSelected) {
                            // Only corners on the panel's outer edge are rounded
                            val isFirstColumn = x == 0
                            val isFirstRow = y == 0
                            val isLastColumn = x == row.size - 1
                            val isLastRow = y == rectsCount - 1

                            val topLeftRadius = if (isFirstColumn && isFirstRow) cornerRadius else 0f
                            val bottomLeftRadius = if (isFirstColumn && isLastRow) cornerRadius else 0f
                            val topRightRadius = if (isLastColumn && isFirstRow) cornerRadius else 0f
                            val bottomRightRadius = if (isLastColumn && isLastRow) cornerRadius else 0f
                            // Selected cells in the first or last column stretch to the padded
                            // panel edge, so the highlight also covers the side padding.
                            val leftPosition = if (isFirstColumn) holdBounds.left else cellBounds.left
                            val rightPosition = if (isLastColumn) holdBounds.right else cellBounds.right

                            // Android's radii array holds x and y pairs clockwise from the
                            // top-left corner: top-left, top-right, bottom-right, bottom-left.
                            cornerRadii[0] = topLeftRadius
                            cornerRadii[1] = topLeftRadius
                            cornerRadii[2] = topRightRadius
                            cornerRadii[3] = topRightRadius
                            cornerRadii[4] = bottomRightRadius
                            cornerRadii[5] = bottomRightRadius
                            cornerRadii[6] = bottomLeftRadius
                            cornerRadii[7] = bottomLeftRadius

                            clipBounds.set(leftPosition, cellBounds.top, rightPosition, cellBounds.bottom)
                            clipPath.reset()
                            clipPath.addRoundRect(clipBounds, cornerRadii, Path.Direction.CW)
                            canvas.drawPath(clipPath, selectedPaint)
                        }

                        val cx = cellBounds.centerX()
                        val cy = cellBounds.centerY()

                        if (holdKey.isMagicButton) {
                            listener?.drawIcon(canvas, cx, cy, text, letterColor)
                        } else {
                            listener?.drawText(canvas, cx, cy, text, letterColor)
                        }
                    }
                }
            }
        }

    }

    override fun onHoverStart() {
        hoverKey?.run {
            // Starts nothing if the key is already showing, is a button, or a hold is active.
            if (drawEnabled && !isButton && !showingAnimators.containsKey(id) && holdKey == null) {
                // A key hovered again while it is hiding resumes from the hide's current progress
                // (e.g. 0.4 to 1) rather than from 0.
                val prevAnimator = hidingAnimators.remove(id)
                animatingKeys[id] = this
                showingAnimators[id] = startAnimator(cancelAndGetValue(prevAnimator), 1f, showDuration)
            }
        }
    }

    override fun onHoldStart() {
        hoverKey?.run {
            // Once a hold starts, the hover bubble is dropped at once, with no hide animation.
            cancelAndGetValue(showingAnimators.remove(id))
            cancelAndGetValue(hidingAnimators.remove(id))
            holdAnimators.remove(id)
            animatingKeys.remove(id)
        }
        holdKey?.run {
            holdPanelData = HoldPanelData(
                hover = PointF(this.x, this.y),
                labels = when {
                    // setOf and union keep insertion order and drop duplicates, so a non-blank
                    // hint comes first. The key's own label is used only when there is neither a
                    // hint nor any labels.
                    hint.isNotBlank() -> setOf(hint).union(labels)
                    labels.isNotEmpty() -> labels.toSet()
                    else -> setOf(label).union(labels)
                },
                itemHeight = height,
                itemWidth = width,
                width = keyboardBounds?.width()?.toInt() ?: 0,
                hoverHeight = height,
                multiRowMargin = true
            )
        }
    }

    /**
     * Reused objects, so drawing and dragging allocate nothing per call.
     */
    private val touchPoint = PointF()
    private val holdBounds = RectF()
    private val cellBounds = RectF()

    private val clipBounds = RectF()
    private val clipPath = Path()
    private val cornerRadii = FloatArray(8)

    override fun onHoldDrag(x: Float, y: Float): Boolean {
        touchPoint.set(x, y)
        holdPanelData?.updateCurrent(touchPoint)
        // Returns false whenever no hold panel exists.
        return holdPanelData?.withinRange(touchPoint) ?: false
    }

    override fun onHoldRelease(): String? {
        // Null when no hold panel is open.
        return holdPanelData?.currentLabel()
    }

    override fun onHoldEnd() {
        holdPanelData = null
    }

    override fun onLayoutUpdated() {
        // Updates the drawn key when the layout changes its label but keeps its type, as with a
        // case change, so a visible bubble shows the new label. Replacing a value of an existing
        // id does not change the map's structure during the loop.
        for ((id, key) in animatingKeys) {
            listener?.run {
                findKeyById(id)?.apply {
                    if (key.label != label && key.typeId == typeId) {
                        animatingKeys[id] = this
                    }
                }
            }
        }
    }

    override val willDrawCustomHoldPanel: Boolean
        get() = true

    override val willDrawCustomHover: Boolean
        get() = true

    override fun onThemeChanged(theme: KeyboardTheme) {
        super.onThemeChanged(theme)

        // Reading selectedPaint here creates it lazily if it does not exist yet.
        if (theme.isDark) {
            selectedPaint.color = resourceProvider.getColor(R.color.hover_key_background_selected_dark)
            backgroundPaint.color = resourceProvider.getColor(R.color.hover_key_background_dark)
            letterColor = resourceProvider.getColor(R.color.hover_key_letter_dark)
        } else {
            selectedPaint.color = resourceProvider.getColor(R.color.hover_key_background_selected_light)
            backgroundPaint.color = resourceProvider.getColor(R.color.hover_key_background_light)
            letterColor = resourceProvider.getColor(R.color.hover_key_letter_light)
        }
    }

    companion object {
        private fun cancelAndGetValue(animator: ValueAnimator?): Float {
            // Reads the value before cancelling; gives 0 when there is no animator or its value is
            // not a Float.
            return (animator?.animatedValue as? Float ?: 0f).also { animator?.cancel() }
        }
    }
}
