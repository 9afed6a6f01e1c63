/*
 * Lists the authentication outcomes that the front-end metrics tracker turns into counters, one
 * singleton per outcome.
 */
package com.wellaro.tracking.femetrics

sealed class AuthEvent {
    data object RefreshTokenMultiple : AuthEvent()
    data object RefreshTokenNetworkError : AuthEvent()
    data object RefreshTokenNetworkTimeout : AuthEvent()
    data object RefreshTokenNetworkRedirect : AuthEvent()
    data object RefreshTokenNetworkFail : AuthEvent()
    data object StartedBeforeSaveComplete : AuthEvent()
}
