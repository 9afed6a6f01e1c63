package com.wellaro.android.keyboard.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.wellaro.auth.AuthData

class WellaroSubscriptionInfoViewModelFactory(val userId:String, val authData: AuthData): ViewModelProvider.NewInstanceFactory() {
    /**
     * Builds WellaroSubscriptionInfoVM whatever modelClass is requested, and the cast to T is
     * unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WellaroSubscriptionInfoVM(userId, authData) as T
    }
}
