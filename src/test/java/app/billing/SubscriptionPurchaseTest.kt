package app.billing

import app.events2.RestorePurchaseCallback
import app.inject.AppComponent
import app.product.ProductConfig
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.wellaro.WellaroApp
import com.wellaro.host.RecordingGnarTracker
import com.wellaro.stubs.subscription.SubscriptionServer
import com.wellaro.tracking.gnar.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import com.wellaro.host.untilOnMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SubscriptionPurchaseTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val component = app.generatedComponent() as AppComponent
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val server = SubscriptionServer()

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
        ProductConfig.environment.value = ProductConfig.Environment2.PROD
    }

    private fun ok() = BillingResult.newBuilder().setResponseCode(0).build()

    private fun sku(id: String, micros: Long) = SkuDetails(
        """{"productId":"$id","type":"subs","price":"$","price_amount_micros":$micros,"price_currency_code":"USD","title":"$id"}"""
    )

    private fun purchase(id: String, token: String) = Purchase(
        """{"orderId":"GPA.$token","packageName":"com.wellaro.android.keyboard","productId":"$id","purchaseTime":1,"purchaseState":0,"purchaseToken":"$token"}""",
        "signature"
    )

    @Test
    fun plansAreListedInPlanOrderOncePlayAnswers() {
        val repository = component.sessionEventProvider.get()
        // What Play's SKU details listener receives for the three subscription products.
        repository.onSkuDetailsResponse(ok(), listOf(
            sku("com.wellaro.monthlysubscription", 29_990_000),
            sku("com.wellaro.annualsubscription", 139_990_000),
            sku("com.wellaro.quarterlysubscription", 59_990_000),
        ))

        assertEquals(BillingController.skuList, repository.skuDetailsFlow.value!!.map { it.sku })
        assertEquals("com.wellaro.quarterlysubscription", repository.getSkuDetails(BillingController.SubscriptionSkus.Plan.QUARTERLY.ordinal).sku)
        assertTrue(repository.isConnected())
    }

    @Test
    fun withoutPlayNothingIsPaidAndPlansStayUnloaded() {
        val repository = component.sessionEventProvider.get()
        val client = PlayBillingClient(app, scope, repository, component.updateSupplier)

        repository.loadSkuDetails(client)
        untilOnMainLooper { repository.purchaseFlow.value != PurchaseStatus.UNKNOWN }

        assertEquals(PurchaseStatus.BILLING_UNAVAILABLE, repository.purchaseFlow.value)
        assertNull(repository.skuDetailsFlow.value)
        client.disconnect()
    }

    @Test
    fun restoreWithNothingToRestoreReportsNone() {
        val tracker = RecordingGnarTracker()
        val repository = BillingRepository(tracker, AppComponent.createSubscriptionApi(OkHttpClient()))
        // Play's purchase query answers OK with no purchases.
        val play = object : BillingFlowLauncher {
            override fun launchBillingFlow(activity: android.app.Activity, skuDetails: SkuDetails, placement: Event.PremiumUpsellPlacement, callback: BillingResultHandler) = Unit
            override fun restorePurchases(callback: PurchasesResponseListener) = callback.onQueryPurchasesResponse(ok(), emptyList())
        }

        RestorePurchaseHandler(repository, play, scope).invoke(ok())

        assertEquals(PurchaseStatus.NONE, repository.purchaseFlow.value)
        assertEquals(listOf("androidApp/companion/restorePurchase-form-submit"), tracker.names)
    }

    @Test
    fun aPurchaseIsVerifiedByTheServerAndAForeignTokenRefused() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        SubscriptionApi.SubscriptionEnvironment.testBaseUrl = server.baseUrl
        fun api(user: String) = AppComponent.createSubscriptionApi(OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Cookie", "grauth=$user").build()) }
            .build())
        val mine = BillingRepository(RecordingGnarTracker(), api("me"))
        val theirs = BillingRepository(RecordingGnarTracker(), api("someone-else"))

        mine.processPurchases(scope, listOf(purchase("com.wellaro.annualsubscription", "t1")))
        untilOnMainLooper { mine.purchaseFlow.value.done }
        theirs.processPurchases(scope, listOf(purchase("com.wellaro.annualsubscription", "t1")))
        untilOnMainLooper { theirs.purchaseFlow.value.done }

        assertEquals(PurchaseStatus.SUCCESS, mine.purchaseFlow.value)
        assertEquals(PurchaseStatus.ALREADY_USED_ERROR, theirs.purchaseFlow.value)
        assertEquals(mapOf("me" to "Annual"), server.premiumUsers)
    }

    @Test
    fun restoredEmptyListAndBadTokenAreNotPremium() {
        ProductConfig.environment.value = ProductConfig.Environment2.TEST
        SubscriptionApi.SubscriptionEnvironment.testBaseUrl = server.baseUrl
        val repository = BillingRepository(RecordingGnarTracker(), AppComponent.createSubscriptionApi(OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Cookie", "grauth=me").build()) }
            .build()))

        RestorePurchaseCallback(repository, scope).onQueryPurchasesResponse(ok(), listOf(purchase("com.other.product", "t2")))
        untilOnMainLooper { repository.purchaseFlow.value.done }

        assertEquals(PurchaseStatus.INVALID_TOKEN_ERROR, repository.purchaseFlow.value)
        assertTrue(server.premiumUsers.isEmpty())
    }
}
