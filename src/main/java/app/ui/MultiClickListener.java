/*
 * Shares one View.OnClickListener class among several screens. The int kind is fixed at
 * construction and picks a branch in onClick, and that branch casts target to the type it needs,
 * so a mismatched pair fails with ClassCastException on the first click. Kinds 0 to 4 each have
 * their own branch. Every other value, negative ones included, falls to the default branch, which
 * treats the click as a back press in the photo picker.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import app.billing.ui.SubscriptionScreenViews;

import com.wellaro.host.about.AboutFragment;
import com.wellaro.host.login.LoginViewModel;
import com.wellaro.host.subscription.SubscriptionConfirmActivity;
import com.wellaro.host.subscription.SubscriptionViewModel;
import com.wellaro.sdk.login.FacebookLogin;
import com.wellaro.tracking.gnar.event.Event;
import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import layout.KeyBounds;

import app.login.LoginFragment;

import overlay.LoadingOverlay;

import app.zalbefen.LearnMoreCardHolder;

import subscription.UpsellCloseAction;

import app.view.ActionListener;
import app.view.InflaterHolder;

/**
 * Click listener that runs one of several click actions, chosen by kind; each kind expects its own target type.
 */
public final class MultiClickListener implements View.OnClickListener
{
    public final Object target;
    public final int kind;

    public MultiClickListener(int kind, Object target)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            // Kind 0 pops the about screen off the navigation back stack.
            case 0:
            {
                AboutFragment fragment = (AboutFragment) target;
                KeyBounds.findNavController(fragment).navigateUp();
                break;
            }
            // Clears any previous auth error, records Facebook as the login method and tracks the
            // click, then launches the Facebook sign-in from the hosting activity.
            case 1:
            {
                LoginFragment fragment = (LoginFragment) target;
                fragment.getAuthViewModel().resetAuthErrorFlow();
                fragment.loginMethod = LoginViewModel.LoginMethod.FACEBOOK;
                fragment.getLoginViewModel().tracker.trackEvent(new Event.FacebookRegistrationButtonClickEvent());
                FacebookLogin login = fragment.facebookLogin;
                FragmentActivity activity = fragment.requireActivity();
                login.launch(activity);
                SubscriptionScreenViews binding = fragment.binding;
                Button fbLoginButton = binding.fbLoginButton;
                // The overlay is created over the Facebook button, and the buttons are disabled,
                // only when no overlay exists yet, so repeated clicks do not stack overlays.
                if (fragment.loadingOverlay == null)
                {
                    Context context = fragment.requireContext();
                    fragment.loadingOverlay = new LoadingOverlay(context, fbLoginButton);
                    fragment.setButtonsEnabled(false);
                }
                break;
            }
            case 2:
            {
                // Kind 2 hands the upsell placement, the activity and its view model to
                // UpsellCloseAction, which carries out the close.
                SubscriptionConfirmActivity activity = (SubscriptionConfirmActivity) target;
                SubscriptionViewModel viewModel = (SubscriptionViewModel) activity.viewModelDelegate.getValue();
                Event.PremiumUpsellPlacement placement = activity.placement;
                new UpsellCloseAction(placement, activity, viewModel).invoke();
                break;
            }
            case 3:
            {
                LearnMoreCardHolder holder = (LearnMoreCardHolder) target;
                holder.listener.onLearnMoreClick();
                break;
            }
            case 4:
            {
                InflaterHolder holder = (InflaterHolder) target;
                ActionListener listener = holder.listener;
                // The holder's listener may be null, and then the click does nothing.
                if (listener != null)
                {
                    listener.onAction();
                }
                break;
            }
            // Reached for any kind above 4 or below 0.
            default:
            {
                UnsplashPickerActivity activity = (UnsplashPickerActivity) target;
                activity.onBackPressed();
                break;
            }
        }
    }
}
