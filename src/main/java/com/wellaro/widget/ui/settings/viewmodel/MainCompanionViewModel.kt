/*
 * Drives the main companion settings screen. It holds many injected services and forwards account,
 * upgrade and subscription-management clicks. The account and upgrade handlers launch action
 * coroutines on viewModelScope. The manage handler opens the subscription screen directly through
 * the launcher, using the calling activity's fragment manager. Three click flows let the UI
 * observe events, and a shared state list plus two Compose booleans carry screen state.
 */
package com.wellaro.widget.ui.settings.viewmodel

import actioncards.ActionCardStateManager
import alpaca.AlpacaController
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appdata.AppDataStore
import billing.ManageSubscriptionLauncher
import com.wellaro.infra.subscription.SubscriptionActions
import com.wellaro.tracking.gnar.EventTracker
import companion.AccountClickAction
import companion.UpgradeClickAction
import debug.DebugDataStore
import features.FeatureFlags
import feedback.AccessibilityFeedbackDataStore
import keyboard.KeyboardState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import lists.StateList
import notifications.InactiveNotificationManagerProvider
import permissions.PermissionMonitor
import session.UserSessionStore
import subscription.SubscriptionSource

public class MainCompanionViewModel(
    public val actionCardStateManager: ActionCardStateManager,
    public val keyboardState: KeyboardState,
    public val permissionMonitor: PermissionMonitor,
    public val featureFlags: FeatureFlags,
    public val appDataStore: AppDataStore,
    public val debugDataStore: DebugDataStore,
    public val eventTracker: EventTracker,
    public val alpacaController: AlpacaController,
    public val userSessionStore: UserSessionStore,
    public val inactiveNotificationManagerProvider: InactiveNotificationManagerProvider,
    public val accessibilityFeedbackDataStore: AccessibilityFeedbackDataStore,
    public val manageSubscriptionLauncher: ManageSubscriptionLauncher
) : ViewModel(), SubscriptionActions {
    /**
     * Built with default settings: no replay and no buffer. If nothing is subscribed, an emitted
     * click is simply lost. The same holds for the other two click flows.
     */
    public val accountClicks: MutableSharedFlow<Unit> = MutableSharedFlow()
    public val accountClickFlow: SharedFlow<Unit> = accountClicks.asSharedFlow()
    public val upgradeClicks: MutableSharedFlow<Unit> = MutableSharedFlow()
    public val upgradeClickFlow: SharedFlow<Unit> = upgradeClicks.asSharedFlow()
    public val manageClicks: MutableSharedFlow<Unit> = MutableSharedFlow()
    public val manageClickFlow: SharedFlow<Unit> = manageClicks.asSharedFlow()
    public val state: StateList = StateList()
    /**
     * The same StateList instance as state, not a copy, so changes made through either name are
     * seen by both.
     */
    public val observedState: StateList = state
    /**
     * The premium section starts visible and no upgrade is in progress.
     */
    public val premiumVisible: MutableState<Boolean> = mutableStateOf(true, structuralEqualityPolicy())
    public val upgradeInProgress: MutableState<Boolean> = mutableStateOf(false, structuralEqualityPolicy())

    override fun onAccountClick() {
        // The action runs on viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch(block = AccountClickAction(this, null))
    }

    override fun onManageSubscriptionClick(parent: AppCompatActivity) {
        val packageName = parent.packageName
        val fragmentManager: FragmentManager = parent.supportFragmentManager
        val source = SubscriptionSource.KEYBOARD_AFTER_SIGNON
        // Uses the parent activity's support fragment manager and package name, so this must be
        // called with a live activity.
        manageSubscriptionLauncher.launch(fragmentManager, packageName)
    }

    override fun onUpgradeClick() {
        // Like the account click, this runs as a cancellable coroutine on viewModelScope.
        viewModelScope.launch(block = UpgradeClickAction(this, null))
    }
}
