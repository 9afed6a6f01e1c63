/*
 * Hosts the email sign-in page in a WebView with JavaScript on and the system user agent. When the
 * intent carries an email, it is first set as a cookie. LoginWebViewClient watches each history
 * update and compares the URL exactly with fixed addresses. The success address triggers
 * AuthManager.unifiedLogin with the page's cookies, after a single-use listener is registered that
 * opens the setup wizard or shows an error toast. Two other addresses tell the user to use Google
 * or Facebook sign-in and close the screen. All cookies are removed when the activity is
 * destroyed.
 */
package com.wellaro.android.keyboard.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.logging.FELoggerService;
import com.wellaro.logging.Logger;
import com.wellaro.tracking.InstallTracking;
import com.wellaro.tracking.Tracker;
import com.wellaro.tracking.Tracker.RegistrationEvents;

public class LoginWebView extends AppCompatActivity {

    private static final String TAG = "LoginWebView";

    private WebView loginWebView;

    @Override
    public void onBackPressed() {
        // Navigates up to the parent activity declared for this one before the default back
        // handling.
        NavUtils.navigateUpFromSameTask(this);
        super.onBackPressed();
    }

    /**
     * Remove the cookies on activity destroy.
     */
    @Override
    protected void onDestroy() {
        // Removes cookies from the sign-in session; flush writes the removal to storage before the
        // activity goes away.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_webview);
        loginWebView = (WebView) findViewById(R.id.login_webview);

        WebSettings webSettings = loginWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Uses the platform's default HTTP user agent from the http.agent system property.
        webSettings.setUserAgentString(System.getProperty("http.agent"));

        loginWebView.setWebViewClient(new LoginWebView.LoginWebViewClient());

        // Add cookies
        CookieManager.getInstance().setAcceptCookie(true);
        // Seeds an email cookie for the sign-in page only when the extra is present and non-empty.
        String backendEmail = getIntent().getStringExtra("user-email-address");
        if (backendEmail != null && !backendEmail.isEmpty()) {
            CookieManager.getInstance().setCookie("https://www.service.example/", "socialEmail=" + backendEmail);
        }

        FELoggerService.sendUnifiedLoginLog(this, "INFO", "Message: Webview Launched");

        Tracker.Instance.getInstance(getApplicationContext())
                .trackRegistrationFormShow(RegistrationEvents.emailLogin);
        // Loads the start page; every later navigation is inspected by LoginWebViewClient.
        loginWebView.loadUrl("https://www.service.example/signin/app/m");
    }

    class LoginWebViewClient extends WebViewClient {

        public LoginWebViewClient() {

        }

        /**
         * Runs on each history change, reloads included. URLs are matched by exact string, so an
         * extra query parameter or a different order falls into the unknown-URL branch.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            Logger.dlocal(TAG, "LoginWebViewClient doUpdateVisitedHistory "
                    + url
                    + " isReload "
                    + isReload);
            String cookies = CookieManager.getInstance().getCookie(url);
            // Without cookies for the URL, nothing is handled, not even the success address.
            if (cookies == null || cookies.isEmpty()) {
                return;
            }
            if (url.equals("https://www.service.example/signin/app/m?success=true")) {

                FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "INFO", "Message: Login Success URL Updated");

                AuthManager authManager = AuthManager.getInstance(LoginWebView.this);
                // Registered before unifiedLogin is called so the result has a receiver.
                authManager.registerListener(new UserAuthenticationListener() {
                    @Override
                    public void onSuccess(UserInfo userInfo, boolean isFirst) {
                        Tracker.Instance.getInstance(getApplicationContext())
                                .trackRegistrationFormSuccess(RegistrationEvents.emailLogin);

                        FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "INFO", "Message: Login Success Auth onSuccess");
                        InstallTracking.trackLoggedIn(getApplicationContext());
                        Intent intent = new Intent();
                        intent.setClass(LoginWebView.this,
                                WellaroKeyboardSetupWizardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(final String reason) {
                        // Posts to the UI thread, since the toast must be shown from there.
                        LoginWebView.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "ERROR", "Message: Login Failure Auth onFailure " + reason);
                                Tracker.Instance.getInstance(getApplicationContext())
                                        .trackRegistrationFormFail(RegistrationEvents.emailLogin, reason);
                                Toast.makeText(LoginWebView.this,
                                        "Can't login. Please try later.",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onTimeout(final String reason) {
                        // Timeouts are reported like failures but tracked with the fixed reason
                        // "timeout".
                        LoginWebView.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "ERROR", "Message: Login Failure Auth Timeout " + reason);
                                Tracker.Instance.getInstance(getApplicationContext())
                                        .trackRegistrationFormFail(RegistrationEvents.emailLogin, "timeout");
                                Toast.makeText(LoginWebView.this,
                                        "Can't login. Please try later.",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public boolean singleUse() {
                        return true;
                    }
                });
                // Reads the cookies again; this string is what unifiedLogin sends to the backend.
                String loginCookies = CookieManager.getInstance().getCookie(url);
                if (loginCookies == null || loginCookies.isEmpty()) {
                    FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "ERROR", "Message: Login Failure Empty Cookies");
                    Toast.makeText(LoginWebView.this,
                            "Can't login. Please try later.",
                            Toast.LENGTH_LONG).show();
                    finish();
                }
                // The cookie string is the login credential for the backend call.
                authManager.unifiedLogin(loginCookies);
            } else if (url.equals("https://www.service.example/signin/app/m?use_login=google")) {
                // The page chose Google sign-in; the screen closes after telling the user to use
                // that button.
                FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "INFO", "Message: Login Failure Google Login");
                Toast.makeText(LoginWebView.this,
                        R.string.webview_use_google_login,
                        Toast.LENGTH_LONG).show();
                finish();
            } else if (url.equals("https://www.service.example/signin/app/m?use_login=facebook")) {
                // The same for Facebook sign-in.
                FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "INFO", "Message: Login Failure Facebook Login");
                Toast.makeText(LoginWebView.this,
                        R.string.webview_use_facebook_login,
                        Toast.LENGTH_LONG).show();
                finish();
            } else if (url.equals("https://www.service.example/signin/app/m")) {
                // The start page needs no handling.
            } else {
                // Any other address is only logged as a warning and the page stays open.
                FELoggerService.sendUnifiedLoginLog(LoginWebView.this, "WARN", "Message: Login Failure Unknown URL");
            }
        }
    }
}
