package com.wellaro.android.keyboard.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The theme step's keyboard preview: a plain placeholder box (its layout gives it a colour and a word); it draws
 * again when the step's settings change.
 */
class ThemeKeyboardLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun refresh() = invalidate()
}
