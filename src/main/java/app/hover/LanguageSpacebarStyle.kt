/*
 * Custom spacebar style that draws the user's languages on the spacebar keycap. Each language set,
 * state update or accepted theme change reruns updateLanguages, which rebuilds the label list,
 * picks a window of up to three entries and caches widths and baselines in shared fields.
 * onDrawLabels then reads those fields to draw either the current language's full name or, when
 * compact, a row of short labels between two arrow icons. Nothing is drawn when fewer than two
 * languages are visible.
 */
package app.hover

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import co.quavinia.fleksy.core.common.FLLocaleHelper
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.SpacebarStyle
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R
import java.util.Locale
import kotlin.math.min
import co.quavinia.fleksy.core.common.extensions.resources.dp2px

class LanguageSpacebarStyle(val compact: Boolean) : SpacebarStyle.Custom() {
    /**
     * Paints are built lazily by the factory objects below on first use, so they read
     * KeyboardHelper's typefaces and font sizes at that moment; onThemeSet later sets their
     * colours and alpha.
     */
    private val displayPaint by lazy(LanguagePaintFactory)
    private val labelPaint by lazy(TinyPaintFactory)
    private val selectedPaint by lazy(BoldPaintFactory)

    private var languages: List<Triple<String, String, Float>> = emptyList() // code, label, width
    private var visibleLanguages: List<Triple<String, String, Float>> = emptyList()

    /**
     * Gap between the label row and each arrow, 10 dp in pixels, or 0 when no context is available
     * at first use.
     */
    private val arrowGap by lazy { context?.resources?.dp2px(10f) ?: 0f }
    /**
     * Cached by updateLanguages for onDrawLabels: width of the whole row, widest label over all
     * languages, and width of one separator.
     */
    private var totalWidth = 0f
    private var maxLabelWidth = 0f
    private var separatorWidth = 0f

    /**
     * Half of ascent plus descent, usually negative; subtracting it from state.y puts the text's
     * vertical centre on state.y.
     */
    private var textBaseline = 0f
    private var displayBaseline = 0f

    override val willDrawIcons: Boolean
        get() = false
    override val willDrawKeycap: Boolean
        get() = true
    override val willDrawLanguages: Boolean
        get() = true

    init {
        theme
    }

    private fun updateLanguages() {
        // Labels are the language part of each code, upper-cased in that language's locale and
        // measured with labelPaint, even though the current one is drawn with selectedPaint.
        languages = state.sortedUserLanguages.map {
            val code = FLLocaleHelper.getLanguageForLanguageCode(it)
            val label = Locale(code).run { toString().toUpperCase(this) }
            Triple(it, label, labelPaint.measureText(label))
        }
        if (languages.isNotEmpty()) {
            // When the current language is missing, indexOfFirst gives -1 and the window starts at
            // 0.
            val selectedIndex = languages.indexOfFirst { state.currentLanguage == it.first }
            // up to three languages, starting one before the current language
            val firstIndex = (selectedIndex - 1).coerceIn(0, (languages.size - 3).coerceAtLeast(0))
            // Example: five languages with the current one at index 4 give firstIndex 3, coerced
            // to 2, and lastIndex 5, showing indices 2 to 4; two languages give the window 0 to 2.
            val lastIndex = (firstIndex + 3).coerceIn(1, languages.size)
            visibleLanguages = languages.subList(firstIndex, lastIndex)
        } else {
            visibleLanguages = emptyList()
        }
        val deltaY = (labelPaint.descent() + labelPaint.ascent()) / 2f
        textBaseline = deltaY
        val displayDeltaY = (displayPaint.descent() + displayPaint.ascent()) / 2f
        displayBaseline = displayDeltaY
        separatorWidth = labelPaint.measureText(" · ")
        // Every slot uses the widest label over all languages, so slot widths stay the same as the
        // window moves.
        maxLabelWidth = languages.map { it.third }.maxOrNull() ?: 0f
        // For three languages with maxLabelWidth 20 and separatorWidth 10 this gives 3 * 20 + 2 *
        // 10 = 80.
        totalWidth = (separatorWidth * (min(languages.size, 3) - 1)) + (maxLabelWidth * min(languages.size, 3))
    }

    /**
     * Returns null without a context or when there are no languages; otherwise the icon is tinted
     * with the theme's key letter colour.
     */
    private fun getDrawable(@DrawableRes drawableRes: Int): Drawable? {
        val drawable: Drawable? = context?.let { AppCompatResources.getDrawable(it, drawableRes) }
            ?.takeIf { languages.isNotEmpty() }
        if (drawable != null) {
            theme?.let { drawable.setTint(it.keyLetters) }
        }
        return drawable
    }

