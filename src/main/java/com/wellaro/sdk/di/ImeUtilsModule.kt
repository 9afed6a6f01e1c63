package com.wellaro.sdk.di

import android.content.Context
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.sdk.core.utils.ImeUtilsImpl

object ImeUtilsModule {
    fun provideImeUtils(context: Context): ImeUtils = ImeUtilsImpl(context)
}
