/*
 * Holds two flags drawn from the server group list: whether gdpr_signup_enabled and whether
 * ipm_holdback_signup_enabled is present. checkifGDPRCountry needs setContext first; it then
 * either logs in anonymously and loads groups from a one-shot auth listener, or, when already
 * logged in, loads groups at once. Results arrive on DapiClient's callback thread and write plain
 * fields.
 */
package com.wellaro.utils;

import android.content.Context;
import android.util.Log;

import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserAuthenticationListener;
import com.wellaro.auth.UserInfo;
import com.wellaro.logging.FELoggerService;

import java.util.HashSet;

public class CheckDAPIGroupsUtils {

    private static final String TAG = CheckDAPIGroupsUtils.class.getSimpleName();
    private Context mContext;
    /**
     * Starts true and can only be turned off, so one result without the group keeps it false for
     * the life of the singleton.
     */
    private boolean mIsGDPRCountry = true;
    /**
     * Starts false and can only be turned on, and only by the anonymous-login path; the logged-in
     * path never updates it.
     */
    private boolean mIsIpmHoldBackGroupPresent = false;
    private static final CheckDAPIGroupsUtils DETECT_DAPI_GROUP_UTILS = new CheckDAPIGroupsUtils();

    public static CheckDAPIGroupsUtils getInstance() {
       return DETECT_DAPI_GROUP_UTILS;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public boolean isGDPRCountry() {
        return mIsGDPRCountry;
    }

    public boolean isIpmHoldBackGroupPresent() {
        return mIsIpmHoldBackGroupPresent;
    }

    public void checkifGDPRCountry() {

        if (mContext == null ) {
            return;
        }

        AuthManager authManager = AuthManager.getInstance(mContext);

        boolean needsLogin = !authManager.isLoggedInOrAnonymous();
        // Registered before loginAsAnonymous is called so the login result is not missed.
        if (needsLogin) authManager.registerListener(new UserAuthenticationListener() {
            @Override
            public void onSuccess(final UserInfo userInfo, boolean isRelogin) {
                if (userInfo == null) {
                    Log.e(TAG, "Null userinfo");
                    return;
                }
                Log.d(TAG, "Got auth tokens");
                DapiClient client = DapiClient.get(mContext, userInfo.getAuthData());
                client.loadGroups(groups -> {
                    setmIsGDPRCountry(groups);
                    setIsIpmHoldBackGroupPresent(groups);
                });
            }

            @Override
            public void onFailure(String errorCode) {
                FELoggerService.sendCountLog(mContext,"getgdpr.anonymous.failure");
            }

            @Override
            public void onTimeout(String country) {
                FELoggerService.sendCountLog(mContext,"getgdpr.anonymous.timeout");
            }

            @Override
            public void logout() {
                /**
                 *This method is empty as we are not required to do anything on logout
                 */
            }

            @Override
            public boolean singleUse() {
                return true;
            }
        });

        if (needsLogin) {
            authManager.loginAsAnonymous(false, false);
        } else {
            UserInfo userInfo = authManager.getUserInfoSynced();
            DapiClient client = DapiClient.get(mContext, userInfo.getAuthData());
            client.loadGroups(groups -> setmIsGDPRCountry(groups));
        }
    }
    private void setIsIpmHoldBackGroupPresent(HashSet<String> groups){
        if (null != groups && groups.contains("ipm_holdback_signup_enabled")) {
            mIsIpmHoldBackGroupPresent = true;
        }
    }

    private void setmIsGDPRCountry(HashSet groups) {
        // A null list, as after a transport failure, also clears the flag.
        if (null == groups  || !groups.contains("gdpr_signup_enabled")) {
            mIsGDPRCountry = false;
        }
    }
}
