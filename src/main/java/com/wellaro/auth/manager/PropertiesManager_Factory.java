/*
 * Supplies PropertiesManager objects: get() resolves the single PropertiesApi provider on each
 * call and passes the result to the constructor, create wraps that provider in a factory, and
 * newInstance builds from a ready PropertiesApi.
 */
package com.wellaro.auth.manager;

import com.wellaro.auth.api.PropertiesApi;

import javax.inject.Provider;

public final class PropertiesManager_Factory implements Provider {
  private final Provider<PropertiesApi> propertiesApiProvider;

  public PropertiesManager_Factory(Provider<PropertiesApi> propertiesApiProvider) {
    this.propertiesApiProvider = propertiesApiProvider;
  }

  @Override
  public PropertiesManager get() {
    return newInstance(propertiesApiProvider.get());
  }

  public static PropertiesManager_Factory create(Provider<PropertiesApi> propertiesApiProvider) {
    return new PropertiesManager_Factory(propertiesApiProvider);
  }

  public static PropertiesManager newInstance(PropertiesApi propertiesApi) {
    return new PropertiesManager(propertiesApi);
  }
}
