package com.wellaro.host.account

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.billing.SubscriptionApi
import app.keyboard.menu.MenuAdapter
import app.product.ProductConfig
import com.wellaro.android.keyboard.R
import com.wellaro.auth.appComponentOn
import com.wellaro.auth.flowFactory
import com.wellaro.auth.manager.AuthManager
import com.wellaro.auth.oAuthTokenStore
import com.wellaro.auth.resetEnvironment
import com.wellaro.auth.server.AuthServer
import com.wellaro.auth.signIn
import com.wellaro.auth.userInfoDataStore
import com.wellaro.host.MainActivity
import com.wellaro.host.login.LoginActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.stubs.subscription.SubscriptionServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import menu.MenuEntry
import menuevent.MenuEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The account screen as the main menu's Account entry opens it, for a user signed in on the web. */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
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

    /** Signs [email] in through the web login, [plan] its subscription if any, and opens the account screen. */
    private fun openAccount(email: String, plan: String? = null): MainActivity {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        SubscriptionApi.SubscriptionEnvironment.testBaseUrl = subscriptions.baseUrl
        authManager.verifyAuthDataExists()
        untilOnMainLooper { component.tokenRepository.get().authData != null }
        runBlocking {
            component.flowFactory.createDataProcessingFlow("oauth_flow").processData(component.signIn(auth.addAccount(email).email)).first()
        }
        untilOnMainLooper { authManager.isLoggedIn }
        plan?.let { subscriptions.premiumUsers[component.tokenRepository.get().authData!!.grauth] = it }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        untilOnMainLooper { (activity.findViewById<RecyclerView>(R.id.menuItems)?.adapter?.itemCount ?: 0) > 0 }
        val menu = activity.findViewById<RecyclerView>(R.id.menuItems)
        val position = (menu.adapter as MenuAdapter).currentList.indexOfFirst { (it as? MenuEntry.EventMenuEntry)?.event == MenuEvent.ACCOUNT }
        menu.scrollToPosition(position)
        untilOnMainLooper { menu.findViewHolderForAdapterPosition(position) != null }
        menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        untilOnMainLooper { activity.findViewById<TextView>(R.id.user_email)?.text == email }
        return activity
    }

    private fun description(activity: MainActivity) = activity.findViewById<TextView>(R.id.subscription_description).text.toString()

    @Test
    fun showsTheEmailAndPlanAndLogOutClearsTheSessionAndOpensLogin() {
        val activity = openAccount("kim@example.com")
        untilOnMainLooper { description(activity) == activity.getString(R.string.subscription_free) }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.premium).visibility)
        val signedIn = runBlocking { component.oAuthTokenStore.getToken() }

        activity.findViewById<View>(R.id.logout_button).performClick()
        untilOnMainLooper { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(auth.isRefreshTokenActive(signedIn.refreshToken))
        assertFalse(authManager.isLoggedIn)
        assertTrue(runBlocking { component.userInfoDataStore.getUserInfo() }.isAnonymous)
    }

    @Test
    fun restorePurchaseAnswersWithTheBillingResultAndItsSupportLinkOpens() {
        val activity = openAccount("lee@example.com")
        untilOnMainLooper { activity.findViewById<View>(R.id.restore_purchase_container).visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.restore_purchase).performClick()
        // No Play Store under Robolectric: the billing library answers that billing is unavailable.
        untilOnMainLooper { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.subscription_purchase_billing_unavailable),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        untilOnMainLooper { shadowOf(activity).peekNextStartedActivity() != null }
        val support = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, support.action)
        assertTrue(support.dataString!!.endsWith("/requests/new?showform"))
    }

    @Test
    fun aPremiumUsersPlanShowsAndManageSubscriptionOpensItsStorePage() {
        val activity = openAccount("ann@example.com", plan = "Annual")
        val annual = activity.getString(R.string.subscription_premium_google, activity.getString(R.string.subscription_annual))
        untilOnMainLooper { description(activity) == annual }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premium).visibility)

        activity.findViewById<View>(R.id.account_subscription).performClick()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.contains("sku=com.wellaro.annualsubscription&package=" + activity.packageName))
    }
}
