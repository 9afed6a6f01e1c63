package com.wellaro.auth;

/**
 * Results of the legacy AuthManager's requests. A singleUse listener is dropped after its first
 * result.
 */
public interface UserAuthenticationListener {
    void onSuccess(UserInfo userInfo, boolean isSignup);

    void onFailure(String reason);

    void onTimeout(String reason);

    void logout();

    boolean singleUse();
}
