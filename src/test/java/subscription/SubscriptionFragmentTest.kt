package subscription

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.inject.AppComponent
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.wellaro.WellaroApp
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivity
import com.wellaro.host.subscription.SubscriptionConfirmActivity
import com.wellaro.host.untilOnMainLooper
import com.wellaro.tracking.gnar.event.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The premium upsell as the account screen opens it, in the manifest's main activity: with no Play
 * Store nothing can be bought, and once Play's plans are in, each row shows its price.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {
    private val app = RuntimeEnvironment.getApplication() as WellaroApp
    private val c = app.generatedComponent() as AppComponent
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun showUpsell() = SubscriptionFragment().also {
        it.arguments = bundleOf(SubscriptionFragment.PARAM_PLACEMENT to Event.PremiumUpsellPlacement.FROM_ACCOUNT_PAGE)
        it.show(activity.supportFragmentManager, "SubscriptionFragment")
    }

    private fun errorDialog(): AlertDialog? = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun withoutPlayTheUpsellReportsBillingUnavailableAndOkClosesIt() {
        var closed = false
        activity.supportFragmentManager.setFragmentResultListener(SubscriptionFragment.SubscriptionFragmentRequestKey, activity) { _, _ -> closed = true }
        showUpsell()
        untilOnMainLooper { errorDialog()?.isShowing == true }

        val dialog = errorDialog()!!
        assertEquals(app.getString(R.string.subscription_purchase_billing_unavailable), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        untilOnMainLooper { closed }
        assertNull(activity.supportFragmentManager.findFragmentByTag("SubscriptionFragment"))
    }

    @Test
    fun playsPlansShowTheirPricesAndTheChosenPlanNamesThePurchase() {
        val fragment = showUpsell()
        untilOnMainLooper { fragment.view != null }
        c.sessionEventProvider.get().onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), listOf(
            "monthly" to 9_990_000L, "annual" to 59_990_000L, "quarterly" to 23_990_000L).map { (plan, micros) ->
            SkuDetails("""{"productId":"com.wellaro.${plan}subscription","type":"subs","price":"$","price_amount_micros":$micros,"price_currency_code":"USD","title":"$plan"}""")
        })
        untilOnMainLooper { fragment.requireView().findViewById<TextView>(R.id.annual_plan_text).text.contains("59.99") }

        val root = fragment.requireView()
        assertEquals("$59.99 per year", root.findViewById<TextView>(R.id.annual_plan_text).text.toString())
        // the per-month price is cut, not rounded: 59.99 / 12 = 4.999...
        assertEquals("$4.99/month", (root.findViewById<ViewGroup>(R.id.subscription_item_annually).getChildAt(2) as TextView).text.toString())
        root.findViewById<View>(R.id.subscription_item_quarterly).performClick()
        assertEquals("Continue with 3 months", root.findViewById<TextView>(R.id.purchase_subscription_button).text.toString())
        assertEquals("Billed quarterly. Cancel any time.", root.findViewById<TextView>(R.id.subscription_footer_label).text.toString())
    }

    @Test
    fun theConfirmationScreenClosesOnItsButton() {
        val intent = Intent(app, SubscriptionConfirmActivity::class.java).putExtra("EXTRA_PLACEMENT", Event.PremiumUpsellPlacement.FROM_ACCOUNT_PAGE)
        val confirm = Robolectric.buildActivity(SubscriptionConfirmActivity::class.java, intent).setup().get()

        confirm.findViewById<View>(R.id.host_subscription_confirm_button).performClick()
        assertTrue(confirm.isFinishing)
    }
}
