/*
 * Holds the state and one-shot close events for the subscription confirmation screen. On creation
 * it tracks a success-page event when the user is already premium. The activity then sets
 * placement and uiState. A close request turns the placement into either a Close event carrying
 * the next intent or a close with none, emitted on events for the screen to collect.
 */
package com.wellaro.subscription.host.confirmed

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.subscription.BillingConstants.BillingPlacement
import com.wellaro.subscription.BillingStateRepository
import com.wellaro.subscription.Tracker
import com.wellaro.tracking.gnar.util.getPremiumLocale
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
public class SubscriptionConfirmedViewModel @Inject constructor(
    private val nextIntentProvider: Provider<Intent>,
    billingTracker: Tracker,
    billingRepository: BillingStateRepository,
    localeProvider: Provider<Locale>,
) : ViewModel() {
    /**
     * Set by the activity in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var placement: BillingPlacement
    public val uiState: MutableState<SubscriptionConfirmedScreenUiState> =
        mutableStateOf(SubscriptionConfirmedScreenUiState.DEFAULT)

    /**
     * Created with no replay and no buffer, so an event emitted while nothing collects events is
     * lost, and emit suspends until current collectors have taken it.
     */
    private val mutableEvents = MutableSharedFlow<SubscriptionConfirmedScreenEvent>()
    public val events: SharedFlow<SubscriptionConfirmedScreenEvent> = mutableEvents.asSharedFlow()

    init {
        if (billingRepository.isPremium()) {
            // The currency code is taken from the plan at index 0 and combined with the injected
            // locale.
            billingTracker.track(AlpacaEvent.PremiumUpsellSuccessPageShowEvent(getPremiumLocale(locale = localeProvider.get(), currencyCode = billingRepository.plan(0).priceCurrencyCode)))
        }
    }

    public fun onCloseClicked(placement: BillingPlacement) {
        when (placement) {
            BillingPlacement.START_TRIAL_FROM_TOOLBAR_CTA,
            BillingPlacement.START_TRIAL_FROM_WRITING_DASHBOARD_CTA -> {
                // The next intent is resolved before the coroutine starts
                val event = SubscriptionConfirmedScreenEvent.Close(nextIntentProvider.get())
                viewModelScope.launch { mutableEvents.emit(event) }
            }

            BillingPlacement.START_TRIAL_FROM_SETTINGS,
            BillingPlacement.START_TRIAL_FROM_TOOLBAR_NOTIFICATION,
            BillingPlacement.START_TRIAL_FROM_WRITING_GOALS_DRAWER,
            BillingPlacement.OTHER ->
                viewModelScope.launch { mutableEvents.emit(SubscriptionConfirmedScreenEvent.CloseWithoutNextIntent) }
        }
    }
}
