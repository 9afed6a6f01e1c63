/*
 * Turns one relogin SideEffect into one or two Gnar analytics events and logs the effect first.
 * Elapsed times come from stores on the shared ReloginTracker: the token's age for an invalid
 * token, and the time since logout for a sign-in.
 */
package com.wellaro.auth.authenticator

import com.wellaro.auth.authenticator.ReloginTracker.GLogoReloginComplete
import com.wellaro.auth.authenticator.ReloginTracker.ReloginEvent
import com.wellaro.auth.authenticator.ReloginTracker.SideEffect
import com.wellaro.auth.authenticator.ReloginTracker.UnauthorizedState
import com.wellaro.infra.ext.logD

/**
 * Single-shot analytics dispatcher. Tracks one side effect with Gnar.
 */
internal class ReloginTrackerTrack(
    private val tracker: ReloginTracker,
    private val event: SideEffect,
) {

    /**
     * Calling track again on the same instance sends the same events again.
     */
    suspend fun track() {
        logD { describeSideEffect(event) }
        val gnar = tracker.gnarManager.get()

        when (event) {
            SideEffect.TrackInvalidToken -> {
                // The elapsed value is read when the event is tracked, so it gives the stored
                // token's age at that moment.
                val elapsed = tracker.tokenStore.getToken().elapsedTimeSinceStoreSec
                gnar.track(UnauthorizedState(elapsed))
                gnar.track(ReloginEvent.Engaged)
            }

            SideEffect.TrackSignInPromptShow -> {
                gnar.track(ReloginEvent.SignInPromptShow)
            }

            SideEffect.TrackSignInPromptClick -> {
                gnar.track(ReloginEvent.SignInPromptClick)
            }

            SideEffect.TrackUserSignedIn -> {
                val elapsed = tracker.userPrefsDataStore.getElapsedTimeSinceLastLogoutSec()
                // The same elapsed value goes into both events, so they report the same duration.
                gnar.track(ReloginEvent.UserSignedIn(elapsed))
                gnar.track(GLogoReloginComplete(elapsed))
            }
        }
    }

    companion object {
        /**
         * Because this sits in the companion, the log text can be built without an instance.
         */
        internal fun describeSideEffect(effect: SideEffect) = "[ReLogin] track $effect with [Gnar]"
    }
}
