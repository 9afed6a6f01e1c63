/*
 * Keeps one PlayBillingClient alive for as long as this ViewModel lives. The client is built from
 * the given context, billing controller and locale provider, and runs on viewModelScope. It is
 * disconnected in onCleared.
 */
package com.wellaro.service.subscription

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.BillingController
import app.billing.PlayBillingClient
import app.inject.AppComponent
import javax.inject.Provider
import java.util.Locale

class PlayBillingClientViewModel(
    context: Context,
    val billingRepository: BillingController,
    localeProvider: AppComponent.LocaleProvider,
) : ViewModel() {

    private val localeProvider: Provider<Locale> = localeProvider

    val billingClient = PlayBillingClient(
        context = context,
        scope = viewModelScope,
        billingRepository = billingRepository,
        localeProvider = localeProvider
    )

    override fun onCleared() {
        // Disconnect before the base cleanup so the client does not outlive the ViewModel that
        // owns it.
        billingClient.disconnect()
        super.onCleared()
    }
}
