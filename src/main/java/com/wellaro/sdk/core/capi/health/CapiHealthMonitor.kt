package com.wellaro.sdk.core.capi.health

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Judges the connection by the texts sent and not answered: a start that never arrives or
 * [UNANSWERED_LIMIT] texts without a finished revision make the connection potentially
 * unreliable; the same again within one session makes it unreliable.
 */
class CapiHealthMonitor(private val scope: CoroutineScope) : CapiHealthCollector, CapiHealthTracker {

    private val _healthState = MutableStateFlow<CapiHealth>(CapiHealth.Reliable())
    override val healthState: StateFlow<CapiHealth> = _healthState.asStateFlow()

    private var unanswered = 0
    private var pendingStarts = 0
    private var strikes = 0

    override fun onSessionStarted() {
        unanswered = 0
        pendingStarts = 0
        strikes = 0
        _healthState.value = CapiHealth.Reliable()
    }

    override fun onSessionStopped() {
        unanswered = 0
        pendingStarts = 0
    }

    override fun onCapiStartRequested() {
        pendingStarts++
        if (pendingStarts > UNANSWERED_LIMIT) strike()
    }

    override fun onCapiStarted() {
        pendingStarts = 0
        unanswered = 0
    }

    override fun onCheckTextRequested() {
        unanswered++
        if (unanswered > UNANSWERED_LIMIT) strike()
    }

    override fun onRevisionFinished() {
        unanswered = 0
        if (_healthState.value is CapiHealth.PotentiallyUnreliable) {
            _healthState.value = CapiHealth.Reliable()
        }
    }

    private fun strike() {
        unanswered = 0
        pendingStarts = 0
        strikes++
        _healthState.value = if (strikes > 1) CapiHealth.Unreliable() else CapiHealth.PotentiallyUnreliable()
    }

    companion object {
        const val UNANSWERED_LIMIT = 10
    }
}
