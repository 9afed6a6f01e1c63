/*
 * Entry screen for signing in: it hosts the login/signup fragment, gives it a Google sign-in
 * client, starts attribution tracking, and answers the fragment's callbacks by opening follow-up
 * screens or the setup wizard. A fragment the system restored into the container is reused rather
 * than added again. On every resume a user who is logged in or anonymous, and whose last action
 * was not a logout, is sent straight on to the wizard. Callbacks that can arrive off the main
 * thread post their UI work with runOnUiThread. Activity results are passed on to the fragment so
 * its sign-in flows can finish.
 */
package com.wellaro.android.keyboard.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.common.Constants;
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity;
import com.wellaro.auth.AuthManager;
import com.wellaro.tracking.AppsFlyerTracker;
import com.wellaro.tracking.Tracker;
import com.wellaro.tracking.UserIdentifier;
import com.wellaro.utils.DetectGDPRCountryUtils;

import java.util.Map;

public class WellaroKeyboardLoginActivity extends FragmentActivity implements
        LoginSignupFragment.OnPressedListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Extra keys put into the intents for the follow-up screens started below.
     */
    public static final String USER_EMAIL_ADDRESS = "user-email-address";
    public static final String USER_TOKEN = "user-token";
    public static final String USER_PROFILE_PICTURE_URL = "user-profile-picture-url";
    public static final String USER_NAME = "user-name";

    private LoginSignupFragment loginSignupFragment;
    private GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wellaro_setup_activity);


        // connection to Facebook
        final boolean fragmentRestored = getSupportFragmentManager()
                .findFragmentById(R.id.setup_fragments_container) instanceof LoginSignupFragment;
        // After recreation the fragment is still in the container, so it is looked up there; only
        // a new one is added further down.
        loginSignupFragment = fragmentRestored
                ? (LoginSignupFragment) getSupportFragmentManager().findFragmentById(R.id.setup_fragments_container)
                : new LoginSignupFragment();

        // connection to Google
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID")
                .build();
        // Auto-manage ties the client's connection to this activity's lifecycle and sends
        // connection failures to onConnectionFailed here.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                .build();
        // A restored fragment also gets this new client, because any earlier one belonged to the
        // destroyed activity instance.
        loginSignupFragment.setGoogleAPIClient(googleApiClient);

        // just insert the fragment
        if (!fragmentRestored) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.setup_fragments_container, loginSignupFragment)
                    .commit();
        }

        // Forces the window out of fullscreen so the system bars show on this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Tracker
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        // init has to run before start. The listener ignores every conversion and
        // attribution result.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        //restrict to collect IMEI
        AppsFlyerLib.getInstance().setCollectIMEI(false);

        // Comes after init and the IMEI setting, so tracking starts with that setup in place.
        AppsFlyerLib.getInstance().start(this.getApplication());
        AppsFlyerLib.getInstance().setCustomerUserId(UserIdentifier.getUserID(this));
        AppsFlyerTracker.trackLaunch(this);
    }

    @Override protected void onDestroy() {
        // Detaches the client from this activity before it is destroyed, so no connection outlives
        // it.
        googleApiClient.stopAutoManage(this);
        googleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) { }

    @Override protected void onResume() {
        super.onResume();
        AuthManager authorization = AuthManager.getInstance(this);
        // Skipping after a logout keeps a user who just logged out on this screen instead of
        // bouncing them back into the wizard.
        if(!authorization.wasLastOperationLogout() && authorization.isLoggedInOrAnonymous()){
            invokeSetupWizard();
        }
    }

    private void invokeSetupWizard() {
        final Intent intent = new Intent();
        intent.setClass(this, WellaroKeyboardSetupWizardActivity.class);

        // The wizard starts as a new task with the stack above it cleared. Finishing this screen
        // below keeps Back from returning here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Guards against finishing twice when the wizard is opened again while this screen is
        // already closing.
        if (!isFinishing()) {
            // close the current window if it still alive
            finish();
        }
    }

    @Override public void onFBLoginSuccess() {
    }

    @Override public void onFBLoginEmailExists(String emailAddress) {
        Tracker.Instance.getInstance(getApplicationContext()).trackSocialEdgeCases("Already exists");
        this.runOnUiThread(new Runnable() {
            @Override public void run() {
                // State loss is allowed because this callback can run after the activity saved its
                // state. The fragment is removed before the next screen opens.
                getSupportFragmentManager().beginTransaction().remove(loginSignupFragment).commitAllowingStateLoss();
                final Intent intent = new Intent(WellaroKeyboardLoginActivity.this,
                        FBLoginEmailAlreadyExists.class);
                intent.putExtra(USER_EMAIL_ADDRESS, emailAddress);
                startActivity(intent);
            }
        });
    }

    @Override public void onFBEmailPermissionNotGiven(String accessToken) {
        Tracker.Instance.getInstance(getApplicationContext()).trackSocialEdgeCases("No email");
        this.runOnUiThread(new Runnable() {
            @Override public void run() {
                final Intent intent = new Intent(WellaroKeyboardLoginActivity.this, FBLoginSignupEmailNotProvidedActivity.class);
                // Hands the sign-up token to the screen that asks for the missing email.
                intent.putExtra(USER_TOKEN, accessToken);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onGooglePressed() {

    }

    @Override
    public void onGoogleLoginEmailExists(String emailAddress, Uri imageUrl, String name) {
        Tracker.Instance.getInstance(getApplicationContext()).trackSocialEdgeCases("Already exists");
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Intent intent = new Intent(WellaroKeyboardLoginActivity.this,
                        GoogleLoginEmailAlreadyExists.class);

                intent.putExtra(USER_EMAIL_ADDRESS, emailAddress);
                // The Uri goes in as a Parcelable extra together with the email and name.
                intent.putExtra(USER_PROFILE_PICTURE_URL, imageUrl);
                intent.putExtra(USER_NAME, name);

                startActivity(intent);

            }
        });
    }

    @Override public void onFailure(final String message) {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                // The raw message is mapped to a readable reason before it is shown.
                Toast.makeText(WellaroKeyboardLoginActivity.this, Constants.getReasonString(message), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override public void onSignupPressed() {
        Intent intent = new Intent(this, SignupActivity.class);

        // The signup checkbox value is passed only in GDPR countries; elsewhere the intent carries
        // no such extra.
        if(DetectGDPRCountryUtils.getInstance().isGDPRCountry()) {
            intent.putExtra("signupCheckBoxValue", loginSignupFragment.getSignupCheckboxValue());
        }

        startActivity(intent);
    }

    @Override public void onLoginPressed() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override public void onSkipPressed() {
        AppsFlyerTracker.trackSkipRegistration(WellaroKeyboardLoginActivity.this);
        Tracker.Instance.getInstance(this).trackSkipButtonPressed();
        // Marks the session anonymous before the wizard opens, so the resume check treats the user
        // as signed in.
        AuthManager.getInstance(this).loginAsAnonymous(false, true);
        invokeSetupWizard();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(loginSignupFragment != null) {
            // Forwards results so the fragment's sign-in flows get their responses; if there is no
            // fragment, the result is dropped.
            loginSignupFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
