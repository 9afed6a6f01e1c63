/*
 * Draws a background layer with a trash icon pinned to the right and centred vertically, which
 * follows a view being swiped away. The swipe has two phases. For the first part, only the icon
 * slides left inside the revealed gap. After that, the whole layer translates with the swipe.
 */
package com.wellaro.android.keyboard.toppanel.alerts

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.wellaro.android.keyboard.R

internal class DismissLayerView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val trashImg: ImageView = ImageView(context, attrs, defStyleAttr)
    private val rightMargin: Int = context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)

    init {
        isEnabled = false
        isFocusable = false
        background = ContextCompat.getDrawable(context, R.drawable.dismiss_layer_bg)
        trashImg.setImageDrawable(
                context.getDrawable(R.drawable.trash)
        )

        val imgLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            rightMargin = this@DismissLayerView.rightMargin
        }

        addView(trashImg, imgLayoutParams)
    }

    /**
     * Example with target 1000, current 300, an icon 48 wide and a margin of 16. The fraction is
     * 0.3, so the layer stays at 0, the icon offset is (300 - (48 + 32)) / 2 = 110, and the icon
     * is drawn at -110.
     */
    fun onDismissedViewPositionChanged(targetTranslationX: Int, currentAnchoredViewTranslationX: Int) {
        val dismissAreaWidth = targetTranslationX.toFloat()
        val swipedFraction = currentAnchoredViewTranslationX / dismissAreaWidth
        var dismissLayerTranslationX: Float
        var imgTranslationX: Float

        val imageTransactionLimit = 0.6f // up to 60% of the swipe distance the layer stays in place and only the image moves

        if (swipedFraction < imageTransactionLimit) {
            dismissLayerTranslationX = 0f
            imgTranslationX = Math.abs(currentAnchoredViewTranslationX).toFloat()
        } else {
            imgTranslationX = Math.abs(dismissAreaWidth * imageTransactionLimit)
            // At current 800 the fraction is 0.8. The icon stops at 600 and the layer moves 1000 *
            // (0.2 / 0.4) = 500. The layer reaches the full 1000 when the fraction hits 1.
            dismissLayerTranslationX = dismissAreaWidth * ((swipedFraction - imageTransactionLimit) / (1 - imageTransactionLimit))
        }

        val margin = rightMargin * 2
        // This is half of what the revealed gap exceeds the icon plus both margins. The icon stays
        // put until the gap can hold it, then stays centred in the gap. The value is never
        // negative, and it is negated below because the icon moves left.
        val trashImgTranslationX = ((imgTranslationX - (trashImg.width + margin)) / 2).coerceAtLeast(0f)

        trashImg.translationX = -trashImgTranslationX
        translationX = dismissLayerTranslationX
    }
}
