/*
 * Assembles UpdateDialectIfEmptyCall objects from two providers, one for the user info source and
 * one for the dialect updater. The constructor and create only store the providers, and nothing is
 * resolved until get. get looks both up, casts them and calls newInstance in the same argument
 * order.
 */
package com.wellaro.auth.manager;

public final class UpdateDialectIfEmptyCall_Factory implements javax.inject.Provider {
  private final javax.inject.Provider userInfoProvider;

  private final javax.inject.Provider dialectUpdaterProvider;

  public UpdateDialectIfEmptyCall_Factory(javax.inject.Provider userInfoProvider,
      javax.inject.Provider dialectUpdaterProvider) {
    this.userInfoProvider = userInfoProvider;
    this.dialectUpdaterProvider = dialectUpdaterProvider;
  }

  public static UpdateDialectIfEmptyCall_Factory create(javax.inject.Provider userInfoProvider,
      javax.inject.Provider dialectUpdaterProvider) {
    return new UpdateDialectIfEmptyCall_Factory(userInfoProvider, dialectUpdaterProvider);
  }

  public static UpdateDialectIfEmptyCall newInstance(UserInfoProvider userInfoProvider,
      DialectUpdater dialectUpdater) {
    return new UpdateDialectIfEmptyCall(userInfoProvider, dialectUpdater);
  }

  @Override
  public UpdateDialectIfEmptyCall get() {
    // Both providers are raw, so swapped constructor arguments still compile. The mistake then
    // fails only here, as a ClassCastException on the first cast that meets the wrong type.
    return newInstance((UserInfoProvider) userInfoProvider.get(), (DialectUpdater) dialectUpdaterProvider.get());
  }
}
