/*
 * Shows the sign-in choice screen with animated entry and routes each button tap either to the
 * hosting activity through OnPressedListener or into a Facebook or Google sign-in flow. Facebook
 * results reach the CallbackManager, which onActivityResult feeds. A Graph "me" request then
 * fetches the email before AuthManager.fbLogin runs. Google results arrive in onActivityResult and
 * go to handleGoogleSignin, which calls AuthManager.googleSignUp. In both flows a single-use
 * UserAuthenticationListener is registered before the login call; on success it opens the setup
 * wizard and finishes the activity, and on failure it reports to the host. The consent checkbox
 * state lives in default shared preferences, read when the view is built and written on pause.
 */
package com.wellaro.android.keyboard.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.common.collect.ImmutableMap;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.tracking.InstallTracking;
import com.wellaro.tracking.Tracker;
import com.wellaro.tracking.Tracker.RegistrationEvents;
import com.wellaro.tracking.Tracker.RegistrationTypes;
import com.wellaro.utils.CheckDAPIGroupsUtils;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Also receives connection failures from the Google client, which it ignores.
 */
public class LoginSignupFragment extends Fragment
        implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Key in default shared preferences for the checkbox state; read in onCreateView with a
     * default of false and written back in onPause.
     */
    public static final String PREFS_CHECK_BOX_STATE = "SignUpCheckBox";

    private static final String TAG = "LoginSignupFragment";

    /**
     * Used both to start the Google sign-in intent and to recognise its result in
     * onActivityResult.
     */
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 100;

    private Button loginButton;
    private TextView skipLoginButton;
    private Button signupButton;
    private Button fbLoginButton;
    private Button googleLoginButton;
    private CheckBox signupCheckbox;
    /**
     * Supplied from outside through setGoogleAPIClient; the Google button builds its sign-in
     * intent from it, so it must be set before that button is tapped.
     */
    private GoogleApiClient googleAPIClient;
    /**
     * The hosting activity, assigned in onAttach, which throws if the activity does not implement
     * the interface.
     */
    private OnPressedListener listener;

    /**
     * Created in onCreateView, registered with LoginManager there and unregistered in
     * onDestroyView; onActivityResult forwards Facebook results to it.
     */
    CallbackManager callbackManager;

    @Override
    public void onClick(View v) {
        // Taps that arrive while detached are dropped, because tracking and the sign-in flows need
        // an activity.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Every branch is skipped when no listener is attached, including the Facebook and Google
        // ones that don't call it directly.
        if (listener != null) {
            if (v.equals(fbLoginButton)) {
                // Make it not clickable for a while to avoid double taps.
                fbLoginButton.setClickable(false);
                Tracker.Instance.getInstance(activity).trackRegistrationButtonClick(RegistrationTypes.FACEBOOK);
                // Asks for profile and email read permissions; the outcome is delivered to the
                // callback registered in onCreateView once the activity result has been forwarded.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));

            } else if (v.equals(googleLoginButton)) {

                Tracker.Instance.getInstance(activity).trackRegistrationButtonClick(RegistrationTypes.GOOGLE);

                // The result comes back to onActivityResult under GOOGLE_SIGN_IN_REQUEST_CODE and
                // is handed to handleGoogleSignin.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleAPIClient);
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
            } else if (v.equals(loginButton)) {
                Tracker.Instance.getInstance(activity).trackLoginButtonClick();

                listener.onLoginPressed();
            } else if (v.equals(signupButton)) {

                Tracker.Instance.getInstance(activity).trackRegistrationButtonClick(RegistrationTypes.EMAIL);
                listener.onSignupPressed();
            } else if (v.equals(skipLoginButton)) {

                // Unlike the other buttons, skipping records no tracking event.
                listener.onSkipPressed();
            }

        }
    }

    /**
     * Callbacks into the hosting activity for button taps and sign-in outcomes.
     */
    public interface OnPressedListener {
        void onFBLoginSuccess();

        /**
         * Receives the Facebook access token when the Graph response carries no email.
         */
        void onFBEmailPermissionNotGiven(String fbToken);

        /**
         * This fragment passes the email read from the Graph response here.
         */
        void onFBLoginEmailExists(String link);

        void onFailure(String message);

        void onSignupPressed();

        void onSkipPressed();

        void onLoginPressed();

        void onGooglePressed();

        /**
         * Receives the Google account's email, photo URL and display name when the backend reports
         * that the account already exists.
         */
        void onGoogleLoginEmailExists(String email, Uri profilePhotoUrl, String name);
    }

    @Override
    public void onAttach(Context activityContext) {
        super.onAttach(activityContext);
        // Fails fast at attach time so later listener calls can assume the cast holds.
        if (activityContext instanceof OnPressedListener) {
            this.listener = (OnPressedListener) activityContext;
        } else {
            throw new IllegalArgumentException(
                    "Context does not implement LoginSignupFragment.OnPressedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before the Google button is tapped; onClick passes this client to
     * getSignInIntent.
     */
    public void setGoogleAPIClient(GoogleApiClient googleAPIClient) {
        this.googleAPIClient = googleAPIClient;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clickable again
        if (fbLoginButton != null) {
            fbLoginButton.setClickable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each animation object is shared by several views, so they play together.
        Animation slideupAnimation = AnimationUtils.loadAnimation(
                requireContext(), R.anim.slide_in_bottom);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(
                requireContext(), R.anim.fade_in);

        View rootView = inflater.inflate(R.layout.fragment_login_signup_new, container, false);

        setAnimation(rootView.findViewById(R.id.logo), fadeInAnimation);
        setAnimation(rootView.findViewById(R.id.get_started_title), slideupAnimation);
        setAnimation(rootView.findViewById(R.id.wellaro_keyboard_textview), slideupAnimation);


        loginButton = rootView.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        setAnimation(loginButton, slideupAnimation);

        signupButton = rootView.findViewById(R.id.signup);
        signupButton.setOnClickListener(this);
        setAnimation(signupButton, slideupAnimation);

        skipLoginButton = rootView.findViewById(R.id.skip);
        skipLoginButton.setOnClickListener(this);
        setAnimation(skipLoginButton, slideupAnimation);

        fbLoginButton = rootView.findViewById(R.id.fb_login_button);
        fbLoginButton.setOnClickListener(this);
        setAnimation(fbLoginButton, slideupAnimation);

        // Created before registerCallback below, which needs it.
        callbackManager = CallbackManager.Factory.create();

        signupCheckbox = rootView.findViewById(R.id.signup_checkbox);
        // Restores the last saved checkbox state, false when none was saved.
        signupCheckbox.setChecked(PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(LoginSignupFragment.PREFS_CHECK_BOX_STATE, false));
        setAnimation(signupCheckbox, slideupAnimation);

        // DAPI check for GDPR
        if (!CheckDAPIGroupsUtils.getInstance().isGDPRCountry()) {
            // Outside GDPR countries the box is hidden but its state is still restored and
            // persisted.
            signupCheckbox.setVisibility(View.GONE);
        }

        // The page-shown event records whether the user is in a GDPR country.
        Tracker.Instance.getInstance(getActivity())
                .trackRegistrationPageShown(CheckDAPIGroupsUtils.getInstance().isGDPRCountry());

        TextView byUsingThisAppView = rootView.findViewById(R.id.by_using_this_app);
        // Lets links in this text be tapped.
        byUsingThisAppView.setMovementMethod(new LinkMovementMethod());
        setAnimation(byUsingThisAppView, slideupAnimation);

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    // On Facebook success, fetches the user's profile first because the backend
                    // flow depends on whether an email came back.
                    @Override
                    public synchronized void onSuccess(final LoginResult loginResult) {
                        // The fields requested by this call are set just before it runs, further
                        // down.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object, GraphResponse response) {
                                        // A missing response object ends the flow with no callback
                                        // to the host.
                                        if (object == null) {
                                            return;
                                        }

                                        // optString gives an empty string when the field is
                                        // absent, so the check below treats missing and empty
                                        // email alike.
                                        final String email = object.optString("email");

                                        if (TextUtils.isEmpty(email)) {
                                            // No email means the permission was declined; the host
                                            // gets the raw token to continue another way.
                                            listener.onFBEmailPermissionNotGiven(
                                                    loginResult.getAccessToken().getToken());
                                            return;
                                        }

                                        // The activity and application context are captured here
                                        // so the listener below can use them after the
                                        // asynchronous login returns.
                                        final Activity activity = getActivity();
                                        if (activity != null) {
                                            final Context appContext
                                                    = activity.getApplicationContext();
                                            if (appContext != null) {
                                                AuthManager authManager = AuthManager
                                                        .getInstance(appContext);
                                                // Registered before fbLogin is called so the result
                                                // cannot arrive with no listener in place.
                                                authManager.registerListener(
                                                        new UserAuthenticationListener() {
                                                    @Override
                                                    public void onFailure(String reason) {
                                                        fbLoginButton.setClickable(true);
                                                        // The reason USE_EMAIL_LOGIN sends the host to the
                                                        // existing-account path with the Graph email; any
                                                        // other reason goes to onFailure unchanged.
                                                        if (reason.equals("USE_EMAIL_LOGIN")) {
                                                            if (listener != null) {
                                                                // isDestroyed exists only from API 17, so the
                                                                // version test guards it; isFinishing below covers
                                                                // every level. Either one stops callbacks into a
                                                                // dying activity.
                                                                if (Build.VERSION.SDK_INT
                                                                        >= Build
                                                                            .VERSION_CODES
                                                                            .JELLY_BEAN_MR1
                                                                        && activity.isDestroyed()) {
                                                                    return;
                                                                }
                                                                if (activity.isFinishing()) {
                                                                    return;
                                                                }
                                                                listener.onFBLoginEmailExists(email);
                                                            }
                                                            // Tracked even when the host call was skipped
                                                            // because the activity was closing.
                                                            Tracker.Instance.getInstance(getActivity())
                                                                    .trackRegistrationFormShow(
                                                                            RegistrationEvents.facebookSignonExistingAccountLogin);
                                                        } else {
                                                            listener.onFailure(reason);
                                                        }
                                                    }

                                                    @Override
                                                    public void onSuccess(UserInfo userInfo, boolean isFirst) {
                                                        // On success, opens the setup wizard and then closes
                                                        // the current activity.
                                                        final Intent intent = new Intent();
                                                        if (Build.VERSION.SDK_INT
                                                                >= Build.VERSION_CODES
                                                                .JELLY_BEAN_MR1
                                                                && activity.isDestroyed()) {
                                                            return;
                                                        }
                                                        if (activity.isFinishing()) {
                                                            return;
                                                        }
                                                        intent.setClass(appContext,
                                                                WellaroKeyboardSetupWizardActivity
                                                                        .class);
                                                        // CLEAR_TOP removes any activities above an existing
                                                        // wizard instance in the task.
                                                        intent.addFlags(Intent
                                                                .FLAG_ACTIVITY_CLEAR_TOP |
                                                                Intent
                                                                        .FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);

                                                        // isFirst separates a new account from a returning
                                                        // one; it picks the install-tracking call and the
                                                        // signonType value, "signup" or "login".
                                                        if (isFirst) {
                                                            InstallTracking
                                                                    .trackSignup(getActivity());
                                                        } else {
                                                            InstallTracking
                                                                    .trackLoggedIn(getActivity());
                                                        }
                                                        Tracker.Instance.getInstance(getActivity())
                                                                .trackRegistrationFormSuccess(RegistrationEvents.facebookSignon,
                                                                        ImmutableMap.<String, Object>builder()
                                                                                .put("signonType",
                                                                                        isFirst ? "signup" : "login")
                                                                                .build());
                                                        // Finishing last keeps the activity alive for the
                                                        // tracking calls above, which use getActivity.
                                                        activity.finish();
                                                    }

                                                    @Override
                                                    public void logout() {

                                                    }

                                                    @Override
                                                    public void onTimeout(String reason) {

                                                    }

                                                    // Returning true marks this listener as single use
                                                    // for AuthManager.
                                                    @Override
                                                    public boolean singleUse() {
                                                        return true;
                                                    }
                                                });

                                                // Sends the Facebook token to the backend; the
                                                // outcome arrives in the listener registered above.
                                                authManager.fbLogin(
                                                        loginResult.getAccessToken().getToken());
                                            }
                                        }
                                    }
                                });
                        // Limits the Graph response to these fields; email must be among them for
                        // the check in onCompleted.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,link,email");
                        request.setParameters(parameters);
                        // Runs in the background; onCompleted is called when the response arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling re-enables the button so the user can try again.
                        fbLoginButton.setClickable(true);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Errors also re-enable the button and record the exception message as a
                        // failed Facebook sign-on.
                        fbLoginButton.setClickable(true);
                        Tracker.Instance.getInstance(getActivity())
                                .trackRegistrationFormFail(RegistrationEvents.facebookSignon, exception.getMessage());
                    }
                });


        googleLoginButton = rootView.findViewById(R.id.google_login_button);
        googleLoginButton.setOnClickListener(this);
        setAnimation(googleLoginButton, slideupAnimation);

        return rootView;
    }

    /**
     * Attaches the animation to the view.
     */
    private void setAnimation(View view, Animation animation) {
        view.setAnimation(animation);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Unregister from facebook login
        LoginManager.getInstance().unregisterCallback(callbackManager);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persist signup checkbox state
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putBoolean(PREFS_CHECK_BOX_STATE, signupCheckbox.isChecked())
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches by request code; any other code is ignored.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            handleGoogleSignin(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
        } else if (requestCode == 64206) {
            // Request code of the Facebook login
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Turns a Google sign-in result into a backend sign-up. It returns at once on a null result
     * and does nothing when the result is not a success.
     */
    private void handleGoogleSignin(GoogleSignInResult result) {
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            final GoogleSignInAccount acct = result.getSignInAccount();
            final Activity activity = getActivity();
            if (activity != null) {
                final Context appContext = activity.getApplicationContext();
                AuthManager authManager = AuthManager.getInstance(appContext);
                // Registered before googleSignUp so the backend result is caught; it mirrors the
                // Facebook listener but uses the Google account details.
                authManager.registerListener(new UserAuthenticationListener() {

                    @Override
                    public void onFailure(String reason) {
                        // USE_EMAIL_LOGIN sends the host the account's email, photo and name;
                        // other reasons go to onFailure.
                        if (reason.equals("USE_EMAIL_LOGIN")) {
                            if (listener != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                        && activity.isDestroyed()) {
                                    return;
                                }
                                if (activity.isFinishing()) {
                                    return;
                                }
                                listener.onGoogleLoginEmailExists(
                                        acct.getEmail(), acct.getPhotoUrl(), acct.getDisplayName());
                            }
                            Tracker.Instance.getInstance(getActivity())
                                    .trackRegistrationFormShow(
                                            RegistrationEvents.googleSignonExistingAccountLogin);
                        } else {
                            listener.onFailure(reason);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo, boolean isFirst) {
                        // Same destroyed/finishing guard as the Facebook path, with isDestroyed
                        // checked only from API 17.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                                && activity.isDestroyed()) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(appContext,
                                WellaroKeyboardSetupWizardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                        // isFirst picks signup or login for install tracking and for the
                        // signonType value.
                        if (isFirst) {
                            InstallTracking.trackSignup(getActivity());
                        } else {
                            InstallTracking.trackLoggedIn(getActivity());
                        }
                        Tracker.Instance.getInstance(getActivity())
                                .trackRegistrationFormSuccess(RegistrationEvents.googleSignon,
                                        ImmutableMap.<String, Object>builder()
                                                .put("signonType", isFirst ? "signup" : "login")
                                                .build());
                        activity.finish();

                    }

                    @Override
                    public void logout() {

                    }

                    @Override
                    public void onTimeout(String reason) {

                    }

                    @Override
                    public boolean singleUse() {
                        return true;
                    }
                });
                // Sends the Google ID token to the backend.
                authManager.googleSignUp(acct.getIdToken());
            } else {
                Tracker.Instance.getInstance(getActivity())
                        .trackRegistrationFormFail(
                                RegistrationEvents.googleSignon,
                                result.getStatus().getStatusMessage());
            }
        }
    }

    /**
     * Valid only after onCreateView has found the checkbox.
     */
    public boolean getSignupCheckboxValue() {
        return signupCheckbox.isChecked();
    }

    /**
     * Connection failures get no handling.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
