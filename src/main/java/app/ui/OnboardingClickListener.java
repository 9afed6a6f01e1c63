package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import androidx.navigation.fragment.NavHostFragment;

import com.wellaro.host.dalvavel.NotLoggedInFragment;
import com.wellaro.host.setup.SetupEnableImeViewModel;
import com.wellaro.tracking.gnar.event.Event;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.language.setup.PollImeSettingEnabledAction;
import app.language.setup.SetupEnableImeFragment;

import host.support.TickerFlowCollector;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import androidx.lifecycle.ViewModelKt;

/**
 * Click listener that runs one of several click actions, chosen by kind; each kind expects its own target type.
 */
public final class OnboardingClickListener implements View.OnClickListener
{
    /**
     * Each kind expects its own target type, as in MultiClickListener. A mismatch fails with
     * ClassCastException only when clicked.
     */
    public final Object target;
    public final int kind;

    private Job pollJob;

    public OnboardingClickListener(int kind, Object target)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
            {
                // waits: the about screen keeps its links' clicks itself (its view model is private to it), AboutLink is missing
                /*
                AboutFragment fragment = (AboutFragment) target;
                // Opens the terms-of-service link through the view model.
                fragment.getViewModel().openLink(AboutLink.TERM_OF_SERVICE);
                */
                break;
            }
            case 1:
            {
                // waits: the login screen in the build has no auth view model, login method nor login view model fields
                /*
                LoginFragment fragment = (LoginFragment) target;
                // The auth error is cleared and both events are tracked before the signup flow
                // launches.
                fragment.getAuthViewModel().resetAuthErrorFlow();
                fragment.loginMethod = LoginViewModel.LoginMethod.EMAIL;
                fragment.getLoginViewModel().tracker.trackEvent(new Event.EmailRegistrationButtonClickEvent());
                fragment.getLoginViewModel().tracker.trackEvent(new Event.EmailSignupFormShowEvent());
                WellaroAuthStrategy strategy = fragment.authStrategy;
                FragmentActivity activity = fragment.requireActivity();
                ActivityResultHandler handler = fragment.emailLoginActivityResultHandler;
                strategy.launchSignupFlow(activity, handler);
                */
                break;
            }
            case 2:
            {
                NotLoggedInFragment fragment = (NotLoggedInFragment) target;
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            }
            case 3:
            {
                SetupEnableImeFragment fragment = (SetupEnableImeFragment) target;
                SetupEnableImeViewModel viewModel = fragment.getViewModel();
                // Input method settings are opened before polling starts.
                FragmentActivity activity = fragment.requireActivity();
                viewModel.getImeManager().openInputMethodSettings(activity);
                long interval = SetupEnableImeViewModel.POLL_INTERVAL;
                // polls on a ticker within the view model's scope
                TickerFlowCollector ticker = new TickerFlowCollector(interval, interval);
                Flow<kotlin.Unit> tickerFlow = FlowKt.flow(ticker);
                PollImeSettingEnabledAction action = new PollImeSettingEnabledAction(viewModel);
                // Each click launches a poll in the view model scope. An earlier poll started here
                // is cancelled first.
                if (pollJob != null)
                {
                    pollJob.cancel((CancellationException) null);
                }
                pollJob = FlowKt.launchIn(FlowKt.onEach(tickerFlow, action), ViewModelKt.getViewModelScope(viewModel));
                viewModel.getTracker().trackEvent(new Event.AddWellaroKeyboardButtonClickEvent("ONBOARDING_ADD_WELLARO"));
                break;
            }
            case 4:
            {
                // waits: the subscription screen keeps its binding private and sets its plan buttons itself
                /*
                SubscriptionFragment fragment = (SubscriptionFragment) target;
                SubscriptionBinding binding = fragment.binding;
                // setChecked fires the button's checked-change listener only if the state actually
                // changes.
                binding.plansLayout.planButton.setChecked(true);
                */
                break;
            }
            // Any kind outside 0 to 4 lands here and needs an UnsplashPickerActivity target.
            default:
            {
                // waits: the photo picker stand-in has no j()
                /*
                UnsplashPickerActivity activity = (UnsplashPickerActivity) target;
                activity.j();
                */
                break;
            }
        }
    }
}
