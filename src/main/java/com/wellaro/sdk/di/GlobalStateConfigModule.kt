package com.wellaro.sdk.di

import com.wellaro.sdk.GlobalStateConfig
import com.wellaro.sdk.GlobalStateMode
import com.wellaro.sdk.RetryPolicy

class GlobalStateConfigModule {
    fun provideGlobalStateConfig(retryPolicy: RetryPolicy, globalStateMode: GlobalStateMode): GlobalStateConfig =
        GlobalStateConfig(globalStateMode, retryPolicy)
}
