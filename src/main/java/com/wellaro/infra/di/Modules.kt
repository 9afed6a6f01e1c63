package com.wellaro.infra.di

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.wellaro.infra.UserInfoProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.crashlytics.FirebaseCrashlyticsWrapper
import com.wellaro.infra.utils.IdContainer
import com.wellaro.infra.utils.PiiAdapter
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import java.util.UUID

/*
 * The modules of this layer, in the shape the generated *Module_*Factory classes call.
 */

class CoroutineScopeModule {
    /** Lives as long as the process; a failing child does not cancel the others. */
    @ProcessCoroutineScope
    fun provideProcessCoroutineScope(dispatchers: DispatcherProvider): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.io())

    /** The data stores write in it; it lives as long as the process, like the stores. */
    @DataStoreCoroutineScope
    fun provideDataStoreCoroutineScope(dispatchers: DispatcherProvider): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatchers.io())
}

class CrashlyticsModule {
    fun provideCrashlytics(
        userInfoProvider: UserInfoProvider,
        crashlytics: Provider<FirebaseCrashlytics>,
        idContainer: IdContainer,
    ): Crashlytics = FirebaseCrashlyticsWrapper(crashlytics, idContainer)
}

class FirebaseCrashlyticsModule {
    fun provideCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}

class JsonModule {
    /** Unknown keys in server messages are skipped. */
    fun provideJson(): Json = Json { ignoreUnknownKeys = true }
}

class GsonModule {
    fun provideGson(): Gson = Gson()
}

class SharedPreferencesModule {
    /** The app's default preferences file, where the debug settings screen writes. */
    @Suppress("DEPRECATION")
    fun provideDefaultSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}

class ParserModule {
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(PiiAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()
}

class SessionModule {
    /** A new id for every process. */
    @SessionId
    fun provideSessionID(): String = UUID.randomUUID().toString()
}

class SystemServiceModule {
    fun provideConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
