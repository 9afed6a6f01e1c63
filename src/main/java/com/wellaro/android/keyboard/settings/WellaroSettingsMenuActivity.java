/*
 * Shows the top-level settings menu, whose rows each open another screen or, for the premium row,
 * a subscription bottom sheet. In onCreate, the activity reads its launch extras and clears the
 * intent. It then wires the rows to one click handler. For a logged-in user it observes
 * subscription info, which sets the premium row's visibility and caches plan details for the
 * account screen. onResume re-applies the logged-out premium hiding and the claimed-user banner.
 * The cached fields and showSubs are written by the observer and read by onClick.
 */
package com.wellaro.android.keyboard.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.subscription.WellaroSubscriptionInfoVM;
import com.wellaro.android.keyboard.subscription.WellaroSubscriptionInfoViewModelFactory;
import com.wellaro.android.keyboard.subscription.SubscriptionBottomSheetFragment;
import com.wellaro.android.keyboard.subscription.SubscriptionUtilsKt;
import com.wellaro.android.keyboard.subscription.subscriptionInfo.WellaroSubscriptionInfo;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.AuthUtilsKt;
import com.wellaro.feedback.FeedbackActivity;
import com.wellaro.tracking.Tracker;
import com.wellaro.tracking.UserIdentifier;
import com.wellaro.utils.FeatureConfig;

