package com.wellaro.widget.ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.billing.SubscriptionApi
import app.inject.AppComponent
import app.product.ProductConfig
import com.wellaro.WellaroApp
import com.wellaro.auth.AuthData
import com.wellaro.auth.user.UserInfo
import com.wellaro.host.MainActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.infra.activity.CompanionCommand
import com.wellaro.stubs.subscription.SubscriptionServer
import com.wellaro.widget.R
import com.wellaro.widget.launcher.LauncherActivity
import com.wellaro.widget.service.WellaroAccessibilityServiceCompat
import com.wellaro.widget.ui.settings.UnifiedMainCompanionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import placement.SubscriptionPlacement
import subscription.SubscriptionFragment

/**
 * The assistant's companion screen, opened by the assistant's launcher once its accessibility
 * service is on: it asks the subscription backend for the signed-in user's plan when it comes to
 * the front; a free user's Upgrade shows the upsell once, from its settings placement, and Account
 * opens the app's main screen.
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
    fun theCompanionsUpgradeShowsTheUpsellOnceAndItsAccountOpensTheMainScreen() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        SubscriptionApi.SubscriptionEnvironment.testBaseUrl = server.baseUrl
        val app = RuntimeEnvironment.getApplication() as WellaroApp
        val component = app.generatedComponent() as AppComponent
        val authData = AuthData("grauth-7", "csrf-1", "tdi-1")
        component.tokenRepository.get().storeAuthData(authData)
        component.userRepository.get().storeUserInfo(UserInfo.default.copy(id = 7, isAnonymous = false, authData = authData))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            app.packageName + "/" + WellaroAccessibilityServiceCompat::class.java.name)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        untilOnMainLooper { launcher.isFinishing }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(UnifiedMainCompanionActivity::class.java.name, opened.component!!.className)
        val companion = Robolectric.buildActivity(UnifiedMainCompanionActivity::class.java, opened).setup().get()
        untilOnMainLooper { "GET /api/v1/subscription" in server.requests }

        val upgrade = companion.findViewById<View>(R.id.companion_upgrade)
        untilOnMainLooper { upgrade.isShown }
        upgrade.performClick()
        companion.supportFragmentManager.executePendingTransactions()
        upgrade.performClick()
        companion.supportFragmentManager.executePendingTransactions()
        val upsell = companion.supportFragmentManager.fragments.filterIsInstance<SubscriptionFragment>().single()
        assertEquals(SubscriptionPlacement.ALPACA_FROM_SETTINGS_SCREEN, upsell.requireArguments().getSerializable(SubscriptionFragment.PARAM_PLACEMENT))

        companion.findViewById<View>(R.id.companion_account).performClick()
        val account = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, account.component!!.className)
        assertEquals(CompanionCommand.MAIN_MENU.name, account.getStringExtra(MainActivity.EXTRA_COMPANION_COMMAND))
    }
}
