/*
 * Runs the account settings screen, showing either a login prompt or the signed-in user's name and
 * email. It offers restore-purchase to non-premium users and, when launched with subscription
 * extras, a plan section with a manage link. onCreate sets up the billing observer and the
 * subscription section once, while onResume redraws login state every time the screen returns.
 * Restore results flow from BillingViewModel's live data to either a confirmation screen or
 * showErrorDialog. Logout clears dictionary words and each sign-in session, then opens the login
 * activity.
 */
package com.wellaro.android.keyboard.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.inputlogic.InputLogicImpl;
import com.wellaro.android.keyboard.login.WellaroKeyboardLoginActivity;
import com.wellaro.android.keyboard.onlinedictionary.OnlineDictionaryUtils;
import com.wellaro.android.keyboard.subscription.BillingViewModel;
import com.wellaro.android.keyboard.subscription.WellaroSubscriptionInfoVM;
import com.wellaro.android.keyboard.subscription.ManageSubscriptionActivity;
import com.wellaro.android.keyboard.subscription.SubscriptionConfirmActivity;
import com.wellaro.android.keyboard.subscription.SubscriptionUtilsKt;
import com.wellaro.auth.AuthManager;
import com.wellaro.tracking.Tracker;
import com.wellaro.utils.CheckDAPIGroupsUtils;
import com.wellaro.utils.ExperimentState;
import com.wellaro.utils.FeatureConfig;

import java.util.Set;

public class AccountActivity extends AppCompatActivity {
    /**
     * Extra keys shared with the caller and ManageSubscriptionActivity; the presence of
     * KEY_SUBSCRIPTION_TYPE is what turns on the subscription section.
     */
    public static final String KEY_SUBSCRIPTION_TYPE = "SUBSCRIPTION_TYPE";
    public static final String KEY_IS_GOOGLE_SUBSCRIPTION = "IS_GOOGLE_SUBSCRIPTION";
    public static final String KEY_CUSTOMER_SINCE = "CUSTOMER_SINCE";
    WellaroSubscriptionInfoVM model;

    /**
     * Created only for non-premium users in onCreate and null otherwise; onClickRestoreButton is
     * reachable only through the button wired in that same branch.
     */
    private BillingViewModel billingViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        Tracker.Instance.getInstance(this).trackAccountSettingsTabLaunch();
        setupActionBar();
        CheckDAPIGroupsUtils.getInstance().setContext(getApplicationContext());
        CheckDAPIGroupsUtils.getInstance().checkifGDPRCountry();
        final TextView restorePurchase = findViewById(R.id.restore_purchase);
        final boolean isPremium = AuthManager.getInstance(getApplicationContext()).isPremium();
        if (!isPremium) {
            /*this is for restoringPurchase*/
            billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
            // The observer is bound to this activity's lifecycle, so it receives values only while
            // the activity is active and stops after destroy; a null value is ignored.
            billingViewModel.getPurchaseResultLiveData().observe(this, purchaseResult -> {
                if (purchaseResult == null) {
                    return;
                }

                // SUCCESS tracks the event and opens the confirmation screen. Generic,
                // invalid-token and timeout errors offer Contact Support, an already-used purchase
                // gets only OK, and any other state shows nothing.
                switch (purchaseResult.getState()) {
                    case SUCCESS:
                        Tracker.Instance.getInstance(getApplicationContext()).trackRestorePurchaseFormSuccess();
                        Intent intent = new Intent(getApplicationContext(),
                                                   SubscriptionConfirmActivity.class);
                        startActivity(intent);
                        break;
                    case GENERIC_ERROR:
                        String genericErrorMessage =
                                getString(R.string.subscription_purchase_generic_error_message);
                        showErrorDialog(genericErrorMessage, true);
                        break;
                    case INVALID_TOKEN_ERROR:
                        String invalidTokenErrorMessage = getString(
                                R.string.subscription_purchase_invalid_token_error_message);
                        showErrorDialog(invalidTokenErrorMessage, true);
                        break;
                    case ALREADY_USED_ERROR:
                        String subscription_used_error_message =
                                getString(R.string.subscription_purchase_already_used_error_message);
                        showErrorDialog(subscription_used_error_message, false);
                        break;
                    case TIMEOUT_ERROR:
                        String subscription_time_out_error_message =
                                getString(R.string.subscription_purchase_time_out_error_message);
                        showErrorDialog(subscription_time_out_error_message, true);
                        break;
                    default:
                        break;
                }
            });
            // INVISIBLE rather than GONE keeps the row's space in the layout; the button shows
            // only when the in-app purchase experiment is ENABLED.
            restorePurchase.setVisibility(
                    FeatureConfig.checkInAppPurchasesExperimentState() == ExperimentState.ENABLED
                    ? View.VISIBLE : View.INVISIBLE);
            restorePurchase.setOnClickListener(view -> onClickRestoreButton());
        } else {
            restorePurchase.setVisibility(View.INVISIBLE);
        }
        final Bundle args = getIntent().getExtras();

