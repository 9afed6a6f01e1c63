package com.wellaro.auth.authenticator

import com.wellaro.auth.repository.OAuthTokenStore
import com.wellaro.auth.user.UserPrefsDataStore
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.ext.logD
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.manager.GnarManager
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Follows a relogin: the stored token turned invalid (engaged), the sign-in prompt was shown and
 * clicked, the user signed in again. Each step is sent to GNAR once, as the side effect of its
 * transition. While engaged, the token providers hand out no token ([ReloginUseCase]).
 */
class ReloginTracker(
    private val nonObservingScope: NonObservingScope,
    internal val gnarManager: Provider<GnarManager>,
    internal val userPrefsDataStore: UserPrefsDataStore,
    internal val tokenStore: OAuthTokenStore,
) : ReloginUseCase {

    sealed class State {
        object Idle : State()
        object Engaged : State()
        object PromptShown : State()
    }

    sealed class Event {
        object InvalidToken : Event()
        object PromptDisplayed : Event()
        object PromptClicked : Event()
        object Login : Event()
        object ManualLogout : Event()
    }

    enum class SideEffect {
        TrackInvalidToken,
        TrackSignInPromptShow,
        TrackSignInPromptClick,
        TrackUserSignedIn,
    }

    private val state = MutableStateFlow<State>(State.Idle)

    // Set with the state in onEvent, so a caller reads it right after engage() returns.
    private val engaged = MutableStateFlow(false)

    override val isEngaged: StateFlow<Boolean> = engaged

    @Synchronized
    fun onEvent(event: Event) {
        val from = state.value
        val (to, effect) = when (event) {
            Event.InvalidToken ->
                if (from == State.Idle) State.Engaged to SideEffect.TrackInvalidToken else from to null
            Event.PromptDisplayed ->
                if (from == State.Engaged) State.PromptShown to SideEffect.TrackSignInPromptShow else from to null
            Event.PromptClicked ->
                if (from == State.PromptShown) from to SideEffect.TrackSignInPromptClick else from to null
            Event.Login ->
                if (from != State.Idle) State.Idle to SideEffect.TrackUserSignedIn else from to null
            Event.ManualLogout -> State.Idle to null
        }
        logD { "[ReLogin] $event: $from -> $to" }
        state.value = to
        engaged.value = to != State.Idle
        if (effect != null) {
            nonObservingScope.launch { ReloginTrackerTrack(this@ReloginTracker, effect).track() }
        }
    }

    override suspend fun engage() = onEvent(Event.InvalidToken)

    override suspend fun complete() = onEvent(Event.Login)

    /** GNAR events of a relogin. */
    sealed class ReloginEvent(name: String, properties: Map<String, Any?>? = null) :
        BaseEvent("androidApp/relogin/$name", properties) {
        object Engaged : ReloginEvent("engaged")
        object SignInPromptShow : ReloginEvent("signInPromptShow")
        object SignInPromptClick : ReloginEvent("signInPromptClick")
        class UserSignedIn(elapsedSinceLogoutSec: Long) :
            ReloginEvent("userSignedIn", mapOf("elapsedSinceLogoutSec" to elapsedSinceLogoutSec))
    }

    /** The app had no valid token [elapsedSinceStoreSec] seconds after the last one was stored. */
    class UnauthorizedState(elapsedSinceStoreSec: Long) :
        BaseEvent("androidApp/auth/unauthorizedState", mapOf("elapsedSinceStoreSec" to elapsedSinceStoreSec))

    /** The floating assistant's relogin ended with the user signed in. */
    class GLogoReloginComplete(elapsedSinceLogoutSec: Long) :
        BaseEvent("androidApp/glogo/reloginComplete", mapOf("elapsedSinceLogoutSec" to elapsedSinceLogoutSec))
}
