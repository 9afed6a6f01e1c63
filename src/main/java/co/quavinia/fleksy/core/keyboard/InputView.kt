/*
 * Hosts the keyboard frame and expression panel, padding both by combined insets, telling a
 * listener about touch-downs and, outside full-screen mode, taking the full height an AT_MOST
 * parent allows. Child lookups go through findCachedView, so every method reads the same memoized
 * views.
 */
package co.quavinia.fleksy.core.keyboard

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import co.quavinia.fleksy.core.expression.ExpressionPanel

import com.wellaro.android.keyboard.R

import keyboard.input.InputViewListener

class InputView(context: Context, attr: AttributeSet?) : FrameLayout(context, attr, 0) {
    private var fullScreenMode = false
    /**
     * Keyed by view id; only found views are stored, so a missing id is searched again on every
     * call.
     */
    private val viewCache = mutableMapOf<Int, View>()

    init {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    /**
     * Each side sums both insets with null as 0, e.g. left 10 plus extra left 5 pads 15; both
     * views must exist, since the casts throw on null.
     */
    fun applyInsets(insets: KeyboardInsets?, extraInsets: KeyboardInsets?) {
        val l = (insets?.left ?: 0) + (extraInsets?.left ?: 0)
        val r = (insets?.right ?: 0) + (extraInsets?.right ?: 0)
        val t = (insets?.top ?: 0) + (extraInsets?.top ?: 0)
        val b = (insets?.bottom ?: 0) + (extraInsets?.bottom ?: 0)
        (findCachedView(R.id.keyboardFrame) as FrameLayout).setPadding(l, t, r, b)
        (findCachedView(R.id.expressionPanel) as ExpressionPanel).setPadding(l, t, r, b)
    }

    var inputViewListener: InputViewListener? = null

    /**
     * The listener hears the first and each additional finger down before children get the event;
     * dispatch itself is unchanged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.actionMasked == MotionEvent.ACTION_DOWN || ev?.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            inputViewListener?.onInputViewFocusRequest()
        }
        return super.dispatchTouchEvent(ev)
    }

    fun getLocation(): Point {
        val content = findCachedView(com.wellaro.sdk.R.id.content) as ConstraintLayout
        val location = IntArray(2)
        content.getLocationInWindow(location)
        return Point(location[0], location[1])
    }

    fun getTopLocation() : Int {
        return getLocation().y
    }

    /**
     * With an AT_MOST height of 800 and content needing 500, the view still measures 800;
     * full-screen mode keeps the size super computed.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (fullScreenMode) {
            setMeasuredDimension(measuredWidth, measuredHeight)
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            val h = MeasureSpec.getSize(heightMeasureSpec)
            setMeasuredDimension(measuredWidth, h)
        }
    }

    /**
     * Requests layout only on a real change, so onMeasure reruns with the new mode.
     */
    fun setFullScreenMode(value: Boolean) {
        if (value != fullScreenMode) {
            fullScreenMode = value
            requestLayout()
        }
    }

    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: let {
            findViewById<View>(id)?.apply {
                viewCache[id] = this
            }
        }
    }
}
