/*
 * Exposes whether an attached lifecycle owner is at least started as a StateFlow, kept current by
 * the onStart and onStop callbacks.
 */
package com.wellaro.tracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle.State.STARTED
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class AppForegroundTracker : DefaultLifecycleObserver {

    private val _isForeground = MutableStateFlow(false)

    public val isForeground: StateFlow<Boolean> = _isForeground.asStateFlow()

    public fun attach(lifecycleOwner: LifecycleOwner) {
        // Seeds the value from the current state, so an owner attached while already started reads
        // true without waiting for onStart.
        val isStarted = lifecycleOwner.lifecycle.currentState.isAtLeast(STARTED)
        _isForeground.value = isStarted
        lifecycleOwner.lifecycle.addObserver(this)
    }

    public fun detach(lifecycleOwner: LifecycleOwner) {
        // The last value stays as it was after the observer is removed.
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        _isForeground.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        _isForeground.value = false
    }
}
