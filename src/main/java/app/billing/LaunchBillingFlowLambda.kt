/*
 * Runs after a billing connection attempt reports back. On a zero result code, it checks the
 * connected client's flags against the requested purchase parameters and builds an extras Bundle
 * from those parameters and the SKU entries. It then waits up to 5000 ms for a buy-intent Bundle
 * and starts ProxyBillingActivity with the PendingIntent it returns. Failed capability checks and
 * request errors hand a result to client.d. A non-zero connection result goes to onResult
 * unchanged.
 */
package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 1 and implements Function1, so an instance can be passed wherever a
 * one-argument callback taking k7.b_2 is expected.
 */
class LaunchBillingFlowLambda(private val manager: PlayBillingClient,
                              private val activity: Activity,
                              private val billingClient: com.android.billingclient.api.d_2,
                              private val onResult: (k7.b_2) -> Unit
) : Lambda<Unit>(1),
    Function1<k7.b_2, Unit> {

  override fun invoke(connectBillingResult: k7.b_2) {
    // Only result code 0 goes on to the purchase; any other code falls through to the final else.
    if (connectBillingResult.a == 0) {
      val client = manager.billingClient
      if (!client.a()) {
        client.d(k7.k_2.j)
      } else {
        val activity = this.activity
        val skuDetailsParams: com.android.billingclient.api.d_2 = this.billingClient
        val newSkuDetails = ArrayList<SkuDetails>()
        // The entries are copied into a fresh list, which the loop and the indexed reads below
        // work on.
        newSkuDetails.addAll(skuDetailsParams.g)
        val newProductDetails = skuDetailsParams.f

        // Only the first entry supplies the product id, type and package name; every later entry
        // becomes an additional SKU further down.
        val oldSkuDetail: SkuDetails? = if (newSkuDetails.isNotEmpty()) newSkuDetails.iterator().next() else null
        val oldProductDetail: com.android.billingclient.api.c_2? = if (newProductDetails.isNotEmpty()) newProductDetails.iterator().next() else null

        val sku = oldSkuDetail!!.b.optString("productId")
        val skuType = oldSkuDetail.c()
        // The checks run in a fixed order and the first one that fails wins: subscriptions, extra
        // buy params, multi-item, product details, then alternative billing. Each failure passes
        // its own k7.k_2 value to client.d.
        if (skuType == "subs" && !client.h) {
          ze.i_2.e("BillingClient", "Current client doesn't support subscriptions.")
          client.d(k7.k_2.l)
        } else if ((skuDetailsParams.h || skuDetailsParams.b != null ||
                skuDetailsParams.d != null || skuDetailsParams.e != 0 ||
                skuDetailsParams.a) && !client.j) {
          ze.i_2.e("BillingClient", "Current client doesn't support extra params for buy intent.")
          client.d(k7.k_2.g)
        } else if (newSkuDetails.size > 1 && !client.o) {
          ze.i_2.e("BillingClient", "Current client doesn't support multi-item purchases.")
          client.d(k7.k_2.m)
        } else if (!newProductDetails.isEmpty() && !client.p) {
          ze.i_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.")
          client.d(k7.k_2.o)
        } else {
          val alternativeBillingOnlyAvailable = client.r

          if (alternativeBillingOnlyAvailable && !client.j) {
            ze.i_2.e("BillingClient", "Current client doesn't support alternative billing.")
            client.d(k7.k_2.p)
          } else {
            val future: Future<*>
            // When client.j is set, the request carries the full extras Bundle built here;
            // otherwise only sku and skuType are sent.
            if (client.j) {
              val enablePendingPurchases = client.k
              val enablePrepayCards = client.q
              val packageName = client.b
              val clientVersion = ze.i_2.a
              val extraParams = Bundle()
              extraParams.putString("playBillingLibraryVersion", packageName)
              // A zero value is left out, so the prorationMode key exists only for a non-zero
              // mode.
              if (skuDetailsParams.e != 0) {
                extraParams.putInt("prorationMode", skuDetailsParams.e)
              }
              if (!TextUtils.isEmpty(skuDetailsParams.b)) {
                extraParams.putString("accountId", skuDetailsParams.b)
              }
              if (!TextUtils.isEmpty(skuDetailsParams.d)) {
                extraParams.putString("obfuscatedProfileId", skuDetailsParams.d)
              }
              if (skuDetailsParams.h) {
                extraParams.putBoolean("vr", true)
              }

              if (!TextUtils.isEmpty(null)) {
                extraParams.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
              }
              if (!TextUtils.isEmpty(skuDetailsParams.c)) {
                extraParams.putString("oldSkuPurchaseToken", skuDetailsParams.c)
              }
              if (!TextUtils.isEmpty(null)) {
                extraParams.putString("oldSkuPurchaseId", null)
              }
              if (!TextUtils.isEmpty(null)) {
                extraParams.putString("paymentsPurchaseParams", null)
              }
              // enablePendingPurchases is added only when client.k and client.q are both true.
              if (enablePendingPurchases && enablePrepayCards) {
                extraParams.putBoolean("enablePendingPurchases", true)
              }
              if (alternativeBillingOnlyAvailable) {
                extraParams.putBoolean("enableAlternativeBilling", true)
              }

              // Each parallel list gets one entry per SKU so that positions line up. A list is
              // attached only if at least one SKU had a value. For example, with two SKUs where
              // only the second has offer_id "x", SKU_OFFER_ID_LIST is sent as ["", "x"].
              if (!newSkuDetails.isEmpty()) {
                val newSkusDetailTokens = ArrayList<String>()
                val offerIdTokenLists = ArrayList<String>()
                val offerIdLists = ArrayList<String>()
                val offerTypeLists = ArrayList<Int>()
                val serializedDocids = ArrayList<String>()
                var hasOfferIdToken = false
                var hasNonBaseOfferId = false
                var hasOfferType = false
                var hasSerializedDocid = false
                for (skuDetails in newSkuDetails) {
                  if (!skuDetails.b.optString("skuDetailsToken").isEmpty()) {
                    newSkusDetailTokens.add(skuDetails.b.optString("skuDetailsToken"))
                  }
                  var offerIdToken = skuDetails.b.optString("offerIdToken")
                  // Falls back to the snake_case key when offerIdToken is missing or empty.
                  if (offerIdToken.isEmpty()) {
                    offerIdToken = skuDetails.b.optString("offer_id_token")
                  }
                  val offerId = skuDetails.b.optString("offer_id")
                  val offerType = skuDetails.b.optInt("offer_type")
                  val serializedDocId = skuDetails.b.optString("serializedDocid")

                  offerIdTokenLists.add(offerIdToken)
                  hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                  offerIdLists.add(offerId)
                  hasNonBaseOfferId = hasNonBaseOfferId or !TextUtils.isEmpty(offerId)
                  offerTypeLists.add(offerType)
                  // optInt yields 0 for a missing offer_type, so only a non-zero type makes the
                  // type list worth sending.
                  hasOfferType = hasOfferType or (offerType != 0)
                  hasSerializedDocid = hasSerializedDocid or !TextUtils.isEmpty(serializedDocId)
                  serializedDocids.add(serializedDocId)
                }
                if (!newSkusDetailTokens.isEmpty()) {
                  extraParams.putStringArrayList("skuDetailsTokens", newSkusDetailTokens)
                }
                if (hasOfferIdToken) {
                  extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenLists)
                }
                if (hasNonBaseOfferId) {
                  extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIdLists)
                }
                if (hasOfferType) {
                  extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypeLists)
                }
                if (hasSerializedDocid) {
                  extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids)
                }
                // The first SKU is the main item. Each later SKU goes to additionalSkus with its
                // type at the same index, so three SKUs give two-entry lists.
                if (newSkuDetails.size > 1) {
                  val additionalSkuList = ArrayList<String>(newSkuDetails.size - 1)
                  val additionalSkuTypeList = ArrayList<String>(newSkuDetails.size - 1)
                  for (index in 1 until newSkuDetails.size) {
                    additionalSkuList.add(newSkuDetails[index].b.optString("productId"))
                    additionalSkuTypeList.add(newSkuDetails[index].c())
                  }
                  extraParams.putStringArrayList("additionalSkus", additionalSkuList)
                  extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList)
                }
              } else {
                val additionalSkuList = ArrayList<String>(newProductDetails.size - 1)
                val additionalSkuTypeList = ArrayList<String>(newProductDetails.size - 1)
                val skusDetailsTokenList = ArrayList<String>()
                val variantIdList = ArrayList<String>()

                if (newProductDetails.size > 0) {
                  val productDetails = newProductDetails.get(0) as com.android.billingclient.api.c_2
                  throw NullPointerException()
                }
                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", variantIdList)
                if (!skusDetailsTokenList.isEmpty()) {
                  extraParams.putStringArrayList("skuDetailsTokens", skusDetailsTokenList)
                }
                if (!additionalSkuList.isEmpty()) {
                  extraParams.putStringArrayList("additionalSkus", additionalSkuList)
                  extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypeList)
                }
              }
              // An offer id token list is refused unless client.m is set. The check runs after
              // both branches because either one may add the key.
              if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") &&
                  !client.m) {
                client.d(k7.k_2.n)
                return
              }

              // hasSkuPackageName later helps choose proxyId.
              var hasSkuPackageName = false
              if (!TextUtils.isEmpty(oldSkuDetail.b.optString("packageName"))) {
                extraParams.putString("skuPackageName", oldSkuDetail.b.optString("packageName"))
                hasSkuPackageName = true
              } else if (oldProductDetail != null) {
                throw NullPointerException()
              }
              if (!TextUtils.isEmpty(null)) {
                extraParams.putString("accountName", null)
              }
              // A missing activity intent is only logged; the purchase continues without proxy
              // extras.
              val intent = activity.intent
              if (intent == null) {
                ze.i_2.e("BillingClient", "Activity's intent is null.")
              } else {
                // When the launching intent carries PROXY_PACKAGE, its name and installed
                // versionName are added. If that package is not installed, the text "package not
                // found" is stored instead of failing.
                if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                  val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                  extraParams.putString("proxyPackage", proxyPackage)
                  try {
                    extraParams.putString("proxyPackageVersion",
                        client.e.getPackageManager().getPackageInfo(proxyPackage, 0)
                            .versionName)
                  } catch (e: PackageManager.NameNotFoundException) {
                    extraParams.putString("proxyPackageVersion", "package not found")
                  }

                }
              }
              // The first matching case wins. Product details supported and present comes first.
              // Next is client.n with a package name, then client.k unset, split on
              // skuDetailsParams.h. Otherwise the last value is used.
              val proxyId = if (client.p && !newProductDetails.isEmpty()) 17
              else if (client.n && hasSkuPackageName) 15
              else if (!client.k) {
                if (skuDetailsParams.h) 7
                else 6
              } else 9

              // Both request variants go through client.e with 5000L and client.c; the resulting
              // Future is read below.
              future = client.e(k7.o_2(client, proxyId, sku, skuType, skuDetailsParams, extraParams), 5000L, null, client.c)
            } else {
              future = client.e(k7.p_2(client, sku, skuType), 5000L, null, client.c)
            }

            try {
              // Blocks the calling thread for up to 5000 ms. A timeout or cancellation passes
              // k7.k_2.k to client.d, and any other exception, including one thrown by the
              // request, passes k7.k_2.j.
              val buyIntentBundle = future.get(5000, TimeUnit.MILLISECONDS) as Bundle
              val responseCode = ze.i_2.a(buyIntentBundle, "BillingClient")
              val debugMessage = ze.i_2.d(buyIntentBundle, "BillingClient")

              // A non-zero code read from the Bundle is copied, with its debug message, into a new
              // k7.b_2 that goes to client.d.
              if (responseCode != 0) {
                ze.i_2.e("BillingClient", "Unable to buy item, Error response code: $responseCode")
                val billingResult2 = k7.b_2()
                billingResult2.a = responseCode
                billingResult2.b = debugMessage
                client.d(billingResult2)
              } else {
                // On code 0, ProxyBillingActivity is started from the given activity, carrying the
                // Bundle's BUY_INTENT PendingIntent.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
                val okResult = k7.k_2.a
              }
            } catch (e: TimeoutException) {
              ze.i_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
              client.d(k7.k_2.k)
            } catch (e: CancellationException) {
              ze.i_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
              client.d(k7.k_2.k)
            } catch (e: Exception) {
              ze.i_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
              client.d(k7.k_2.j)
            }
          }
        }
      }
    } else {
      onResult(connectBillingResult)
    }
  }

}