    override fun onDrawLabels(canvas: Canvas, keyboardActive: Boolean) {
        // Non-compact styles show only the current language's display name; compact styles show
        // the row of labels.
        if (!compact && visibleLanguages.size > 1) {
            val label = FLLocaleHelper.getDisplayNameFromLanguageCode(state.currentLanguage)
            canvas.drawText(label, state.x, state.y - displayBaseline, displayPaint)
        } else if (visibleLanguages.size > 1) {
            var offset = 0f
            visibleLanguages.forEachIndexed { i, data ->
                val (locale, label) = data
                val paint = if (state.currentLanguage == locale) selectedPaint else labelPaint
                // Paints are centre-aligned, so drawX is a slot's centre; with the widths above
                // and centre x, the slots sit at x - 30, x and x + 30.
                val drawX = state.x - 0.5f * totalWidth + 0.5f * maxLabelWidth + offset
                val drawY = state.y - textBaseline
                canvas.drawText(label, drawX, drawY, paint)
                if (visibleLanguages.size > (i + 1)) {
                    // sepX is the slot's right edge; the separator is drawn centred half its width
                    // further on, at x - 15 in the example.
                    val sepX = drawX + 0.5f * maxLabelWidth
                    canvas.drawText(" · ", sepX + 0.5f * separatorWidth, drawY, labelPaint)
                }
                offset += maxLabelWidth + separatorWidth

                getDrawable(R.drawable.space_bar_left_arrow)?.let { drawable ->
                    val left = (state.x - 0.5f * totalWidth - drawable.intrinsicWidth - arrowGap).toInt()
                    val top = (state.y - 0.5f * drawable.intrinsicHeight).toInt()
                    drawable.setBounds(left, top, left + drawable.intrinsicWidth, top + drawable.intrinsicHeight)
                    drawable.draw(canvas)
                }
                getDrawable(R.drawable.space_bar_right_arrow)?.let { drawable ->
                    val left = (state.x + 0.5f * totalWidth + arrowGap).toInt()
                    val top = (state.y - 0.5f * drawable.intrinsicHeight).toInt()
                    drawable.setBounds(left, top, left + drawable.intrinsicWidth, top + drawable.intrinsicHeight)
                    drawable.draw(canvas)
                }
            }
        }
    }

    /**
     * Parameters are ignored; updateLanguages reads everything from state.
     */
    override fun onLanguageSet(currentLanguage: String, languages: Set<String>) {
        updateLanguages()
    }

    override fun onStateUpdated(state: SpacebarStyle.Custom.State) {
        updateLanguages()
    }

    override fun onThemeSet(theme: KeyboardTheme): Boolean {
        // Paints change only while the keyboard is active; returning false leaves the earlier
        // colours in place.
        if (KeyboardHelper.isActive) {
            displayPaint.run {
                color = theme.keyLetters
                alpha = if (theme.isDark) 153 else 71
            }
            labelPaint.run {
                color = theme.keyLetters
                alpha = 97
            }
            selectedPaint.run {
                color = theme.keyLetters
                alpha = 255
            }
            updateLanguages()
            return true
        }
        return false
    }

    /**
     * Centre alignment is what the x positions computed in onDrawLabels rely on.
     */
    object TinyPaintFactory : () -> Paint {
        override fun invoke(): Paint {
            val paint = Paint()
            paint.textAlign = Paint.Align.CENTER
            paint.isAntiAlias = true
            paint.typeface = KeyboardHelper.regularTypeface
            paint.textSize = KeyboardHelper.tinyFontSize
            return paint
        }
    }

    object BoldPaintFactory : () -> Paint {
        override fun invoke(): Paint {
            val paint = Paint()
            paint.textAlign = Paint.Align.CENTER
            paint.isAntiAlias = true
            paint.typeface = KeyboardHelper.boldTypeface
            paint.textSize = KeyboardHelper.tinyFontSize
            return paint
        }
    }

    object LanguagePaintFactory : () -> Paint {
        override fun invoke(): Paint {
            val paint = Paint()
            paint.textAlign = Paint.Align.CENTER
            paint.isAntiAlias = true
            paint.typeface = KeyboardHelper.regularTypeface
            paint.textSize = KeyboardHelper.spaceBarFontSizeFullLanguage
            return paint
        }
    }
}
