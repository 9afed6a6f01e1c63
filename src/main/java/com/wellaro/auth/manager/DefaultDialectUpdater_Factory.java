/*
 * Supplies DefaultDialectUpdater objects from providers of locale utilities, a properties manager
 * and the user repository. get() resolves all three on every call and hands them to newInstance,
 * which calls the constructor in the same order. create is the static form of the constructor.
 */
package com.wellaro.auth.manager;

import com.wellaro.auth.user.UserRepository;
import com.wellaro.auth.utils.LocaleUtils;

import javax.inject.Provider;

public final class DefaultDialectUpdater_Factory implements Provider {
  private final Provider<LocaleUtils> localeUtilsProvider;

  private final Provider<PropertiesManager> propertiesManagerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public DefaultDialectUpdater_Factory(Provider<LocaleUtils> localeUtilsProvider,
      Provider<PropertiesManager> propertiesManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.localeUtilsProvider = localeUtilsProvider;
    this.propertiesManagerProvider = propertiesManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public DefaultDialectUpdater get() {
    // All three values are fetched each time get() runs. Whether they are shared instances depends
    // on the providers passed in, not on this class.
    return newInstance(localeUtilsProvider.get(), propertiesManagerProvider.get(), userRepositoryProvider.get());
  }

  public static DefaultDialectUpdater_Factory create(Provider<LocaleUtils> localeUtilsProvider,
      Provider<PropertiesManager> propertiesManagerProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new DefaultDialectUpdater_Factory(localeUtilsProvider, propertiesManagerProvider, userRepositoryProvider);
  }

  public static DefaultDialectUpdater newInstance(LocaleUtils localeUtils,
      PropertiesManager propertiesManager, UserRepository userRepository) {
    return new DefaultDialectUpdater(localeUtils, propertiesManager, userRepository);
  }
}
