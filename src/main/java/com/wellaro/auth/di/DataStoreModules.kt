package com.wellaro.auth.di

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.RestrictionsManager
import com.wellaro.auth.managedmode.ManagedModeStore
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.user.ContainerIdentifierDataStore
import com.wellaro.auth.user.UserInfo
import com.wellaro.auth.user.UserInfoDataStore
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.auth.user.WellaroLegalInfoDataStore
import com.wellaro.infra.UserIdProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.di.DataStoreCoroutineScope
import com.wellaro.infra.managedmode.ManagedModeOverride
import com.wellaro.infra.utils.TimeProvider
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

/*
 * The auth part's data store modules (hand-written in Dagger's shape; their generated factories
 * stand beside them). Each store is a process singleton: DataStore allows one instance per file.
 */

@Module
class OAuthTokenStoreModule {
    @Provides
    @Singleton
    fun provideOAuthTokenStore(
        context: Context,
        @DataStoreCoroutineScope scope: CoroutineScope,
        crashlytics: Crashlytics,
        dispatchers: DispatcherProvider,
        timeProvider: TimeProvider,
    ): OAuthTokenStore = OAuthTokenStore.getInstance(context, scope, crashlytics, dispatchers, timeProvider)
}

@Module
class UserInfoDataStoreModule {
    @Provides
    @Singleton
    fun provideUserInfoDataStore(
        context: Context,
        @DataStoreCoroutineScope scope: CoroutineScope,
        crashlytics: Crashlytics,
    ): UserInfoDataStore = UserInfoDataStore.getInstance(context, scope, crashlytics)
}

@Module
class UserPrefsDataStoreModule {
    @Provides
    @Singleton
    fun provideUserPrefsDataStore(
        context: Context,
        @DataStoreCoroutineScope scope: CoroutineScope,
        crashlytics: Crashlytics,
    ): UserPrefsDataStore = UserPrefsDataStore.getInstance(context, scope, crashlytics)
}

@Module
class WellaroLegalInfoDataStoreModule {
    @Provides
    @Singleton
    fun provideWellaroLegalInfoDataStore(
        context: Context,
        @DataStoreCoroutineScope scope: CoroutineScope,
        crashlytics: Crashlytics,
    ): WellaroLegalInfoDataStore = WellaroLegalInfoDataStore.getInstance(context, scope, crashlytics)
}

@Module
class ContainerIdentifierDataStoreModule {
    @Provides
    @Singleton
    fun provideContainerIdentifierDataStore(
        context: Context,
        @DataStoreCoroutineScope scope: CoroutineScope,
        @UserUUID uuid: Provider<String>,
        crashlytics: Crashlytics,
    ): ContainerIdentifierDataStore = ContainerIdentifierDataStore(context, uuid)
}

@Module
class UserUUIDModule {
    /** A new container id: the Android prefix and a random UUID. */
    @Provides
    @UserUUID
    fun provideUserUUID(): String = ContainerIdentifierDataStore.PREFIX + UUID.randomUUID()
}

@Module
class UserInfoFlowModule {
    /** The stored user as it changes. */
    @Provides
    fun provideUserInfoFlow(userInfoDataStore: UserInfoDataStore): Flow<UserInfo> = userInfoDataStore.get()
}

@Module
class UserModule {
    /** The signed-in user's id, or null while no user is stored. */
    @Provides
    fun provideUserInfoProvider(userInfoProvider: UserInfoProvider): UserIdProvider =
        object : UserIdProvider {
            override fun getUserId(): String? = runBlocking {
                userInfoProvider.getUserInfo().takeIf { it.isValid }?.id?.toString()
            }
        }
}

@Module
class ManagedPolicyModule {
    @Provides
    @JvmName("provideDevicePolicyManager\$auth_release")
    fun provideDevicePolicyManager(context: Context): DevicePolicyManager =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    @Provides
    @JvmName("provideRestrictionsManager\$auth_release")
    fun provideRestrictionsManager(context: Context): RestrictionsManager =
        context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager

    @Provides
    @Singleton
    @JvmName("provideManagedModeStore")
    internal fun provideManagedModeStore(
        context: Context,
        @DataStoreCoroutineScope scope: CoroutineScope,
        crashlytics: Crashlytics,
        override: ManagedModeOverride,
    ): ManagedModeStore = ManagedModeStore.getInstance(context, scope, crashlytics, override)
}
