/*
 * Holds the premium-subscription helpers for the keyboard: prompt-timing checks backed by one
 * SharedPreferences file, and calls to the subscription service through a lazily created Retrofit
 * interface. Eligibility is fetched once by the blocking check and cached in a file-level nullable
 * flag, which the cheap getter later returns. Receipt submission runs a synchronous service call
 * on the IO dispatcher and maps the HTTP code and error text to a PurchaseState. Each service call
 * first writes the shared isTest flag on SubscriptionServiceInterface, so calls made together can
 * overwrite each other's setting.
 */
package com.wellaro.android.keyboard.subscription

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.wellaro.android.keyboard.subscription.subscriptionInfo.WellaroSubscriptionInfo
import com.wellaro.auth.AuthData
import com.wellaro.auth.AuthManager
import com.wellaro.auth.populateCommonHeaderProperties
import com.wellaro.logging.Logger
import com.wellaro.utils.ExperimentState
import com.wellaro.utils.FeatureConfig
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

val wellaroSubSKusList: List<String> = listOf("com.wellaro.annualsubscription", "com.wellaro.quarterlysubscription", "com.wellaro.monthlysubscription")

val subscriptionSupportLink: String =  "https://support.example/hc/en-us/requests/new?showform"
val PREMIUM_PROMPT_FILE_NAME = "premium-prompt-shared-preference"

// whether the user has dismissed the onboarding premium prompt card
val KEY_ONBOARDING_PREMIUM_PROMPT_DISMISSED = "onboard-premium-prompt-dismiss"

// the last time user dismissed premium prompt card, time store in millisecond
val KEY_TIME_PREMIUM_PROMPT_LAST_DISMISSED = "time-of-last-premium-prompt-dismiss"
// the last time we show premium prompt card, time stored in millisecond
val KEY_TIME_PREMIUM_PROMPT_LAST_DISPLAYED = "time-of-last-premium-prompt-display"
// the day threshold for showing premium prompt card again
val DAYS_BETWEEN_SHOWING_PREMIUM_PROMPTS = 1
/**
 * Created on first use and then shared by every service call in this file.
 */
private val subscriptionServiceInterface: SubscriptionServiceInterface by lazy { SubscriptionServiceInterface.create() }

private val TAG = "SubscriptionService"

/**
 * Upper bound on the whole eligibility check, including the wait for the experiment state to leave
 * UNKNOWN.
 */
val CHECK_ELIGIBILITY_TIME_OUT_MILLISECOND: Long = 5000

/**
 * This function used to show premium promo card first time during onboarding process.
 */
fun shouldShowPremiumPromptOnboarding(context: Context): Boolean {
    val sharedPreference: SharedPreferences = context.getSharedPreferences(PREMIUM_PROMPT_FILE_NAME, Context.MODE_PRIVATE)
    // Shows the card until the dismissed flag is stored as true, so a fresh install with no stored
    // value returns true.
    return !sharedPreference.getBoolean(KEY_ONBOARDING_PREMIUM_PROMPT_DISMISSED, false)
}

fun shouldShowPremiumPromptInKeyboard(context: Context): Boolean {
    val sharedPreference: SharedPreferences =
        context.getSharedPreferences(PREMIUM_PROMPT_FILE_NAME, Context.MODE_PRIVATE)
    // A missing value reads as -1, which makes the gap from the current time huge, so a
    // never-dismissed card is shown.
    val lastDismissedTimePremiumPrompt = sharedPreference.getLong(KEY_TIME_PREMIUM_PROMPT_LAST_DISMISSED, -1)
    // toDays truncates the gap, so a dismissal 30 hours ago gives 1 and shows the card, while one
    // 20 hours ago gives 0 and hides it.
    val dayGap = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastDismissedTimePremiumPrompt)
    return (dayGap >= DAYS_BETWEEN_SHOWING_PREMIUM_PROMPTS) // Let's show Premium promo again
}

/**
 * Cached result of the blocking eligibility check; it stays null until a check completes within
 * the timeout.
 */
private var isEligible: Boolean? = null
/**
 * Returns false outright when the experiment is off, the user is logged out or the user is already
 * premium; otherwise it returns the cached value, which is null before any check has finished.
 */
fun getIfUserEligibleForSubscription(authManager: AuthManager): Boolean? {
    return if (
        FeatureConfig.checkInAppPurchasesExperimentState() == ExperimentState.ENABLED
        // Show prompt only if user is logged in
        && authManager.isLoggedIn()
        // Show prompt only if user is not yet a Premium
        && !authManager.isPremium()
    ) {
        isEligible
    } else {
        false
    }
}

@Synchronized
fun checkUserEligibleForSubscriptionBlocking(userId: String, authManager: AuthManager): Boolean = runBlocking {
    withContext(Dispatchers.IO) {
        // On timeout the block yields null and isEligible keeps its earlier value, so the result
        // depends on any earlier check or falls back to false.
        withTimeoutOrNull(CHECK_ELIGIBILITY_TIME_OUT_MILLISECOND) {
            // Let's wait until experiment state change
            while (FeatureConfig.checkInAppPurchasesExperimentState() == ExperimentState.UNKNOWN) {
                // yield gives the timeout a suspension point, so the loop can be cancelled after
                // 5000 ms.
                yield()
            }

            // The experiment state is read again after the loop, so a state that settles as
            // disabled caches false without calling the service.
            isEligible = FeatureConfig.checkInAppPurchasesExperimentState() == ExperimentState.ENABLED &&
                isSubscribeEligibleSync(userId, authManager.userInfoSynced.authData)
        }
    }
    isEligible ?: false
}

