package com.wellaro.sdk.state

/**
 * The [SdkState] class represents the overall state of the SDK.
 * It encapsulates various state components that impact the connection to CAPI,
 * such as session state, network state, and others.
 */
data class SdkState(
    val sessionState: ComponentState.SessionState = ComponentState.SessionState.Destroyed,
    val capiState: ComponentState.CapiState = ComponentState.CapiState.WebSocketDestroyed,
    val textState: ComponentState.TextState = ComponentState.TextState(),
    val userState: ComponentState.UserState = ComponentState.UserState(),
    val tokenState: ComponentState.TokenState = ComponentState.TokenState(),
    val networkState: ComponentState.NetworkState = ComponentState.NetworkState(),
    val legalState: ComponentState.LegalState = ComponentState.LegalState(),
    val reliabilityState: ComponentState.ReliabilityState = ComponentState.ReliabilityState(),
) {

    /**
     * Checks if CAPI should be started based on the current state.
     *
     * CAPI should be started when:
     * - The SDK session has been successfully started, and is not in a destroyed state
     * - The dialect is supported
     * - The client's country is not blocked
     * - There is an active network connection available
     * - The user has accepted the privacy policy
     * - A valid, unexpired authentication token has been received
     *
     * @return True if CAPI should be started, false otherwise.
     */
    fun isCapiStartExpected(): Boolean {
        // Copied to a local so the smart cast to Started applies to the field reads below.
        val sessionState = sessionState
        // Any other session state, including the default Destroyed, means no start, so a fresh
        // SdkState never expects CAPI.
        if (sessionState !is ComponentState.SessionState.Started) return false
        // Every condition must hold. Connectivity is checked twice, through the session's flag and
        // networkState, and the token must be received, valid and unexpired.
        return !sessionState.isCountryBlocked
            && sessionState.isDialectSupported
            && sessionState.isNetworkAvailable
            && legalState.isPrivacyPolicyAccepted
            && networkState.isConnected
            && tokenState.isReceived
            && tokenState.isValid
            && !tokenState.isExpired
    }
}
