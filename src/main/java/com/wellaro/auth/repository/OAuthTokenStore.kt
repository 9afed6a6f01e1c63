/*
 * Keeps one OAuth token in a proto-backed data store, readable as a flow or as a single value.
 * store and clear run on the dispatcher obtained from limited(1). Before saving, store turns the
 * relative expiresInSec into absolute receipt and expiry timestamps. The constructor is private,
 * so instances come from the companion's singleton holder.
 */
package com.wellaro.auth.repository

import android.content.Context
import com.wellaro.auth.model.data.OAuthSerializer
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.data.ProtoDataStore
import com.wellaro.infra.di.DataStoreCoroutineScope
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.SingletonHolderP5
import com.wellaro.infra.utils.TimeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Helps to store oauth token in local storage.
 */
class OAuthTokenStore private constructor(
    context: Context,
    @DataStoreCoroutineScope coroutineScope: CoroutineScope,
    crashlytics: Crashlytics,
    dispatchers: DispatcherProvider,
    private val timeProvider: TimeProvider,
) : ProtoDataStore<OAuthTokenPojo>(
    context,
    crashlytics,
    OAUTH_TOKEN_REPOSITORY_FILE_NAME,
    OAuthSerializer,
    coroutineScope,
) {

    private val dispatcher = dispatchers.limited(1)

    /**
     * Get stored oauth token.
     */
    val token: Flow<OAuthTokenPojo?> = get()

    /**
     * Removes stored oauth token.
     */
    suspend fun clear() = withContext(dispatcher) {
        // Clearing saves the EMPTY token rather than removing the entry, so readers get that value
        // back.
        update(OAuthTokenPojo.EMPTY)
        logI { "[OAuth] token removed" }
    }

    /**
     * Suspends until get() emits, then returns that first value.
     */
    suspend fun getToken(): OAuthTokenPojo =
        get().first()

    /**
     * Store oauth token to local storage.
     *
     * @param token to be stored.
     */
    suspend fun store(token: OAuthTokenPojo): OAuthTokenPojo = withContext(dispatcher) {
        // Both timestamps use one clock reading, so expiry minus receipt is exactly the token
        // lifetime.
        val currentTimeMillis = timeProvider.currentTimeMillis()
        // For example, now = 1,000,000 ms and expiresInSec = 3600 gives expiresAtMillis =
        // 4,600,000.
        val tokenExpiresAtMillis =
            currentTimeMillis + TimeUnit.SECONDS.toMillis(token.expiresInSec)

        val newToken = token.copy(
            receivedAtMillis = currentTimeMillis,
            expiresAtMillis = tokenExpiresAtMillis,
        )
        update(newToken)
        logI { "[OAuth] token saved, $newToken" }
        // Returns the stamped copy, so callers need not read the store again.
        newToken
    }

    /**
     * Passes the private constructor to the holder, which builds the store from its five
     * dependencies.
     */
    companion object :
        OAuthDataStoreHolder<OAuthTokenStore>(::OAuthTokenStore) {

        private const val OAUTH_TOKEN_REPOSITORY_FILE_NAME = "oauth-token-repository"
    }

    /**
     * Fixes the parameter order given to SingletonHolderP5 to match the constructor signature.
     */
    open class OAuthDataStoreHolder<out T : Any>(
        constructor: (
            Context,
            CoroutineScope,
            Crashlytics,
            DispatcherProvider,
            TimeProvider,
        ) -> T,
    ) : SingletonHolderP5<T, Context, CoroutineScope, Crashlytics, DispatcherProvider, TimeProvider>(
        constructor
    )
}