public class WellaroSettingsMenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Boolean extra read once in onCreate into showSubs; a later intent arriving through
     * onNewIntent does not re-read it.
     */
    public static final String SHOW_SUBSCRIPTION_EXTRA = "show_subs_extra";

    /**
     * The WellaroSettingsMenu ViewModel.
     */
    private WellaroSettingsMenuVM mViewModel;
    /**
     * The premium upsell row and the premium badge are toggled as a pair: either the observer
     * shows one and hides the other, or setUpPremiumUI hides both when logged out.
     */
    LinearLayout premium;

    ImageView premiumAccount;
    /**
     * Plan details copied from the latest subscription emission that had a plan title; onClick
     * forwards them to AccountActivity and they stay at their defaults until then.
     */
    String subscriptionTitle = null;

    boolean isGooglesubscription = false;
    String getCustomerSince = null;
    /**
     * True when the screen was opened to show the subscription sheet; onClick resets it once the
     * sheet is shown.
     */
    private boolean showSubs;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view work because setUpClaimedUserUI, called from onResume,
        // dereferences mViewModel.
        mViewModel = new ViewModelProvider(this, new WellaroSettingsMenuVM.Factory(AuthManager.getInstance(getApplicationContext())))
                .get(WellaroSettingsMenuVM.class);

        setupActionBar();
        setContentView(R.layout.activity_wellaro_settings);

        showSubs = getIntent().getBooleanExtra(SHOW_SUBSCRIPTION_EXTRA, false);
        checkDeeplinkDestination(getIntent());
        // The extras have already been consumed above, so getIntent() afterwards returns null
        // instead of the launch intent.
        setIntent(null);

        final LinearLayout keyboardSettings = (LinearLayout) findViewById(R.id.keyboard_settings);
        keyboardSettings.setOnClickListener(this);
        final LinearLayout wellaroSettings = (LinearLayout) findViewById(R.id.wellaro_settings);
        wellaroSettings.setOnClickListener(this);
        final LinearLayout account = (LinearLayout) findViewById(R.id.account);
        account.setOnClickListener(this);
        final LinearLayout feedback = (LinearLayout) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        final LinearLayout support = (LinearLayout) findViewById(R.id.support);
        support.setOnClickListener(this);
        final LinearLayout about = (LinearLayout) findViewById(R.id.about);
        about.setOnClickListener(this);
        // premium and premiumAccount must be assigned before setUpPremiumUI runs, because it
        // dereferences both.
        premium = (LinearLayout) findViewById(R.id.premium);
        premiumAccount = (ImageView) findViewById(R.id.premium_account);
        premium.setOnClickListener(this);
        setUpPremiumUI();

        // Subscription info is observed only for a logged-in user; otherwise the premium views
        // keep the state set by setUpPremiumUI.
        if (AuthManager.getInstance(getApplicationContext()).isLoggedIn()) {
            WellaroSubscriptionInfoVM subscriptionInfoVM = new ViewModelProvider(this, new WellaroSubscriptionInfoViewModelFactory(UserIdentifier.getUserID(getApplicationContext()), AuthManager.getInstance(getApplicationContext()).getUserInfoSynced().getAuthData())).get(WellaroSubscriptionInfoVM.class);

            // Observing with this activity as lifecycle owner delivers emissions only while it is
            // started and drops the observer on destroy.
            subscriptionInfoVM.getSubscriptionInfo().observe(this, new Observer<WellaroSubscriptionInfo>() {
                @Override
                public void onChanged(@Nullable WellaroSubscriptionInfo wellaroSubscriptionInfo) {
                    if (wellaroSubscriptionInfo != null) {
                        // A premium user sees the badge. A non-premium user who passes the
                        // eligibility check sees the upsell row. If the check fails, both views
                        // keep their current visibility.
                        if (wellaroSubscriptionInfo.isPremium()) {
                            premium.setVisibility(View.GONE);
                            premiumAccount.setVisibility(View.VISIBLE);
                        } else if(SubscriptionUtilsKt.checkUserEligibleForSubscriptionBlocking(UserIdentifier.getUserID(getApplicationContext()), AuthManager.getInstance(getApplicationContext()))) {
                            premium.setVisibility(View.VISIBLE);
                            premiumAccount.setVisibility(View.GONE);
                            // For an activity opened with SHOW_SUBSCRIPTION_EXTRA, this opens the
                            // sheet automatically. onClick clears showSubs, so later emissions do
                            // not reopen it.
                            if(showSubs) {
                                premium.callOnClick();
                            }
                        }
                        // The three fields are updated together only when the plan has a title; an
                        // emission without one leaves the earlier values in place.
                        if (wellaroSubscriptionInfo.getCurrentPlan() != null) {
                            if(wellaroSubscriptionInfo.getCurrentPlan().getTitle() != null) {
                                subscriptionTitle = wellaroSubscriptionInfo.getCurrentPlan().getTitle();
                                isGooglesubscription = wellaroSubscriptionInfo.isGooglePlaySubscription();
                                getCustomerSince = wellaroSubscriptionInfo.getCustomerSince();
                            }
                        }
                        // If the server's premium flag disagrees with the one AuthManager holds, a
                        // forced token refresh is flagged and user info is requested again.
                        if(wellaroSubscriptionInfo.isPremium() != AuthManager.getInstance(getApplicationContext()).isPremium()){
                            AuthManager.getInstance(getApplicationContext()).setbForceRefreshToken(true);
                            AuthManager.getInstance(getApplicationContext()).getUserInfo();
                        }
                    }
                }
            });
        }


        Tracker.Instance.getInstance(getApplicationContext()).trackHomePageShown();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a deep link reach an already running instance; only the destination is handled
        // here, not the subscription flag.
        checkDeeplinkDestination(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a logout on another screen hides the premium views when the
        // user comes back.
        setUpPremiumUI();
        setUpClaimedUserUI();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Clear the saved state so nothing is restored.
        savedInstanceState.clear();
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * If deeplink with destination extra is called the
     * activity has to proxy to Destination Activity
     */
    private void checkDeeplinkDestination(Intent intent) {
        // The destination extra must equal the simple class name of SettingsTabActivity; any other
        // value, or a missing extra, does nothing.
        if (intent == null) {
            return;
        }

        String destination = intent.getStringExtra("EXTRA_AUTHORIZED_USER_DESTINATION");
        if (destination == null) {
            return;
        }

        if (destination.equals(SettingsTabActivity.class.getSimpleName())) {
            startActivity(new Intent(this, SettingsTabActivity.class));
        }
    }


    private void setUpPremiumUI(){
        if(!AuthManager.getInstance(getApplicationContext()).isLoggedIn()){
            premium.setVisibility(View.GONE);
            premiumAccount.setVisibility(View.GONE);
        }
    }

    private void setUpClaimedUserUI() {
        // The banner is hidden first so it disappears on resume once any of the three conditions
        // stops holding.
        LinearLayout claimedUserLayout = (LinearLayout) findViewById(R.id.layout_claimed_user);
        claimedUserLayout.setVisibility(View.GONE);

        if (FeatureConfig.isClaimedUsersExperimentEnabled() && mViewModel.isLoggedIn() && mViewModel.isClaimedUser()) {
            // The page-shown event is tracked on every resume while the banner is visible, not
            // only the first time.
            claimedUserLayout.setVisibility(View.VISIBLE);
            Tracker.Instance.getInstance(getApplicationContext()).trackClaimedInvitationPageShow();

            Button btnLearnMore = (Button) claimedUserLayout.findViewById(R.id.btn_claimed_user_learn_more);
            btnLearnMore.setOnClickListener(this);
        }
    }

    /**
     * Makes a custom Action bar.
     */
    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#15C39A")));
            // DISPLAY_SHOW_CUSTOM on its own replaces the title and home display with the custom
            // header layout.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.settings_main_page_header_layout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(final View v) {
        // Every row and the claimed-user button share this listener, and the view id chooses the
        // action; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.keyboard_settings:
                startActivity(new Intent(this, KeyboardSettingsActivity.class));
                break;
            case R.id.wellaro_settings:
                startActivity(new Intent(this, SettingsTabActivity.class));
                break;
            case R.id.account:
                Intent i =  new Intent(this, AccountActivity.class);
                // The subscription type and customer-since extras are added only when known, but
                // IS_GOOGLE_SUBSCRIPTION is always sent, as false until an emission sets it.
                if(subscriptionTitle != null){
                    i.putExtra("SUBSCRIPTION_TYPE", subscriptionTitle);
                }
                if(getCustomerSince != null){
                    i.putExtra("CUSTOMER_SINCE", getCustomerSince);
                }
                i.putExtra("IS_GOOGLE_SUBSCRIPTION", isGooglesubscription);
                startActivity(i);
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.support:
                Tracker.Instance.getInstance(getApplicationContext()).trackSupportClicked("preferences");
                // An ACTION_VIEW intent with a web URI opens the support page in whatever app
                // handles links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.keyboard-app.example/hc/en-us/sections/115000185651-Keyboard-for-Android?mobile_site=true&utm_medium=internal&utm_source=android")));
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.premium:
                // The placement is fromKeyboard while showSubs is still set by the launch extra,
                // and fromSettingsPage for taps after that.
                SubscriptionBottomSheetFragment dialog = SubscriptionBottomSheetFragment.newInstance(showSubs ? Tracker.PremiumUpsellPlacement.fromKeyboard : Tracker.PremiumUpsellPlacement.fromSettingsPage);
                dialog.show(getSupportFragmentManager(), dialog.getTag());
                // Cleared so a later manual tap, or another observer emission, is tracked as
                // coming from the settings page.
                showSubs = false;
                break;
            case R.id.btn_claimed_user_learn_more:
                AuthUtilsKt.signInWithClaimedUser(this);
                Tracker.Instance.getInstance(getApplicationContext()).trackClaimedInvitationButtonClick();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 100 is matched; other codes leave the switch without any effect.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result array is empty.
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
        }
    }
}
