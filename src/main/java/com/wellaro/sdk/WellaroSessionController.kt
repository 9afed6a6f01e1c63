package com.wellaro.sdk

import com.wellaro.sdk.core.capi.Dialect

/**
 * Class responsible for configuration and lifecycle management of current Wellaro SDK instance.
 *
 * Several methods are suspending, so call them from a coroutine.
 */
interface WellaroSessionController {

    /**
     * Performs one-time preparations to perform "soft start".
     * Calling [start] will perform "hard start" or "cold start".
     * Calling [stop] will return to "soft stop" state, while [destroy] will finalize everything.
     * You can call [start]/[stop] pairs many times after calling [create],
     * you should [destroy] only after you have finished all analyses.
     */
    fun create(): Unit

    /**
     * Call this method to start and run checks of the inputted texts.
     *
     * @return True - session started successfully;
     *         False - otherwise
     *
     * @param[dialect] - Input dialect
     *
     * @param[locale] - Application locale
     */
    suspend fun start(dialect: Dialect?, locale: String?): Boolean

    /**
     * Stops session for current Wellaro SDK instance that was previously started by [start].
     */
    suspend fun stop(): Boolean

    /**
     * Cleanup everything that was allocated by previous calls to [create] and [start] calls
     */
    fun destroy(): Boolean

    /**
     * Set if tone detection will be used or not
     */
    fun setToneDetectionEnabled(enabled: Boolean)

    /**
     * Call this method to process input text.
     * @param[text] - input text.
     */
    suspend fun checkText(text: String): Boolean

    /**
     * Update dialect and locale for current Wellaro SDK.
     */
    fun onLocaleChanged(dialect: Dialect, locale: String)

    /**
     * Unlike [start], [stop] and [checkText], this is not suspending, so callers can query it
     * outside a coroutine, for example before deciding whether to call [start] again.
     */
    fun isSessionStarted(): Boolean

    /**
     * Notifies whether the user accepted or declined the privacy policy.
     */
    fun userAcceptedPrivacyPolicy(isAccepted: Boolean)
}
