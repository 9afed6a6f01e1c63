package com.wellaro.sdk.core.utils

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes

interface ResourceProvider {
    fun getColor(@ColorRes colorId: Int): Int

    fun getDimension(@DimenRes dimenId: Int): Float

    fun shouldLabelBuilderTextBeBold(): Boolean
}
