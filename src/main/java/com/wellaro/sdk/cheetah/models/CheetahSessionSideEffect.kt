/*
 * Closed set of internal side effects a Cheetah session can ask for: send a start request, or log
 * a closure during an active session.
 */
package com.wellaro.sdk.cheetah.models

import com.wellaro.sdk.core.capi.websocket.CapiStopReason

internal sealed interface CheetahSessionSideEffect {

    data class SendStartSessionRequest(val event: CheetahSessionEvent.StartSession) : CheetahSessionSideEffect

    data class LogClosureDuringActiveSession(val reason: CapiStopReason) : CheetahSessionSideEffect
}
