/*
 * Holds the logo's state and its dependencies, and reacts to IME state changes. The constructor
 * registers three actions with imeStateProvider, for keyboard creation, session start and UI
 * hiding. Helper classes such as ToneAnimationStarter and extension functions such as
 * premiumPromptNotDisplayedRecently read and change the fields here.
 */
package app.glogo

import android.view.View
import app.billing.SubscriptionPremiumPromptStore
import app.tone.ToneImageLoader
import app.tone.ToneTelemetry
import co.quavinia.fleksy.core.bus.text.TypingMonitor
import co.quavinia.fleksy.core.keyboard.InputHelper
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.network.sentinel.NetworkSentinel
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.WellaroAlertStrategy
import com.wellaro.sdk.monitor.SuggestionHealthMonitor
import com.wellaro.service.topbar.glogo.GLogoView
import com.wellaro.sdk.core.tone.models.Emotion
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.sumologic.SumoLogicTracker
import zalbefen.ZalbeFenEvent
import zalbefen.ZalbeFenManager
import subscription.UpgradeVisibilityUseCase
import subscription.UpgradeVisibilityUseCaseFactory

class GLogoPresenter constructor(
  internal val imeStateProvider: ImeStateProvider,

  internal val alertStrategy: WellaroAlertStrategy,
  internal val typingMonitor: TypingMonitor,
  internal val dispatchers: DispatcherProvider,
  internal val zalbeFenManager: ZalbeFenManager,
  internal val networkSentinel: NetworkSentinel,
  internal val trackingHelper: ToneTelemetry,
  internal val animationHelper: ToneImageLoader,
  internal val sumoLogicTracker: SumoLogicTracker,
  internal val gnarTracker: GnarTracker,
  internal val inputHelper: InputHelper,
  internal val subscriptionDataStore: SubscriptionPremiumPromptStore,
  timeProvider: DefaultTimeProvider,
  internal val suggestionHealthMonitor: SuggestionHealthMonitor,
  upgradeVisibilityUseCaseFactory: UpgradeVisibilityUseCaseFactory

) {
  /**
   * Null until assigned, so each use goes through safe calls and does nothing when no view is
   * attached.
   */
  internal var logoView: GLogoView? = null
  /**
   * Reading it before it is assigned throws UninitializedPropertyAccessException.
   */
  internal lateinit var upgradeVisibilityUseCase: UpgradeVisibilityUseCase
  /**
   * Set by ToneAnimationStarter. While it is null, a click is tracked with a null emotion name.
   */
  internal var emotion: Emotion? = null
  internal val timeProvider: TimeProvider = timeProvider

  init {
    // Each action receives this presenter during init. The fields above are declared earlier, so
    // they are already initialized when it is passed.
    imeStateProvider.repeatOnState(ImeState.Keyboard.Created, UpgradeVisibilityInitializer(this, upgradeVisibilityUseCaseFactory))
    imeStateProvider.repeatOnState(ImeState.Session.Started, StartObserversAction(this))
    imeStateProvider.repeatOnState(ImeState.Ui.Hidden, ClearLogoAction(this))
  }

  /**
   * Shows the logo again in the network state it is in, after the language became supported.
   */
  internal fun activate() {
    // Reads the connection's current value once. Without a logo view nothing happens.
    logoView?.setNetworkState(networkSentinel.networkConnection.value.isConnected)
  }

  internal fun showZalbeFenCard(zalbeFenCardStatus: ZalbeFenEvent, aiUsageCount: Int) {
    val actualEmotion = emotion
    val emotionName = if (actualEmotion == null) null else actualEmotion.name
    // False when the view, binding or fourth view is null, since null never equals VISIBLE.
    val isFullCardVisible =  logoView?.binding?.fourthView?.visibility == View.VISIBLE

    if (isFullCardVisible) {
      trackingHelper.gnarTracker.trackEvent(Event.ZalbeFenOpenButtonClickEvent(emotionName))
    } else {
      trackingHelper.gnarTracker.trackEvent(Event.ZalbeFenOpenButtonClickEvent())
    }

    // Typing ends before the manager is asked to show the card.
    typingMonitor.endTyping()
    // The visibility is read again after typing has ended
    zalbeFenManager.showZalbeFenCard(zalbeFenCardStatus, aiUsageCount, logoView?.binding?.fourthView?.visibility == View.VISIBLE)
  }
}
