/*
 * Starts the presenter's long-lived observers in the caller's scope; each chain is collected
 * independently and lives until that scope is cancelled. Network changes update the logo view and
 * report an error if the alert badge icon is visible while offline. Suggestions and tone events
 * are paired with typing state so badges, animation and emoji change on the main dispatcher,
 * mostly when the user is not typing. Typing and network changes are also forwarded to the
 * suggestion health monitor, and a one-off upgrade visibility check runs alongside.
 */
package app.glogo

import android.view.View
import com.wellaro.service.topbar.glogo.GLogoBadgeView
import com.wellaro.infra.ext.logE
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.sumologic.LogType
import com.wellaro.tracking.sumologic.SumoLogicTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class StartObserversAction(private val manager: GLogoPresenter) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        manager.networkSentinel.networkConnection
            .onEach { state ->
                withContext(manager.dispatchers.main()) {
                    val isConnected = state.isConnected
                    manager.logoView?.setNetworkState(isConnected)
                    if (!isConnected) {
                        val logoView = manager.logoView
                        // An alert count badge must not be visible while offline
                        if (logoView != null && (logoView.binding.firstView as GLogoBadgeView).binding.iconView.visibility == View.VISIBLE) {
                            manager.sumoLogicTracker.sendGenericLog(
                                LogType.TOP_PANEL_ILLEGAL_STATE,
                                SumoLogicTracker.LogLevel.ERROR,
                                "Message: Logo Badge showing when no network"
                            )
                        }
                    }
                }
            }
            .catch { e -> manager.logE("CAPI event error: ", e) }
            .launchIn(scope)

        // This catch sits before combine, so it covers only the suggestion source; after an error,
        // later typing changes still re-handle the last suggestions received.
        manager.alertStrategy.wellaroSuggestions()
            .catch { e -> manager.logE("Suggestion event error: ", e) }
            .combine(manager.typingMonitor.typingStateFlow) { suggestions, typingState ->
                if (!typingState.isTyping) {
                    withContext(manager.dispatchers.main()) {
                        SuggestionReceivedHandler(manager, suggestions).handle()
                    }
                }
            }
            .launchIn(scope)

        // The two event values are ignored; they only gate the first run and trigger
        // re-evaluation, while typing state alone decides isAnimating. This chain has no catch, so
        // its errors reach the scope.
        combine(
            AnimationEventFilterFlow(manager.alertStrategy.capiEvents()),
            AnimationEventFilterFlow(manager.alertStrategy.capiEvents()),
            manager.typingMonitor.typingStateFlow
        ) { _, _, typingState ->
            withContext(manager.dispatchers.main()) { manager.logoView?.isAnimating = !typingState.isTyping }
        }.launchIn(scope)

        manager.alertStrategy.toneEvents()
            .onEach { event ->
                withContext(manager.dispatchers.main()) {
                    if (!manager.alertStrategy.isToneIgnored()) {
                        // Picks the emotion with the highest confidence; an empty list gives null
                        // and nothing happens.
                        val emotion = event.emotions.maxByOrNull { it.confidence }
                        if (emotion != null) {
                            // Kept as a lambda so the show event is tracked only when
                            // ToneAnimationStarter calls it, not when the load is requested.
                            val trackIconShown = {
                                manager.trackingHelper.gnarTracker.trackEvent(
                                    Event.EmogenieIconPageShowEvent(emotion.name)
                                )
                            }
                            // Reloads only when the emoji differs from the current one; a null
                            // current emotion always triggers a load.
                            if (manager.emotion?.emojiId != emotion.emojiId) {
                                manager.animationHelper.loadEmojiImage(
                                    manager.logoView?.toneEmoji,
                                    emotion.emojiId,
                                    ToneAnimationStarter(trackIconShown, manager, emotion),
                                    {}
                                )
                            }
                        }
                    }
                }
            }
            .catch { e -> manager.logE("Tone event error: ", e) }
            .launchIn(scope)

        // Runs on the scope's dispatcher, not main, and has no catch.
        manager.typingMonitor.typingStateFlow
            .onEach { state ->
                manager.suggestionHealthMonitor.onTypingUpdate(state.isTyping)
            }
            .launchIn(scope)

        manager.networkSentinel.networkConnection
            .onEach { state ->
                manager.suggestionHealthMonitor.onNetworkUpdate(state.isConnected)
            }
            .launchIn(scope)

        // Launched once per call, concurrently with the collectors above.
        scope.launch {
            UpgradeVisibilityCheck(manager).check()
        }
    }
}
