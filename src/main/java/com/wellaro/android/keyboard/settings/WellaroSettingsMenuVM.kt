package com.wellaro.android.keyboard.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.wellaro.auth.AuthManager

/**
 * Exposes login state from AuthManager; every read asks AuthManager again, so nothing is cached
 * here.
 */
class WellaroSettingsMenuVM(private val authManager: AuthManager) : ViewModel() {

    /**
     * Returns true if currently logged in user is claimed or false if anonymous.
     */
    fun isClaimedUser() = authManager.isClaimedUser()

    /**
     * Returns true if currently is a logged in.
     */
    val isLoggedIn: Boolean
        get() = authManager.isLoggedIn()

    /**
     * Returns this users email or null if there is no current user. This might return an
     * anonymous email.
     */
    val userEmail: String?
        get() = if (authManager.isLoggedIn()) {
            // The email is only requested while logged in; otherwise the property is null.
            authManager.getEmail()
        } else {
            null
        }

    class Factory(private val authManager: AuthManager) : ViewModelProvider.Factory {

        @SuppressWarnings("unchecked", "UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Always builds WellaroSettingsMenuVM whatever modelClass asks for, so the cast
            // holds only when this class is requested.
            return WellaroSettingsMenuVM(authManager) as T
        }
    }
}