/**
 * A blocking call that submits a Google Play purchase receipt for the user
 * @param userId - wellaro user id
 * @param authData - wellaro user access token
 * @param receiptData - Google Play purchase receipt as JSON
 * @return the resulting purchase state.
 */
fun subscribeReceiptBlocking(userId: String, authData: AuthData, receiptData: String): PurchaseState {
    // Filled inside runBlocking and read afterwards; it stays null only if the block does not
    // assign it.
    var subscribeResultNullable: SubscribeGoogleplayReceiptResult? = null
    runBlocking {
        withContext(Dispatchers.IO) {
            // A receipt string that is not a JSON object makes the parser throw here, and the
            // exception leaves this function.
            val googleReceiptObject = JsonParser().parse(receiptData).asJsonObject
            subscribeResultNullable = subscribeGoogleplayReceiptSync(userId, authData, googleReceiptObject)
        }
    }

    val subscribeResult = subscribeResultNullable
    // A null result or a null code falls to the else branch and gives GENERIC_ERROR.
    return when (subscribeResult?.httpCode) {
        200 -> PurchaseState.SUCCESS

        400 -> {
            // These strings are the error field that the receipt call copies from the server's
            // error body.
            when (subscribeResult.errorMessage) {
                "bad_purchase_token" -> PurchaseState.INVALID_TOKEN_ERROR

                "linked_to_another_account" -> PurchaseState.ALREADY_USED_ERROR

                else -> PurchaseState.GENERIC_ERROR
            }
        }

        // A code of 999 is reported as a timeout.
        999 -> PurchaseState.TIMEOUT_ERROR

        else -> PurchaseState.GENERIC_ERROR
    }
}

fun getSubscribeInfo(
    userId: String,
    authData: AuthData,
    wellaroSubscriptionInfo: MutableLiveData<WellaroSubscriptionInfo>,
    isTest: Boolean = false
) {
    // Resets the shared test flag, which defaults to false, before the interface is used.
    SubscriptionServiceInterface.isTest = isTest
    val checkSubscribeInfoCall =
        subscriptionServiceInterface.getSubscriptionInfo(
            populateCommonHeaderProperties(authData, userId)
        )
    checkSubscribeInfoCall.enqueue(object : Callback<WellaroSubscriptionInfo> {
        override fun onResponse(call: Call<WellaroSubscriptionInfo>, response: Response<WellaroSubscriptionInfo>) {
            if (response.isSuccessful) {
                // postValue can be called from any thread; the body may be null and is posted as
                // it is.
                wellaroSubscriptionInfo.postValue(response.body())
            } else {
                // On an unsuccessful response or a failed call the LiveData keeps its old value,
                // so observers get no update.
                Logger.error(TAG, "retrofit - getSubscribeInfo response failed")
            }
        }

        override fun onFailure(call: Call<WellaroSubscriptionInfo>, t: Throwable) {
            Logger.error(TAG, "retrofit - getSubscribeInfo call failed")
        }
    })
}

private fun isSubscribeEligibleSync(userId: String, authData: AuthData, isTest: Boolean = false): Boolean {
    SubscriptionServiceInterface.isTest = isTest
    val checkEligibilityCall =
        subscriptionServiceInterface.isSubscribeEligible(populateCommonHeaderProperties(authData, userId))

    try {
        val checkEligibilityResponse = checkEligibilityCall.execute()
        if (checkEligibilityResponse.isSuccessful) {
            // A missing body or a missing "eligible" field counts as not eligible.
            return checkEligibilityResponse.body()?.get("eligible")?.asBoolean ?: false
        } else {
            Logger.error(TAG, "retrofit - isSubscribeEligibleSync response failed")
        }
    } catch (exception: IOException) {
        Logger.error(TAG, "retrofit - isSubscribeEligibleSync call failed")
    }
    // Reached after a failed response or an IOException, so any failure counts as not eligible.
    return false
}

private fun subscribeGoogleplayReceiptSync(
    userId: String,
    authData: AuthData,
    googlePlayReceipt: JsonObject,
    isTest: Boolean = false
): SubscribeGoogleplayReceiptResult? {
    SubscriptionServiceInterface.isTest = isTest
    val subscribeGoogleplayReceiptCall = subscriptionServiceInterface.subscribeGoogleplayToken(
        populateCommonHeaderProperties(authData, userId),
        googlePlayReceipt
    )

    var subscribeGoogleplayReceiptResult: SubscribeGoogleplayReceiptResult? = null
    try {
        val subscribeGoogleplayReceiptResponse = subscribeGoogleplayReceiptCall.execute()
        if (subscribeGoogleplayReceiptResponse.isSuccessful) {
            subscribeGoogleplayReceiptResult = SubscribeGoogleplayReceiptResult(StatusCode.OK, subscribeGoogleplayReceiptResponse.code())
        } else {
            // errorBody is not null when response is not successful
            val error = subscribeGoogleplayReceiptResponse.errorBody()!!.string()
            subscribeGoogleplayReceiptResult =
                SubscribeGoogleplayReceiptResult(
                    StatusCode.ERROR,
                    subscribeGoogleplayReceiptResponse.code(),
                    JSONObject(error).get("error").toString()
                )
            Logger.error(TAG, "retrofit - subscribeGoogleplayReceiptSync response failed")
        }
    } catch (exception: IOException) {
        // A network failure gives an ERROR result without an HTTP code.
        subscribeGoogleplayReceiptResult = SubscribeGoogleplayReceiptResult(StatusCode.ERROR)
        Logger.error(TAG, "retrofit - subscribeGoogleplayReceiptSync call failed")
    }
    return subscribeGoogleplayReceiptResult
}
