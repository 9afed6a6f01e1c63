/*
 * Exposes the Flow that UserInfoFlowModule builds from a UserInfoDataStore. The store is fetched
 * from its provider on each get(), and the module's result is checked for null. The Flow is raw,
 * so its element type is not checked here.
 */
package com.wellaro.auth.di;

import kotlinx.coroutines.flow.Flow;

import com.wellaro.auth.user.UserInfoDataStore;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class UserInfoFlowModule_ProvideUserInfoFlowFactory implements Provider {
  private final UserInfoFlowModule module;

  private final Provider userInfoDataStoreProvider;

  public UserInfoFlowModule_ProvideUserInfoFlowFactory(UserInfoFlowModule module,
      Provider userInfoDataStoreProvider) {
    this.module = module;
    this.userInfoDataStoreProvider = userInfoDataStoreProvider;
  }

  public static UserInfoFlowModule_ProvideUserInfoFlowFactory create(UserInfoFlowModule module,
      Provider userInfoDataStoreProvider) {
    return new UserInfoFlowModule_ProvideUserInfoFlowFactory(module, userInfoDataStoreProvider);
  }

  public static Flow provideUserInfoFlow(UserInfoFlowModule instance,
      UserInfoDataStore userInfoDataStore) {
    Flow flow = instance.provideUserInfoFlow(userInfoDataStore);
    // Throws NullPointerException on a null Flow, so injected collectors never receive null.
    Preconditions.checkNotNull(flow);
    return flow;
  }

  @Override
  public Flow get() {
    return provideUserInfoFlow(module, (UserInfoDataStore) userInfoDataStoreProvider.get());
  }
}
