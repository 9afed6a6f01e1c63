/*
 * One click listener serves several screens. The type chosen at construction selects a branch, and
 * owner is cast to that branch's class, so a mismatched pair fails with ClassCastException on the
 * first click. The branches invoke a search bar callback, cancel an ma.j0_2 dialog, skip login,
 * dismiss a subscription screen, step or finish a welcome carousel, or apply an alert suggestion.
 */
package app.keyboard.listeners;

import android.app.Activity;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.billing.ui.WelcomeBinding;
import co.quavinia.fleksy.core.expression.base.BaseSearchBarView;
import com.wellaro.host.feedback.FeedbackFragment;
import com.wellaro.host.login.LoginViewModel;
import com.wellaro.host.settings.SettingsFragment;
import com.wellaro.host.welcome.WelcomeCarouselActivity;
import com.wellaro.service.topbar.alert.AlertsSuggestionView;
import com.wellaro.tracking.gnar.event.Event;
import app.login.LoginFragment;
import subscription.SubscriptionFragment;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 6 pick their own branch; any other value falls to the alert suggestion branch.
     */
    public final int type;
    public final Object owner;

    public ActionClickListener2(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                gs.a_2 callback = (gs.a_2) this.owner;
                int i2 = BaseSearchBarView.E;
                hs.k_2.f(callback, "$callback");
                callback.invoke();
                return;
            case 1:
                ma.j0_2 dialog = (ma.j0_2) this.owner;
                int i3 = ma.j0_2.N;
                hs.k_2.f(dialog, "this$0");
                dialog.cancel();
                return;
            case 2:
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.owner;
                int i4 = FeedbackFragment.DEFAULT_INDEX;
                hs.k_2.f(feedbackFragment, "this$0");
                d8.f_2.t(feedbackFragment).j();
                return;
            case 3:
                LoginFragment loginFragment = (LoginFragment) this.owner;
                int i5 = LoginFragment.DEFAULT_STATE;
                hs.k_2.f(loginFragment, "this$0");
                Activity activity = loginFragment.getActivity();
                if (activity != null) {
                    // 0 is Activity.RESULT_CANCELED; it is set only while the fragment still has
                    // an activity.
                    activity.setResult(0);
                }
                LoginViewModel viewModel = loginFragment.getViewModel();
                // The skip and the event labelled LOGIN are recorded before navigateAfterLogin
                // runs.
                viewModel.registrationTracker.trackSkipRegistration();
                viewModel.eventTracker.trackEvent(new Event.NotNowRegistrationButtonClickEvent("LOGIN"));
                loginFragment.navigateAfterLogin();
                return;
            case 4:
                SettingsFragment settingsFragment = (SettingsFragment) this.owner;
                int i6 = SettingsFragment.DEFAULT_FLAG;
                hs.k_2.f(settingsFragment, "this$0");
                d8.f_2.t(settingsFragment).j();
                return;
            case 5:
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.owner;
                int i7 = SubscriptionFragment.defaultIndex;
                hs.k_2.f(subscriptionFragment, "this$0");
                subscriptionFragment.dismissSafely();
                return;
            case 6:
                WelcomeCarouselActivity carouselActivity = (WelcomeCarouselActivity) this.owner;
                int i8 = WelcomeCarouselActivity.DEFAULT_FLAG;
                hs.k_2.f(carouselActivity, "this$0");
                WelcomeBinding welcomeBinding = carouselActivity.binding;
                // A binding that is still null ends in hs.k_2.m followed by throw null, which
                // raises NullPointerException.
                if (welcomeBinding == null) {
                    hs.k_2.m("binding");
                    throw null;
                }
                // On the last page the button finishes onboarding instead of advancing; on any
                // other page it moves one page forward, e.g. from item 2 to 3.
                if (carouselActivity.getPageAt(((ViewPager2) welcomeBinding.viewPager).getCurrentItem()).isLast) {
                    carouselActivity.finishOnboarding();
                    return;
                }
                WelcomeBinding welcomeBinding2 = carouselActivity.binding;
                if (welcomeBinding2 != null) {
                    ViewPager2 viewPager2 = (ViewPager2) welcomeBinding2.viewPager;
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    return;
                } else {
                    hs.k_2.m("binding");
                    throw null;
                }
            default:
                // Reached for every type outside 0 to 6.
                AlertsSuggestionView suggestionView = (AlertsSuggestionView) this.owner;
                int i9 = AlertsSuggestionView.DEFAULT_INDEX;
                hs.k_2.f(suggestionView, "this$0");
                suggestionView.applyCurrentSuggestion();
                return;
        }
    }
}
