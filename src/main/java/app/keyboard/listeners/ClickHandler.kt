/*
 * Routes a click to one target object by an integer action code, casting the target to the type
 * that code expects. The branches close search, restore purchases, open the subscription sheet,
 * advance or finish setup, dismiss feedback, open a card, or confirm a choice in a selection
 * dialog. If the target does not match its code, the cast throws ClassCastException. Branches that
 * act on fragments first check that the fragment is still added or attached, so a late click on a
 * removed screen does nothing.
 */
package app.keyboard.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.wellaro.host.MainActivity
import com.wellaro.host.account.AccountFragment
import app.account.transform.onRestorePurchaseState
import com.wellaro.host.account.AccountViewModel
import com.wellaro.host.menu.view.MainMenuFragment
import com.wellaro.host.setup.SetupActivity
import com.wellaro.tracking.gnar.event.Event
import app.glogo.GLogoPresenter
import app.language.setup.SetupReadyFragment
import app.language.setup.ThemeSetupFragment
import zalbefen.ZalbeFenEvent
import app.feedback2.FeedbackListener
import app.settingsdialog.SelectItemDialog
import menu.SubscriptionCloseListener
import subscription.SubscriptionFragment
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * action picks the branch in onClick and target is the object that branch acts on. Both are fixed
 * at construction, so one instance serves one button.
 */
class ClickHandler(
    @JvmField public val action: Int,
    @JvmField public val target: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // With no listener set, the ?. call makes this click do nothing.
            0 -> (target as SearchController).listener?.onClose()
            1 -> {
                val fragment = target as AccountFragment
                if (fragment.isAdded) {
                    val model: AccountViewModel = fragment.accountViewModel
                    val playBillingClient = fragment.billingViewModel.billingClient
                    // Only restore when nothing is in progress
                    if (model.upgradeVisibility.value == 0 && model.restoreJob == null) {
                        // Loading is shown before the collector starts, so it is up before any
                        // restore state arrives.
                        model.showLoading()
                        model.gnarTracker.trackEvent(Event.RestorePurchaseButtonClickEvent())
                        // The results collector is launched before restorePurchase runs, so
                        // results from this restore are observed. While restoreJob is non-null,
                        // further taps are ignored by the check above.
                        model.restoreJob = model.purchaseFlow
                            .onEach { model.onRestorePurchaseState(it) }
                            .catch { }
                            .launchIn(model.viewModelScope)
                        model.restorePurchase(playBillingClient, model.viewModelScope)
                    }
                }
            }
            2 -> {
                val fragment = target as MainMenuFragment
                val placement = Event.PremiumUpsellPlacement.FROM_SETTINGS_PAGE
                if (fragment.isAdded) {
                    // Looked up by the tag passed to show(), in the manager it shows in, so a second tap while the
                    // subscription sheet is open adds no new one.
                    val existing = fragment.parentFragmentManager.findFragmentByTag("SubscriptionFragment")
                    if (existing == null) {
                        fragment.binding!!.root.isEnabled = false
                        // The result listener is tied to this fragment's lifecycle, so the
                        // FragmentManager drops it once the fragment is destroyed. It receives
                        // results posted under the subscription request key.
                        fragment.parentFragmentManager.setFragmentResultListener(SubscriptionFragment.SubscriptionFragmentRequestKey, fragment, SubscriptionCloseListener(fragment))
                        val subscriptionFragment = SubscriptionFragment()
                        val bundle = Bundle()
                        // The placement travels to the sheet as a Serializable argument under
                        // PARAM_PLACEMENT.
                        bundle.putSerializable("PARAM_PLACEMENT", placement)
                        subscriptionFragment.arguments = bundle
                        subscriptionFragment.show(fragment.parentFragmentManager, "SubscriptionFragment")
                    }
                }
            }
            3 -> {
                val fragment = target as ThemeSetupFragment
                if (fragment.isAdded) {
                    (fragment.requireActivity() as SetupActivity).proceed(true, 1)
                }
            }
            4 -> {
                val fragment = target as SetupReadyFragment
                // activity is null once the fragment is detached, and then the click does nothing.
                val activity = fragment.activity
                if (activity != null) {
                    // initializes the lazy view model
                    fragment.viewModel
                    // NEW_TASK with CLEAR_TASK wipes the current task, so MainActivity starts as
                    // the new root and Back does not return to setup. finish() then ends this
                    // setup activity explicitly.
                    val intent = Intent(activity, MainActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    fragment.startActivity(intent)
                    activity.finish()
                }
            }
            5 -> (target as FeedbackListener).onDismiss()
            6 -> (target as GLogoPresenter).showZalbeFenCard(ZalbeFenEvent.OPEN_REVISION_MODE, 0)
            else -> {
                // Every code other than 0 to 6 lands here, so the target must be a
                // SelectItemDialog.
                val dialog = target as SelectItemDialog
                val selectedOption = dialog.adapter.selectedOption
                // A null selection is passed on as a null value rather than skipped. The dialog is
                // dismissed only after the listener has run.
                dialog.listener.onItemSelected(dialog.item, selectedOption?.value)
                dialog.dismiss()
            }
        }
    }
}
