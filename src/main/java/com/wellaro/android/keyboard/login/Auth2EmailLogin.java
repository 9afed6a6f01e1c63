/*
 * Serves as both the start and the callback of a browser-based OAuth login, choosing its role in
 * onCreate by whether the launching intent carries a data URI. Without one, it asks the
 * AuthManager singleton for a fresh exchange code, opens the login URL (built from that manager's
 * code challenge) in a Custom Tab, and finishes at once. With one, it accepts the callback only if
 * its code_challenge equals the challenge the manager still holds. It then either explains a
 * login_type hint or trades the code plus the stored verifier for tokens. Only the singleton
 * carries state between the two launches, so generation must happen before the URL is built and
 * before any callback is checked.
 */
package com.wellaro.android.keyboard.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.AuthUtilsKt;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.logging.FELoggerService;
import com.wellaro.tracking.InstallTracking;
import com.wellaro.tracking.Tracker;
import com.wellaro.utils.FeatureConfig;

public class Auth2EmailLogin extends AppCompatActivity {

    private static final String TAG = "Auth2EmailLogin";

    /**
     * Intent extra key whose presence, not its value, asks for the claimed-user login URL; it has
     * effect only while the claimed-users experiment flag is on.
     */
    public static final String SIGN_IN_CLAIMED_USER = "FLAG_SIGN_IN_CLAIMED_USER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AuthManager authManager = AuthManager.getInstance(getApplicationContext());

        Uri uri = getIntent().getData();  // gets us the URI that we have returned as callback.

        // A non-null data URI means the browser has returned to this activity, so no new code is
        // generated and the stored challenge and verifier are kept for the check and exchange.
        if( uri != null ) {
            processUriDataAndExchangeTokens(authManager, uri);
        } else {
            // Must run before getAppropriateLoginUrl reads the code challenge, so the URL carries
            // the same challenge that processUriDataAndExchangeTokens later compares against.
            authManager.generateExchangeCode();
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left);
            builder.setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            Uri url = getAppropriateLoginUrl(authManager);
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(this, url);
            FELoggerService.sendUnifiedLoginLog(this, "INFO", "OAuth Message: Custom Tab Launched");
            Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormShow(Tracker.RegistrationEvents.emailLogin);
            // The activity does not wait for the tab; the login result comes back as a new launch
            // with a data URI, handled by the branch above.
            finish();
        }
    }

    /**
     * Both conditions are needed for the claimed-user URL; with the flag off, or the extra absent,
     * the regular OAuth URL is used. Each URL is built from the current code challenge.
     */
    private Uri getAppropriateLoginUrl(AuthManager authManager) {
        Uri url;

        if (FeatureConfig.isClaimedUsersExperimentEnabled() && getIntent().hasExtra(SIGN_IN_CLAIMED_USER)) {
            url = AuthUtilsKt.getClaimedUserLoginUrl(authManager.getCodeChallenge());
        } else {
            url = AuthUtilsKt.getOAuthURL(authManager.getCodeChallenge());
        }
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The checks run in a fixed order: a missing or mismatched code_challenge rejects the callback
     * even when a code is present. Only after that does an empty code fall through to the
     * login_type hints. For example, a URI with code but no code_challenge shows the generic error
     * and finishes.
     */
    void processUriDataAndExchangeTokens(AuthManager authManager, Uri uri) {

        String code = uri.getQueryParameter("code");
        String codeChallenge = uri.getQueryParameter("code_challenge");
        String loginType = uri.getQueryParameter("login_type");

        if(codeChallenge == null || !codeChallenge.equals(authManager.getCodeChallenge())) {

            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            FELoggerService.sendUnifiedLoginLog(getApplicationContext(), "ERROR", "OAuth Message: Login Failure Invalid Code Challenge ");
            finish();

        } else if( code == null || code.isEmpty() ) {

            // With no code, login_type tells the user which sign-in to use instead. "use_google"
            // and "use_facebook" get their own messages, while any other value, or none, gets the
            // generic error.
            if( loginType != null ) {

                switch(loginType) {
                    case "use_google":
                        FELoggerService.sendUnifiedLoginLog(getApplicationContext(), "INFO", "OAuth Message: Login Failure Google Login");
                        Toast.makeText(this, R.string.webview_use_google_login, Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case "use_facebook":
                        FELoggerService.sendUnifiedLoginLog(getApplicationContext(), "INFO", "OAuth Message: Login Failure Facebook Login");
                        Toast.makeText(this, R.string.webview_use_facebook_login, Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    default:
                        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        finish();
                        break;
                }
            } else {
                Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            // The verifier comes from the same manager state as the challenge just checked, so the
            // pair matches the one used to build the login URL.
            String codeVerifier = authManager.getCodeVerifier();
            oAuthExchangeToken(code, codeVerifier);
        }

        //TODO: Handle unsupported login

    }

    /**
     * Fetches the singleton again rather than taking it as a parameter. It registers the listener
     * before starting the exchange so a quick result is not missed.
     */
    void oAuthExchangeToken(String code, String codeVerifier) {

        AuthManager authManager = AuthManager.getInstance(getApplicationContext());

        authManager.registerListener(new UserAuthenticationListener() {
            @Override
            public boolean singleUse() {
                // Returning true marks this listener for one result only, so a later login does
                // not rerun this activity's handlers.
                return true;
            }

            @Override
            public void onSuccess(UserInfo userInfo, boolean isSignup) {

                Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormSuccess(Tracker.RegistrationEvents.emailLogin);
                FELoggerService.sendUnifiedLoginLog(getApplicationContext(), "INFO", "OAuth Message: Login Success Auth onSuccess");

                InstallTracking.trackLoggedIn(getApplicationContext());

                // Show the onboarding wizard (WellaroKeyboardSetupWizardActivity).
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), WellaroKeyboardSetupWizardActivity.class);
                // The intent is started from this activity, but the new-task and clear-top flags
                // make the setup wizard open in its own task, removing any activities above an
                // existing wizard instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(final String reason) {
                // Failure and timeout both post to the UI thread because they show a Toast; both
                // keep the activity open with a generic message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FELoggerService.sendUnifiedLoginLog(getApplicationContext(), "ERROR", "OAuth Message: Login Failure Auth onFailure " + reason);
                        Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormFail(Tracker.RegistrationEvents.emailLogin, reason);
                        Toast.makeText(getApplicationContext(), "Can't login. Please try later.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onTimeout(final String reason) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FELoggerService.sendUnifiedLoginLog(getApplicationContext(), "ERROR", "OAuth Message: Login Failure Auth Timeout " + reason);
                            // Timeouts are tracked under the fixed reason "timeout", not the
                            // reason passed in, which is only logged.
                            Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormFail(Tracker.RegistrationEvents.emailLogin, "timeout");
                            Toast.makeText(getApplicationContext(), "Can't login. Please try later.", Toast.LENGTH_LONG).show();
                        }
                    });
            }

            @Override
            public void logout() {

            }
        });

        authManager.oAuthExchangetoken(code, codeVerifier);

    }
}
