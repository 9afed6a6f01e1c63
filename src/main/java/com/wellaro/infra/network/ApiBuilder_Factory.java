package com.wellaro.infra.network;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiBuilder_Factory implements Factory<ApiBuilder> {
  private final Provider<DebugInterceptors> debugInterceptorsProvider;

  public ApiBuilder_Factory(Provider<DebugInterceptors> debugInterceptorsProvider) {
    this.debugInterceptorsProvider = debugInterceptorsProvider;
  }

  @Override
  public ApiBuilder get() {
    return newInstance(debugInterceptorsProvider.get());
  }

  public static ApiBuilder_Factory create(Provider<DebugInterceptors> debugInterceptorsProvider) {
    return new ApiBuilder_Factory(debugInterceptorsProvider);
  }

  public static ApiBuilder newInstance(DebugInterceptors debugInterceptors) {
    return new ApiBuilder(debugInterceptors);
  }
}
