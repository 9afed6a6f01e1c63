package com.wellaro.auth;

/**
 * Used by the app to authenticate the request with the server.
 * {@link AuthData#getCsrf()} is used to prevent CSRF attacks.
 */
public class AuthData {
    /**
     * Returns a token used to authenticate the request to the server.
     */
    public String getGrauth() {
        return grauth;
    }

    /**
     * Returns a token used to prevent Cross-Site Request Forgery (CSRF).
     */
    public String getCsrf() {
        return csrf;
    }

    /**
     * Both tokens are fixed at construction, so new tokens need a new AuthData. Neither value is
     * checked for null or empty here.
     */
    private final String grauth;
    private final String csrf;

    /**
     * @param grauth - a token used to authenticate the request to the server.
     * @param csrf - Cross-Site Request Forgery (CSRF) prevention token.
     */
    public AuthData(String grauth, String csrf){
        this.grauth = grauth;
        this.csrf = csrf;
    }
}
