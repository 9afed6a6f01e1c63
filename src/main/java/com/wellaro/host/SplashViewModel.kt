/*
 * Runs startup work for the splash screen and then signals that navigation may proceed. One
 * coroutine registers the network sentinel, checks the current network state and subscribes to
 * auth changes. It then sets setupState to UpdateType.PlaystoreApp, which SplashActivity reads
 * through setupFlow. The network registration is undone in onCleared.
 */
package com.wellaro.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.tracking.gnar.GnarTracker
import experiments.Constants
import experiments.Experiments
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.UpdateType
import app.treatments.Experience
import app.treatments.ExperimentManager

class SplashViewModel(
    val imeUtils: ImeUtils,
    val gnarTracker: GnarTracker,
    private val authManager: AuthManager,
    private val networkSentinel: NetworkSentinel,
    private val velledex: ExperimentManager,
) : ViewModel() {

    /**
     * Lazy, so the experiment is looked up only on first read; SplashActivity reads it only when
     * IME setup is incomplete. It may be null.
     */
    val experimentVariant: Experience? by lazy {
        velledex[Experiments.WelcomeCarouselExperiment]
    }

    /**
     * Typed as Any so it can hold both Constants.INITIAL_STATE and an UpdateType. As a StateFlow
     * it replays the latest value, so an activity recreated after the emission still receives
     * PlaystoreApp.
     */
    private val setupState = MutableStateFlow<Any>(Constants.INITIAL_STATE)
    val setupFlow = setupState.asStateFlow()

    init {
        // The two steps run in order, so PlaystoreApp is emitted only after network and auth setup
        // return.
        viewModelScope.launch {
            initAuthAndNetwork()
            awaitImeSetup()
        }
    }

    private suspend fun initAuthAndNetwork() {
        networkSentinel.registerBroadcast()
        networkSentinel.checkCurrentState()
        authManager.subscribeForAuthChanges()
    }

    private suspend fun awaitImeSetup() {
        val isSetupComplete = imeUtils.isSetupImeComplete
        // Both flags are read once, and later changes to them do not affect this decision.
        val isExperiment = velledex.isEnabled(Experiments.WelcomeCarouselExperiment)

        // Neither setup done nor experiment enabled yet: wait for the experiment fetch first
        if (!isSetupComplete && !isExperiment) {
            velledex.waitForFetchComplete()
        }
        setupState.value = UpdateType.PlaystoreApp
    }

    override fun onCleared() {
        super.onCleared()
        // This pairs with registerBroadcast in initAuthAndNetwork and runs when the view model is
        // discarded.
        networkSentinel.unregisterReceiver()
    }
}
