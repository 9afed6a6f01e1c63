package com.wellaro.android.keyboardinternal

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * Wrapper around a ViewPager that enables/disables touch intercept events, in order to disable
 * swipes.
 */
class EmojiViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * When false, no touch is intercepted, so swiping between pages stops while child views still
     * receive every touch.
     */
    var allowSwipe = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {

        return if (allowSwipe) {
            try {
                super.onInterceptTouchEvent(ev)
            }
            catch (exception: IllegalArgumentException) {
                // Treat an illegal argument from ViewPager as not intercepted
                false
            }
        }
        else {
            false
        }
    }

}
