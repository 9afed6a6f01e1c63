/*
 * Holds a subscription-info LiveData that getSubscribeInfo fills for the given user and auth data
 * as soon as the model is created.
 */
package com.wellaro.android.keyboard.subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.wellaro.android.keyboard.subscription.subscriptionInfo.WellaroSubscriptionInfo
import com.wellaro.auth.AuthData

class WellaroSubscriptionInfoVM(val userId: String,
                                  val authData: AuthData): ViewModel() {

    private var wellaroSubscriptionInfo: MutableLiveData<WellaroSubscriptionInfo> = MutableLiveData()

    /**
     * Returns the same mutable instance, so callers can also set its value.
     */
    val subscriptionInfo: MutableLiveData<WellaroSubscriptionInfo>
        get() = wellaroSubscriptionInfo

    init {
        getSubscribeInfo(userId, authData, wellaroSubscriptionInfo)
    }
}
