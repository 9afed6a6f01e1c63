/*
 * Decides whether the user should be treated as being in a GDPR country, and assumes yes until a
 * remote lookup says otherwise. setContext must be called before checkifGDPRCountry, which
 * registers an auth listener and starts an anonymous login. When that login succeeds, loadGroups
 * sends an asynchronous Retrofit request whose headers come from the returned auth data. The
 * response callback clears the shared flag on the singleton when the returned groups lack
 * "gdpr_signup_enabled". Failures only send count logs.
 */
package com.wellaro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.wellaro.auth.AuthData;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.logging.FELoggerService;
import com.wellaro.tracking.UserIdentifier;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class for detecting if a user is in a GDPR country
 */
public class DetectGDPRCountryUtils {

    private static final String TAG = "DetectGDPRCountryUtils";

    /**
     * One eagerly created instance, so every caller of getInstance shares the same context and
     * flag.
     */
    private static final DetectGDPRCountryUtils DETECT_GDPR_COUNTRY_UTILS = new DetectGDPRCountryUtils();

    public static DetectGDPRCountryUtils getInstance() {
        return DETECT_GDPR_COUNTRY_UTILS;
    }

    private Context mContext;

    /**
     * Starts true so callers get GDPR treatment until a successful lookup clears it; no code here
     * sets it back to true.
     */
    private boolean mIsGDPRCountry = true;

    public void setContext(Context context) {
        mContext = context;
    }

    public boolean isGDPRCountry() {
        return mIsGDPRCountry;
    }

    /**
     * Method for detecting if a user is in a GDPR country
     */
    public void checkifGDPRCountry() {
        // Without a context neither the auth manager nor logging can be reached, so the check is
        // skipped and the flag keeps its value.
        if (mContext == null) {
            return;
        }
        final AuthManager authorization = AuthManager.getInstance(mContext);
        authorization.registerListener(new UserAuthenticationListener() {
            @Override
            public void onSuccess(final UserInfo userInfo, boolean isNewUser) {
                // A missing user info ends the check without a request, leaving the flag
                // unchanged.
                if (userInfo == null) {
                    Log.e(TAG, "Null userinfo");
                    return;
                }
                Log.d(TAG, "Got auth tokens");
                loadGroups(userInfo.getAuthData());

            }

            @Override
            public void onFailure(String message) {
                FELoggerService.sendCountLog(mContext, "getgdpr.anonymous.failure");
            }

            @Override
            public void onTimeout(String timeoutMsg) {
                FELoggerService.sendCountLog(mContext, "getgdpr.anonymous.timeout");
            }

            @Override
            public void logout() {
            }

            @Override
            public boolean singleUse() {
                return true;
            }
        });
        // The listener is registered before this login call so it is in place to receive the
        // result.
        authorization.loginAsAnonymous(false, false);
    }

    /**
     * Helper method to load groups from remote endpoint
     * @param authData - the authData for a user
     */
    private void loadGroups(AuthData authData) {
        // A new client is built on every lookup; the Gson converter maps the JSON body onto
        // DetectGDPRCountryData.
        Retrofit retrofitRequestInfo = new Retrofit.Builder().baseUrl("https://data.app.example/").addConverterFactory(GsonConverterFactory.create()).build();
        DetectGDPRCountryInterface detectGDPRCountryInterface = retrofitRequestInfo.create(DetectGDPRCountryInterface.class);
        Call<DetectGDPRCountryData> call = detectGDPRCountryInterface.checkGDPR(populateHeaderProperties(authData));
        // enqueue returns at once, so isGDPRCountry reports the default until onResponse has run.
        call.enqueue(new Callback<DetectGDPRCountryData>() {
            @Override
            public void onResponse(Call<DetectGDPRCountryData> call, Response<DetectGDPRCountryData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        HashSet groups = response.body().getGroups();
                        // For example, groups {"gdpr_signup_enabled", "x"} keep the flag true,
                        // while {"x"} or an absent groups field set it false; a successful
                        // response with a null body changes nothing.
                        if (groups == null || !groups.contains("gdpr_signup_enabled")) {
                            mIsGDPRCountry = false;
                        }
                    }
                } else {
                    // A non-2xx response is only counted and leaves the flag as it was.
                    FELoggerService.sendCountLog(mContext, "getgdpr.error");
                }

            }

            @Override
            public void onFailure(Call<DetectGDPRCountryData> call, Throwable t) {
                // Network or conversion failures also leave the flag unchanged.
                FELoggerService.sendCountLog(mContext, "getgdpr.failure");
                t.printStackTrace();
            }
        });
    }

    /**
     * Helper method to populate the request headers needed for the remote call
     * @param authData -- the authData for the current user
     * @return a Map with the header params
     */
    private Map<String,String> populateHeaderProperties(AuthData authData) {
        Map<String,String> headerParams = new HashMap<>();
        headerParams.put("Origin", "https://mobile-android.app.example");
        headerParams.put("X-Client-Type", "mobile-android");
        headerParams.put("X-Client-Version", "1.2.0.12");
        // The container id is taken from the user identifier for the stored context.
        headerParams.put("X-Container-Id", UserIdentifier.getUserID(mContext));
        // The Cookie header always carries the grauth cookie, with the csrf-token cookie joined
        // after ";" when a CSRF token is present; the same token is also sent as X-CSRF-Token.
        String cookie = "";
        if (authData != null) {
            HttpCookie grauthCookie = new HttpCookie("grauth", authData.getGrauth());
            cookie += grauthCookie.toString();
            if (!TextUtils.isEmpty(authData.getCsrf())) {
                headerParams.put("X-CSRF-Token", authData.getCsrf());
                HttpCookie csrfCookie = new HttpCookie("csrf-token", authData.getCsrf());
                cookie += ";" + csrfCookie.toString();
            }
            headerParams.put("Cookie", cookie);
        } else {
            // With null auth data the request still goes out, but without Cookie or CSRF headers.
            Log.e(TAG, "Null auth data");
        }
        return headerParams;
    }

}
