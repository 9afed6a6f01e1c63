package co.quavinia.fleksy.core.speech

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import app.speech.AlphaUpdateListener
import app.speech.HideOnFadeOutListener
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R

/**
 * The voice typing panel: a speak button over a ring that pulses with the voice level. The
 * listener hears the panel's actions; the panel fades in and out through [alphaAnimator].
 */
class SpeechPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** What the voice typing panel reports to the keyboard. */
    interface Listener {
        /** The panel was closed: back to the keyboard. */
        fun onPanelClosed()

        /** Recognized text was written into the field. */
        fun onTextRecognized(text: String)

        /** The speak button was tapped. */
        fun onSpeakTapped()

        /** Listening ended. */
        fun onListeningEnded()

        /** Listening started. */
        fun onListeningStarted()
    }

    var listener: Listener? = null

    /** The panel's current alpha while it fades; [AlphaUpdateListener] keeps it. */
    var currentAlpha: Float = 0f

    /** The last voice level reported by the recognizer. */
    var rmsLevel: Float = 0f
        set(value) {
            field = value
            postInvalidate()
        }

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var pulse: Float = 0f

    val alphaAnimator: ValueAnimator = ValueAnimator().apply {
        interpolator = DecelerateInterpolator()
        duration = 150
        addUpdateListener(AlphaUpdateListener(this@SpeechPanel))
        addListener(HideOnFadeOutListener(this@SpeechPanel))
    }

    val pulseAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            pulse = it.animatedValue as Float
            invalidate()
        }
    }

    private val speakButton = AppCompatImageView(context).apply {
        id = R.id.speakButton
        setImageResource(android.R.drawable.ic_btn_speak_now)
        alpha = 0.6f
        setOnClickListener { listener?.onSpeakTapped() }
    }

    private val closeButton = AppCompatImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        setOnClickListener { listener?.onPanelClosed() }
    }

    init {
        setWillNotDraw(false)
        addView(speakButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    /** One of the panel's views by id. */
    fun findCachedView(id: Int): View? = findViewById(id)

    /** Listening stopped: the ring stops pulsing and the speak button dims. */
    fun onListeningStopped() {
        pulseAnimator.cancel()
        pulse = 0f
        speakButton.alpha = 0.6f
        postInvalidate()
    }

    fun applyTheme(theme: KeyboardTheme) {
        setBackgroundColor(theme.background)
        ringPaint.color = theme.keyLetters
        textPaint.color = theme.keyLetters
        speakButton.setColorFilter(theme.keyLetters)
        closeButton.setColorFilter(theme.keyLetters)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The ring grows with the voice level (RMS dB, about -2 to 10) and the pulse.
        val base = minOf(width, height) / 6f
        val level = (rmsLevel.coerceIn(0f, 10f) / 10f)
        ringPaint.alpha = (0x40 * (1f - pulse)).toInt() + 0x20
        canvas.drawCircle(width / 2f, height / 2f, base * (1f + level + pulse * 0.5f), ringPaint)
    }
}
