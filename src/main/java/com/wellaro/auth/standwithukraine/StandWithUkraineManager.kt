/*
 * Tracks whether the user is blocked by a 403 "stand_with_ukraine" auth error, and copies that
 * flag to the tracker each time it changes. When the object is built, it asks the IME state
 * provider to call observeAuth each time the keyboard reaches the Created state. observeAuth
 * starts two collectors. One clears the flag and the recorded sanction types whenever non-null
 * user info arrives. The other sets the flag from each non-null auth error. Callers can also set
 * the flag directly with setStandWithUkraine or checkForStandWithUkraine.
 */
package com.wellaro.auth.standwithukraine

import com.wellaro.auth.manager.AuthError
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.user.UserInfo
import com.wellaro.infra.lifecycle.ImeState
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StandWithUkraineManager(
    private val imeStateProvider: ImeStateProvider,
    private val authManager: AuthManager,
    private val gnarTracker: GnarTracker,
) : StandWithUkraine {

    /**
     * Only this class writes it, and every write path also copies the value to
     * gnarTracker.isStandWithUkraine, so the two stay in step.
     */
    override var isStandWithUkraine: Boolean = false
        private set

    init {
        // This runs during construction, so observation is registered before any caller touches
        // the object.
        observeKeyboardState()
    }

    override fun setStandWithUkraine(newStandWithUkraine: Boolean) {
        isStandWithUkraine = newStandWithUkraine
        gnarTracker.isStandWithUkraine = isStandWithUkraine
    }

    override fun checkForStandWithUkraine(code: Int?, message: String?) {
        // Both values must match exactly, so any other call clears the flag: code 403 with message
        // "other" gives false, and a null code or message also gives false.
        setStandWithUkraine(code == HTTP_FORBIDDEN && message == AUTH_ERROR_403_STAND_WITH_UKRAINE)
    }

    override fun observeAuth(coroutineScope: CoroutineScope) {
        observeAuthData(coroutineScope)
        observeAuthErrors(coroutineScope)
    }

    /**
     * Any error that is not a JsonErrorResponse with status 403 and the exact message clears the
     * flag. Unlike checkForStandWithUkraine, a match also records a sanction type.
     */
    private fun checkStandWithUkraineFailure(exception: AuthError) {
        isStandWithUkraine = exception is AuthError.JsonErrorResponse
                && exception.statusCode == HTTP_FORBIDDEN
                && exception.errorMessage == AUTH_ERROR_403_STAND_WITH_UKRAINE
        gnarTracker.isStandWithUkraine = isStandWithUkraine

        if (isStandWithUkraine) {
            gnarTracker.blockedBySanctionsTypes.add(
                Event.SessionEndEvent.BlockedBySanctionsTypes(HTTP_CODE_403_SANCTION_TYPE)
            )
        }
    }

    private fun observeAuthData(scope: CoroutineScope) {
        authManager.userInfoFlow
            .filterNotNull()
            .onEach { _: UserInfo ->
                isStandWithUkraine = false
                gnarTracker.isStandWithUkraine = isStandWithUkraine
                gnarTracker.blockedBySanctionsTypes.clear()
            }
            .launchIn(scope)
    }

    private fun observeAuthErrors(scope: CoroutineScope) {
        authManager.authErrorFlow
            .filterNotNull()
            .onEach { checkStandWithUkraineFailure(it) }
            .launchIn(scope)
    }

    private fun observeKeyboardState() {
        // The collectors are launched in the scope the provider hands in, so they live as long as
        // that scope, not as long as this object.
        imeStateProvider.repeatOnState(ImeState.Keyboard.Created) { scope -> observeAuth(scope) }
    }

    companion object {
        const val AUTH_ERROR_403_STAND_WITH_UKRAINE = "stand_with_ukraine"
        const val HTTP_FORBIDDEN = 403
        private const val HTTP_CODE_403_SANCTION_TYPE = "httpCode403"
    }
}
