/*
 * Holds one PlayBillingClient for the lifetime of this view model. The client is built with
 * viewModelScope, the billing repository, the tracker and the locale provider, and it is destroyed
 * when the view model is cleared.
 */
package com.wellaro.subscription

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.LocaleProvider

import billing.BillingRepository
import billing.BillingTracker

import billingclient.PlayBillingClient

/**
 * ViewModel responsible for holding an instance of [PlayBillingClient].
 */
class PlayBillingClientViewModel(
    context: Context,
    private val billingRepository: BillingRepository,
    localeProvider: LocaleProvider,
    billingTracker: BillingTracker,
) : ViewModel() {

    val playBillingClient: PlayBillingClient = PlayBillingClient(
        context,
        viewModelScope,
        billingRepository,
        billingTracker,
        localeProvider,
    )

    override fun onCleared() {
        playBillingClient.destroy()
        super.onCleared()
    }
}
