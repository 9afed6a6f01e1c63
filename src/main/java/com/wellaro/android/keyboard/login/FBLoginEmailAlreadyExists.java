/*
 * Lets a user who signed in with Facebook, and whose Facebook email already has an account, log in
 * by typing that account's password. onCreate shows the current Facebook SDK profile's picture and
 * name, plus the email passed in the "user-email-address" extra. The login button sends that
 * stored email and the typed password to AuthManager.emailLogin, after registering a single-use
 * listener. On success the listener tracks the event and finishes the activity. On failure it
 * shows a reason message on the UI thread, and on timeout it only tracks. The forgot-password link
 * opens the reset page in a browser.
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

import com.facebook.Profile;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.common.Constants;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.tracking.InstallTracking;
import com.wellaro.tracking.Tracker;

/**
 * This class is responsible to handle the fragment that is shown on a successful facebook login,
 * in which the email provided by the facebook could be found in the user database.
 */
public class FBLoginEmailAlreadyExists extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "FBLoginEmailAlreadyExists";

    private EditText passwordEditText;
    private Button loginButton;
    /**
     * Set once in onCreate from the intent extra and reused at click time; the user cannot edit it
     * on this screen.
     */
    private String userEmail;
    private TextView forgotPasswordTextView;

    /**
     * Does nothing when the theme gives no support action bar; otherwise it only changes the bar's
     * background color. Called before setContentView.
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
        setContentView(R.layout.fragment_facebook_login_signup_email_exists);
        // Asks the Facebook SDK for a 216×216 picture URI of the signed-in profile. The downloader
        // below is given that URI, the target view and this activity, and is not kept in a field.
        Uri fbUrl = Profile.getCurrentProfile().getProfilePictureUri(216, 216);
        ImageView imageView = findViewById(R.id.profile_picture);
        new SocialProfilePictureDownloader(fbUrl, imageView, this);

        TextView userNameTextView = findViewById(R.id.user_name);
        userNameTextView.setText(Profile.getCurrentProfile().getName());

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
                // The password is read from the field at the moment of the click, so each tap
                // sends what is currently typed.
                loginWithEmailAndPassword(this.userEmail, passwordEditText.getText().toString());
                break;
            case R.id.forgot_password:
                Tracker.Instance.getInstance(getApplicationContext()).trackForgotPassword();

                // ACTION_VIEW hands the reset page to whatever app handles web links, leaving this
                // screen on the back stack.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.writing-app.example/m/resetpassword"));
                startActivity(intent);
                break;
        }
    }

    private void loginWithEmailAndPassword(final String email, String password) {
        AuthManager authManager = AuthManager.getInstance(this);
        // Registered before emailLogin is called, so the result reaches this listener; singleUse
        // returning true limits it to that one attempt.
        authManager.registerListener(new UserAuthenticationListener() {
            @Override
            public void onSuccess(UserInfo info, boolean isSignup) {
                // The tracked event depends on whether the server treated the request as a signup;
                // a login with an existing account records emailLogin.
                Tracker.Instance.getInstance(FBLoginEmailAlreadyExists.this).trackRegistrationFormSuccess(isSignup
                        ? Tracker.RegistrationEvents.emailSignup
                        : Tracker.RegistrationEvents.emailLogin);
                InstallTracking.trackLoggedIn(FBLoginEmailAlreadyExists.this);
                finish();
            }

            @Override
            public void onFailure(final String reason) {
                // Tracking happens on the callback's thread; only the Toast is moved to the UI
                // thread. The raw reason is mapped to user text by Constants.getReasonString.
                Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormFail(Tracker.RegistrationEvents.emailLogin, reason);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FBLoginEmailAlreadyExists.this, Constants.getReasonString(reason), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onTimeout(final String username) {
                // A timeout is only tracked, with no message, so the screen stays as it was for
                // another try.
                Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormFail(Tracker.RegistrationEvents.emailLogin, "timeout");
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
