/*
 * Builds an AuthChangedUseCase on demand from one provider of its UserInfoProvider dependency:
 * create only stores that provider, and each get resolves it, casts the result and passes it to
 * newInstance, so every call returns a new use case.
 */
package com.wellaro.auth.manager;

public final class AuthChangedUseCase_Factory implements javax.inject.Provider {
  private final javax.inject.Provider userInfoProvider;

  public AuthChangedUseCase_Factory(javax.inject.Provider userInfoProvider) {
    this.userInfoProvider = userInfoProvider;
  }

  public static AuthChangedUseCase_Factory create(javax.inject.Provider userInfoProvider) {
    return new AuthChangedUseCase_Factory(userInfoProvider);
  }

  public static AuthChangedUseCase newInstance(UserInfoProvider userInfoProvider) {
    return new AuthChangedUseCase(userInfoProvider);
  }

  @Override
  public AuthChangedUseCase get() {
    return newInstance((UserInfoProvider) userInfoProvider.get());
  }
}
