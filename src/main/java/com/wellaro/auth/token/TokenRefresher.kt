/*
 * Refreshes the auth token through TokenApi and stores the auth data extracted from the response
 * headers in TokenRepository. refreshToken is the entry point. It is synchronized and checks
 * isTokenRefreshRequired again, so a caller that waited for the lock makes no call if the earlier
 * refresh already satisfied that check. The network call is blocking and runs on the caller's
 * thread. A persisted counter in private SharedPreferences tracks failed refreshes.
 */
package com.wellaro.auth.token

import android.content.Context
import android.content.SharedPreferences
import com.wellaro.auth.api.TokenApi
import com.wellaro.auth.ext.buildAuthHeaders
import com.wellaro.auth.token.repo.TokenRepository
import com.wellaro.auth.user.UserRepository
import com.wellaro.auth.utils.CookiesExtractor
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logW
import retrofit2.Response

/**
 * Refreshes the auth token:
 * - anonymous user: call the anonymous token api -> get a new token
 * - registered user with stored auth data: call the refresh api with the existing auth headers
 */
class TokenRefresher(
    private val context: Context,
    private val userRepository: UserRepository,
    private val tokenApi: TokenApi,
    private val tokenRepository: TokenRepository,
    private val cookiesExtractor: CookiesExtractor,
) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The setter clamps the value at 0, so decrementing at 0 gives -1, which is stored as 0. A
     * success lowers the count by one and does not reset it: two failures then one success leave
     * 1.
     */
    var refreshFailCount
        get() = prefs.getInt(KEY_REFRESH_FAIL_COUNT, DEFAULT_REFRESH_FAIL_COUNT)
        private set(value) {
            val newCount = if (value <= 0) 0 else value
            prefs.edit().putInt(KEY_REFRESH_FAIL_COUNT, newCount).apply()
        }

    private fun doRefreshToken() {
        val call = if (userRepository.isAnonymous) {
            logI(this@TokenRefresher, "Fetching new token...")
            tokenApi.refreshAnonToken()
        } else {
            // A registered user without auth data leaves call null, so no request is sent and the
            // attempt counts as a failure.
            userRepository.authData?.let {
                logI(this@TokenRefresher, "Refreshing existing token...")
                val headers = buildAuthHeaders(it)
                tokenApi.refreshRegisteredToken(headers)
            }
        }

        // Retrofit's execute blocks until the response arrives. If it throws, the exception
        // propagates and the fail count stays unchanged.
        val response = call?.execute()

        // raw().isSuccessful means an HTTP status from 200 to 299, so any other status counts as a
        // failure.
        if (response != null && response.raw().isSuccessful) {
            logI(this@TokenRefresher, "Token refresh API call succeed")
            extractAndStoreAuthData(response)
            refreshFailCount--
        } else {
            logE(this@TokenRefresher, "Token refresh API call failed")
            refreshFailCount++
        }
    }

    private fun <T> extractAndStoreAuthData(response: Response<T>) {
        val authData = cookiesExtractor.extractAuthData(
            response.headers(),
            tokenRepository.authData
        )
        // Only whether each token is non-empty is logged, never its value. A null authData prints
        // "null" for all three.
        logI(this@TokenRefresher, "Extracted AuthData, tokens: grauth [${authData?.grauth?.isNotEmpty()}], csrf [${authData?.csrf?.isNotEmpty()}], tdi [${authData?.tdi?.isNotEmpty()}]")
        tokenRepository.storeAuthData(authData)
    }

    /** Stores the grauth cookies that [response] sets. */
    fun storeAuthData(response: okhttp3.Response) =
        tokenRepository.storeAuthData(cookiesExtractor.extractAuthData(response.headers, tokenRepository.authData))

    /**
     * Synchronizing on this instance makes concurrent callers refresh one at a time.
     */
    @Synchronized
    fun refreshToken() {
        // Ensure we should perform refreshing
        if (!tokenRepository.isTokenRefreshRequired()) {
            return
        }

        logW(this@TokenRefresher, "Request not authorized, refreshing token...")
        doRefreshToken()
    }

    companion object {
        private const val PREFS_NAME = "wellaro-token-refresher"
        /**
         * This key is public, so code outside this class can read the same preference entry.
         */
        const val KEY_REFRESH_FAIL_COUNT = "refresh-fail-count"
        const val DEFAULT_REFRESH_FAIL_COUNT = 0
    }
}
