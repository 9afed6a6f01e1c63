/*
 * Owns the suggestion strip and logo view of the keyboard top panel and drives them from a state
 * machine. onEvent feeds each Event to the current TopPanelState, stores the returned state and
 * then applies it to the views through setState. The views are created in onCreateInputView. Until
 * then the nullable view fields cause every view call to be skipped, while state transitions still
 * happen. One shared instance is reached through instance.
 */
package com.wellaro.android.keyboard.toppanel

import android.view.View

import com.wellaro.android.keyboard.KeyboardInputState
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.RichInputConnectionHelper
import com.wellaro.android.keyboard.UIHandler
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel
import com.wellaro.android.keyboard.toppanel.glogo.GLogoView
import com.wellaro.android.keyboard.toppanel.suggestions.WellaroSuggestionsStripView
import com.wellaro.utils.FeatureConfig

import kotlin.jvm.JvmStatic

/**
 * Creates and manages wellaro suggestion strip and wellaro logo element.
 * Singleton
 */
class TopPanelManager {

    private val ILLEGAL_STATE_OFFLINE_EXCEPTION = "Start animation called when app is offline"

    var gLogo: GLogoView? = null

    var suggestionStrip: WellaroSuggestionsStripView? = null

    /**
     * Starts online and idle, with the animation stopped and no emotion. Only setState replaces
     * it.
     */
    private var _currentState: TopPanelState = NetworkConnectedState()

    fun onCreateInputView(
        mainKeyboardFrame: View,
        topPanelListener: TopPanelListener,
        richInputConnectionHelper: RichInputConnectionHelper,
        alertsModel: AlertsModel,
        handler: UIHandler
    ) {
        suggestionStrip = mainKeyboardFrame.findViewById(R.id.suggestion_strip_view)
        suggestionStrip?.init(topPanelListener, mainKeyboardFrame, handler)
        gLogo = GLogoView(topPanelListener, mainKeyboardFrame, richInputConnectionHelper, alertsModel, handler)
    }

    private fun setState(topPanelState: TopPanelState) {
        _currentState = topPanelState

        // The when covers only the two known state classes. Any other TopPanelState is stored but
        // changes no view.
        when (topPanelState) {
            is NetworkConnectedState -> handleConnectedState(topPanelState)
            is NetworkDisconnectedState -> handleDisconnectedState(topPanelState)
        }
    }

    private fun handleDisconnectedState(_state: NetworkDisconnectedState) {
        // A run request while offline is logged through the strip, and the logo is stopped either
        // way.
        if (_state.gLogoState is GLogoAnimationState.RunAnimation) {
            suggestionStrip?.logIllegalState(ILLEGAL_STATE_OFFLINE_EXCEPTION)
        }
        gLogo?.onNetworkDisconnected()
        gLogo?.stopWellaroLogoAnimation()
    }

    private fun handleConnectedState(_state: NetworkConnectedState) {
        gLogo?.onNetworkConnected()

        val toneDetectionEnabled = FeatureConfig.isToneDetectionEnabled()

        // With tone detection on, the animation is handled first and then the emoji is set from
        // emotion, which may be null.
        if (toneDetectionEnabled) {
            handleConnectedStateWithoutExperiment(_state)
            handleConnectedStateForToneDetectionExperiment(_state)
        } else {
            handleConnectedStateWithoutExperiment(_state)
        }
    }

    private fun handleConnectedStateWithoutExperiment(_state: NetworkConnectedState) {
        // The animation starts only when it is requested and input is Idle. A run request while
        // Typing leaves the logo as it is rather than stopping it.
        if (_state.gLogoState is GLogoAnimationState.RunAnimation) {
            if (_state.inputState is KeyboardInputState.Idle) {
                gLogo?.animateWellaroLogo()
            }
        } else {
            gLogo?.stopWellaroLogoAnimation()
        }
    }

    private fun handleConnectedStateForToneDetectionExperiment(_state: NetworkConnectedState) {
        gLogo?.setToneEmoji(_state.emotion)
    }

    fun onLocaleSet(isEnglish: Boolean) {
        gLogo?.onLocaleSet(isEnglish)
    }

    fun onEvent(event: Event) {
        setState(_currentState.execute(event))
    }

    fun onDestroy() {
        suggestionStrip?.onDestroy()
    }

    fun addOnAlertsDataChangeListener(alertsModel: AlertsModel) {
        suggestionStrip?.addOnAlertsDataChangeListener(alertsModel)
        gLogo?.addOnAlertsDataChangeListener(alertsModel)
    }


    companion object {
        private var sharedInstance: TopPanelManager? = null

        @JvmStatic
        val instance: TopPanelManager
            get() {
                // Created lazily on first access and reused afterwards.
                if (null == sharedInstance) {
                    sharedInstance = TopPanelManager()
                }
                return sharedInstance!!
            }
    }
}
