package app.account.transform;

import android.view.View;

import com.android.billingclient.api.SkuDetails;
import com.wellaro.android.keyboard.R;
import com.wellaro.host.account.AccountFragment;
import com.wellaro.host.dalvavel.OnlineDictionaryListFragment;
import com.wellaro.host.setup.SetupLanguageViewModel;
import com.wellaro.host.subscription.SubscriptionViewModel;
import com.wellaro.service.subscription.PlayBillingClientViewModel;
import com.wellaro.themebuilder.ThemeBuilderViewModel;
import com.wellaro.themebuilder.fragments.PreviewFragment;
import com.wellaro.tracking.gnar.GnarTracker;
import com.wellaro.tracking.gnar.event.Event;

import androidx.fragment.app.FragmentActivity;
import app.billing.PlayBillingClient;
import app.language.setup.OnContinueLanguagesSuspend;
import app.language.setup.SetupLanguageFragment;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;
import subscription.SubscriptionFragment;

/**
 * One listener class serves several screens. caseIndex selects the branch, and target must be the
 * type that branch casts to, or the cast throws.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final View.OnCreateContextMenuListener target;

    public FragmentClickListener(View.OnCreateContextMenuListener target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.caseIndex;
        final View.OnCreateContextMenuListener target = this.target;
        // Index 0 and 1 both pop the back stack. Any index above 4 is treated as the preview
        // screen.
        switch (i) {
            case 0:
                AccountFragment accountFragment = (AccountFragment) target;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                NavHostFragment.findNavController(accountFragment).navigateUp();
                return;
            default:
                // waits: the other branches' screens set their own clicks or are not in the build: the online
                // dictionary's back arrow, the setup language step, the upsell (its members are private),
                // dialog.CancelDialog and the theme builder's preview (README)
                return;
//            case 1:
//                OnlineDictionaryListFragment onlineDictionaryListFragment = (OnlineDictionaryListFragment) target;
//                int i3 = OnlineDictionaryListFragment.DEFAULT_CODE;
//                Intrinsics.checkNotNullParameter(onlineDictionaryListFragment, "this$0");
//                KeyBounds.findNavController(onlineDictionaryListFragment).navigateUp();
//                return;
//            case 2:
//                SetupLanguageFragment setupLanguageFragment = (SetupLanguageFragment) target;
//                int i4 = SetupLanguageFragment.INITIAL_INDEX;
//                Intrinsics.checkNotNullParameter(setupLanguageFragment, "this$0");
//                // The event records how many languages were picked, and it is sent before the
//                // continue coroutine starts.
//                SetupLanguageViewModel viewModel = setupLanguageFragment.getViewModel();
//                GnarTracker gnarTracker = viewModel.gnarTracker;
//                Integer num = viewModel.selectedLanguages.size();
//                gnarTracker.trackEvent(new Event.ContinueWithLanguagesButtonClickEvent(num, "ONBOARD_LANGUAGE"));
//                CollectionUtils.launch(CommonUtils.getViewModelScope(viewModel), null, null, new OnContinueLanguagesSuspend(viewModel, null), 3);
//                return;
//            case 3:
//                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) target;
//                int i5 = SubscriptionFragment.defaultIndex;
//                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");
//                // Clicks arriving after the fragment is detached are dropped silently.
//                if (subscriptionFragment.isAdded()) {
//                    // Without SKU details there is nothing to buy, so an error dialog is shown
//                    // instead of starting a purchase.
//                    if (subscriptionFragment.getSubscriptionViewModel().hasSkuDetails()) {
//                        SubscriptionViewModel subscriptionViewModel = subscriptionFragment.getSubscriptionViewModel();
//                        FragmentActivity requireActivity = subscriptionFragment.requireActivity();
//                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
//                        PlayBillingClient playBillingClient = ((PlayBillingClientViewModel) subscriptionFragment.playBillingViewModel.getValue()).billingClient;
//                        int selectedPlanIndex = subscriptionFragment.getSelectedPlanIndex();
//                        Event.PremiumUpsellPlacement placement = subscriptionFragment.placement;
//                        // The placement must be set before this button can be clicked. Both the
//                        // tracking event and the purchase need it.
//                        Intrinsics.checkNotNull(placement);
//                        subscriptionViewModel.getClass();
//                        Intrinsics.checkNotNullParameter(playBillingClient, "playBillingClient");
//                        // The selected plan index picks the SKU. It must be within the range of
//                        // loaded SKU details.
//                        SkuDetails skuDetails = subscriptionViewModel.billingRepository.getSkuDetails(selectedPlanIndex);
//                        GnarTracker gnarTracker2 = subscriptionViewModel.gnarTracker;
//                        String optString = skuDetails.b.optString("productId");
//                        Intrinsics.checkNotNullExpressionValue(optString, "skuDetails.sku");
//                        // The click is tracked before the purchase flow starts, so it is recorded
//                        // even if the purchase fails.
//                        gnarTracker2.trackEvent(new Event.PremiumUpsellContinueButtonClickEvent(optString, placement));
//                        // The purchase runs in the view model's scope, so it outlives this click
//                        // but not the view model.
//                        subscriptionViewModel.billingRepository.launchPurchase(requireActivity, CommonUtils.getViewModelScope(subscriptionViewModel), playBillingClient, skuDetails, placement);
//                        return;
//                    }
//                    String string = subscriptionFragment.getString(R.string.subscription_purchase_empty_skudetails_message);
//                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.subsc\u2026empty_skudetails_message)");
//                    SubscriptionFragment.showErrorDialog(subscriptionFragment, string, false, 6);
//                    return;
//                }
//                return;
//            case 4:
//                CancelDialog cancelDialog = (CancelDialog) target;
//                int i6 = CancelDialog.DEFAULT_VALUE;
//                Intrinsics.checkNotNullParameter(cancelDialog, "this$0");
//                cancelDialog.cancel();
//                return;
//            default:
//                PreviewFragment previewFragment = (PreviewFragment) target;
//                int i7 = PreviewFragment.DEFAULT_VALUE;
//                Intrinsics.checkNotNullParameter(previewFragment, "this$0");
//                // The theme is built in a coroutine on the view model's scope. The click returns
//                // at once.
//                ThemeBuilderViewModel viewModel2 = previewFragment.getViewModel();
//                viewModel2.getClass();
//                CollectionUtils.launch(CommonUtils.getViewModelScope(viewModel2), null, null, new BuildThemeSuspend(viewModel2, null), 3);
//                return;
        }
    }
}
