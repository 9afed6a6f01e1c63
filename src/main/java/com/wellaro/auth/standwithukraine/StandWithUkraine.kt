package com.wellaro.auth.standwithukraine

import kotlinx.coroutines.CoroutineScope

/**
 * Keeps a flag that a 403 carrying the stand_with_ukraine message sets. setStandWithUkraine can
 * also set it directly.
 */
interface StandWithUkraine {
    /**
     * If equals TRUE, then stand with Ukraine error is detected.
     */
    val isStandWithUkraine: Boolean

    /**
     * Force set stand with Ukraine flag.
     */
    fun setStandWithUkraine(newStandWithUkraine: Boolean)

    /**
     * Check that [code] and [message] contain a stand with Ukraine error.
     * Stand with Ukraine error is when HTTP code is 403 and message is "stand_with_ukraine".
     */
    fun checkForStandWithUkraine(code: Int?, message: String?)

    /**
     * Observes stand with Ukraine state in the given scope.
     */
    fun observeAuth(coroutineScope: CoroutineScope)

    companion object {
        /**
         * The HTTP code is used to detect stand with Ukraine.
         */
        const val HTTP_CODE_STAND_WITH_UKRAINE = 403

        /**
         * The HTTP code 403 sanction type which is compared to detect stand with Ukraine.
         */
        const val HTTP_CODE_403_SANCTION_TYPE = "httpCode403"

        // Matched against the error message, together with HTTP_CODE_STAND_WITH_UKRAINE.
        const val AUTH_ERROR_403_STAND_WITH_UKRAINE = "stand_with_ukraine"
    }
}
