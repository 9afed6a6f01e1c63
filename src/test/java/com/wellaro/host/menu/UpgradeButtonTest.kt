package com.wellaro.host.menu

import android.os.Looper
import android.view.View
import app.billing.SubscriptionApi
import app.billing.SubscriptionPremiumPromptStore
import app.product.ProductConfig
import com.wellaro.android.keyboard.R
import com.wellaro.auth.appComponentOn
import com.wellaro.auth.flowFactory
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.resetEnvironment
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.signIn
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.stubs.subscription.SubscriptionServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen of a signed-in user: its upgrade button follows the subscription server. */
@RunWith(RobolectricTestRunner::class)
class UpgradeButtonTest {
    private val auth = AuthServer().start()
    private val component = appComponentOn(auth)
    private val subscriptions = SubscriptionServer()
    private val authManager get() = component.authManagerProvider.get() as AuthManager

    @After
    fun tearDown() {
        auth.stop()
        subscriptions.close()
        resetEnvironment()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    /** A signed-in free user's main screen, once its Upgrade shows. */
    private fun freeUsersMainScreen(): MainActivity {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        SubscriptionApi.SubscriptionEnvironment.testBaseUrl = subscriptions.baseUrl
        // a fresh start's anonymous session (its grauth cookies), then the web sign-in
        authManager.verifyAuthDataExists()
        untilOnMainLooper { component.tokenRepository.get().authData != null }
        runBlocking {
            component.flowFactory.createDataProcessingFlow("oauth_flow").processData(component.signIn(auth.addAccount("kim@example.com").email)).first()
        }
        untilOnMainLooper { authManager.isLoggedIn }

        val free = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        untilOnMainLooper { free.findViewById<View>(R.id.upgrade)?.visibility == View.VISIBLE }
        return free
    }

    @Test
    fun theUpgradeShowsForAFreeUserAndHidesForAPremiumOne() {
        freeUsersMainScreen()

        subscriptions.premiumUsers[component.tokenRepository.get().authData!!.grauth] = "Annual"
        val premium = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        untilOnMainLooper { component.authFlowProvider.get().isPremium() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, premium.findViewById<View>(R.id.upgrade).visibility)
    }

    @Test
    fun theUpsellsCloseClosesItTheMenuTakesTapsAgainAndTheSkipIsStored() {
        val main = freeUsersMainScreen()
        main.findViewById<View>(R.id.upgrade).performClick()
        untilOnMainLooper { main.supportFragmentManager.fragments.any { it.childFragmentManager.findFragmentByTag("SubscriptionFragment")?.view != null } }
        val upsell = main.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("SubscriptionFragment") }
        val menu = main.findViewById<View>(R.id.menuItems).parent.parent as View
        assertEquals(false, menu.isEnabled)

        upsell.requireView().findViewById<View>(R.id.close_icon).performClick()
        untilOnMainLooper { !upsell.isAdded && menu.isEnabled }
        val skipped = component.subscriptionPremiumPromptStoreProvider.get().get(SubscriptionPremiumPromptStore.ONBOARDING_DISMISS_KEY)
        untilOnMainLooper { runBlocking { skipped.first() } == true }
    }
}
