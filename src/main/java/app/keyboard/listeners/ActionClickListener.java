package app.keyboard.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.billing.BillingController;
import app.feedback2.FeedbackListener;

import co.quavinia.fleksy.core.speech.SpeechPanel;

import com.wellaro.host.account.AccountFragment;
import com.wellaro.host.account.AccountViewModel;
import com.wellaro.sdk.core.icore.Feedback;
import com.wellaro.service.tone.views.ToneFeedbackView;
import com.wellaro.tracking.gnar.event.Event;

import kotlin.jvm.internal.Intrinsics;
import subscription.SubscriptionFragment;

/**
 * Runs one of five click actions, chosen by kind. The target must match the cast in its case;
 * kinds beyond 3 run the default.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the click actions below runs.
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // waits: the media panel's VideoPreviewView is not in the build (README)
//                VideoPreviewView preview = (VideoPreviewView) target;
//                Intrinsics.checkNotNullParameter(preview, "this$0");
//                VideoPreviewView.PreviewListener listener = preview.listener;
//                if (listener != null) {
//                    listener.onClose();
//                }
//                return;
                return;
            }
            case 1: {
                // waits: co.quavinia.fleksy.core.speech.SpeechPanel has no DEFAULT_VALUE and its listener no onButtonClicked (README)
//                SpeechPanel.Listener listener = (SpeechPanel.Listener) target;
//                int defaultValue = SpeechPanel.DEFAULT_VALUE;
//                Intrinsics.checkNotNullParameter(listener, "$listener");
//                listener.onButtonClicked();
//                return;
                return;
            }
            case 2: {
                AccountFragment fragment = (AccountFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Clicks after the fragment is detached are ignored, since requireContext would
                // throw.
                if (fragment.isAdded()) {
                    AccountViewModel model = fragment.getAccountViewModel();
                    String packageName = fragment.requireContext().getPackageName();
                    Intrinsics.checkNotNullExpressionValue(packageName, "requireContext().packageName");
                    FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                    Event.PremiumUpsellPlacement placement = Event.PremiumUpsellPlacement.FROM_ACCOUNT_PAGE;
                    model.getClass();
                    Intrinsics.checkNotNullParameter(placement, "upsellPlacement");
                    // Free users are offered the subscription sheet. Paying users are sent to
                    // manage their subscription.
                    if (model.isFreeTier()) {
                        // The sheet opens only when the purchase state is 0 and no sheet is
                        // already shown under the "SubscriptionFragment" tag, so repeated taps do
                        // not stack sheets.
                        if (((Number) model.getUpgradeVisibility().getValue()).intValue() == 0
                                && parentFragmentManager.findFragmentByTag("SubscriptionFragment") == null) {
                            SubscriptionFragment subscription = new SubscriptionFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PARAM_PLACEMENT", placement);
                            subscription.setArguments(bundle);
                            subscription.show(parentFragmentManager, "SubscriptionFragment");
                        }
                    } else {
                        Intent intent;
                        if (model.isGooglePlaySubscription()) {
                            BillingController.SubscriptionSkus.Plan plan = model.getPlanType();
                            // With a known plan the link targets it, e.g.
                            // "...subscriptions?sku=<sku>&package=<packageName>". Without one, it
                            // opens the general subscriptions page.
                            String url = plan != null
                                    ? new StringBuilder("https://play.google.com/store/account/subscriptions?sku=")
                                    .append(plan.getSku()).append("&package=").append(packageName).toString()
                                    : "https://play.google.com/store/account/subscriptions";
                            intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                        } else {
                            // Subscriptions not bought through the Play Store get no link. The
                            // click then does nothing and no event is tracked.
                            intent = null;
                        }
                        if (intent != null) {
                            // The event is tracked only when an intent is actually started.
                            model.gnarTracker.trackEvent(new Event.ManageSubscriptionButtonClickEvent());
                            fragment.startActivity(intent);
                        }
                    }
                }
                return;
            }
            case 3: {
                // waits: com.wellaro.service.tone.views.ToneFeedbackView has no stable (README)
//                FeedbackListener listener = (FeedbackListener) target;
//                int stable = ToneFeedbackView.stable;
//                Intrinsics.checkNotNullParameter(listener, "$toneFeedbackCardClickListener");
//                // This button always reports the offensive-emotion feedback.
//                listener.onFeedback(Feedback.EMOTION_OFFENSIVE);
//                return;
                return;
            }
            default: {
                // waits: dialogs.SimpleDialog is missing (README)
//                Dialog dialog = (SimpleDialog) target;
//                int defaultValue = SimpleDialog.DEFAULT_VALUE;
//                Intrinsics.checkNotNullParameter(dialog, "this$0");
//                // cancel rather than dismiss, so the dialog's cancel listener also runs.
//                dialog.cancel();
//                return;
                return;
            }
        }
    }
}
