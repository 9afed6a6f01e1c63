/*
 * Decides whether purchase events may be logged. It returns true only when a_2.b flags neither
 * this object nor d_2, the y_2.f check on y_2.a() and f0_2.y() both return false, and d_2.a.a on
 * the y_2.a() context gives a non-null result. Any throw is passed to a_2.a with the class
 * involved and yields false.
 */
package analytics.purchase

import android.content.Context

import ma.f0_2

import app.auth.y_2

import app.crash.a_2

import analytics.purchase.d_2

object PurchaseEventTracker {
    @JvmField
    val PURCHASE_EVENTS: Set<String> = setOf("fb_mobile_purchase", "StartTrial", "Subscribe")

    @JvmStatic
    fun isPurchaseLoggingEnabled(): Boolean {
        if (a_2.b(PurchaseEventTracker::class.java)) {
            return false
        }
        return try {
            var enabled = false
            if (!y_2.f(y_2.a()) && !f0_2.y()) {
                val purchaseSupported = if (!a_2.b(d_2::class.java)) {
                    try {
                        // The lookup result is cached in d_2.b after the first call.
                        if (d_2.b == null) {
                            val context: Context = y_2.a()
                            d_2.b = d_2.a.a(context) != null
                        }
                        d_2.b ?: false
                    } catch (e: Throwable) {
                        // A throw here leaves d_2.b unset, so the lookup runs again on the next
                        // call.
                        a_2.a(d_2::class.java, e)
                        false
                    }
                } else {
                    false
                }
                if (purchaseSupported) {
                    enabled = true
                }
            }
            enabled
        } catch (e: Throwable) {
            a_2.a(PurchaseEventTracker::class.java, e)
            false
        }
    }
}
