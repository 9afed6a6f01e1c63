package com.wellaro.host.setup

import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModel
import app.billing.SubscriptionPremiumPromptStore
import com.wellaro.auth.manager.AuthManager
import com.wellaro.infra.lifecycle.ImeStateProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.sdk.core.utils.ImeUtils
import com.wellaro.tracking.gnar.GnarTracker
import subscription.SubscriptionInfoRepository

/**
 * The keyboard setup flow shared by its steps (enable the keyboard, switch to it, languages,
 * theme, ready): which step the flow starts at, and the tracker the steps report to.
 */
class SetupViewModel(
    val tracker: GnarTracker,
    val imeUtils: ImeUtils,
    val authManager: AuthManager,
    val premiumPromptStore: SubscriptionPremiumPromptStore,
    val subscriptionInfoRepository: SubscriptionInfoRepository,
    val clock: TimeProvider,
    val imeStateProvider: ImeStateProvider,
    val userLocales: LocaleListCompat,
) : ViewModel() {

    /**
     * The step the flow starts at: the keyboard must be enabled first, then chosen as the current
     * input method; once both are done the flow goes on with the languages.
     */
    fun firstStep(): Int = when {
        !imeUtils.isImeEnabled -> STEP_ENABLE_IME
        !imeUtils.isSetupImeComplete -> STEP_CURRENT_IME
        else -> STEP_LANGUAGES
    }

    companion object {
        const val STEP_ENABLE_IME = 0
        const val STEP_CURRENT_IME = 1
        const val STEP_LANGUAGES = 2
        const val STEP_THEME = 3
        const val STEP_READY = 4
    }
}
