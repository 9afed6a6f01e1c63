package com.wellaro.host

import app.billing.PurchaseStatus
import app.billing.SubscriptionPremiumPromptStore
import app.inject.AppComponent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.wellaro.WellaroApp
import com.wellaro.host.subscription.SubscriptionViewModel
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.service.subscription.PlayBillingClientViewModel
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.NoOpGnarTracker
import com.wellaro.tracking.gnar.event.BaseEvent
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import subscription.SubscriptionCarouselAdapter
import subscription.SubscriptionCarouselPages
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.wellaro.android.keyboard.R
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric

/**
 * The premium upsell's view model as the view model component builds it: with no Play Store there
 * is nothing to buy, so the screen shows the unpaid state; closing stores the skip.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val c = app.generatedComponent() as AppComponent

    private fun model(tracker: GnarTracker = c.gnarApiTrackerProvider.get()) = SubscriptionViewModel(
        SubscriptionCarouselPages(), tracker, c.appLinkProvider.get(), c.sessionEventProvider.get(),
        DefaultTimeProvider(), c.updateSupplier)

    @Test
    fun withoutPlayTheUpsellStaysUnpaidAndClosingStoresTheSkip() {
        val model = model()
        val billing = PlayBillingClientViewModel(app, c.sessionEventProvider.get(), c.updateSupplier)

        model.refreshPlans()
        model.billingRepository.loadSkuDetails(billing.billingClient)
        untilOnMainLooper { model.purchaseFlow.value != PurchaseStatus.UNKNOWN }

        assertEquals(PurchaseStatus.BILLING_UNAVAILABLE, model.purchaseFlow.value)
        assertFalse(model.hasSkuDetails())
        assertFalse(model.isConnected)
        assertEquals(5, model.pages.size)

        val before = System.currentTimeMillis()
        model.closeUpsell(Event.PremiumUpsellPlacement.AFTER_SIGNON)
        val store = c.appLinkProvider.get()
        untilOnMainLooper { runBlocking { store[SubscriptionPremiumPromptStore.DISMISS_TIME_KEY].first() } != null }

        assertTrue(runBlocking { store[SubscriptionPremiumPromptStore.DISMISS_TIME_KEY].first()!! } >= before)
        assertEquals(true, runBlocking { store[SubscriptionPremiumPromptStore.ONBOARDING_DISMISS_KEY].first() })
    }

    @Test
    fun failuresAndShowingsNameThePlanAndThePriceLocale() {
        val events = mutableListOf<BaseEvent>()
        val model = model(object : GnarTracker by NoOpGnarTracker() {
            override fun trackEvent(event: BaseEvent) { events += event }
        })
        model.trackUpsellPurchaseFailure("no plans", Event.PremiumUpsellPlacement.FROM_SETTINGS_PAGE, 2)
        model.billingRepository.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), listOf(
            "monthly" to 29_990_000, "annual" to 139_990_000, "quarterly" to 59_990_000).map { (plan, micros) ->
            SkuDetails("""{"productId":"com.wellaro.${plan}subscription","type":"subs","price":"$","price_amount_micros":$micros,"price_currency_code":"EUR","title":"$plan"}""")
        })
        model.logUpsellShown(Event.PremiumUpsellPlacement.FROM_ACCOUNT_PAGE)

        val failure = events[0].properties!!
        assertEquals("com.wellaro.monthlysubscription", failure["premiumPlanID"])
        assertEquals("no plans", failure["formErrorMessage"])
        assertNull(failure["premiumLocale"])
        assertTrue(model.hasSkuDetails())
        assertEquals("androidApp/companion/premiumUpsell-page-show", events[1].eventName)
        assertEquals("${c.updateSupplier.get()}@currency=EUR", events[1].properties!!["premiumLocale"])
        assertEquals("fromAccountPage", events[1].properties!!["premiumUpsellPlacement"])
    }

    @Test
    fun theCarouselShowsEachPageImageOfTheModelInOrder() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = SubscriptionCarouselAdapter(activity, model().pages)
        val page = adapter.createFragment(2)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        assertEquals(5, adapter.itemCount)
        assertEquals(R.drawable.subscription_gallery_3, page.requireArguments().getInt("drawableId"))
        assertNotNull(page.requireView().findViewById<ImageView>(R.id.image).drawable)
    }
}
