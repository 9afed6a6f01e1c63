/*
 * Contract for steps that edit a replacement list in place and drop their own state on reset.
 */
package com.wellaro.android.keyboard.swipe

import com.wellaro.mobile.core.Replacement

interface Heuristic {
    fun apply(replacements: MutableList<Replacement>)
    fun reset()
}
