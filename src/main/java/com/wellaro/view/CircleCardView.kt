package com.wellaro.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * A card whose corners always make a circle of its shorter side.
 */
class CircleCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        radius = minOf(w, h) / 2f
    }
}
