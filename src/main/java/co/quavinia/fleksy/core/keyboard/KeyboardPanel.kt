/*
 * Draws a keyboard's keys onto a custom Android view, picking a painter for each key from the
 * engine's button type code, then draws an optional custom hover popup and a swipe trail on top.
 * Keys come in through setKeys and colors through applyTheme, which fills the shared Paint fields
 * that the draw routines read. The hover methods pass touch state to a HoverStyle.Custom when one
 * is set, and they keep the custom spacebar's pressed state in step. boundsRect is rebuilt on each
 * size change and handed to the hover style and the swipe trail.
 */
package co.quavinia.fleksy.core.keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import co.quavinia.fleksy.core.common.FLLocaleHelper
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.LanguageOrderMode
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.LanguageOrderMode.DYNAMIC
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration.LanguageOrderMode.STATIC
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import com.syntellia.fleksy.api.FLKey
import units.dpToPx
import keyboard.model.FieldAction
import keyboard.model.KeyboardId
import keyutils.bottom
import keyutils.left
import keyutils.right
import keyutils.toHoverKey
import keyutils.top
import keyboard.input.HoverStyleListener
import keyboard.input.InvalidateLambda
import keyboard.input.RippleEffect
import keyboard.input.SpacebarRedrawListener
import java.util.Locale
import kotlin.math.min
import views.mapPointTo

