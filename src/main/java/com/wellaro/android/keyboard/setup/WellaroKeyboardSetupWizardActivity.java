/*
 * Runs keyboard onboarding as a step machine: currentStep names the next action, and the nextStep
 * runnable, posted through handler, performs it, swaps the fragment in the single container and
 * usually advances the step. Fragment callbacks, onResume and window focus changes are the
 * triggers that post nextStep. Meanwhile pollIME keeps checking whether the keyboard has been
 * enabled in system settings and then restarts this activity. On creation the starting step comes
 * from the subscription experiment and from whether the keyboard is enabled and selected, merged
 * with any saved step. The flow can show a subscription bottom sheet and a confirmation or
 * language screen, and it ends in the keyboard settings menu.
 */
package com.wellaro.android.keyboard.setup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.login.DeepLinkHandler;
import com.wellaro.android.keyboard.settings.WellaroSettingsMenuActivity;
import com.wellaro.android.keyboard.settings.languages.OnboardingCurrentKeyboardLanguageFragment;
import com.wellaro.android.keyboard.subscription.SubscriptionBottomSheetFragment;
import com.wellaro.android.keyboard.subscription.SubscriptionUtilsKt;
import com.wellaro.android.keyboard.utils.UncachedInputMethodManagerUtils;
import com.wellaro.auth.AuthManager;
import com.wellaro.tracking.Tracker;
import com.wellaro.tracking.UserIdentifier;
import com.wellaro.utils.ExperimentShowTime;
import com.wellaro.utils.FeatureConfig;

import java.util.concurrent.TimeUnit;

/**
 * Implements every fragment callback so that the fragments' onAttach casts succeed; because each
 * callback only posts nextStep, what a button does depends entirely on currentStep when the post
 * runs.
 */
