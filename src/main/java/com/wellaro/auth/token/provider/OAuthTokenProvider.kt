/*
 * Hands out the OAuth token for API calls. Each call runs on the IO dispatcher under one mutex,
 * picks exactly one source for the token (empty token, migration, anonymous fetch, refresh or the
 * stored token), then passes the result through validateToken. A failed network result falls back
 * to the stored token. The relogin and StandWithUkraine flags are read both before and after the
 * call. An invalid final token engages relogin and yields EMPTY.
 */
package com.wellaro.auth.token.provider

import com.wellaro.auth.authenticator.ReloginUseCase
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.auth.manager.oauth.call.OAuthFetchAnonTokenCall
import com.wellaro.auth.manager.oauth.call.OAuthMigrationCall
import com.wellaro.auth.manager.oauth.call.OAuthRefreshTokenCall
import com.wellaro.auth.model.pojo.token.OAuthTokenPojo
import com.wellaro.auth.repository.GrauthTokenStore
import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.standwithukraine.StandWithUkraine
import com.wellaro.auth.token.TokenExpiration
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logV
import com.wellaro.infra.ext.logW
import com.wellaro.infra.network.ApiResult
import javax.inject.Provider;
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Provides valid OAuth token for api calls.
 */
class OAuthTokenProvider internal constructor(
    private val dispatchers: DispatcherProvider,
    private val oAuthTokenStore: OAuthTokenStore,
    private val grauthTokenStore: GrauthTokenStore,
    private val userInfoProvider: UserInfoProvider,
    private val userPrefsDataStore: UserPrefsDataStore,
    private val tokenExpiration: TokenExpiration,
    private val fetchAnonTokenCall: OAuthFetchAnonTokenCall,
    private val refreshTokenCall: OAuthRefreshTokenCall,
    private val migrationCall: OAuthMigrationCall,
    private val reloginUseCase: ReloginUseCase,
    private val standWithUkraine: Provider<StandWithUkraine>
) {
    /**
     * Held for the whole of provide, so concurrent callers run one after another and at most one
     * migration, fetch or refresh runs at a time per instance.
     */
    private val mutex = Mutex()

    /**
     * provides valid token for api calls
     * first checks if user engaged in relogin,
     * then migrates to OAuth if required,
     * then fetches new anon token or refreshes token if it's expired
     * if new fetched or refreshed token is not valid again,
     * engage relogin and return empty token
     */
    suspend fun provide(): OAuthTokenPojo = withContext(dispatchers.io()) {
        mutex.withLock {
            logI { "[OAuth] provide token start" }

            // Read once and used both in the branch conditions and as the fallback when the chosen
            // call does not succeed.
            val tokenStored = oAuthTokenStore.getToken()
            // Branches are tested top to bottom and the first true one wins. A registered,
            // unmigrated user with a valid grauth token migrates even if the stored OAuth token is
            // valid. A valid but expired token goes to anonymous fetch or refresh. A registered,
            // unmigrated user with no grauth token and an expired stored token matches neither of
            // those, so the else branch returns the stored token.
            val tokenNetworkResult: ApiResult<OAuthTokenPojo> = when {
                // check if user currently in the relogin process
                reloginUseCase.isEngaged.value -> {
                    logV { "[OAuth] [ReLogin], provide empty token" }
                    ApiResult.Success(OAuthTokenPojo.EMPTY)
                }
                // check if stand with ukraine feature enabled
                standWithUkraine.get().isStandWithUkraine -> {
                    logV { "[OAuth] [StandWithUkraine], provide empty token" }
                    ApiResult.Success(OAuthTokenPojo.EMPTY)
                }
                //need to migrate registered user
                isUserRegistered() && !isUserMigratedToOAuth() && isGrauthTokenAvailable() -> {
                    logI { "[OAuth] Provide migrated token" }
                    migrationCall.execute()
                }
                // requires new token, also migrate unregistered user to OAuth
                !tokenStored.isValid -> {
                    logI { "[OAuth] Provide initial anon token" }
                    fetchAnonTokenCall.execute()
                }
                // need to create new anon access tokens
                // update anon user token
                tokenExpiration.isExpired(tokenStored) && isUserAnonymous() -> {
                    logI { "[OAuth] Provide new anon token" }
                    fetchAnonTokenCall.execute()
                }
                tokenExpiration.isExpired(tokenStored) && isUserMigratedToOAuth() -> {
                    logI { "[OAuth] Provide refreshed token" }
                    refreshTokenCall.execute(tokenStored)
                }
                else -> {
                    // use stored token
                    logV { "[OAuth] Provide existing token" }
                    ApiResult.Success(tokenStored)
                }
            }

            // Any non-Success result yields tokenStored, which may itself be expired or invalid;
            // validateToken alone decides what is returned.
            val validatedToken = validateToken(tokenNetworkResult.extractDataOrElse(tokenStored))
            logI { "[OAuth] provide token complete" }

            return@withLock validatedToken
        }
    }

    private fun ApiResult<OAuthTokenPojo>.extractDataOrElse(default: OAuthTokenPojo) = when {
        this is ApiResult.Success -> this.data //use new fetched token
        else -> default //use stored tokens
    }

    /**
     * Both flags are read again here, so if either became true while the network call ran, EMPTY
     * is returned instead of the fetched token.
     */
    private suspend fun validateToken(token: OAuthTokenPojo?): OAuthTokenPojo = when {
        reloginUseCase.isEngaged.value -> {
            logW { "[OAuth] provide empty token, [ReLogin] engaged" }
            OAuthTokenPojo.EMPTY
        }
        standWithUkraine.get().isStandWithUkraine -> {
            logW { "[OAuth] provide empty token, [StandWithUkraine]" }
            OAuthTokenPojo.EMPTY
        }
        // Only validity is checked here; an expired token that the branches above returned
        // unchanged passes.
        token?.isValid == true -> {
            token
        }
        else -> {
            // A null or invalid token starts relogin; while isEngaged stays true, later provide
            // calls take the first branch and return EMPTY without network calls.
            logE { "[OAuth] provide invalid token, engage [ReLogin], token = $token" }
            reloginUseCase.engage()
            OAuthTokenPojo.EMPTY
        }
    }

    /**
     * Each helper calls getUserInfo again, so one provide call may query user info several times.
     */
    private suspend fun isUserRegistered(): Boolean = userInfoProvider.getUserInfo().isAnonymous
        .not()

    private suspend fun isUserAnonymous(): Boolean = userInfoProvider.getUserInfo().isAnonymous
    /**
     * first() takes the current flag value from the flow and stops collecting.
     */
    private suspend fun isUserMigratedToOAuth(): Boolean = userPrefsDataStore.isMigratedToOAuth()
        .first()

    /**
     * Only validity of the grauth token is checked, not its expiry.
     */
    private suspend fun isGrauthTokenAvailable(): Boolean = grauthTokenStore.getToken().isValid
}