        // args is null when the intent carries no extras, so both checks are needed before the
        // subscription type is read.
        if (args != null && args.getString(KEY_SUBSCRIPTION_TYPE) != null) {
            // this bit will be skipped if activity is started from anywhere else
            findViewById(R.id.account_subscription_layout).setVisibility(View.VISIBLE);
            TextView subscriptionDuration = findViewById(R.id.subscription_duration);
            subscriptionDuration.setText(args.getString(KEY_SUBSCRIPTION_TYPE));
            // The manage link appears only when the store-subscription flag is set; a missing flag
            // reads as false.
            if (args.getBoolean(KEY_IS_GOOGLE_SUBSCRIPTION)) {
                TextView manageSubs = findViewById(R.id.manage_subs);
                manageSubs.setVisibility(View.VISIBLE);
                // The listener reads the captured launch extras at click time, forwards the type
                // and customer-since values, and then closes this screen.
                manageSubs.setOnClickListener(v -> {
                    Intent manageSubscriptionIntent = new Intent(this, ManageSubscriptionActivity.class);
                    manageSubscriptionIntent
                            .putExtra(KEY_SUBSCRIPTION_TYPE,
                                      args.getString(KEY_SUBSCRIPTION_TYPE));
                    manageSubscriptionIntent
                            .putExtra(KEY_CUSTOMER_SINCE,
                                      args.getString(KEY_CUSTOMER_SINCE));
                    startActivity(manageSubscriptionIntent);
                    finish();
                });
            }
        }
    }

    void onClickRestoreButton() {
        Tracker.Instance.getInstance(getApplicationContext()).trackRestorePurchaseButtonClick();
        // Starts a purchase query; its outcome arrives through the live-data observer set in
        // onCreate, not as a return value.
        billingViewModel.queryPurchases();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, re-reading login state and rebinding the button listeners, so the
        // visible section matches AuthManager after returning from other screens.
        final LinearLayout notLoggedInViews = findViewById(R.id.not_logged_in);
        final LinearLayout accountDetailsViews = findViewById(R.id.account_details);
        final AuthManager auth = AuthManager.getInstance(this);
        if (!auth.isLoggedIn()) {
            Button btn = findViewById(R.id.login_button);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any existing session is cleared and an anonymous one started before the
                    // login activity opens; this screen then finishes.
                    auth.logout();
                    auth.loginAsAnonymous(true, true);
                    Intent intent = new Intent(AccountActivity.this,
                            WellaroKeyboardLoginActivity.class);
                    AccountActivity.this.startActivity(intent);
                    AccountActivity.this.finish();
                }
            });
            notLoggedInViews.setVisibility(View.VISIBLE);
            accountDetailsViews.setVisibility(View.GONE);
        } else {
            notLoggedInViews.setVisibility(View.GONE);
            final TextView name = findViewById(R.id.users_name);
            final TextView email = findViewById(R.id.users_email);
            final Button logoutBtn = findViewById(R.id.logout_button);
            logoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.Instance.getInstance(getApplicationContext()).trackLogoutPressed();
                    // remove the previous user's online dictionary words from the keyboard dictionary
                    Set<String> dictionaryList = OnlineDictionaryUtils.getInstance().getWords();
                    // Null or empty word sets skip the loop; each word is removed one at a time,
                    // before the online dictionary state is reset.
                    if (dictionaryList != null && dictionaryList.size() > 0) {
                        for (String str : dictionaryList) {
                            InputLogicImpl.removeFromDictionary(str);
                        }
                    }
                    OnlineDictionaryUtils.getInstance().reset();
                    // Sign-out order is the app session, then the Google sign-in client, then the
                    // LoginManager session, followed by the same anonymous login the not-logged-in
                    // path uses.
                    auth.logout();
                    googleSignOut();
                    LoginManager.getInstance().logOut();
                    auth.loginAsAnonymous(true, true);
                    Intent myIntent = new Intent(AccountActivity.this,
                            WellaroKeyboardLoginActivity.class);
                    // finish() only marks this activity as finishing, so the startActivity call
                    // that follows still opens the login screen.
                    finish();
                    AccountActivity.this.startActivity(myIntent);
                }
            });
            // Name and email are read from AuthManager again on each resume.
            name.setText(auth.getName());
            email.setText(auth.getEmail());
            accountDetailsViews.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through a button, and OK just cancels it.
     * Every call is tracked as a restore-purchase failure with the message text.
     */
    private void showErrorDialog(String message, boolean isContactSupportMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.cancel());

        if (isContactSupportMessage) {
            // Contact Support closes the dialog and opens the support link with ACTION_VIEW. If no
            // app can handle it, ActivityNotFoundException is caught and a toast asks for a
            // browser.
            alertDialogBuilder.setNegativeButton("Contact Support", (dialog, which) -> {
                dialog.cancel();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                                       Uri.parse(SubscriptionUtilsKt
                                                                         .getSubscriptionSupportLink()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,
                                   "No application can handle this request. Please install a web browser.",
                                   Toast.LENGTH_LONG).show();
                }
            });
        }

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        Tracker.Instance.getInstance(getApplicationContext()).trackRestorePurchaseFormFail(message);
    }

    private void googleSignOut() {
        // The client uses the default sign-in options plus email. signOut runs asynchronously and
        // its completion listener is empty, so the result is ignored and the login screen may open
        // before sign-out completes.
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                }
            });
    }

    private void setupActionBar() {
        final ActionBar actionBar = getSupportActionBar();
        // Null when the theme provides no action bar; otherwise the bar is coloured and shows the
        // home icon.
        if (actionBar != null) {
            Drawable colorDrawable = new ColorDrawable(Color.parseColor("#15C39A"));
            actionBar.setBackgroundDrawable(colorDrawable);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
