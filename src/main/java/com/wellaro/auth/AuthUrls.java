/*
 * Supplies the sign-in and data service addresses, each getter passing its fixed constant through
 * onEnvironment so that the host is chosen at call time from EnvironmentProvider's current
 * setting. Nothing is cached, so a change of environment takes effect on the next getter call.
 */
package com.wellaro.auth;

import endpoint.ServerType;
import environment.EnvironmentProvider;

/**
 * Holds fixed endpoint addresses. Each getter returns its constant, on the environment setting's
 * local back end when that is LOCAL.
 */
public class AuthUrls {

    /**
     * Drops the scheme, the host and the slash after it, then puts the local base URL in front, so
     * that base must end in its own slash. For example, with base B, URL_DAPI becomes B followed
     * by "api/props/v2".
     */
    private static String onEnvironment(String url) {
        // Any setting other than LOCAL returns the URL unchanged. The base URL is passed to
        // replaceFirst as its replacement, so a "$" or backslash in it is read specially rather
        // than copied.
        return EnvironmentProvider.INSTANCE.getEnvironment().getValue() == ServerType.LOCAL
                ? url.replaceFirst("^https://[^/]+/", EnvironmentProvider.INSTANCE.getLocalBaseUrl()) : url;
    }

    private static final String URL_LOGIN = "https://auth.textcheck.example/v3/api/login";

    private static final String URL_LOGIN_ANONYMOUS = "https://auth.textcheck.example/v3/user/oranonymous";

    private static final String URL_SIGNUP = "https://auth.textcheck.example/v3/api/signup";

    /**
     * Same address as URL_LOGIN_ANONYMOUS, so both getters resolve to the same endpoint.
     */
    private static final String URL_REFRESH_TOKEN = "https://auth.textcheck.example/v3/user/oranonymous";

    /**
     * The query string comes after the path, so the local rewrite keeps it intact.
     */
    private static final String URL_RESET_PASSWORD = "https://auth.textcheck.example/user/password/reset?utm_medium=internal&utm_source=android";

    /**
     * Shares its address with URL_LOGIN, as URL_SOCIAL_SIGNUP does with URL_SIGNUP.
     */
    private static final String URL_SOCIAL_LOGIN = "https://auth.textcheck.example/v3/api/login";

    private static final String URL_SOCIAL_SIGNUP = "https://auth.textcheck.example/v3/api/signup";

    private static final String URL_ADD_USER_TO_GROUP = "https://auth.textcheck.example/v3/user/group";

    private static final String URL_ADD_USER_CUSTOM_DATA = "https://auth.textcheck.example/v3/user/userdata";

    private static final String URL_DAPI = "https://data.textcheck.example/api/props/v2";

    private static final String URL_LOG_OUT = "https://auth.textcheck.example/v3/api/logout";

    private static final String URL_UNIFIED_LOGIN = "https://auth.textcheck.example/v3/api/unified-login";

    private static final String URL_UNIFIED_LOGIN_EXCHANGE_TOKEN = "https://auth.textcheck.example/v3/api/unified-login/code/exchange";

    private static final String URL_BASE_OAUTH_SIGN_IN = "https://auth.textcheck.example/signin";

    /**
     * Same address as URL_BASE_OAUTH_SIGN_IN.
     */
    private static final String URL_CLAIMED_USER_SIGN_IN = "https://auth.textcheck.example/signin";

    public String getUrlLogin(){
        return onEnvironment(URL_LOGIN);
    }

    public String getUrlLoginAnonymous(){
        return onEnvironment(URL_LOGIN_ANONYMOUS);
    }

    public String getUrlSignup(){
        return onEnvironment(URL_SIGNUP);
    }

    public String getUrlRefreshToken(){
        return onEnvironment(URL_REFRESH_TOKEN);
    }

    public String getUrlResetPassword(){
        return onEnvironment(URL_RESET_PASSWORD);
    }

    public String getUrlSocialLogin(){
        return onEnvironment(URL_SOCIAL_LOGIN);
    }

    public String getUrlSocialSignup(){
        return onEnvironment(URL_SOCIAL_SIGNUP);
    }

    public String getUrlAddUserToGroup(){
        return onEnvironment(URL_ADD_USER_TO_GROUP);
    }

    public String getUrlAddUserCustomData(){
        return onEnvironment(URL_ADD_USER_CUSTOM_DATA);
    }

    public String getUrlDapi() {
        return onEnvironment(URL_DAPI);
    }

    public String getUrlLogOut() {
        return onEnvironment(URL_LOG_OUT);
    }

    /** No origin of its own: AuthClient falls back to its fixed one. */
    public String getUrlOrigin() {
        // Not passed through onEnvironment, so the LOCAL setting has no effect here.
        return null;
    }

    public String getUrlUnifiedLogin() {
        return onEnvironment(URL_UNIFIED_LOGIN);
    }

    public String getUrlUnifiedLoginExchangeToken() {
        return onEnvironment(URL_UNIFIED_LOGIN_EXCHANGE_TOKEN);
    }

    public String getUrlBaseOAuthSignIn() {
        return onEnvironment(URL_BASE_OAUTH_SIGN_IN);
    }

    public String getUrlClaimedUserSignIn() {
        return onEnvironment(URL_CLAIMED_USER_SIGN_IN);
    }
}
