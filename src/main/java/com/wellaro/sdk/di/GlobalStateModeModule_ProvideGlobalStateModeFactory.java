/*
 * Supplies the GlobalStateMode that GlobalStateModeModule produces with no dependencies. get goes
 * through the static provide method, which throws NullPointerException if the module returns null.
 */
package com.wellaro.sdk.di;

import com.wellaro.sdk.GlobalStateMode;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GlobalStateModeModule_ProvideGlobalStateModeFactory implements Provider<GlobalStateMode> {
  private final GlobalStateModeModule module;

  public GlobalStateModeModule_ProvideGlobalStateModeFactory(GlobalStateModeModule module) {
    this.module = module;
  }

  @Override
  public GlobalStateMode get() {
    // With no providers to resolve, the result depends only on the module instance given at
    // construction, which is called again on each get.
    return provideGlobalStateMode(module);
  }

  public static GlobalStateModeModule_ProvideGlobalStateModeFactory create(
      GlobalStateModeModule module) {
    return new GlobalStateModeModule_ProvideGlobalStateModeFactory(module);
  }

  public static GlobalStateMode provideGlobalStateMode(GlobalStateModeModule instance) {
    GlobalStateMode globalStateMode = instance.provideGlobalStateMode();
    Preconditions.checkNotNullFromProvides(globalStateMode);
    return globalStateMode;
  }
}
