package com.wellaro.auth.di;

import flow.Flow;

import com.wellaro.auth.user.UserInfoDataStore;

import provider.LogoutCallProvider;

import checks.Preconditions;

/**
 * Supplies the Flow built from UserInfoDataStore. Flow is used as a raw type, so its element type
 * is not checked here.
 */
public final class UserInfoFlowModule_ProvideUserInfoFlowFactory implements LogoutCallProvider {
  private final UserInfoFlowModule module;

  private final LogoutCallProvider userInfoDataStoreProvider;

  public UserInfoFlowModule_ProvideUserInfoFlowFactory(UserInfoFlowModule module,
      LogoutCallProvider userInfoDataStoreProvider) {
    this.module = module;
    this.userInfoDataStoreProvider = userInfoDataStoreProvider;
  }

  public static UserInfoFlowModule_ProvideUserInfoFlowFactory create(UserInfoFlowModule module,
      LogoutCallProvider userInfoDataStoreProvider) {
    return new UserInfoFlowModule_ProvideUserInfoFlowFactory(module, userInfoDataStoreProvider);
  }

  public static Flow provideUserInfoFlow(UserInfoFlowModule instance,
      UserInfoDataStore userInfoDataStore) {
    Flow flow = instance.provideUserInfoFlow(userInfoDataStore);
    Preconditions.checkNotNull(flow);
    return flow;
  }

  @Override
  public Flow get() {
    // The data store provider is resolved on every call, so successive Flows may wrap different
    // stores.
    return provideUserInfoFlow(module, (UserInfoDataStore) userInfoDataStoreProvider.get());
  }
}
