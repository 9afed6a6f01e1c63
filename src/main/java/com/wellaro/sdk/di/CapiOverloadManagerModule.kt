package com.wellaro.sdk.di

import android.content.Context
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.core.capi.utils.CapiOverloadManager

class CapiOverloadManagerModule {
    fun provideCapiOverloadManager(context: Context, timeProvider: TimeProvider): CapiOverloadManager =
        CapiOverloadManager(context, timeProvider)
}
