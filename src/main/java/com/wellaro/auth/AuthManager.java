package com.wellaro.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The legacy keyboard's account holder: one per process, the stored user in the "wellaro-auth"
 * preferences, requests through AuthClient on a worker thread, results to the registered listeners.
 */
public class AuthManager {

    public enum RequestType {
        SIGNUP, FB_SIGNUP, GOOGLE_SIGNUP, LOGIN, REFRESH_TOKEN, RESET_PASSWORD,
        LOGIN_ANONYMOUS, UNIFIED_LOGIN, UNIFIED_LOGIN_EXCHANGE
    }

    private static final String SHARED_PREFS_NAME = "wellaro-auth";
    private static final long TOKEN_EXPIRATION_DURATION_IN_DAYS = 1;
    private static AuthManager instance;

    private final Context context;
    private final SharedPreferences sharedPreferences;
    private final AuthClient authClient;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<UserAuthenticationListener> listeners = new ArrayList<>();
    private boolean bForceRefreshToken;
    private String codeVerifier;
    private String codeChallenge;

    private AuthManager(Context context) {
        this.context = context.getApplicationContext();
        sharedPreferences = this.context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        authClient = new AuthClient(this.context, new AuthUrls());
    }

    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    public synchronized void registerListener(UserAuthenticationListener listener) {
        listeners.add(listener);
    }

    public void setbForceRefreshToken(boolean force) {
        bForceRefreshToken = force;
    }

    public boolean isLoggedIn() {
        UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
        return ui != null && !ui.isAnonymous();
    }

    public boolean isLoggedInOrAnonymous() {
        return UserInfo.getFromDisk(sharedPreferences) != null;
    }

    public boolean wasLastOperationLogout() {
        UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
        return ui == null || ui.wasLasOperationLogout();
    }

    public boolean isPremium() {
        UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
        return ui != null && "Premium".equalsIgnoreCase(ui.getType());
    }

    public boolean isClaimedUser() {
        UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
        return ui != null && ui.isClaimedUser();
    }

    public String getEmail() {
        UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
        return ui == null ? null : ui.getEmail();
    }

    public String getName() {
        UserInfo ui = UserInfo.getFromDisk(sharedPreferences);
        return ui == null ? null : ui.getName();
    }

    /**
     * The stored user, renewed first when its token is a day old or a refresh was forced.
     * Blocks on the network then: call it off the main thread.
     */
    public UserInfo getUserInfoSynced() {
        UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
        if (userInfo != null && userInfo.getRefreshTokenTime() > 0
                && (userInfo.findDaysSinceLastRefresh() >= TOKEN_EXPIRATION_DURATION_IN_DAYS || bForceRefreshToken)) {
            UserInfo renewed = authClient.doGet(userInfo.getAuthData(), RequestType.REFRESH_TOKEN, "");
            if (renewed != null) {
                userInfo = renewed;
                userInfo.writeToDisk(sharedPreferences.edit(), true);
            }
            bForceRefreshToken = false;
        }
        return userInfo;
    }

    public void getUserInfo() {
        executor.execute(() -> {
            UserInfo userInfo = getUserInfoSynced();
            if (userInfo != null) notifySuccess(userInfo, false);
            else notifyFailure(authClient.getErrorReason());
        });
    }

    /** A new anonymous user (the server marks it anonymous); stored only when storeResult is set. */
    public void loginAsAnonymous(boolean isAnonymous, boolean storeResult) {
        executor.execute(() -> {
            UserInfo userInfo = authClient.doLoginAnonymous();
            if (userInfo != null && storeResult) userInfo.writeToDisk(sharedPreferences.edit(), true);
            finish(userInfo);
        });
    }

    public void emailLogin(String email, String password) {
        run(() -> authClient.doLogin(email, password, anonymousAuthData(), "", false, false));
    }

    public void signup(String name, String email, String password) {
        run(() -> authClient.doSignup(email, password, name, anonymousAuthData(), "", false, false));
    }

    public void fbSignup(String email, String token) {
        run(() -> authClient.doFBSignup(email, token, anonymousAuthData(), "", false, false));
    }

    public void fbLogin(String token) {
        run(() -> authClient.doFBLogin(token, anonymousAuthData(), "", false, false));
    }

    public void googleSignUp(String token) {
        run(() -> authClient.doGoogleSignup(token, anonymousAuthData(), "", false, false));
    }

    public void unifiedLogin(String ssoCookieHeader) {
        run(() -> authClient.doUnifiedLogin(ssoCookieHeader, anonymousAuthData(), "", false, false));
    }

    public void oAuthExchangetoken(String code, String verifier) {
        run(() -> authClient.doOAuthExchangeToken(code, verifier, anonymousAuthData(), "", false));
    }

    public void addUserToGroup(String groupName) {
        executor.execute(() -> {
            UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
            if (userInfo != null) authClient.doPostForAddingUserToGroup(groupName, userInfo.getAuthData(), "");
        });
    }

    public void doSetDialect(String dialect) {
        executor.execute(() -> {
            UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
            if (userInfo != null) authClient.doPostForSettingDialect(userInfo.getAuthData(), dialect, "");
        });
    }

    public void logout() {
        UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
        sharedPreferences.edit().clear().commit();
        if (userInfo != null) executor.execute(() -> authClient.doLogOut(userInfo.getAuthData(), ""));
        List<UserAuthenticationListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (UserAuthenticationListener listener : current) listener.logout();
    }

    /** A new PKCE pair: the verifier stays here, its SHA-256 challenge goes with the login URL. */
    public void generateExchangeCode() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        codeVerifier = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        codeChallenge = AuthUtilsKt.hash(codeVerifier);
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    private AuthData anonymousAuthData() {
        UserInfo userInfo = UserInfo.getFromDisk(sharedPreferences);
        if (userInfo == null) userInfo = authClient.doLoginAnonymous();
        return userInfo == null ? null : userInfo.getAuthData();
    }

    private interface Request {
        UserInfo call();
    }

    private void run(Request request) {
        executor.execute(() -> {
            UserInfo userInfo = request.call();
            if (userInfo != null) userInfo.writeToDisk(sharedPreferences.edit(), true);
            finish(userInfo);
        });
    }

    private void finish(UserInfo userInfo) {
        if (userInfo != null) {
            notifySuccess(userInfo, authClient.getIsSignup());
        } else if (authClient.getIsTimeout()) {
            String reason = authClient.getErrorReason();
            for (UserAuthenticationListener listener : take()) listener.onTimeout(reason);
        } else {
            notifyFailure(authClient.getErrorReason());
        }
    }

    private void notifySuccess(UserInfo userInfo, boolean isSignup) {
        for (UserAuthenticationListener listener : take()) listener.onSuccess(userInfo, isSignup);
    }

    private void notifyFailure(String reason) {
        for (UserAuthenticationListener listener : take()) listener.onFailure(reason);
    }

    /** The listeners to call now; single-use ones are dropped from the list. */
    private synchronized List<UserAuthenticationListener> take() {
        List<UserAuthenticationListener> current = new ArrayList<>(listeners);
        for (UserAuthenticationListener listener : current) {
            if (listener.singleUse()) listeners.remove(listener);
        }
        return current;
    }
}
