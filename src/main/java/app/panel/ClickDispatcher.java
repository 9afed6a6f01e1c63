/*
 * One click listener class serves many screens, and the kind code picks the action to run on the
 * target object given at construction. The actions close an expression panel, run a panel action,
 * open the privacy document, start the login flow, launch an activity result launcher, check an
 * option toggle, continue from the welcome screen, notify an optional action listener, or switch a
 * picker into searching. The clicked view is never read. The target must have the type that the
 * kind expects, or the cast throws ClassCastException.
 */
package app.panel;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;

import app.login.LoginFragment;
import app.ui.LegalDocumentType;
import app.view.ActionListener;
import app.view.InflaterHolder;

import co.quavinia.fleksy.core.expression.ExpressionPanel;

import com.wellaro.host.about.AboutFragment;
import com.wellaro.host.login.LoginViewModel;
import com.wellaro.host.dalvavel.NotLoggedInFragment;
import com.wellaro.host.welcome.WelcomeActivity;
import com.wellaro.sdk.login.GoogleLogin;
import com.wellaro.tracking.gnar.event.Event;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import overlay.LoadingOverlay;
import picker.PickerState;
import subscription.SubscriptionFragment;
import welcome.BaseWelcomeActivity;
import widget.ActionPanel;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    /**
     * Its type is fixed by kind, for example a LoginFragment for kind 3.
     */
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    ExpressionPanel panel = (ExpressionPanel) this.target;
                    panel.getListener().onClose();
                    return;
                }
            case 1:
                {
                    ActionPanel panel = (ActionPanel) this.target;
                    panel.onActionClick();
                    return;
                }
            case 2:
                {
                    AboutFragment fragment = (AboutFragment) this.target;
                    fragment.getViewModel().onLegalDocumentSelected(LegalDocumentType.PRIVACY);
                    return;
                }
            case 3:
                {
                    LoginFragment fragment = (LoginFragment) this.target;
                    // Clears any earlier auth error before the new method is recorded and the
                    // login launcher is started.
                    fragment.getViewModel().resetAuthErrorFlow();
                    fragment.loginMethod = LoginViewModel.LoginMethod.GOOGLE;
                    fragment.getTracking().tracker.trackEvent(new Event.GoogleRegistrationButtonClickEvent());
                    GoogleLogin login = fragment.googleLogin;
                    login.launch();
                    Button button = fragment.binding.googleLoginButton;
                    // Only the first click creates the overlay and disables the buttons. A later
                    // click while the overlay exists still tracks the event and launches login
                    // again, but adds no second overlay.
                    if (fragment.loadingOverlay == null) {
                        Context context = fragment.requireContext();
                        fragment.loadingOverlay = new LoadingOverlay(context, button);
                        fragment.setButtonsEnabled(false);
                    }
                    return;
                }
            case 4:
                {
                    NotLoggedInFragment fragment = (NotLoggedInFragment) this.target;
                    // Initializes the lazily created view model.
                    fragment.viewModelLazy.getValue();
                    ActivityResultLauncher<Boolean> launcher = fragment.activityLauncher;
                    // The launcher is started with the input false.
                    launcher.launch(Boolean.FALSE);
                    return;
                }
            case 5:
                {
                    SubscriptionFragment fragment = (SubscriptionFragment) this.target;
                    fragment.binding.screenViews.optionToggle.setChecked(true);
                    return;
                }
            case 6:
                {
                    // The cast is to WelcomeActivity, so any other BaseWelcomeActivity subclass
                    // passed as target throws.
                    BaseWelcomeActivity activity = (WelcomeActivity) this.target;
                    activity.onContinueClicked();
                    return;
                }
            case 7:
                {
                    InflaterHolder holder = (InflaterHolder) this.target;
                    ActionListener listener = holder.listener;
                    // With no listener attached, the click does nothing.
                    if (listener != null) {
                        listener.onAction();
                    }
                    return;
                }
            // Covers every kind above 7; the state is set to SEARCHING before the activity's k()
            // runs.
            default:
                {
                    UnsplashPickerActivity activity = (UnsplashPickerActivity) this.target;
                    activity.F = PickerState.SEARCHING;
                    activity.k();
                    return;
                }
        }
    }
}