public class WellaroKeyboardSetupWizardActivity
        extends FragmentActivity
        implements
        WellaroKeyboardSetupStep2Fragment.OnwardPressedListener,
        WellaroKeyboardSetupStep3Fragment.EnableInSettingsClickListener,
        WellaroKeyboardSetupStep5Fragment.SwitchInputMethodsListener,
        WellaroKeyboardSetupStep8Fragment.FinishListener,
        PreferenceSetupStepFragment.ContinueClickedListener
{

    /**
     * When true in the launching intent, onCreate marks the subscription sheet as skipped.
     */
    public static final String EXTRA_SUBSCRIPTION_DISMISS = "extra_subscription_dismiss";
    /**
     * Read into showConfirmation; when the keyboard is already enabled and current, it makes the
     * flow start at STEP_8 instead of jumping to STEP_9.
     */
    public static final String EXTRA_SUBSCRIPTION_SUCCESS_AFTER_KEYBOARD_ADDED = "extra_subscription_success_after_keyboard_added";
    public static final String KEY_SUBSCRIPTION_SKIPPED_BY_USER = "key_subscription_skipped_by_user";

    enum STEPS
    {
        /**
         * Declaration order matters: determineCurrentStep restores state by comparing ordinals and
         * keeps the later constant, so inserting or reordering constants changes where a restored
         * activity resumes.
         */
        STEP_SUBS, STEP_0, STEP_1, STEP_2, STEP_3, STEP_4, STEP_5, STEP_5_5, STEP_6, STEP_7,STEP_7_PREF, STEP_8, STEP_9
    }

    public interface SetupWizardFragmentCallbacks
    {
        void fadeIn();

        void fadeOut();
    }

    public final static String WELLARO_SETUP_SHARED_PREFS_FILE = "wellaro_setup";
    /**
     * Delay between pollIME checks; at 200 ms the enabled state is checked about five times a
     * second while system settings are open.
     */
    public static final int POLL_IME_DELAY_MILLIS = 200;

    /**
     * Names the action nextStep performs next, not the screen now visible; most cases set it to
     * the following step before doing their work.
     */
    private STEPS currentStep;
    private Handler handler;

    private WellaroSplashFragment splashFragment;
    private WellaroKeyboardSetupStep2Fragment setupStep2Fragment;
    private WellaroKeyboardSetupStep3Fragment setupStep3Fragment;
    private WellaroKeyboardSetupStep5Fragment setupStep5Fragment;
    private WellaroKeyboardSetupStep8Fragment setupStep8Fragment;
    private PreferenceSetupStepFragment preferenceFragment;
    private FrameLayout activityLayout;
    private SubscriptionBottomSheetFragment bottomSheetFragment;
    /**
     * True once the subscription sheet must not be shown again by this instance: set in onCreate
     * from the intent or shouldSkipSubscription, and set again right after each show.
     */
    private boolean skipSubs;
    private boolean showConfirmation;

    /**
     * polling runner, used when we wait the setup change to become effective.
     */
    private Runnable pollIME = new Runnable()
    {
        @Override
        public void run()
        {
            // The runnable reschedules itself until this keyboard appears among the enabled input
            // methods.
            if (UncachedInputMethodManagerUtils.isThisImeEnabled(WellaroKeyboardSetupWizardActivity.this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)))
            {
                // IME enabled.
                final Intent intent = new Intent();
                intent.setClass(getApplicationContext(), WellaroKeyboardSetupWizardActivity.class);
                // The restarted instance reads this extra into skipSubs, so the sheet stays
                // suppressed unless the experiment shows it after the keyboard is added.
                intent.putExtra(
                        EXTRA_SUBSCRIPTION_DISMISS,
                        FeatureConfig.checkInAppPurchasesExperimentShowTime() != ExperimentShowTime.AFTER_KEYBOARD_ADDED
                );
                // The new instance has no saved state and recomputes its step in onCreate, which
                // is STEP_5_5 when the keyboard is enabled but not yet selected.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                WellaroKeyboardSetupWizardActivity.this.startActivity(intent);
                // Finishing leaves only the relaunched instance; the guard skips the call when
                // this one is already finishing.
                if (!isFinishing())
                {
                    WellaroKeyboardSetupWizardActivity.this.finish();
                }
            }
            else
            {
                // Not enabled yet, so check again after the delay; onResume and onDestroy remove
                // this callback to end the loop.
                handler.postDelayed(pollIME, POLL_IME_DELAY_MILLIS);
            }
        }
    };

    private Runnable nextStep = new Runnable()
    {
        @Override
        public void run()
        {
            // The step seen on entry decides the action, and most cases overwrite currentStep
            // before doing anything visible.
            switch (currentStep) {
                case STEP_SUBS:
                    // The sheet is shown only when not already visible, and the step stays
                    // STEP_SUBS, so later triggers repeat this check instead of moving on.
                    if (!bottomSheetFragment.isVisible()) {
                        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                        skipSubs = true;
                    }
                    break;
                case STEP_0:
                    currentStep = STEPS.STEP_1;
                    splashFragment.fadeIn();
                    handler.postDelayed(nextStep, 1000);
                    break;
                case STEP_1:
                    splashFragment.fadeOut();
                    handler.postDelayed(nextStep, 700);
                    break;
                case STEP_2:
                    // Advancing first means the next trigger runs STEP_3, which shows the
                    // enable-in-settings screen.
                    currentStep = STEPS.STEP_3;
                    activityLayout.setBackgroundColor(Color.parseColor("#23D1A8"));
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.setup_fragments_container, setupStep2Fragment)
                            .commitAllowingStateLoss();
                    break;
                case STEP_3:
                    // The next trigger at STEP_4 comes from the enable-in-settings button.
                    currentStep = STEPS.STEP_4;
                    activityLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.fade_in_100, R.anim.nil)
                            .replace(R.id.setup_fragments_container, setupStep3Fragment)
                            .commitAllowingStateLoss();
                    break;
                case STEP_4:
                    // Removing pending callbacks first keeps a single polling chain alive if this
                    // step runs more than once.
                    invokeLanguageAndInputSettings();
                    handler.removeCallbacks(pollIME);
                    handler.postDelayed(pollIME, POLL_IME_DELAY_MILLIS);
                    break;
                case STEP_5:
                    currentStep = STEPS.STEP_6;
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.setup_fragments_container, setupStep5Fragment)
                            .commitAllowingStateLoss();
                    invokeSetupWizardOfThisIme();
                    break;
                case STEP_5_5:
                    // Shows the same screen as STEP_5 without relaunching the wizard; this is the
                    // entry point when the keyboard is enabled but not selected.
                    currentStep = STEPS.STEP_6;
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.setup_fragments_container, setupStep5Fragment)
                            .commitAllowingStateLoss();
                    break;
                case STEP_6:
                    // STEP_7 is set before the picker appears, so the focus change the picker
                    // causes is handled by onWindowFocusChanged.
                    currentStep = STEPS.STEP_7;
                    invokeInputMethodPicker();
                    break;
                case STEP_7:
                    // Only records that the picker was shown; the next focus change checks whether
                    // this keyboard was chosen.
                    currentStep = STEPS.STEP_7_PREF;
                    break;
                case STEP_7_PREF:
                    currentStep = STEPS.STEP_8;
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                            .replace(R.id.setup_fragments_container, preferenceFragment)
                            .commitAllowingStateLoss();
                    break;
                case STEP_8:
                    // The keyboard must be current to finish; if the user switched away, the flow
                    // returns to STEP_6 so the switch button opens the picker again. Otherwise
                    // execution continues below within this case.
                    if (!UncachedInputMethodManagerUtils.isThisImeCurrent(WellaroKeyboardSetupWizardActivity.this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)))
                    {
                        currentStep = STEPS.STEP_6;
                        break; // stays at the step 6
                    }
            // The sheet appears at most once: the experiment must place it after keyboard setup,
            // and skipSubs is set right after showing it.
            if (!skipSubs
                    && (FeatureConfig.checkInAppPurchasesExperimentShowTime() == ExperimentShowTime.AFTER_KEYBOARD_ADDED)
                    && !bottomSheetFragment.isVisible())
            {
                bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
                skipSubs = true;
            }
            // STEP_9 is set before the final screen is committed, so that screen's finish
            // callback, or the next resume, leads to the settings menu.
            currentStep = STEPS.STEP_9;
            // Eligible users get the language onboarding screen, during which back presses are
            // ignored; others get the confirmation fragment.
            if (FeatureConfig.isMultilingualEligible()){
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.setup_fragments_container, OnboardingCurrentKeyboardLanguageFragment.Companion.newInstance())
                        .commitAllowingStateLoss();
            }else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                        .replace(R.id.setup_fragments_container, setupStep8Fragment)
                        .commitAllowingStateLoss();
            }
            break;
        case STEP_9:
            AuthManager auth = AuthManager.getInstance(getApplicationContext());
            // Only logged-in users are added to the group; the group name is passed as is.
            if (auth.isLoggedIn()){
                auth.addUserToGroup("keyboard-installed");
            }
            // This finishes the activity, so STEP_9 is the last step.
            invokeSettingsOfThisIme();
            break;
        default:
            break;
    }

        }
    };

    /**
     * Each fragment callback only posts nextStep, so the step runs after the current click
     * handling returns.
     */
    @Override
    public void onOnwardPressed()
    {
        handler.post(nextStep);
    }

    @Override
    public void onEnableInSettingsClicked()
    {
        handler.post(nextStep);
    }

    @Override
    public void onSwitchInputMethodsClicked()
    {
        handler.post(nextStep);
    }

    @Override
    public void onFinishClicked(){
        handler.post(nextStep);
    }

    @Override
    public void onContinueClicked() {
        handler.post(nextStep);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // read the intent extras that determine subscription screen behaviour
        skipSubs = getIntent().getBooleanExtra(EXTRA_SUBSCRIPTION_DISMISS, false)
                || shouldSkipSubscription();

        showConfirmation = getIntent().getBooleanExtra(EXTRA_SUBSCRIPTION_SUCCESS_AFTER_KEYBOARD_ADDED, false);

        // initialize setup step.
        currentStep = STEPS.STEP_0;

        // get the fragments ready
        splashFragment = new WellaroSplashFragment();
        setupStep2Fragment = new WellaroKeyboardSetupStep2Fragment();
        setupStep3Fragment = new WellaroKeyboardSetupStep3Fragment();
        setupStep5Fragment = new WellaroKeyboardSetupStep5Fragment();
        setupStep8Fragment = new WellaroKeyboardSetupStep8Fragment();
        preferenceFragment = new PreferenceSetupStepFragment();
        // The upsell placement is fixed at creation from the experiment setting: after sign-on
        // when the sheet comes before setup, otherwise after keyboard setup.
        bottomSheetFragment = SubscriptionBottomSheetFragment.newInstance(
                (FeatureConfig.checkInAppPurchasesExperimentShowTime() == ExperimentShowTime.AFTER_LOGIN) ?
                        Tracker.PremiumUpsellPlacement.afterSignon : Tracker.PremiumUpsellPlacement.afterKeyboardSetup
        );

        // polling handler
        handler = new Handler();

        // load the layout.
        setContentView(R.layout.wellaro_setup_activity);

        // activityLayout is the fragment container itself, so the background colours set in
        // nextStep show behind every step fragment.
        activityLayout = (FrameLayout) findViewById(R.id.setup_fragments_container);

        // Overwrites the STEP_0 set above, and relies on skipSubs and showConfirmation having been
        // read first.
        currentStep = determineCurrentStep(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the user is in system settings, returning without enabling the keyboard steps back
        // to STEP_3 and posts nextStep, which shows the enable screen again and sets STEP_4. If
        // the keyboard is enabled, nothing happens here and pollIME handles the relaunch.
        if (currentStep == STEPS.STEP_4)
        {
            // check whether the IME has been enabled meanwhile
            if (!UncachedInputMethodManagerUtils.isThisImeEnabled(this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)))
            {
                handler.removeCallbacks(pollIME);
                currentStep = STEPS.STEP_3; // step back.
                handler.post(nextStep);
            }
        }
        else if (currentStep != STEPS.STEP_0 && currentStep != STEPS.STEP_6)
        {
            // Reached for every step except STEP_4, STEP_0 and STEP_6; STEP_6 waits for the switch
            // button. A fresh start at STEP_3 thus shows the enable screen on the first resume,
            // while a start at STEP_9 goes straight to the settings menu.
            handler.post(nextStep);
        }
    }

    // Back is ignored while the onboarding keyboard language screen is shown.
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager()
                .findFragmentById(R.id.setup_fragments_container)
                instanceof OnboardingCurrentKeyboardLanguageFragment) return;
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onDestroy()
    {
        // Stops the polling chain so it cannot run after the activity is destroyed.
        handler.removeCallbacks(pollIME);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // This key must match the one read in determineCurrentStep.
        outState.putSerializable("step-number", currentStep);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // Opening and closing the picker moves window focus; the first change after STEP_6 only
        // advances to STEP_7_PREF.
        if (currentStep == STEPS.STEP_7)
        {
            handler.post(nextStep);
        } else if (currentStep == STEPS.STEP_7_PREF)
        {
            // Not selected: fall back to STEP_6 without posting, so the user must press the switch
            // button again. Selected: post nextStep to show the preference screen.
            if (!UncachedInputMethodManagerUtils.isThisImeCurrent(this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)))
            {
                currentStep = STEPS.STEP_6;  // this IME was not selected, so go back to step 6
            }else {
                handler.post(nextStep);
            }
        }
        else if (currentStep == STEPS.STEP_8)
        {
            // Same check while the preference screen is up: if selected, nextStep runs STEP_8's
            // finishing work; otherwise the flow returns to STEP_6.
            if (!UncachedInputMethodManagerUtils.isThisImeCurrent(this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)))
            {
                currentStep = STEPS.STEP_6;  // this IME was not selected, so go back to step 6
            }
            else
            {
                handler.post(nextStep);
            }
        }
    }

    /**
     * invoke IME setting.
     */
    void invokeLanguageAndInputSettings()
    {
        Intent intent = new Intent();
        // Opens the system list of input methods where the keyboard can be enabled; pollIME
        // detects the change while that screen is in front.
        intent.setAction(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivity(intent);
    }

    /**
     * trigger IME picker.
     */
    void invokeInputMethodPicker()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The system picker appears over this activity and takes window focus, which drives the
        // STEP_7 handling.
        imm.showInputMethodPicker();
    }

    void invokeSetupWizardOfThisIme()
    {
        Intent intent = new Intent();
        // Deep-link destination extras are carried through the relaunch.
        DeepLinkHandler.Companion.attachDestinationExtraIfExists(this, intent);
        intent.setClass(this, WellaroKeyboardSetupWizardActivity.class);
        intent.putExtra(
                EXTRA_SUBSCRIPTION_DISMISS,
                FeatureConfig.checkInAppPurchasesExperimentShowTime() != ExperimentShowTime.AFTER_KEYBOARD_ADDED
        );
        // SINGLE_TOP with CLEAR_TOP targets an existing wizard instance instead of stacking
        // another one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /**
     * invoke IME setting activity of this IME.
     */
    private void invokeSettingsOfThisIme()
    {
        Intent intent = new Intent();
        // Passes any deep-link destination on to the settings menu.
        DeepLinkHandler.Companion.attachDestinationExtraIfExists(this, intent);
        intent.setClass(this, WellaroSettingsMenuActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        // Called right after finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.fade_in_100, R.anim.nil);
    }

    private boolean shouldSkipSubscription() {
        AuthManager authManager = AuthManager.getInstance(getApplicationContext());
        // Does not show subscription offers if user is not logged in or users is premium
        if (authManager.isLoggedIn() && !authManager.isPremium()) {
            SharedPreferences sharedPreferences = getSharedPreferences("premium-prompt-shared-preference", MODE_PRIVATE);
            // A missing timestamp defaults to -1, so the difference is larger than the current
            // time and counts as many days. Example: a dismissal 5 hours ago gives toDays 0 and
            // skips the offer; one 30 hours ago gives 1 and goes on to the eligibility checks.
            long timeSinceSubsDismissed =
                    System.currentTimeMillis() - sharedPreferences.getLong("time-of-last-premium-prompt-dismiss", -1);

            // Don't do another offer if the user dismissed the premium offer less than a day ago
            if (TimeUnit.MILLISECONDS.toDays(timeSinceSubsDismissed) < 1) return true;
            else {
                // Check eligibility
                if (!SubscriptionUtilsKt.shouldShowPremiumPromptOnboarding(getApplicationContext())) return true;

                // The offer is shown only when both the onboarding prompt check and the
                // eligibility check pass; any failing check returns true.
                return !SubscriptionUtilsKt.checkUserEligibleForSubscriptionBlocking(
                        UserIdentifier.getUserID(getApplicationContext()),
                        AuthManager.getInstance(getApplicationContext())
                );
            }
        } else return true;
    }

    private STEPS determineCurrentStep(Bundle savedInstanceState) {
        final STEPS step;
        // The sheet-first experiment overrides every other check unless subscriptions are skipped.
        if (!skipSubs && FeatureConfig.checkInAppPurchasesExperimentShowTime() == ExperimentShowTime.AFTER_LOGIN) {
            step = STEPS.STEP_SUBS; // always skips other steps and only checks subs screen
        } else if (!UncachedInputMethodManagerUtils.isThisImeEnabled(this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))) {
            step = STEPS.STEP_3; // skip step 2, starts at step to select IME
        } else if (!UncachedInputMethodManagerUtils.isThisImeCurrent(this, (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))) {
            step = STEPS.STEP_5_5; // starts at step to switch keyboards
        } else {
            // The keyboard is both added and is currently selected
            step = showConfirmation ? STEPS.STEP_8 : STEPS.STEP_9 ;
        }

        // Restored state never moves the flow backwards: whichever of the saved and computed steps
        // has the later ordinal wins. Example: a saved STEP_6 (ordinal 8) and a computed STEP_5_5
        // (ordinal 7) resume at STEP_6.
        return null != savedInstanceState
                ? STEPS.values()[Math.max(
                ((STEPS) savedInstanceState.getSerializable("step-number")).ordinal(),
                step.ordinal())]
                : step;
    }
}
