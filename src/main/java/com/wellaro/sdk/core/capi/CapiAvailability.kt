package com.wellaro.sdk.core.capi

import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.addTo
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.ext.createJobsBag
import com.wellaro.infra.ext.logI
import com.wellaro.sdk.core.capi.websocket.CapiStopReason
import com.wellaro.sdk.globalstate.GlobalEvent
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Derives CAPI availability from global events. Each handler first cancels pending timers so that
 * a stale delayed check can't overwrite the state set by a newer event.
 */
class CapiAvailability(
  private val nonObservingScope: NonObservingScope
) {
  enum class State {
    /**
     * Means that there are no events from core service parts
     */
    UNDEFINED,

    /**
     * Set in case onCapiStarted is called
     */
    AVAILABLE,

    /**
     * Set in case sessions isn't able to run for some reason
     */
    UNAVAILABLE,

    /**
     * this is a temporary state before marking the session as [State.UNAVAILABLE]
     */
    TEMPORARILY_UNAVAILABLE,

    /**
     * Means that CapiWebsocket is stopped
     */
    STOPPED
  }

  private val _state: MutableStateFlow<State> = MutableStateFlow(State.UNDEFINED)
  val state = _state.asStateFlow()

  private val activeJobs: ConcurrentLinkedQueue<kotlinx.coroutines.Job> =
    createJobsBag()

  private fun onCapiStarted() {
    activeJobs.cancel()
    _state.update { State.AVAILABLE }
    logI { "onCapiStarted ${_state.value}" }
  }

  private fun onCapiStopped(stopReason: CapiStopReason) {
    activeJobs.cancel()

    _state.update {
      when (stopReason) {
        // These reasons count as recoverable: the state becomes TEMPORARILY_UNAVAILABLE and turns
        // UNAVAILABLE after CAPI_UNAVAILABLE_DELAY unless CapiConnected arrives first. Any other
        // reason yields STOPPED.
        CapiStopReason.Overloaded,
        CapiStopReason.CertPathValidatorException,
        is CapiStopReason.Failure -> State.TEMPORARILY_UNAVAILABLE
        else -> State.STOPPED
      }
    }
    logI { "onCapiStopped $stopReason ${_state.value}" }
    // STOPPED starts no timer and holds until the next event.
    if (state.value == State.STOPPED) return

    nonObservingScope.launch {
      delay(CAPI_UNAVAILABLE_DELAY)
      // Escalate only if nothing else has moved the state during the wait.
      if (state.value == State.TEMPORARILY_UNAVAILABLE) {
        _state.update { State.UNAVAILABLE }
      }
      logI { "onCapiStopped after delay ${_state.value}" }
    }.addTo(activeJobs)
  }

  private fun onSessionStarted() {
    activeJobs.cancel()
    // this is a temporary state until we know that CapiWebsocket is started or not
    // we check it by subscribing to CapiDisconnected and CapiConnected events
    _state.update { State.UNDEFINED }
    logI { "onSessionStarted ${_state.value}" }
    nonObservingScope.launch {
      delay(CAPI_INACTIVITY_DELAY)
      // Still UNDEFINED after 5000 ms means CapiConnected never came.
      if (state.value == State.UNDEFINED) {
        _state.update { State.UNAVAILABLE }
      }
      logI { "onSessionStarted after delay ${_state.value}" }
    }.addTo(activeJobs)
  }

  /**
   * No timer here, so UNDEFINED holds until the next session or CAPI event.
   */
  private fun onSessionStopped() {
    activeJobs.cancel()
    // this is a temporary state until we know that CapiWebsocket is started or not
    // we check it by subscribing to CapiDisconnected and CapiConnected events
    _state.update { State.UNDEFINED }
    logI { "onSessionStopped ${_state.value}" }
  }

  fun onGlobalStateEvent(event: GlobalEvent) {
    when (event) {
      is GlobalEvent.CapiConnected -> onCapiStarted()
      is GlobalEvent.CapiDisconnected -> onCapiStopped(event.reason)
      GlobalEvent.SessionStarted -> onSessionStarted()
      GlobalEvent.SessionStopped -> onSessionStopped()
      // Treated like an Overloaded disconnect: TEMPORARILY_UNAVAILABLE, then UNAVAILABLE after
      // 5000 ms without a reconnect.
      GlobalEvent.CapiOverload,
      GlobalEvent.ServerCritical -> onCapiStopped(CapiStopReason.Overloaded)
      else -> {}
    }
  }

  companion object {
    /**
     * After sending SessionStarted event, if we don't receive CapiConnected event after 5 seconds,
     * we consider the session unavailable
     */
    internal const val CAPI_INACTIVITY_DELAY = 5000L

    /**
     * After sending CapiDisconnected event, if we don't receive CapiConnected event after 5 seconds,
     * we consider the session unavailable
     */
    internal const val CAPI_UNAVAILABLE_DELAY = 5000L
  }
}
