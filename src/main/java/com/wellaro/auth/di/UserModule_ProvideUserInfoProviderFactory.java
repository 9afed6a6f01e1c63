/*
 * Turns a UserInfoProvider into a UserIdProvider by handing it to
 * UserModule.provideUserInfoProvider on each get(). The result must pass a non-null check before
 * it is returned.
 */
package com.wellaro.auth.di;

import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.infra.UserIdProvider;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UserModule_ProvideUserInfoProviderFactory implements Provider {
  private final UserModule module;

  private final Provider userInfoProvider;

  public UserModule_ProvideUserInfoProviderFactory(UserModule module,
      Provider userInfoProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
  }

  public static UserModule_ProvideUserInfoProviderFactory create(UserModule module,
      Provider userInfoProvider) {
    return new UserModule_ProvideUserInfoProviderFactory(module, userInfoProvider);
  }

  public static UserIdProvider provideUserInfoProvider(UserModule instance,
      UserInfoProvider userInfoProvider) {
    // The argument is the manager package's UserInfoProvider and the result is the infra
    // UserIdProvider, so the module method alone decides how one maps to the other.
    UserIdProvider userIdProvider = instance.provideUserInfoProvider(userInfoProvider);
    Preconditions.checkNotNull(userIdProvider);
    return userIdProvider;
  }

  @Override
  public UserIdProvider get() {
    return provideUserInfoProvider(module, (UserInfoProvider) userInfoProvider.get());
  }
}
