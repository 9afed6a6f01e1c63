/*
 * Receives the login result as an activity-result callback and emits one event, which the fragment
 * turns into navigation, only when the result is true and the auth manager also reports a login.
 */
package com.wellaro.host.dalvavel

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wellaro.auth.manager.AuthManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class NotLoggedInViewModel(private val authManager: AuthManager) : ViewModel(), ActivityResultCallback<Boolean> {
    /**
     * No replay is kept, so an event emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = mutableEvents

    override fun onActivityResult(result: Boolean) {
        if (result && authManager.isLoggedIn) {
            viewModelScope.launch { mutableEvents.emit(Unit) }
        }
    }
}
