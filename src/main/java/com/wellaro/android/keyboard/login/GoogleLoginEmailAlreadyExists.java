/*
 * Lets a user whose Google account email already has an account log in with that account's
 * password. Unlike the Facebook variant, the picture URI, display name and email all come from the
 * launching intent's extras, not from an SDK profile. The login button sends the stored email and
 * the typed password to AuthManager.emailLogin, after registering a single-use listener that
 * tracks the result. The forgot-password link opens the reset page in a browser.
 */
package com.wellaro.android.keyboard.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.wellaro.android.keyboard.R;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.tracking.InstallTracking;
import com.wellaro.tracking.Tracker;

/**
 * This class is responsible to handle the fragment that is shown on a successful google login,
 * in which the email provided by the google account could be found in the user database.
 */
public class GoogleLoginEmailAlreadyExists extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "GoogleLoginEmailAlreadyExists";

    private EditText passwordEditText;
    private Button loginButton;
    /**
     * Holds the "user-email-address" extra read in onCreate, the only email this screen can log in
     * with.
     */
    private String userEmail;
    private TextView forgotPasswordTextView;

    /**
     * Changes the bar's background only when a support action bar exists; called before the layout
     * is set.
     */
    private void setupActionBar(){
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#15C39A")));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setContentView(R.layout.fragment_google_login_signup_email_exists);

        // The extra is read as a Uri object, so the caller must put a Uri, not a String, under
        // "user-profile-picture-url", or the cast fails.
        Uri googleUrl = (Uri) getIntent().getExtras().get("user-profile-picture-url");
        ImageView imageView = findViewById(R.id.profile_picture);
        new SocialProfilePictureDownloader(googleUrl, imageView, this);

        TextView userNameTextView = findViewById(R.id.user_name);
        // The display name comes straight from the extra; a missing extra leaves the view with
        // null text.
        userNameTextView.setText(getIntent().getStringExtra("user-name"));

        this.userEmail = getIntent().getStringExtra("user-email-address");
        TextView userEmailTextView = findViewById(R.id.email_address);
        userEmailTextView.setText(this.userEmail);

        this.passwordEditText = findViewById(R.id.signup_password);
        this.loginButton = findViewById(R.id.button_login);
        this.loginButton.setOnClickListener(this);

        this.forgotPasswordTextView = findViewById(R.id.forgot_password);
        this.forgotPasswordTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                // Sends the stored email with whatever password is in the field at click time.
                loginWithEmailAndPassword(this.userEmail, passwordEditText.getText().toString());
                break;
            case R.id.forgot_password:
                Tracker.Instance.getInstance(getApplicationContext()).trackForgotPassword();

                // Opens the reset page with ACTION_VIEW in an outside app; this activity stays
                // beneath it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.writing-app.example/m/resetpassword"));
                startActivity(intent);
                break;
        }
    }

    private void loginWithEmailAndPassword(final String email, String password) {
        AuthManager authManager = AuthManager.getInstance(this);
        // Registered before emailLogin so the result reaches it; singleUse returning true limits
        // it to this one attempt.
        authManager.registerListener(new UserAuthenticationListener() {
            @Override
            public void onSuccess(UserInfo info, boolean isSignup) {
                // Always records emailLogin, regardless of isSignup, then finishes.
                Tracker.Instance.getInstance(GoogleLoginEmailAlreadyExists.this).trackRegistrationFormSuccess(Tracker.RegistrationEvents.emailLogin);
                InstallTracking.trackLoggedIn(GoogleLoginEmailAlreadyExists.this);
                finish();
            }

            @Override
            public void onFailure(final String reason) {
                // The failure is tracked on the callback's thread, and the raw reason string is
                // shown as the Toast text on the UI thread.
                Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormFail(Tracker.RegistrationEvents.emailLogin, reason);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GoogleLoginEmailAlreadyExists.this, reason, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onTimeout(String username) {
            }

            @Override
            public void logout() {
            }

            @Override
            public boolean singleUse() {
                return true;
            }
        });

        authManager.emailLogin(email, password);
    }
}
