/*
 * Why a session stopped; ErrorResponse can only be built inside this module because its
 * constructor is internal.
 */
package com.wellaro.sdk.cheetah.models

sealed interface CheetahSessionStopReason {
    object NotYetStarted : CheetahSessionStopReason
    object UserEndedSession : CheetahSessionStopReason
    class ErrorResponse internal constructor(val error: CheetahError) : CheetahSessionStopReason
}
