package com.wellaro.auth.di

import android.content.Context
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.di.DataStoreCoroutineScope
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope

@Module
class GrauthTokenStoreModule {
    @Provides
    @Singleton
    @JvmName("provideGrauthTokenStore")
    internal fun provideGrauthTokenStore(
        context: Context,
        @DataStoreCoroutineScope scope: CoroutineScope,
        crashlytics: Crashlytics,
        dispatchers: DispatcherProvider,
    ): GrauthTokenStore = GrauthTokenStore.getInstance(context, scope, crashlytics, dispatchers)
}
