package com.wellaro.sdk.di

import com.wellaro.sdk.GlobalStateMode

class GlobalStateModeModule {
    fun provideGlobalStateMode(): GlobalStateMode = GlobalStateMode.ONLINE_ONLY
}
