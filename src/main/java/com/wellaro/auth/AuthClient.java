/*
 * Sends the app's account requests over HTTPS: email, social and unified login, signup, OAuth code
 * exchange, anonymous login, token refresh, password reset, logout, group and custom-field
 * updates, and reading or writing the dialect. Most login-style requests go through doPost, which
 * picks an endpoint and body by request type, posts it with the shared headers from
 * setUrlConnectionProperties, then builds a UserInfo from the JSON reply and AuthData from the
 * Set-Cookie headers. Failures return null or false and leave their cause in errorReason and
 * isTimeout, which the getters hand out once and then clear. These fields are plain instance state
 * with no locking, so callers should read them right after the call that set them.
 */
package com.wellaro.auth;

import android.content.Context;
import android.util.Log;

import com.wellaro.android.keyboard.common.Constants;
import com.wellaro.logging.FELoggerService;
import com.wellaro.logging.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthClient {

    private final String TAG = AuthClient.class.getSimpleName();
    /**
     * Set only by a successful credential flow in doPost whose reply has action SIGNUP;
     * getIsSignup reads and resets it.
     */
    private Boolean isSignup = false;
    /**
     * Set by doPost and doGet on any IOException, not only on timeouts, and cleared when
     * getIsTimeout reads it.
     */
    private Boolean isTimeout = false;
    /**
     * Holds the cause of the latest failure: a server error code, one of the AUTH_ERROR_* texts,
     * an HTTP status message or an exception message; getErrorReason returns it once and sets it
     * back to null.
     */
    private String errorReason;

    /**
     * Key added under custom_fields in signup bodies, with value true, when ipmHoldBack is
     * requested.
     */
    public static final String SIGNUP_CUSTOM_FILED_IPM_HOLD_BACK = "ipmHoldBack";

    /**
     * Server error codes telling the user to sign in another way; doPost logs these at INFO level
     * instead of ERROR.
     */
    public static final String AUTH_ERROR_USE_FB_LOGIN = "USE_FB_LOGIN";
    public static final String AUTH_ERROR_USE_EMAIL_LOGIN = "USE_EMAIL_LOGIN";
    public static final String AUTH_ERROR_USE_GOOGLE_LOGIN = "USE_GOOGLE_LOGIN";
    public static final String AUTH_ERROR_REQUIRED_FIELDS = "REQUIRED_FIELDS";

    /**
     * Local failure reasons that doPost and doGet store in errorReason when the reply gives no
     * usable token or auth data.
     */
    public static final String AUTH_ERROR_UNABLE_TO_GET_AUTH_DATA = "Unable to get authData";
    public static final String AUTH_ERROR_UNABLE_TO_GET_TOKEN = "Unable to get token";
    public static final String AUTH_ERROR_CURRENT_TOKEN_VALID = "Current token is valid";

    /**
     * Form-encoded body for RESET_PASSWORD; doPost fills the placeholder with the URL-encoded
     * email.
     */
    private static final String STRING_RESET_PASSWORD = "email=%1s";
    private static final String STRING_REGISTER_BODY = "email=%1s&name=%2s&password=%3s";
    private static final String STRING_LOGIN_BODY = "email=%1s&password=%2s";

    private AuthUrls authUrls;
    private Context mContext;

    /**
     * Keeps the URL source and the context; the context is used only when sending auth error logs.
     */
    public AuthClient(Context context, AuthUrls authUrls) {
        this.authUrls = authUrls;
        this.mContext = context;
    }

    /**
     * Uses a fixed mobile origin when authUrls gives none; every request gets this value through
     * setUrlConnectionProperties.
     */
    protected String getOriginUrl() {
        return authUrls.getUrlOrigin() == null ? "https://mobile-android.app.example" : authUrls.getUrlOrigin();
    }

    /**
     * Read-once: returns the flag and resets it to false, so a second call returns false until
     * another signup reply arrives.
     */
    public Boolean getIsSignup() {
        Boolean result = isSignup;
        isSignup = false;
        return result;
    }

    /**
     * Read-once like getIsSignup; true means the last doPost or doGet hit an IOException.
     */
    public Boolean getIsTimeout() {
        Boolean result = isTimeout;
        isTimeout = false;
        return result;
    }

    /**
     * Read-once: the stored reason is cleared, so a second call returns null.
     */
    public String getErrorReason() {
        String result = errorReason;
        errorReason = null;
        return result;
    }

    /**
     * Central POST path for the login, signup, reset and anonymous flows. It builds the URL and
     * body for requestType, rejects missing credentials before connecting, writes the body, parses
     * the reply as JSON and turns it into a UserInfo. On failure it returns null with errorReason
     * set. Credentials go in email, password and name. The social token, Facebook or Google, goes
     * in facebookToken. oauthCode and its verifier are used only by UNIFIED_LOGIN_EXCHANGE. The
     * Boolean flags are unboxed only by the body builders, so the reset and anonymous flows may
     * pass null for them.
     */
    UserInfo doPost(String email, String password, String name, String facebookToken, String oauthCode, String oauthCodeVerifier, AuthData authData, AuthManager.RequestType requestType, String docId, Boolean disableMarketingEmails, Boolean ipmHoldBack) {
        // Starts as the caller's auth data and is replaced from the reply's cookies for every type
        // except UNIFIED_LOGIN.
        AuthData newAuthData = authData;
        Logger.dlocal(TAG, "post: " + requestType);

        BufferedReader reader = null;
        boolean isAuthDataNull = authData == null;
        String isAuthDataNullString = isAuthDataNull ? "false" : "true";
        try {
            HttpsURLConnection connection;
            String requestBody;
            URL url;

            // Each type maps to one endpoint and one body builder; a type with no case here, such
            // as REFRESH_TOKEN, is refused with IllegalArgumentException, which is not caught
            // below.
            switch (requestType) {
                case SIGNUP:
                    url = new URL(authUrls.getUrlSignup());
                    requestBody = getSignupBody(email, password, name, disableMarketingEmails, ipmHoldBack, docId);
                    break;
                case LOGIN:
                    url = new URL(authUrls.getUrlLogin());
                    requestBody = getLoginBody(email, password, disableMarketingEmails, ipmHoldBack, docId);
                    break;
                case FB_SIGNUP:
                    url = new URL(authUrls.getUrlSocialSignup());
                    requestBody = getFacebookSignupBody(email, facebookToken, disableMarketingEmails, ipmHoldBack, docId);
                    break;
                case GOOGLE_SIGNUP:
                    // Google signup shares the social signup endpoint with Facebook; the token
                    // arrives in the facebookToken parameter.
                    url = new URL(authUrls.getUrlSocialSignup());
                    requestBody = getGoogleSignupBody(facebookToken, disableMarketingEmails, ipmHoldBack, docId);
                    break;
                case UNIFIED_LOGIN:
                    url = new URL(authUrls.getUrlUnifiedLogin());
                    requestBody = getUnifiedLoginBody(disableMarketingEmails, ipmHoldBack, docId);
                    break;
                case UNIFIED_LOGIN_EXCHANGE:
                    url = new URL(authUrls.getUrlUnifiedLoginExchangeToken());
                    requestBody = getOAuthExchangeTokenBody(oauthCode, oauthCodeVerifier);
                    break;
                case RESET_PASSWORD:
                    url = new URL(authUrls.getUrlResetPassword());
                    // the body is form-urlencoded, so the email has to be encoded
                    requestBody = String.format(STRING_RESET_PASSWORD, email == null ? null : URLEncoder.encode(email, "UTF-8"));
                    break;
                case LOGIN_ANONYMOUS:
                    url = new URL(authUrls.getUrlLoginAnonymous());
                    // Anonymous login posts an empty form body.
                    requestBody = "";
                    break;
                default:
                    throw new IllegalArgumentException("Wrong requestType sent to doPost");
            }

            // signup and login requests require a non-empty body
            if ((requestType == AuthManager.RequestType.SIGNUP
                    || requestType == AuthManager.RequestType.FB_SIGNUP
                    || requestType == AuthManager.RequestType.GOOGLE_SIGNUP
                    || requestType == AuthManager.RequestType.LOGIN
                    || requestType == AuthManager.RequestType.UNIFIED_LOGIN_EXCHANGE) && requestBody.isEmpty()) {
                errorReason = AUTH_ERROR_REQUIRED_FIELDS;
                return null;
            }

            connection = (HttpsURLConnection) url.openConnection();

            // Types whose bodies come from the JSON builders are sent as JSON; RESET_PASSWORD and
            // LOGIN_ANONYMOUS send form-encoded bodies.
            if (requestType == AuthManager.RequestType.SIGNUP || requestType == AuthManager.RequestType.LOGIN || requestType == AuthManager.RequestType.UNIFIED_LOGIN || requestType == AuthManager.RequestType.FB_SIGNUP || requestType == AuthManager.RequestType.GOOGLE_SIGNUP || requestType == AuthManager.RequestType.UNIFIED_LOGIN_EXCHANGE) {
                connection.setRequestProperty("Content-Type", "application/json");
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }

            setUrlConnectionProperties(authData, connection, docId);
            connection.setRequestMethod("POST");

            // Needed before getOutputStream, which HttpURLConnection refuses otherwise; it is set
            // even for the empty anonymous body.
            connection.setDoOutput(true);

            OutputStream os = connection.getOutputStream();
            DataOutputStream wr = new DataOutputStream(os);
            wr.write(requestBody.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            InputStream resStream;
            // For 4xx and 5xx replies getInputStream throws, so the error stream is read instead;
            // that lets the server's JSON error body reach the error check below.
            if (connection.getResponseCode() >= 400) {
                resStream = connection.getErrorStream();
            } else {
                resStream = connection.getInputStream();
            }
            // The error stream is null when the server sent no body, so only the HTTP status text
            // is left to report.
            if (resStream == null) {
                errorReason = connection.getResponseMessage();
                return null;
            }
            InputStreamReader jsonStream = new InputStreamReader(resStream);
            reader = new BufferedReader(jsonStream);

            StringBuffer stringBuffer = new StringBuffer();
            String line;
            // readLine drops line breaks; the pieces are joined directly, which keeps JSON text
            // valid.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            // A body that is not a JSON object throws JSONException, which the catch below turns
            // into errorReason.
            JSONObject json = new JSONObject(stringBuffer.toString());
            reader.close();

            // A JSON error field fails the call even when the HTTP status was 2xx; its value
            // becomes errorReason and is sent to the auth log.
            if (json.has("error")) {
                errorReason = json.getString("error");
                String errorLevel = "ERROR";

                // errors pointing to another login method are logged as INFO
                if (errorReason.equals(AUTH_ERROR_USE_EMAIL_LOGIN)
                        || errorReason.equals(AUTH_ERROR_USE_FB_LOGIN)
                        || errorReason.equals(AUTH_ERROR_USE_GOOGLE_LOGIN)) {
                    errorLevel = "INFO";
                }

                String metaData = "Message: post error, type: " + requestType + ", authDataPresent: " + isAuthDataNullString + ", result: " + errorReason;
                FELoggerService.sendAuthLog(mContext, errorLevel, metaData);

                return null;
            }

            // UNIFIED_LOGIN does not require the resulted cookies
            if (requestType != AuthManager.RequestType.UNIFIED_LOGIN) {
                Map<String, List<String>> map = connection.getHeaderFields();
                List<String> headers = map.get("Set-Cookie");
                if (headers == null) {
                    errorReason = AUTH_ERROR_UNABLE_TO_GET_TOKEN;
                    return null;
                }
                newAuthData = createAuthDataFromCookies(headers, authData);
            }

            // For UNIFIED_LOGIN this is the auth data doUnifiedLogin built from the SSO cookie,
            // and it is null when that cookie held no grauth.
            if (newAuthData == null) {
                errorReason = AUTH_ERROR_UNABLE_TO_GET_AUTH_DATA;
                return null;
            }

            UserInfo userInfo;
            // Credential flows parse the reply with fromNewJSON and also note whether the server
            // created a new account. UNIFIED_LOGIN, RESET_PASSWORD and LOGIN_ANONYMOUS use
            // fromJSON.
            if (requestType == AuthManager.RequestType.LOGIN
                    || requestType == AuthManager.RequestType.SIGNUP
                    || requestType == AuthManager.RequestType.FB_SIGNUP
                    || requestType == AuthManager.RequestType.GOOGLE_SIGNUP
                    || requestType == AuthManager.RequestType.UNIFIED_LOGIN_EXCHANGE) {
                userInfo = UserInfo.fromNewJSON(json, newAuthData);
                isSignup = json.optString("action").equalsIgnoreCase("SIGNUP");
            } else {
                userInfo = UserInfo.fromJSON(json, newAuthData);
            }

            return userInfo;

        } catch (IOException e) {
            // Connection, write and read failures all land here and are flagged as a timeout for
            // the caller.
            e.printStackTrace();
            errorReason = e.getMessage();
            isTimeout = true;
            return null;

        } catch (JSONException e) {
            errorReason = e.getMessage();
            e.printStackTrace();
            return null;

        } finally {
            try {
                // Closes the reader when an exception skipped the close above; closing an already
                // closed BufferedReader does nothing.
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Builds AuthData from Set-Cookie style strings. It takes grauth, csrf-token and tdi from the
     * cookies and falls back to the matching field of the previous authData for any token the
     * cookies lack. It returns null when no grauth results. Example: headers with only
     * csrf-token=c2, and old data holding grauth g1, csrf c1 and tdi t1, give AuthData(g1, c2,
     * t1).
     */
    private AuthData createAuthDataFromCookies(List<String> headers, AuthData authData) {
        String grauth;
        String csrf;
        String tdi;
        List<HttpCookie> cookies = new ArrayList<>();
        for (String header : headers) {
            try {
                // Keeps only the first cookie parsed from each header; a header that HttpCookie
                // cannot parse is skipped, so one bad header does not fail the rest.
                cookies.add(HttpCookie.parse(header).get(0));
            } catch (IllegalArgumentException | NullPointerException e) {
            }
        }

        grauth = getValuefromHttpCookies("grauth", cookies);
        csrf = getValuefromHttpCookies("csrf-token", cookies);
        tdi = getValuefromHttpCookies("tdi", cookies);

        // An empty string here means the name was absent, because getValuefromHttpCookies returns
        // "" for a missing cookie.
        if (authData != null) {
            if (grauth == null || grauth.isEmpty()) {
                grauth = authData.getGrauth();
            }
            if (csrf == null || csrf.isEmpty()) {
                csrf = authData.getCsrf();
            }
            if (tdi == null || tdi.isEmpty()) {
                tdi = authData.getTdi();
            }
        }

        // grauth is the one token the result cannot do without; csrf and tdi may stay empty.
        if (grauth == null || grauth.isEmpty()) {
            return null;
        }

        AuthData newAuthData = new AuthData(grauth, csrf, tdi);
        return newAuthData;
    }

    /**
     * Returns the first non-empty value of the cookie with this exact, case-sensitive name,
     * checked in list order. If no cookie has that name it returns "". If every match is empty,
     * the last match's value is returned.
     */
    private String getValuefromHttpCookies(String key, List<HttpCookie> cookies) {
        String result = "";
        if (cookies != null) {
            for (HttpCookie cookie : cookies) {
                if (cookie.getName().equals(key)) {
                    result = cookie.getValue();
                    if (result != null && !result.isEmpty()) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns "" when email, password or name is empty, which doPost reports as REQUIRED_FIELDS.
     * Otherwise it returns the common JSON envelope with custom fields, with the credentials under
     * email_signup.
     */
    public static String getSignupBody(String email, String password, String name, boolean disableMarketingEmails, boolean ipmHoldBack, String docId) throws JSONException {
        if (email.isEmpty() || password.isEmpty() || name.isEmpty()) {
            return "";
        }

        JSONObject emailParams = new JSONObject();
        emailParams.put("email", email);
        emailParams.put("password", password);
        emailParams.put("name", name);

        return generateSignUpCommonFieldsJson("email_signup", emailParams, disableMarketingEmails, ipmHoldBack, docId, true);
    }

    /**
     * Only the token is required; the email is sent only when present, so doFBLogin, which passes
     * none, posts just the access_token.
     */
    public static String getFacebookSignupBody(String email, String facebookToken, boolean disableMarketingEmails, boolean ipmHoldBack, String docId) throws JSONException {
        if (facebookToken.isEmpty()) {
            return "";
        }

        JSONObject emailParams = new JSONObject();
        if (email != null && !email.isEmpty()) {
            emailParams.put("email", email);
        }
        emailParams.put("access_token", facebookToken);

        return generateSignUpCommonFieldsJson("facebook_signup", emailParams, disableMarketingEmails, ipmHoldBack, docId, true);
    }

    /**
     * Sends the Google token as access_token under google_signup; an empty token gives "" and a
     * REQUIRED_FIELDS failure in doPost.
     */
    public static String getGoogleSignupBody(String oauthToken, boolean disableMarketingEmails, boolean ipmHoldBack, String docId) throws JSONException {
        if (oauthToken.isEmpty()) {
            return "";
        }

        JSONObject emailParams = new JSONObject();
        emailParams.put("access_token", oauthToken);

        return generateSignUpCommonFieldsJson("google_signup", emailParams, disableMarketingEmails, ipmHoldBack, docId, true);
    }

    /**
     * Login uses the same envelope as signup but without custom_fields, so disableMarketingEmails
     * and ipmHoldBack are passed on and then dropped.
     */
    public static String getLoginBody(String email, String password, boolean disableMarketingEmails, boolean ipmHoldBack, String docId) throws JSONException {
        JSONObject emailParams = new JSONObject();
        emailParams.put("email", email);
        emailParams.put("password", password);

        return generateSignUpCommonFieldsJson("email_login", emailParams, disableMarketingEmails, ipmHoldBack, docId, false);
    }

    /**
     * Sends the envelope with an empty email_login object; identity comes from the SSO cookies in
     * the headers, not the body.
     */
    public static String getUnifiedLoginBody(boolean disableMarketingEmails, boolean ipmHoldBack, String docId) throws JSONException {
        JSONObject emptyParams = new JSONObject();
        return generateSignUpCommonFieldsJson("email_login", emptyParams, disableMarketingEmails, ipmHoldBack, docId, false);
    }

    /**
     * Builds a flat object, not the signup envelope. It holds the authorization code, a fixed
     * client_id and the PKCE code verifier.
     */
    public static String getOAuthExchangeTokenBody(String oauthCode, String oauthCodeVerifier) throws JSONException {
        JSONObject tokenParams = new JSONObject();
        tokenParams.put("code", oauthCode);
        tokenParams.put("client_id", "mobile-android");
        tokenParams.put("code_verifier", oauthCodeVerifier);
        return tokenParams.toString();
    }

    /**
     * Wraps the flow-specific fields in the shared request envelope. For example, signup with
     * disableMarketingEmails true, ipmHoldBack false and docId d1 gives email_signup with the
     * credentials, groups [mobile-app, mobile-android], custom_fields {disableMarketingEmails:
     * "true"}, app mobile-android, app_version and container_id d1.
     */
    public static String generateSignUpCommonFieldsJson(String signupFieldLabel, JSONObject signupFields, boolean disableMarketingEmails, boolean ipmHoldBack, String docId, boolean enableCustomFields) throws JSONException {
        if (signupFieldLabel.isEmpty() || signupFields.toString().isEmpty()) {
            return "";
        }

        JSONObject totalInfo = new JSONObject();
        totalInfo.put(signupFieldLabel, signupFields);
        JSONArray groups = new JSONArray();
        groups.put("mobile-app");
        groups.put("mobile-android");
        totalInfo.put("groups", groups);
        // disableMarketingEmails is sent as the string "true" or "false"; the hold-back key is
        // added only when requested, and as a JSON boolean.
        if (enableCustomFields) {
            JSONObject customFields = new JSONObject();
            customFields.put("disableMarketingEmails", String.valueOf(disableMarketingEmails));
            if (ipmHoldBack) {
                customFields.put(SIGNUP_CUSTOM_FILED_IPM_HOLD_BACK, true);
            }
            totalInfo.put("custom_fields", customFields);
        }
        totalInfo.put("app", "mobile-android");
        totalInfo.put("app_version", "1.9.20.3");
        // org.json drops a key whose value is null, so a null docId leaves container_id out.
        totalInfo.put("container_id", docId);
        return totalInfo.toString();
    }

    protected UserInfo doLogin(String email, String password, AuthData authData, String docId, boolean disableMarketingEmails, boolean ipmHoldBack) {
        return doPost(email, password, null, null, null, null, authData, AuthManager.RequestType.LOGIN, docId, disableMarketingEmails, ipmHoldBack);
    }

    protected UserInfo doUnifiedLogin(String ssoCookieHeader, AuthData authData, String docId, boolean disableMarketingEmails, boolean ipmHoldBack) {
        // Splits the SSO cookie header on semicolons and treats each part as a cookie string, so
        // the grauth, csrf-token and tdi from SSO can override the stored auth data before the
        // unified login request uses it.
        AuthData newAuthData = createAuthDataFromCookies(Arrays.asList(ssoCookieHeader.split(";")), authData);
        return doPost(null, null, null, null, null, null, newAuthData, AuthManager.RequestType.UNIFIED_LOGIN, docId, disableMarketingEmails, ipmHoldBack);
    }

    protected UserInfo doOAuthExchangeToken(String oauthCode, String oauthCodeVerifier, AuthData authData, String docId, boolean ipmHoldBack) {
        // The exchange never sends custom fields, so the marketing flag is fixed to false.
        return doPost(null, null, null, null, oauthCode, oauthCodeVerifier, authData, AuthManager.RequestType.UNIFIED_LOGIN_EXCHANGE, docId, false, ipmHoldBack);
    }

    /**
     * Posts an empty JSON body to the logout URL; true only when the reply's ok field is true.
     */
    protected boolean doLogOut(AuthData authData, String docId) {
        try {
            return doPostForCustomActions(new URL(authUrls.getUrlLogOut()), "", authData, docId);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs without stored auth data or docId; a null result is logged here, and the cause stays in
     * errorReason.
     */
    public UserInfo doLoginAnonymous() {
        UserInfo userInfo = doPost("", "", null, null, null, null, null, AuthManager.RequestType.LOGIN_ANONYMOUS, "", null, false);
        if (userInfo == null) {
            Log.e(TAG, "null anonymous data");
        }
        return userInfo;
    }

    protected UserInfo doSignup(String email, String password, String name, AuthData authData, String docId, boolean disableMarketingEmails, boolean ipmHoldBack) {
        return doPost(email, password, name, null, null, null, authData, AuthManager.RequestType.SIGNUP, docId, disableMarketingEmails, ipmHoldBack);
    }

    /**
     * Uses FB_SIGNUP with no email; the server's reply decides whether this was a login or a new
     * account, which getIsSignup then reports.
     */
    protected UserInfo doFBLogin(String facebookToken, AuthData authData, String docId, boolean disableMarketingEmails, boolean ipmHoldBack) {
        return doPost(null, null, null, facebookToken, null, null, authData, AuthManager.RequestType.FB_SIGNUP, docId, disableMarketingEmails, ipmHoldBack);
    }

    /**
     * The Google token travels in doPost's facebookToken slot, which the GOOGLE_SIGNUP case passes
     * to getGoogleSignupBody.
     */
    protected UserInfo doGoogleSignup(String oauthToken, AuthData authData, String docId, boolean disableMarketingEmails, boolean ipmHoldBack) {
        return doPost(null, null, null, oauthToken, null, null, authData, AuthManager.RequestType.GOOGLE_SIGNUP, docId, disableMarketingEmails, ipmHoldBack);
    }

    protected UserInfo doFBSignup(String email, String facebookToken, AuthData authData, String docId, boolean disableMarketingEmails, boolean ipmHoldBack) {
        return doPost(email, null, null, facebookToken, null, null, authData, AuthManager.RequestType.FB_SIGNUP, docId, disableMarketingEmails, ipmHoldBack);
    }

    /**
     * Fetches the dialectStrong value from the dapi URL. It returns "" when the key is absent or
     * any request or parse step fails, and unlike doPost it leaves errorReason untouched.
     */
    String doGetDialect(AuthData authData, String docId) {
        BufferedReader reader = null;
        try {
            Logger.dlocal(TAG, "get dialect");
            HttpsURLConnection connection = (HttpsURLConnection) new URL(authUrls.getUrlDapi()).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            setUrlConnectionProperties(authData, connection, docId);

            connection.connect();
            // getInputStream throws for an error status, so a failed reply ends in the catch and
            // the "" result.
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            JSONObject json = new JSONObject(stringBuffer.toString());

            return json.optString("dialectStrong");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }

        return "";
    }

    /**
     * Gets user info for given authData and requestType
     *
     * @param authData    The current data that needs to be updated
     * @param requestType The property that needs to be get from the server.
     * @return User Information
     */
    protected UserInfo doGet(AuthData authData, AuthManager.RequestType requestType, String docId) {
        BufferedReader reader = null;
        try {
            HttpsURLConnection connection;
            Logger.dlocal(TAG, "get: " + requestType);

            // refresh
            if (requestType == AuthManager.RequestType.REFRESH_TOKEN) {
                connection = (HttpsURLConnection) new URL(authUrls.getUrlRefreshToken()).openConnection();
            } else {
                throw new IllegalArgumentException("Wrong requestType sent to doGet");
            }

            setUrlConnectionProperties(authData, connection, docId);

            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.connect();

            // refresh token flow
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                errorReason = AUTH_ERROR_UNABLE_TO_GET_TOKEN;
                return null;
            }
            Map<String, List<String>> map = connection.getHeaderFields();
            List<String> headers = map.get("Set-Cookie");

            // Unlike doPost, a refresh reply may omit Set-Cookie, and then the old auth data is
            // kept. If cookies are present but yield no grauth, even after the fallback, the
            // refresh fails.
            if (headers != null) {
                AuthData newAuthData = createAuthDataFromCookies(headers, authData);
                if (newAuthData == null) {
                    errorReason = AUTH_ERROR_UNABLE_TO_GET_AUTH_DATA;
                    return null;
                } else {
                    authData = newAuthData;
                }
            }

            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            JSONObject json = new JSONObject(stringBuffer.toString());
            // The user info is built with the refreshed auth data when cookies arrived, and with
            // the caller's otherwise.
            UserInfo userInfo = UserInfo.fromJSON(json, authData);

            reader.close();
            return userInfo;
        } catch (IOException e) {
            // Same mapping as doPost: any IOException is reported as a timeout with the exception
            // message.
            isTimeout = true;

            errorReason = e.getMessage();
            return null;

        } catch (JSONException e) {
            e.printStackTrace();
            errorReason = e.getMessage();
            return null;

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Sets header and other parameters for connection
     *
     * @param authData   Auth data used for the request headers
     * @param connection The connection to configure
     */
    private void setUrlConnectionProperties(AuthData authData, HttpsURLConnection connection, String docId) {
        // The same constant bounds both connecting and each read, so a slow server fails the
        // request with an IOException, which the callers report as a timeout.
        connection.setConnectTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);
        connection.setReadTimeout(Constants.INTERNET_CONNECTION_TIMEOUT);

        // Common headers come from authData, docId and the origin; setRequestProperty replaces any
        // header of the same name set earlier on this connection.
        Map<String, String> properties = AuthUtilsKt.populateCommonHeaderProperties(authData, docId, getOriginUrl());

        Iterator<Map.Entry<String, String>> iterator = properties.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> property = iterator.next();
            connection.setRequestProperty(property.getKey(), property.getValue());
        }

    }

    /**
     * Add user to group request
     *
     * @param groupName The group to add the user to
     * @param authData  Auth data used for the request headers
     * @param docId     The container id sent with the request
     */
    protected boolean doPostForAddingUserToGroup(String groupName, AuthData authData, String docId) {
        Logger.dlocal(TAG, "post: add user to group");
        try {
            // Posts {"group": groupName} through the custom-action path; URL or JSON errors are
            // printed and give false.
            URL url = new URL(authUrls.getUrlAddUserToGroup());
            JSONObject params = new JSONObject();
            params.put("group", groupName);

            return doPostForCustomActions(url, params.toString(), authData, docId);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts a one-entry JSON object with this key and value to the custom-data URL; the result is
     * the reply's ok flag.
     */
    protected boolean doPostForAddingCustomField(String key, String value, AuthData authData, String docId) {
        Logger.dlocal(TAG, "post: add custom field");
        try {
            URL url = new URL(authUrls.getUrlAddUserCustomData());
            JSONObject params = new JSONObject();
            params.put(key, value);

            return doPostForCustomActions(url, params.toString(), authData, docId);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shared JSON POST for logout, group and custom-field calls. It returns the reply's ok field,
     * and false for a status above 400, a reply without ok, or any IO or JSON failure. It never
     * touches errorReason or isTimeout.
     */
    private boolean doPostForCustomActions(URL url, String params, AuthData authData, String docId) {
        BufferedReader bufferedReader = null;
        try {
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            setUrlConnectionProperties(authData, connection, docId);

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");

            connection.setDoOutput(true);
            // The body is written as UTF-8 bytes; logout sends zero bytes here.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.write(params.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            if (connection.getResponseCode() > 400) {
                return false;
            }
            // Reached for statuses up to 400; getInputStream throws on an error status, and the
            // catch then gives false.
            bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuffer stringBuffer = new StringBuffer();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            JSONObject json = new JSONObject(stringBuffer.toString());

            bufferedReader.close();

            // The ok field decides the result; a reply without it falls through to false.
            if (json.has("ok")) {
                return json.getBoolean("ok");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * The response is requested but neither read nor checked, and failures are only printed, so callers get no
     * result.
     */
    protected void doPostForSettingDialect(AuthData authData, String dialect, String docId) {
        Logger.dlocal(TAG, "post: setting dialect");
        try {
            // Posts {"dialectStrong": dialect} to the same URL doGetDialect reads from.
            HttpsURLConnection connection = (HttpsURLConnection) new URL(authUrls.getUrlDapi()).openConnection();

            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");

            setUrlConnectionProperties(authData, connection, docId);

            connection.setDoOutput(true);
            JSONObject json = new JSONObject();
            json.put("dialectStrong", dialect);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(json.toString());
            wr.flush();
            wr.close();
            // Requesting the status code is what sends the request and waits for the reply; the
            // code itself is not used.
            connection.getResponseCode();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any user info returned for the reset is discarded; the outcome shows only through
     * errorReason and getIsTimeout.
     */
    protected void doResetPassword(String email, String docId, AuthData authData) {
        doPost(email, null, null, null, null, null, authData, AuthManager.RequestType.RESET_PASSWORD, docId, null, false);
    }

}
