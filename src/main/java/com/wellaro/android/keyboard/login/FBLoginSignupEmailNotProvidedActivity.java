/*
 * Collects an email address when a Facebook sign-in returned none, then completes the signup with
 * that email and the token passed in the "user-token" extra. onCreate shows the Facebook profile
 * picture and name when the SDK has a current profile, and tracks that the form was shown. The
 * button registers a single-use listener, then calls AuthManager.fbSignup with the typed email and
 * the stored token. Success always finishes the activity, but is tracked only when the server
 * reports a new signup. Failure is tracked and explained in a Toast.
 */
package com.wellaro.android.keyboard.login;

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
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.tracking.InstallTracking;
import com.wellaro.tracking.Tracker;

/**
 * This class is responsible to handle the fragment that is shown after a facebook login
 * in which facebook did not provide an email, so the user is asked to enter one.
 */
public class FBLoginSignupEmailNotProvidedActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "FBLoginSignupEmailNotProvidedActivity";
    private EditText signupEmail;
    /**
     * Read once from the intent in onCreate and passed unchanged to fbSignup; it is null if the
     * extra was not supplied.
     */
    private String token;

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
        setContentView(R.layout.fragment_facebook_login_signup_email_not_provided);
        // finish() does not return from onCreate, so the rest of setup still runs; the null check
        // below keeps the profile views from being filled in that case.
        if (Profile.getCurrentProfile() == null) {
            finish(); // If there is no profile, we should stop
        }
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            Uri fbUrl = profile.getProfilePictureUri(216, 216);
            ImageView imageView = findViewById(R.id.profile_picture);
            new SocialProfilePictureDownloader(fbUrl, imageView, this);

            TextView userNameTextView = findViewById(R.id.user_name);
            userNameTextView.setText(Profile.getCurrentProfile().getName());
        }

        this.signupEmail = findViewById(R.id.signup_email);
        Button loginButton = findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);

        // Read after the layout is set, so the token is in place before any click can happen.
        this.token = getIntent().getStringExtra("user-token");
        // Runs on every onCreate, including one for an activity that has already called finish()
        // above.
        Tracker.Instance.getInstance(getApplicationContext()).trackRegistrationFormShow(Tracker.RegistrationEvents.facebookSignonNeedsEmail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                AuthManager authManager = AuthManager.getInstance(this);
                authManager.registerListener(new UserAuthenticationListener() {
                    @Override
                    public void onSuccess(UserInfo userInfo, boolean isSignup) {
                        // A login to an account that already exists finishes without recording the
                        // signup success or the install signup event.
                        if(isSignup) {
                            Tracker.Instance.getInstance(FBLoginSignupEmailNotProvidedActivity.this).trackRegistrationFormSuccess(Tracker.RegistrationEvents.facebookSignonNeedsEmail);
                            InstallTracking.trackSignup(FBLoginSignupEmailNotProvidedActivity.this);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(final String reason) {
                        Tracker.Instance.getInstance(FBLoginSignupEmailNotProvidedActivity.this).trackRegistrationFormFail(Tracker.RegistrationEvents.facebookSignonNeedsEmail, reason);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The server's "FB_LOGIN_REQUIRE_EMAIL" reason is replaced by a
                                // prompt to enter the Facebook account's email; any other reason
                                // is shown as received.
                                if(reason.equals("FB_LOGIN_REQUIRE_EMAIL")) {
                                    Toast.makeText(FBLoginSignupEmailNotProvidedActivity.this, "Please enter the email associated with this facebook account.", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(FBLoginSignupEmailNotProvidedActivity.this, reason, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeout(String username) {}

                    @Override
                    public void logout() {
                    }

                    @Override
                    public boolean singleUse() {
                        return true;
                    }
                });

                // The email field is read at click time; each tap registers a new single-use
                // listener before sending.
                authManager.fbSignup(signupEmail.getText().toString(), token);
                break;
        }
    }
}
