package com.wellaro.auth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserUUIDModule_ProvideUserUUIDFactory implements Factory<String> {
  private final UserUUIDModule module;

  public UserUUIDModule_ProvideUserUUIDFactory(UserUUIDModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideUserUUID(module);
  }

  public static UserUUIDModule_ProvideUserUUIDFactory create(UserUUIDModule module) {
    return new UserUUIDModule_ProvideUserUUIDFactory(module);
  }

  public static String provideUserUUID(UserUUIDModule instance) {
    String value = instance.provideUserUUID();
    Preconditions.checkNotNullFromProvides(value);
    return value;
  }
}
