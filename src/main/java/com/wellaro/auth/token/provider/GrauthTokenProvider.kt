/*
 * Supplies a grauth token on the IO dispatcher, with a mutex so only one caller at a time reads
 * the store and makes any network call. Depending on whether the stored token is valid, expired
 * and anonymous, it fetches a new anon token, refreshes one or reuses the stored token. A failed
 * call falls back to the stored token. If the result is still not valid, relogin is engaged and an
 * empty token is returned.
 */
package com.wellaro.auth.token.provider

import com.wellaro.auth.authenticator.ReloginUseCase
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.manager.grauth.call.GrauthFetchAnonTokenCall
import com.wellaro.auth.manager.grauth.call.GrauthRefreshAnonTokenCall
import com.wellaro.auth.manager.grauth.call.GrauthRefreshRegisteredTokenCall
import com.wellaro.auth.model.pojo.token.GrauthTokenPojo
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.standwithukraine.StandWithUkraine
import com.wellaro.auth.token.TokenExpiration
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.infra.network.ApiResult
import javax.inject.Provider;
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GrauthTokenProvider(
    private val dispatchers: DispatcherProvider,
    internal val tokenStore: GrauthTokenStore,
    internal val userInfoProvider: UserInfoProvider,
    internal val tokenExpiration: TokenExpiration,
    internal val fetchAnonTokenCall: GrauthFetchAnonTokenCall,
    internal val refreshAnonTokenCall: GrauthRefreshAnonTokenCall,
    internal val refreshTokenCall: GrauthRefreshRegisteredTokenCall,
    internal val reloginUseCase: Provider<ReloginUseCase>,
    internal val standWithUkraine: Provider<StandWithUkraine>,
) {

    /**
     * Held for the whole of provide, so concurrent callers run one after another rather than
     * making overlapping fetch or refresh calls.
     */
    internal val mutex = Mutex()

    suspend fun provide(): GrauthTokenPojo = withContext(dispatchers.io()) {
        mutex.withLock {
            val storedToken = tokenStore.getToken()

            // Branch order matters: the StandWithUkraine flag skips all calls, an invalid stored
            // token gets a fresh anon fetch, an expired anonymous token gets an anon refresh, and
            // an unexpired token is reused. Only an expired token for a non-anonymous user reaches
            // the registered refresh.
            val tokenResult = when {
                standWithUkraine.get().isStandWithUkraine -> {
                    logV { "[Grauth] [StandWithUkraine], provide existing token" }
                    ApiResult.Success(GrauthTokenPojo.EMPTY)
                }
                !storedToken.isValid -> {
                    logI { "Provide initial anon token" }
                    fetchAnonTokenCall.execute()
                }
                tokenExpiration.isExpired(storedToken) && userInfoProvider.isAnonymous() -> {
                    logI { "Provide new anon token" }
                    refreshAnonTokenCall.execute()
                }
                !tokenExpiration.isExpired(storedToken) -> {
                    logV { "Provide existing token" }
                    ApiResult.Success(storedToken)
                }
                else -> {
                    logI { "Provide refreshed token" }
                    refreshTokenCall.execute(storedToken)
                }
            }

            // On any non-success result the stored token is used instead, so a failed refresh can
            // still hand back the old, possibly expired, token.
            val token: GrauthTokenPojo? = if (tokenResult is ApiResult.Success) tokenResult.data else storedToken

            // The flag is read again here, so a change since the first read still yields an empty
            // token.
            when {
                standWithUkraine.get().isStandWithUkraine -> {
                    logW { "[Grauth] provide empty token, [StandWithUkraine]" }
                    GrauthTokenPojo.EMPTY
                }
                // A successful result may carry null data, which falls through to the relogin
                // branch.
                token != null && token.isValid -> token
                else -> {
                    logE { "[Grauth] provide invalid token, engage [ReLogin], token = $token" }
                    reloginUseCase.get().engage()
                    GrauthTokenPojo.EMPTY
                }
            }
        }
    }
}
