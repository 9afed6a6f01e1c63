package com.wellaro.sdk.core.utils

import android.content.Context
import androidx.core.content.ContextCompat

class WellaroResourceProvider(private val context: Context) : ResourceProvider {
    override fun getColor(colorId: Int): Int = ContextCompat.getColor(context, colorId)

    override fun getDimension(dimenId: Int): Float = context.resources.getDimension(dimenId)

    override fun shouldLabelBuilderTextBeBold(): Boolean = true
}
