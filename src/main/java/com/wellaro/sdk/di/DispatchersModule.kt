package com.wellaro.sdk.di

import com.wellaro.infra.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher

class DispatchersModule {
    /**
     * One thread at a time, so CAPI messages are sent and handled in order.
     */
    @JvmName("provideCapiDispatcher\$sdk_release")
    fun provideCapiDispatcher(dispatcherProvider: DispatcherProvider): CoroutineDispatcher =
        dispatcherProvider.limited(1)
}
