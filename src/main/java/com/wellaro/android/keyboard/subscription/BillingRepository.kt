/*
 * Keeps one Play Billing client in a process-wide singleton that loads subscription product
 * details and handles purchase and restore flows. startDataSourceConnections must run first,
 * because it creates the client that every other method uses. A successful setup then starts the
 * product query, whose results land in subsSkuDetailsListLiveData. Purchase and restore both check
 * subscription support and the existing subscriptions first, then either open the purchase screen
 * or send one receipt to subscribeReceiptBlocking. Outcomes reach purchaseResultLiveData as a
 * short sequence ending in null, and failures go to Tracker.
 */
package com.wellaro.android.keyboard.subscription

import android.app.Activity
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.wellaro.auth.AuthManager
import com.wellaro.logging.Logger
import com.wellaro.tracking.Tracker
import com.wellaro.tracking.UserIdentifier

class BillingRepository private constructor(
    private val application: Application
) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Assigned in instantiateAndConnectToPlayBillingService, so any call before
     * startDataSourceConnections throws UninitializedPropertyAccessException; each start call
     * replaces it with a new client.
     */
    private lateinit var playStoreBillingClient: BillingClient

    val subsSkuDetailsListLiveData by lazy { MutableLiveData<List<SkuDetails>>() }
    /**
     * Nullable so it can be reset to null after each outcome, leaving no stale result for an
     * observer that attaches later.
     */
    val purchaseResultLiveData by lazy { MutableLiveData<PurchaseResult?>() }

    companion object {
        private const val LOG_TAG = "BillingRepository"

        @Volatile
        private var INSTANCE: BillingRepository? = null
        fun getInstance(application: Application) =
            INSTANCE ?: synchronized(this) {
                // The second check inside the lock makes a thread that waited on the lock pick up
                // the instance another thread just built; @Volatile makes that write visible.
                INSTANCE ?: BillingRepository(application).also { INSTANCE = it }
            }
    }

    fun startDataSourceConnections() {
        Logger.debug(LOG_TAG,"startDataSourceConnections")
        instantiateAndConnectToPlayBillingService()
    }

    /**
     * Ends the current client's connection; a later startDataSourceConnections builds a new client
     * instead of reusing this one.
     */
    fun endDataSourceConnections() {
        playStoreBillingClient.endConnection()
        Logger.debug(LOG_TAG,"startDataSourceConnections")
    }

    private fun instantiateAndConnectToPlayBillingService() {
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        connectToPlayBillingService()
    }

    /**
     * Returns true when a connection attempt was started, and false when the client was already
     * ready, in which case nothing happens.
     */
    private fun connectToPlayBillingService(): Boolean {
        Logger.debug(LOG_TAG, "connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Logger.debug(LOG_TAG, "onBillingSetupFinished successfully")
                // Product details are fetched only after a successful setup, so
                // subsSkuDetailsListLiveData stays unset until then.
                querySkuDetailsAsync(BillingClient.SkuType.SUBS, wellaroSubSKusList)
            }
            else -> Logger.debug(LOG_TAG, "onBillingSetupFinished Error")
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.debug(LOG_TAG, "onBillingServiceDisconnected")
        // Reconnects at once, while a setup that finishes with an error only logs.
        connectToPlayBillingService()
    }

    /**
     * Restore flow: the Play Store's cached subscriptions arrive in queryPurchasesAsync's callback.
     */
    fun queryPurchasesAsync() {
        Logger.debug(LOG_TAG, "queryPurchasesAsync called")
        // The callback fills this set; when subscriptions are unsupported it stays empty, so
        // restorePurchases reports a failed restore.
        val purchasesResult = HashSet<Purchase>()
        if (isSubscriptionSupported()) {
            Tracker.getInstance(application).trackRestorePurchaseFormSubmit()
            playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchasesList ->
                purchasesResult.addAll(purchasesList)
                Logger.dlocal(LOG_TAG, "queryPurchasesAsync SUBS results: ${purchasesList.size}")
                restorePurchases(purchasesResult)
            }
            // The return stops restorePurchases from also running now with the empty set; the
            // callback calls it once the results arrive.
            return
        }
        restorePurchases(purchasesResult)
    }

    private fun restorePurchases(purchasesResult: Set<Purchase>) {
        if(purchasesResult.isNullOrEmpty()) {
            Tracker.getInstance(application).trackRestorePurchaseFormFail(null)
            return
        }
        processPurchases(purchasesResult)
    }

    private fun processPurchases(purchasesResult: Set<Purchase>) {
        Logger.dlocal(LOG_TAG, "processPurchases : $purchasesResult")
        if(purchasesResult.isNullOrEmpty()) return
        // Observers see LOADING, then the state from subscribeReceiptBlocking, then null; setValue
        // hands each value to active observers at once and must be called on the main thread.
        purchaseResultLiveData.value = PurchaseResult(PurchaseState.LOADING)
        val userID = UserIdentifier.getUserID(application)
        val userInfoSynced = AuthManager.getInstance(application).userInfoSynced
        val authData = userInfoSynced.authData
        // Only one receipt is sent: when there are several purchases, which one comes first
        // depends on HashSet iteration order.
        val receipt = purchasesResult.first().originalJson
        val purchaseState = subscribeReceiptBlocking(userID, authData, receipt)
        purchaseResultLiveData.value = PurchaseResult(purchaseState)
        purchaseResultLiveData.value = null
    }

    private fun isSubscriptionSupported(): Boolean {
        var succeeded = false
        val billingResult = playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        // A -1 code triggers a reconnect and still returns false; only 0 counts as supported, and
        // any other code is logged as a warning.
        when(billingResult.responseCode){
            -1 -> connectToPlayBillingService()
            0 ->  succeeded = true
            else -> Logger.warn(LOG_TAG, "isSubscriptionSupported() error: ${billingResult.debugMessage}")
        }
        return succeeded
    }

    private fun querySkuDetailsAsync(
        @BillingClient.SkuType skuType: String,
        skuList: List<String>
    ) {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()
        Logger.dlocal(LOG_TAG, "querySkuDetailsAsync for $skuType")
        playStoreBillingClient.querySkuDetailsAsync(params,
            object: SkuDetailsResponseListener{
                override fun onSkuDetailsResponse(
                    result: BillingResult,
                    list: MutableList<SkuDetails>?
                ) {
                    // A failed query logs the response name; an OK reply with a null or empty list
                    // leaves the published list unchanged.
                    if(result.responseCode != BillingClient.BillingResponseCode.OK){
                        Logger.error(LOG_TAG,
                            "querySkuDetailsAsync failed " + getResponseMessagefromResponseCode(result.responseCode)
                        )
                    } else if((list ?: emptyList<SkuDetails>()).isNotEmpty()) {
                        subsSkuDetailsListLiveData.value = list
                    }
                }

            }
        )
    }

    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        val purchasesResult = HashSet<Purchase>()
        // An existing subscription blocks the purchase; when subscriptions are unsupported, the
        // set stays empty and the flow is launched anyway.
        if (isSubscriptionSupported()) {
            playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchasesList ->
                purchasesResult.addAll(purchasesList)
                launchUnlessOwned(activity, flowParams, purchasesResult)
            }
            return
        }
        launchUnlessOwned(activity, flowParams, purchasesResult)
    }

    private fun launchUnlessOwned(activity: Activity, flowParams: BillingFlowParams, purchasesResult: Set<Purchase>) {
        if (purchasesResult.isNullOrEmpty()) {
            playStoreBillingClient.launchBillingFlow(activity, flowParams)
            Tracker.getInstance(application.applicationContext).trackPremiumNativeConfirmationFormShow()
        }else{
            purchaseResultLiveData.value = PurchaseResult(PurchaseState.ALREADY_OWNED)
            purchaseResultLiveData.value = null
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Logger.debug(LOG_TAG, "onPurchasesUpdated billingResult for " + getResponseMessagefromResponseCode(billingResult.responseCode))
        // On 0, success is tracked before processing, so a null list is tracked as a success but
        // nothing is processed; -1 reconnects.
        when (billingResult.responseCode) {
            0 -> {
                Logger.dlocal(LOG_TAG, "onPurchasesUpdated : $purchases")
                Tracker.getInstance(application.applicationContext).trackPremiumNativeConfirmationFormSuccess()
                purchases?.also { processPurchases(it.toSet()) }
            }
            -1 -> connectToPlayBillingService()
            else -> Logger.dlocal(LOG_TAG, billingResult.debugMessage)
        }
        // Every non-OK code, including the one that reconnects, is also tracked as a failure under
        // its readable name.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Tracker.getInstance(application.applicationContext).trackPremiumNativeConfirmationFormFail(
                getResponseMessagefromResponseCode(billingResult.responseCode)
            )
        }
    }

    /**
     * Turns a response code into its constant name for logs and tracking; an unlisted code such as
     * 42 yields "unknown ErrorCode 42".
     */
    private fun getResponseMessagefromResponseCode(responseCode: Int): String {
        return when (responseCode) {
            BillingClient.BillingResponseCode.OK -> "OK"
            BillingClient.BillingResponseCode.ERROR -> "ERROR"
            BillingClient.BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "SERVICE_DISCONNECTED"
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "SERVICE_TIMEOUT"
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "FEATURE_NOT_SUPPORTED"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "DEVELOPER_ERROR"
            else -> "unknown ErrorCode $responseCode"
        }
    }
}