class KeyboardPanel(context: Context, attrs: AttributeSet?) : View(
    context, attrs, 0
) {

    /**
     * Stays null until applyTheme runs, and it is passed as is, possibly null, to the hover and
     * spacebar styles.
     */
    var theme: KeyboardTheme? = null

    private val baseKeyHeight = context.dpToPx(42f)

    private val tallKeyHeight = context.dpToPx(74f)

    private val keyGap = context.dpToPx(3f)

    var drawHomeRow = false

    var hoverTypeface: Typeface? = null

    var hoverStyle: HoverStyle? = null

    /**
     * Null whenever hoverStyle is not a Custom style, which turns every hover call below into a
     * no-op.
     */
    private val customHover: HoverStyle.Custom? get() = hoverStyle as? HoverStyle.Custom

    var animateTiles = true

    var autoCorrectEnabled = true

    var spacebarStyle: SpacebarStyle = SpacebarStyle.Automatic

    /**
     * Null for the Automatic style, so the spacebar setup, labels and state updates are skipped.
     */
    private val customSpacebar: SpacebarStyle.Custom? get() = spacebarStyle as? SpacebarStyle.Custom

    var hoverTileSizeFactor = 1f
    /**
     * applyTheme reads this when it builds the letter, shadow and button paints, so a change
     * reaches those paints only on the next applyTheme call. drawEnterKey and drawSpacebarKey read
     * it at draw time.
     */
    var outlines = true

    private val keyCornerRadius = context.dpToPx(6f)

    private val keyHorizontalInset = context.dpToPx(2.5f)

    private val keyVerticalInset = context.dpToPx(5f)

    private val shadowOffset = context.dpToPx(1f)

    private val hintOffset = context.dpToPx(2f)

    private val numberOffset = context.dpToPx(10f)

    /**
     * Base paint for labels. numberPaint and secondaryTextPaint copy its settings when they are
     * built, so later changes to this paint do not carry over to them.
     */
    val textPaint = Paint().apply {
        isAntiAlias = true
        typeface = KeyboardHelper.keyboardTypeface
        textSize = KeyboardHelper.maxFontSize
        textAlign = Paint.Align.CENTER
    }

    /**
     * Alpha 38 of 255, about 15 percent, so the shadow is a faint dark strip under each key.
     */
    private val shadowColor = Color.argb(38, 15, 15, 15)

    val numberPaint = Paint(textPaint).apply {
        textSize = KeyboardHelper.numberFontSize
    }

    private var letterBackgroundPaint = Paint().apply { isAntiAlias = true }

    /**
     * Copied before it gets a color. applyTheme gives it the letter background color at alpha 128,
     * about half opacity, for the pressed spacebar.
     */
    private var pressedLetterBackgroundPaint = Paint(letterBackgroundPaint)

    val secondaryTextPaint = Paint(textPaint)

    val iconPaint = Paint().apply {
        isAntiAlias = true
        typeface = KeyboardHelper.iconsTypeface
        textSize = KeyboardHelper.maxFontSize
        textAlign = Paint.Align.CENTER
    }

    val smallIconPaint = Paint(iconPaint)

    /**
     * Chosen when the letter color is dark, that is luminance at most 0.5. 153 of 255 is 60
     * percent opacity.
     */
    private val lowContrastAlpha = 153

    /**
     * Chosen for light letter colors. 222 of 255 is about 87 percent opacity.
     */
    private val highContrastAlpha = 222

    private val actionButtonPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.action_button_background)
    }

    private val actionButtonPressedPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.action_button_background_pressed)
    }

    val actionIconPaint = Paint(iconPaint).apply {
        color = ContextCompat.getColor(context, R.color.action_button_icon_color)
    }

    /**
     * Text drawn with this paint is right-aligned, so the x computed in drawLetterKey is the right
     * edge of the hint.
     */
    var hintPaint = Paint().apply {
        isAntiAlias = true
        typeface = KeyboardHelper.boldTypeface
        textSize = KeyboardHelper.hintFontSize
        textAlign = Paint.Align.CENTER
        textAlign = Paint.Align.RIGHT
    }

    /**
     * Left-aligned copy for the phone pad hint, which starts just right of the key's center.
     */
    var leftHintPaint = Paint(hintPaint).apply {
        textAlign = Paint.Align.LEFT
    }

    /**
     * About 38 percent opacity, used for hints and small icons.
     */
    private val standardAlpha = 97

    var hints = false

    var multiLanguages = false

    /**
     * Reused by every background and enter-key draw so onDraw does not allocate. Its value is only
     * valid inside a single draw call.
     */
    private val scratchRect = RectF()
    private val boundsRect = RectF()

    /**
     * Assigning this directly skips the height fill-in and the spacebar setup that setKeys
     * performs.
     */
    @JvmField var keys = emptyArray<FLKey>()

    @JvmField var boundsView: View? = null

    private var languageOrder: Set<String> = emptySet()

    private var currentLanguage = ""

    private var languageOrderMode = DYNAMIC

    var hoverKey: FLKey? = null

    private val hoverCallback = HoverStyleListener(this)

    /**
     * These key paints stay null until applyTheme. The outline-based ones go back to null when
     * outlines is off, and a null paint makes drawKeyBackground draw nothing.
     */
    private var letterKeyPaint: Paint? = null

    private var highlightedKeyPaint: Paint? = null

    private var buttonKeyPaint: Paint? = null

    private var keyShadowPaint: Paint? = null

    // Button type 5 is the spacebar.
    private val spacebarKey: FLKey? get() = keys.find { it.buttonType == 5 }

    private val spacebarCallback = SpacebarRedrawListener(this)
    val swipeTrail = RippleEffect(context, InvalidateLambda(this))

    /**
     * boundsRect covers boundsView's horizontal span in this view's coordinates and this view's
     * full height. For example, a boundsView at x 40 with width 300 gives left 40 and right 340.
     * The hover style is prepared again because it holds its own copy of the rect.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val boundsView = boundsView
        if (boundsView != null) {
            val offset = boundsView.mapPointTo(PointF(0f, 0f), this)
            boundsRect.left = offset.x
            boundsRect.top = 0f
            boundsRect.right = boundsView.width + offset.x
            boundsRect.bottom = h.toFloat()
        } else {
            boundsRect.left = 0f
            boundsRect.top = 0f
            boundsRect.right = width.toFloat()
            boundsRect.bottom = height.toFloat()
        }
        prepareHoverStyle()
    }

    /**
     * Fills a zero height from the key in keys with the same id. If there is no match the height
     * stays 0. beginHover calls this before it hands the key to the hover style.
     */
    fun resolveKeyHeight(key: FLKey?) {
        if (key == null || key.height != 0f) return
        key.height = keys.firstOrNull { it.id == key.id }?.height ?: 0f
    }

    /**
     * Keys with zero height take the height of the key before them, in order, so heights 42, 0, 0
     * become 42, 42, 42. A zero on the first key stays 0. The spacebar style is then prepared
     * before it gets its language and the spacebar's geometry.
     */
    fun setKeys(keys: Array<FLKey>) {
        this.keys = keys
        keys.forEachIndexed { idx, key ->
            if (key.height == 0f && idx > 0) {
                key.height = keys[idx - 1].height
            }
        }
        prepareHoverStyle()
        customSpacebar?.prepare(context, spacebarCallback, theme)
        customSpacebar?.setLanguage(currentLanguage, languageOrder)
        spacebarKey?.let { customSpacebar?.setSpacebarKey(it.x, it.y, it.width, it.height) }
    }

    /**
     * Hands over a copy of boundsRect, so the style's rect changes only when this runs again,
     * which happens from onSizeChanged, setKeys and applyTheme.
     */
    fun prepareHoverStyle() {
        (hoverStyle as? HoverStyle.Custom)?.prepareInternal(
            hoverCallback, RectF(boundsRect), theme, hoverTypeface
        )
    }

    /**
     * Recolors the shared paints in place. colorPaint reuses the existing Paint objects where they
     * exist, and highlightedKeyPaint is built whether or not outlines is on.
     */
    fun applyTheme(theme: KeyboardTheme) {
        this.theme = theme
        textPaint.color = theme.keyLetters
        numberPaint.color = theme.keyLetters
        letterKeyPaint = if (outlines) colorPaint(theme.lettersBackground, letterKeyPaint) else null
        keyShadowPaint = if (outlines) colorPaint(shadowColor, keyShadowPaint) else null
        highlightedKeyPaint = colorPaint(theme.background, highlightedKeyPaint)
        hintPaint.color = theme.keyLetters
        hintPaint.alpha = standardAlpha
        leftHintPaint.color = theme.keyLetters
        leftHintPaint.alpha = standardAlpha
        letterBackgroundPaint.color = theme.lettersBackground
        pressedLetterBackgroundPaint.color = theme.lettersBackground
        pressedLetterBackgroundPaint.alpha = 128
        // For example, black letters have luminance 0, so icons and secondary text get alpha 153.
        // White letters have luminance 1 and get alpha 222.
        val alpha = if (ColorUtils.calculateLuminance(theme.keyLetters) <= 0.5) lowContrastAlpha else highContrastAlpha
        buttonKeyPaint = if (outlines) colorPaint(theme.buttonsBackground, buttonKeyPaint) else null
        iconPaint.color = theme.keyLetters
        iconPaint.alpha = alpha
        secondaryTextPaint.color = theme.keyLetters
        secondaryTextPaint.alpha = alpha
        smallIconPaint.color = theme.keyLetters
        smallIconPaint.alpha = standardAlpha
        swipeTrail.updatePaint(theme.swipeLine)
        prepareHoverStyle()
        customSpacebar?.onThemeChanged(theme)
        invalidate()
    }

    /**
     * A null color returns null and drops any paint passed in. Otherwise the given paint, or a new
     * antialiased one, gets the color.
     */
    fun colorPaint(color: Int?, paint: Paint? = null): Paint? {
        color ?: return null
        return (paint ?: Paint().apply { isAntiAlias = true }).apply { this.color = color }
    }

    /**
     * ascent is negative and descent positive, so half their sum is how far the baseline sits from
     * the text's middle. With ascent -30 and descent 8 it is -11, and y - padding puts the
     * baseline 11 px below the center so the text is centered at y.
     */
    val textPadding get() = (textPaint.ascent() + textPaint.descent()) / 2f
    private val numberPadding get() = (numberPaint.ascent() + numberPaint.descent()) / 2f
    val iconsPadding get() = (iconPaint.ascent() + iconPaint.descent()) / 2f
    private val hintPadding get() = (hintPaint.ascent() + hintPaint.descent()) / 2f

    /**
     * Each key is clipped to its own rectangle, and the clip is restored in finally even if a
     * painter throws. The hover popup and swipe trail are drawn after the loop without a clip, so
     * they sit over all keys.
     */
    override fun onDraw(canvas: Canvas) {
        for (key in keys) {
            val centerX = key.left
            val centerY = key.top
            val bottomRight = key.right
            val state = canvas.save()
            canvas.clipRect(centerX, centerY, bottomRight, key.bottom)
            try {
                // Button type codes as reported by the keyboard engine
                when (key.buttonType) {
                    1 -> canvas.drawLetterKey(key)
                    5 -> canvas.drawSpacebarKey(key)
                    3 -> canvas.drawEnterKey(key)
                    36 -> canvas.drawActionKey(key)
                    15 -> canvas.drawSwitchKey(key)
                    35 -> canvas.drawPhonePadKey(key)
                    32 -> canvas.drawIconKey(key, Icon.PHONEPAD_SYMBOLS)
                    33 -> canvas.drawIconKey(key, Icon.PHONEPAD_0)
                    34 -> canvas.drawTextLabelKey(key)
                    else ->
                        canvas.drawDefaultKey(key)
                }
            } finally {
                canvas.restoreToCount(state)
            }
        }
            (customHover)?.onDraw(canvas)

        swipeTrail.draw(canvas, width, boundsRect)
    }

    fun Canvas.drawIconKey(key: FLKey, icon: Icon) {
        drawKeyBackground(key, letterKeyPaint)
        drawIconLabel(key, icon, iconPaint)
    }

    fun Canvas.drawTextLabelKey(key: FLKey) {
        drawKeyBackground(key, letterKeyPaint)
        drawLabel(key, key.actionLabel, textPaint, textPadding)
    }

    /**
     * Highlighted only while the hovered key matches both button type and label. A comma is always
     * drawn, plus a small icon for the emoji and microphone action labels. Other labels get no
     * icon.
     */
    fun Canvas.drawActionKey(key: FLKey) {
        val paint = when {
            hoverKey?.buttonType == key.buttonType && hoverKey?.label == key.label -> highlightedKeyPaint
            else -> buttonKeyPaint
        }
        drawKeyBackground(key, paint)
        drawLabel(key, ",", secondaryTextPaint, textPadding)
        when (key.actionLabel) {
            "emoji" -> drawIconLabel(key, Icon.EMOJI_SMALL, smallIconPaint)
            "microphone" -> drawIconLabel(key, Icon.MICROPHONE_SMALL, smallIconPaint)
        }
    }

    /**
     * With outlines off the key is a circle whose diameter is the shorter side of the inset rect.
     * For a 60 by 50 key, the insets of 2.5 and 5 leave 55 by 40, so the radius is 20.
     */
    fun Canvas.drawEnterKey(key: FLKey) {
        val paint = if (hoverKey?.buttonType == key.buttonType) {
            actionButtonPressedPaint
        } else {
            actionButtonPaint
        }
        if (outlines) {
            drawKeyBackground(key, paint)
        } else {
            scratchRect.set(
                key.left + keyHorizontalInset,
                key.top + keyVerticalInset,
                key.right - keyHorizontalInset,
                key.bottom - keyVerticalInset
            )
            drawCircle(
                scratchRect.centerX(), scratchRect.centerY(),
                min(scratchRect.width(), scratchRect.height()) / 2, paint
            )
        }
        drawIconLabel(key, enterIcon, actionIconPaint)
    }

    private fun Canvas.drawSwitchKey(key: FLKey) {
        // Keyboard ids are compared by enum ordinal because FLKey holds them as integers.
        val isPhonePadSymbols = key.keyboardID == KeyboardId.FLKeyboardID_PHONE_PAD_SYMBOLS.ordinal
        drawKeyBackground(key, if (isPhonePadSymbols) letterKeyPaint else buttonKeyPaint)
        val icon = if (isPhonePadSymbols) Icon.PHONEPAD_NUMBERS else Icon.NUMBERS
        drawIconLabel(key, icon, iconPaint)
    }

    /**
     * On the phone pad the number sits numberOffset left of center and the hint starts
     * numberOffset right of it, with its baseline a fifth of the key height below center.
     */
    fun Canvas.drawPhonePadKey(key: FLKey) {
        if (key.keyboardID == KeyboardId.FLKeyboardID_PHONE_PAD.ordinal) {
            drawKeyBackground(key, letterKeyPaint)
            val label = key.label
            drawText(label, key.x - numberOffset, key.y - numberPadding, numberPaint)
            if (key.hint.isNotBlank()) {
                val x = key.x + numberOffset
                val y = key.y
                drawText(key.hint, x, y + key.height / 5, leftHintPaint)
            }
        } else {
            drawKeyBackground(key, letterKeyPaint)
            drawLabel(key, key.label, numberPaint, numberPadding)
        }
    }

    fun Canvas.drawSpacebarKey(key: FLKey) {
        customSpacebar?.onDrawKeyCap(this)
        val paint =
            if (hoverKey?.buttonType == key.buttonType) {
                pressedLetterBackgroundPaint
            } else {
                letterBackgroundPaint
            }
        // True for the four number and phone pad keyboards. When it is true and outlines is off,
        // no background is drawn.
        val twoLabels = numberPadKeyboardIds.any { it.ordinal == key.keyboardID }
        if (!twoLabels || outlines) {
            drawKeyBackground(key, paint)
        }
        customSpacebar?.onDrawLabels(this, twoLabels)
    }

    /**
     * A hint shows when hints are on or when it is made only of digits. It sits inside the inset
     * near the top-right corner.
     */
    fun Canvas.drawLetterKey(key: FLKey) {
        drawKeyBackground(key, letterKeyPaint)
        drawLabel(key, key.label, textPaint, textPadding)
        val hint = key.hint
        if (hint.isNotBlank() && (hints || TextUtils.isDigitsOnly(hint))) {
            drawText(
                hint,
                key.x + key.width / 2f - keyHorizontalInset + hintPadding / 2f - hintOffset,
                key.y - key.height / 2f + keyVerticalInset + KeyboardHelper.hintFontSize + hintPadding / 2f + hintOffset,
                hintPaint
            )
        }
    }

    /**
     * Button types missing from iconsByButtonType show their label text instead of an icon.
     */
    fun Canvas.drawDefaultKey(key: FLKey) {
        val icon = iconsByButtonType[key.buttonType]
        val paint = when {
            hoverKey?.buttonType == key.buttonType && hoverKey?.label == key.label -> highlightedKeyPaint
            else -> buttonKeyPaint
        }
        drawKeyBackground(key, paint)
        if (icon == null) {
            drawLabel(key, key.label, secondaryTextPaint, textPadding)
        } else {
            drawIconLabel(key, icon, iconPaint)
        }
    }

    fun Canvas.drawLabel(
        key: FLKey, text: String, paint: Paint, padding: Float, offset: Float = 0f
    ) = drawLabel(text, key.x, key.y, paint, padding, offset)

    fun Canvas.drawIconLabel(
        key: FLKey,
        icon: Icon,
        paint: Paint
    ) = drawLabel(icon.text, key.x, key.y, paint, iconsPadding)

    /**
     * A nonzero offset moves the text up and left by the same amount.
     */
    fun Canvas.drawLabel(
        text: String, x: Float, y: Float, paint: Paint, padding: Float = 0f,
        offset: Float = 0f
    ) {
        drawText(text, x - offset, y - padding - offset, paint)
    }

    /**
     * A null paint draws nothing, not even the shadow. The shadow is the same rect extended
     * shadowOffset lower and drawn first, so only a thin strip shows below the key.
     */
    fun Canvas.drawKeyBackground(key: FLKey, paint: Paint?) {
        paint ?: return
        keyShadowPaint?.let { shadowPaint ->
            scratchRect.set(
                key.left + keyHorizontalInset,
                key.top + keyVerticalInset,
                key.right - keyHorizontalInset,
                key.bottom - keyVerticalInset + shadowOffset
            )
            drawRoundRect(
                scratchRect, keyCornerRadius, keyCornerRadius,
                shadowPaint
            )
        }
        scratchRect.set(
            key.left + keyHorizontalInset,
            key.top + keyVerticalInset,
            key.right - keyHorizontalInset,
            key.bottom - keyVerticalInset
        )
        drawRoundRect(scratchRect, keyCornerRadius, keyCornerRadius, paint)
    }

    /**
     * Only stores the view. boundsRect picks it up on the next onSizeChanged.
     */
    fun setBoundsView(view: View) {
        boundsView = view
    }

    /**
     * Non-positive heights are ignored. layoutParams must already be set, and setting it again
     * asks the view to lay out again.
     */
    fun setKeyboardHeight(height: Int) {
        if (height > 0) {
            layoutParams = layoutParams.also { it.height = height }
            invalidate()
        }
    }

    fun setSwipeDuration(duration: Long) {
        swipeTrail.duration = duration
    }

    /**
     * In DYNAMIC mode the current language goes first, and the set keeps insertion order while
     * dropping duplicates. For example, current "de" with {"en", "de"} gives {"de", "en"}. STATIC
     * keeps the given order.
     */
    fun setLanguage(
        current: String, languageOrder: Set<String>, mode: LanguageOrderMode,
        multiLanguage: Boolean
    ) {
        currentLanguage = current
        languageOrderMode = mode
        multiLanguages = multiLanguage
        this.languageOrder = when (languageOrderMode) {
            DYNAMIC -> setOf(current) + languageOrder
            STATIC -> languageOrder
        }

        val languages = this.languageOrder.map {
            val locale = Locale(FLLocaleHelper.getLanguageForLanguageCode(it))
            locale.toString().uppercase(locale)
        }
        if (languageOrderMode == DYNAMIC && this.languageOrder.size >= 2) {
            this.languageOrder.toList()
                .take(4)
                .joinToString(" • ") {
                    val locale = Locale(FLLocaleHelper.getLanguageForLanguageCode(it))
                    locale.toString().uppercase(locale)
                }
        }
        customSpacebar?.setLanguage(currentLanguage, this.languageOrder)

        cancelHover()
        invalidate()
    }

    /**
     * Ends any hold on the custom hover but leaves hoverKey set, unlike releaseHoverKey.
     */
    fun cancelHover() {
        (customHover)?.let {
            it.onHoldUpInternal()
        }
        updateSpacebarState()
        invalidate()
    }

    /**
     * The hold ends before the hover does. hoverKey is cleared before updateSpacebarState so the
     * spacebar is no longer seen as pressed.
     */
    fun releaseHoverKey() {
        hoverKey?.let { hoverKey ->
            (customHover)?.let { customHover ->
                customHover.onHoldUpInternal()
                customHover.onHoverUpInternal(hoverKey.toHoverKey(hoverKey.labels))
            }
        }
        this.hoverKey = null
        updateSpacebarState()
        invalidate()
    }

    /**
     * Reports the spacebar as pressed only while the hovered key has button type 5.
     */
    fun updateSpacebarState() {
        customSpacebar?.updateState(hoverKey?.buttonType == 5, autoCorrectEnabled)
    }

    /**
     * The height is resolved before the key is stored or given to the hover style. A null key
     * clears hoverKey without notifying the style.
     */
    fun beginHover(key: FLKey?) {
        resolveKeyHeight(key)
        hoverKey = key
        (customHover)?.let { customHover ->
            key?.let { customHover.onHoverDownInternal(it.toHoverKey(it.labels)) }
        }
        updateSpacebarState()
    }

    @Suppress("MagicNumber")
    fun dragHover(position: PointF): Boolean {
        return (customHover)?.onHoldDrag(position.x, position.y)
            .also { invalidate() } ?: false
    }

    fun startHoverHold(key: FLKey, position: PointF, labels: Array<String>): Boolean {
        return (customHover)?.onHoldDownInternal(key.toHoverKey(labels), position)
            .let { labels.isNotEmpty() }
    }

    /**
     * Null when no custom hover is set.
     */
    fun releaseHoverHold(): String? {
        return (customHover)?.onHoldRelease()
    }

    /**
     * Both maps and the list below are read during drawing. Button types missing from
     * iconsByButtonType fall back to text labels.
     */
    companion object {
        // Keyed by the engine's button type code
        val iconsByButtonType: Map<Int, Icon> = mapOf(
            6 to Icon.BACKSPACE,
            12 to Icon.LETTERS,
            8 to Icon.SYMBOLS,
            2 to Icon.SHIFT_OFF,
            22 to Icon.SHIFT_ON,
            23 to Icon.CAPS_ON,
            7 to Icon.EMOJI,
            20 to Icon.MIC_OFF,
            19 to Icon.MIC_ON,
            16 to Icon.NEXT,
            17 to Icon.PREVIOUS,
            21 to Icon.SYMBOLS_NUMPAD,
            28 to Icon.FLICK_PUNCT,
            24 to Icon.LANGUAGE_LEFT,
            25 to Icon.LANGUAGE_RIGHT,
            11 to Icon.GLOBE,
            29 to Icon.DROP_DOWN
        )

        /**
         * Matched against FLKey.keyboardID by ordinal in drawSpacebarKey.
         */
        val numberPadKeyboardIds = listOf(
            KeyboardId.FLKeyboardID_NUMBER_PAD,
            KeyboardId.FLKeyboardID_NUMBER_PAD_SYMBOLS,
            KeyboardId.FLKeyboardID_PHONE_PAD, KeyboardId.FLKeyboardID_PHONE_PAD_SYMBOLS
        )

        val iconsByFieldAction: Map<FieldAction, Icon> = mapOf(
            FieldAction.FLFieldAction_SEARCH to Icon.SEARCH,
            FieldAction.FLFieldAction_GO to Icon.GO,
            FieldAction.FLFieldAction_DONE to Icon.DONE,
            FieldAction.FLFieldAction_EMOTICON to Icon.ENTER
        )
    }

    /**
     * Looked up on every draw, so a change to KeyboardHelper.enterAction shows on the next frame.
     * Actions not in the map get the plain enter icon.
     */
    private val enterIcon: Icon get() = iconsByFieldAction[KeyboardHelper.enterAction] ?: Icon.ENTER

}
