/*
 * Supplies DefaultUserInfoProvider instances backed by a coroutine Flow taken from one injected
 * provider. create and the constructor only store that provider. get looks the Flow up at call
 * time, casts it and passes it to newInstance, so each get yields a new object.
 */
package com.wellaro.auth.manager;

import kotlinx.coroutines.flow.Flow;

public final class DefaultUserInfoProvider_Factory implements javax.inject.Provider {
  private final javax.inject.Provider userInfoSourceFlowProvider;

  public DefaultUserInfoProvider_Factory(javax.inject.Provider userInfoSourceFlowProvider) {
    this.userInfoSourceFlowProvider = userInfoSourceFlowProvider;
  }

  public static DefaultUserInfoProvider_Factory create(javax.inject.Provider userInfoSourceFlowProvider) {
    return new DefaultUserInfoProvider_Factory(userInfoSourceFlowProvider);
  }

  public static DefaultUserInfoProvider newInstance(Flow userInfoSourceFlow) {
    return new DefaultUserInfoProvider(userInfoSourceFlow);
  }

  @Override
  public DefaultUserInfoProvider get() {
    return newInstance((Flow) userInfoSourceFlowProvider.get());
  }
}
