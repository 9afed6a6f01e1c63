package com.wellaro.auth.manager;

import Qb.g_2;

/**
 * Each get() resolves the flow source anew and wraps it in a new DefaultUserInfoProvider.
 */
public final class DefaultUserInfoProvider_Factory implements ha.a_2 {
  private final ha.a_2 userInfoSourceFlowProvider;

  public DefaultUserInfoProvider_Factory(ha.a_2 userInfoSourceFlowProvider) {
    this.userInfoSourceFlowProvider = userInfoSourceFlowProvider;
  }

  public static DefaultUserInfoProvider_Factory create(ha.a_2 userInfoSourceFlowProvider) {
    return new DefaultUserInfoProvider_Factory(userInfoSourceFlowProvider);
  }

  /**
   * Takes an already resolved value, for callers that bypass the stored source.
   */
  public static DefaultUserInfoProvider newInstance(g_2 userInfoSourceFlow) {
    return new DefaultUserInfoProvider(userInfoSourceFlow);
  }

  @Override
  public DefaultUserInfoProvider get() {
    return newInstance((g_2) userInfoSourceFlowProvider.get());
  }
}
