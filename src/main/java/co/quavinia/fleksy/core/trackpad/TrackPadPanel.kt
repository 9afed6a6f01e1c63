/*
 * Draws the trackpad overlay: a select-all button near the top, a cursor-control hint image with
 * text in the middle, and three rings under the finger. The caller sets startPoint and then feeds
 * positions to moveTo, which hit-tests the rings against the button and fires onSelectAllEnter or
 * onSelectAllExit when that overlap changes. Two animators write currentAlpha (button, label and
 * rings) and currentScale (hint opacity), and onDraw reads both on each frame. hide fades both
 * values to zero, reset clears everything at once, and applyTheme switches the colors and the hint
 * bitmap according to how dark the background is.
 */
package co.quavinia.fleksy.core.trackpad

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

import colors.ThemeColors

import co.quavinia.fleksy.core.common.extensions.resources.dp2px
import co.quavinia.fleksy.core.common.extensions.resources.locale
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.themes.KeyboardTheme

import com.wellaro.android.keyboard.R

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

class TrackPadPanel(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Each callback runs once per change of the pressed state, not on every move.
     */
    var onSelectAllEnter: (() -> Unit)? = null
    var onSelectAllExit: (() -> Unit)? = null
    /**
     * currentAlpha (button, label, rings) and currentScale (cursor hint) run from 0 to 1 and are
     * driven by the animators below.
     */
    var currentAlpha: Float = 0f
    var currentScale: Float = 0f

    /**
     * True while the finger's square around touchPoint overlaps the button; hide, reset and a
     * completed fade to zero clear it.
     */
    private var pressed: Boolean = false
    private val circlePaint = Paint().apply {
        isAntiAlias = true
    }
    val textPaint = Paint().apply {
        isAntiAlias = true
        typeface = KeyboardHelper.boldTypeface
        textSize = KeyboardHelper.midFontSize
        textAlign = Paint.Align.CENTER
    }
    private val cursorTextPaint = Paint().apply {
        isAntiAlias = true
        typeface = KeyboardHelper.regularTypeface
        textSize = resources.getDimensionPixelSize(R.dimen.font_large).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val cursorBitmapPaint = Paint()
    /**
     * Loaded without a theme at construction, so the light asset is used until applyTheme runs.
     */
    private var cursorBitmap: Bitmap? = loadCursorBitmap()
    private var labelColor: Int = Color.WHITE
    private var pressedColor: Int = Color.BLACK
    private val buttonBackground: Drawable? = ContextCompat.getDrawable(context, R.drawable.drawable_button_rounded)
    /**
     * Sets both the largest ring's radius and the half-size of the hit square in moveTo.
     */
    private val circleRadius: Float = resources.dp2px(25f)
    private val labelTop: Float = resources.dp2px(16f)
    private var selectAllLabel: SelectAllLabel = createSelectAllLabel()

    var touchPoint = PointF()
    var startPoint = PointF()

    /** Set while the panel fades out after the finger lifted. */
    var isHiding: Boolean = false

    val alphaAnimator: ValueAnimator = ValueAnimator().apply {
        interpolator = DecelerateInterpolator()
        duration = 100
        addUpdateListener { currentAlpha = it.animatedValue as Float; invalidate() }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Only a fade that ends near zero clears pressed; an animation that ends at a
                // visible alpha leaves the button state unchanged.
                if (currentAlpha < 0.01f) {
                    pressed = false
                    invalidate()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
        })
    }

    /**
     * currentScale is used only as the opacity of the cursor hint in onDraw.
     */
    val scaleAnimator = ValueAnimator().apply {
        interpolator = DecelerateInterpolator()
        duration = 100
        addUpdateListener { currentScale = it.animatedValue as Float; invalidate() }
    }

    private fun createSelectAllLabel() =
            SelectAllLabel(
                    resources.getString(R.string.trackpad_select_all).toUpperCase(resources.locale),
                    textPaint, resources.dp2px(16f),
                    resources.dp2px(12f)
            )

    private class SelectAllLabel(val text: String, paint: Paint, xPadding: Float, yPadding: Float) {
        // Width is the measured text plus padding on both sides; height is the font's
        // ascent-to-descent span plus vertical padding.
        val width: Float = paint.measureText(text) + xPadding * 2
        val height: Float = (paint.descent() - paint.ascent()) + (yPadding * 2)
        // Baseline offset from the label's top that centers the text vertically, since ascent is
        // negative; e.g. ascent -30, descent 8, yPadding 12 gives height 62 and baseline 31 + 11 =
        // 42.
        val textBaseline: Float = (height / 2) - (paint.descent() + paint.ascent()) / 2
        // The same Rect is refilled by every layoutLabel call rather than allocated per frame.
        val bounds = Rect()
    }

    /**
     * Centers the label horizontally in the view's current width and places its top at labelTop;
     * the float edges are truncated to ints.
     */
    private fun layoutLabel(label: SelectAllLabel): Rect {
        val centerX = width / 2f
        val top = labelTop
        val bounds = label.bounds
        val left = centerX - label.width / 2
        val right = centerX + label.width / 2
        val bottom = top + label.height

        bounds.left = left.toInt()
        bounds.top = top.toInt()
        bounds.right = right.toInt()
        bounds.bottom = bottom.toInt()
        return bounds
    }

    private fun loadCursorBitmap(keyboardTheme: KeyboardTheme? = null): Bitmap? {
        // With no theme the light asset is chosen; with a theme, the light asset is chosen only
        // for a dark background.
        val useLightTheme = keyboardTheme?.let { ThemeColors.isDark(it.background) } ?: true
        val bitmapId = if (useLightTheme) R.drawable.curser_control_light
        else R.drawable.curser_control_dark
        val drawable = AppCompatResources.getDrawable(context, bitmapId)
        return when {
            drawable == null -> {
                null
            }

            drawable is BitmapDrawable -> {
                val intrinsicWidth = drawable.intrinsicWidth
                val intrinsicHeight = drawable.intrinsicHeight
                if (intrinsicWidth != drawable.intrinsicWidth || intrinsicHeight != drawable.intrinsicHeight)
                    Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
                else drawable.bitmap
            }

            else -> {
                // Other drawables, such as vectors, are rendered into an ARGB_8888 bitmap at their
                // intrinsic size; their bounds are set to that size for the draw and restored
                // afterwards.
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                val intrinsicWidth = drawable.intrinsicWidth
                val intrinsicHeight = drawable.intrinsicHeight
                val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(left, top, right, bottom)
                bitmap
            }
        }
    }

    private fun drawRing(canvas: Canvas, point: PointF, maxAlpha: Int, ratio: Float) {
        // Radius and alpha both scale with currentAlpha, so the rings grow and brighten as the press
        // animates in.
        circlePaint.alpha = (maxAlpha * currentAlpha).toInt()
        canvas.drawCircle(point.x, point.y, circleRadius * currentAlpha * ratio, circlePaint)
    }

    /**
     * Both values fade from where they are to zero. pressed is cleared at once, so the button
     * fades without its pressed tint and no exit callback fires.
     */
    fun hide() {
        isHiding = true
        alphaAnimator.setFloatValues(currentAlpha, 0f)
        alphaAnimator.start()
        scaleAnimator.setFloatValues(currentScale, 0f)
        scaleAnimator.start()
        pressed = false
    }

    fun moveTo(position: PointF) {
        touchPoint.x = position.x
        touchPoint.y = position.y

        // Straight-line distance from startPoint; e.g. a move of 12 px across and 16 px down gives
        // 20 px.
        val dist = Math.hypot((position.x - startPoint.x).toDouble(), (position.y - startPoint.y).toDouble()).toFloat()
        val threshold = resources.dp2px(20f)
        // Past 20dp from startPoint the cursor hint fades out. The currentPlayTime check keeps
        // repeated moves from restarting that fade.
        if (threshold < dist && scaleAnimator.currentPlayTime == 0L) {
            scaleAnimator.setFloatValues(currentScale, 0f)
            scaleAnimator.start()
        }

        val wasPressed = pressed
        // Hit test of a square with sides of 2 × circleRadius, centered on the finger, against the
        // button's rectangle, so the button counts as pressed before the finger's center reaches
        // it.
        pressed = layoutLabel(selectAllLabel).intersects((position.x - circleRadius).toInt(),
                (position.y - circleRadius).toInt(),
                (position.x + circleRadius).toInt(),
                (position.y + circleRadius).toInt())

        if (!wasPressed && pressed) {
            onSelectAllEnter?.invoke()
        } else if (wasPressed && !pressed) {
            onSelectAllExit?.invoke()
        }

        invalidate()
    }

    /** Height of the select-all label at the current text size. */
    var labelHeight: Float = selectAllLabel.height

    /** Lays the select-all label out again for the current text size and gives its height. */
    fun computeLabelHeight(): Float {
        // Rebuilding measures the text again with textPaint's current size and typeface; textPaint
        // is public, so its size can change after construction.
        selectAllLabel = createSelectAllLabel()
        return selectAllLabel.height
    }

    /** Back to the resting state: nothing pressed, nothing drawn. */
    fun reset() {
        // The animators are cancelled first so that their update listeners stop writing over the
        // values zeroed below.
        alphaAnimator.cancel()
        scaleAnimator.cancel()
        currentAlpha = 0f
        currentScale = 0f
        pressed = false
        isHiding = false
        invalidate()
    }

    fun applyTheme(theme: KeyboardTheme) {
        // A dark background gets a white label, with the pressed tint, rings and hint text in
        // maskColor; a light background gets the reverse.
        val isDark = ThemeColors.isDark(theme.background)
        labelColor = if (isDark) Color.WHITE else maskColor
        pressedColor = if (isDark) maskColor else Color.WHITE
        circlePaint.color = if (isDark) maskColor else Color.WHITE
        cursorTextPaint.color = if (isDark) maskColor else Color.WHITE
        cursorBitmapPaint.color = if (isDark) Color.WHITE else maskColor
        cursorBitmap = loadCursorBitmap(theme)
        // postInvalidate also works when applyTheme is called off the UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipRect(0, 0, width, height)

        buttonBackground?.apply {
            bounds = layoutLabel(selectAllLabel)
            // While pressed the button is drawn at 0x66/0xff (about 40%) of currentAlpha, tinted
            // with pressedColor.
            alpha = (currentAlpha * if (pressed) 0x66 else 0xff).toInt()
            // The tint is applied whether or not the button is pressed; only the alpha above
            // changes with the pressed state.
            setColorFilter(pressedColor, PorterDuff.Mode.SRC_ATOP)
            draw(canvas)
        }
        textPaint.run {
            color = if (pressed) pressedColor else labelColor
            alpha = (currentAlpha * 0xff).toInt()
            canvas.drawText(selectAllLabel.text, width / 2f, (labelTop + selectAllLabel.textBaseline), this)
        }
        cursorBitmap?.let { bitmap ->
            cursorBitmapPaint.alpha = (currentScale * 0xff).toInt()
            cursorTextPaint.alpha = (currentScale * 0xff).toInt()
            // The bitmap and the text below it are centered as one block of bitmap height +
            // textHeight + padding; e.g. a height of 300, a bitmap of 60, text of 40 and padding
            // of 8 give a top of 96 and a text baseline at 204.
            val textHeight = cursorTextPaint.fontMetrics.descent - cursorTextPaint.fontMetrics.ascent
            val padding = resources.dp2px(4f)
            val bitmapLeft = (width - bitmap.width) / 2f
            val bitmapTop = (height - bitmap.height - textHeight - padding) / 2f
            canvas.drawBitmap(bitmap, bitmapLeft, bitmapTop, cursorBitmapPaint)
            canvas.drawText(
                context.getString(R.string.cursor_control_visual_affordance_text),
                (width) / 2f,
                (bitmapTop + bitmap.height + textHeight + padding),
                cursorTextPaint
            )
        }
        // Drawn from the largest and faintest ring to the smallest and brightest: radius ratios 1,
        // 0.75 and 0.5 with alphas 0x66, 0x8c and 0xf0, so each smaller ring paints over the
        // larger one.
        drawRing(canvas, touchPoint, 0x66, 1f)
        drawRing(canvas, touchPoint, 0x8c, 0.75f)
        drawRing(canvas, touchPoint, 0xf0, 0.5f)
    }

    companion object {
        @JvmField
        val maskColor: Int = Color.argb(222, 0x00, 0x00, 0x00)
    }
}
