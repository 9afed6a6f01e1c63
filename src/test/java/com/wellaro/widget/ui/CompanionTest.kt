package com.wellaro.widget.ui

import app.billing.SubscriptionApi
import app.inject.AppComponent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.untilOnMainLooper
import com.wellaro.stubs.subscription.SubscriptionServer
import com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import placement.SubscriptionPlacement
import subscription.SubscriptionFragment

/**
 * The assistant's companion screen, opened as the manifest declares it: it asks the subscription
 * backend for the signed-in user's plan when it comes to the front, and shows the upsell once, from its
 * settings placement.
 */
@RunWith(RobolectricTestRunner::class)
class CompanionTest {
    private val server = SubscriptionServer()

    @After
    fun tearDown() {
        server.close()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    @Test
    fun theCompanionLoadsTheSubscriptionAndShowsTheUpsellOnce() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        SubscriptionApi.SubscriptionEnvironment.testBaseUrl = server.baseUrl
        val component = (RuntimeEnvironment.getApplication() as WellaroApp).generatedComponent() as AppComponent
        val authData = AuthData("grauth-7", "csrf-1", "tdi-1")
        component.tokenRepository.get().storeAuthData(authData)
        component.userRepository.get().storeUserInfo(UserInfo.default.copy(id = 7, isAnonymous = false, authData = authData))
        val companion = Robolectric.buildActivity(UnifiedMainCompanionActivity::class.java).setup().get()
        untilOnMainLooper { "GET /api/v1/subscription" in server.requests }

        companion.showSubscriptionFragment()
        companion.supportFragmentManager.executePendingTransactions()
        companion.showSubscriptionFragment()
        companion.supportFragmentManager.executePendingTransactions()
        val upsell = companion.supportFragmentManager.fragments.filterIsInstance<SubscriptionFragment>().single()
        assertEquals(SubscriptionPlacement.ALPACA_FROM_SETTINGS_SCREEN, upsell.requireArguments().getSerializable(SubscriptionFragment.PARAM_PLACEMENT))
    }
}
