package com.wellaro.auth.manager;

public final class UpdateDialectIfEmptyCall_Factory implements ha.a_2 {
  private final ha.a_2 userInfoProvider;

  private final ha.a_2 dialectUpdaterProvider;

  /**
   * Both arguments share one declared type, so swapping them still compiles and only fails at
   * get() with ClassCastException.
   */
  public UpdateDialectIfEmptyCall_Factory(ha.a_2 userInfoProvider,
      ha.a_2 dialectUpdaterProvider) {
    this.userInfoProvider = userInfoProvider;
    this.dialectUpdaterProvider = dialectUpdaterProvider;
  }

  public static UpdateDialectIfEmptyCall_Factory create(ha.a_2 userInfoProvider,
      ha.a_2 dialectUpdaterProvider) {
    return new UpdateDialectIfEmptyCall_Factory(userInfoProvider, dialectUpdaterProvider);
  }

  public static UpdateDialectIfEmptyCall newInstance(UserInfoProvider userInfoProvider,
      DialectUpdater dialectUpdater) {
    return new UpdateDialectIfEmptyCall(userInfoProvider, dialectUpdater);
  }

  @Override
  public UpdateDialectIfEmptyCall get() {
    // Dependencies are resolved in parameter order, user info before the dialect updater.
    return newInstance((UserInfoProvider) userInfoProvider.get(), (DialectUpdater) dialectUpdaterProvider.get());
  }
}
