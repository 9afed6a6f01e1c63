/*
 * Provider for InstallTracker that passes both candidate providers, unresolved, to
 * InstallTrackerModule and returns whichever tracker the module builds. Neither
 * DefaultInstallTracker nor NoOpInstallTracker is created here; the choice and any creation happen
 * inside the module. The static provideInstallTracker throws if the module returns null.
 */
package com.wellaro.tracking.di;

import com.wellaro.tracking.install.DefaultInstallTracker;
import com.wellaro.tracking.install.InstallTracker;
import com.wellaro.tracking.install.NoOpInstallTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InstallTrackerModule_ProvideInstallTrackerFactory implements Provider<InstallTracker> {
  private final InstallTrackerModule module;

  private final Provider<DefaultInstallTracker> defaultInstallTrackerProvider;

  private final Provider<NoOpInstallTracker> noOpInstallTrackerProvider;

  public InstallTrackerModule_ProvideInstallTrackerFactory(InstallTrackerModule module,
      Provider<DefaultInstallTracker> defaultInstallTrackerProvider,
      Provider<NoOpInstallTracker> noOpInstallTrackerProvider) {
    this.module = module;
    this.defaultInstallTrackerProvider = defaultInstallTrackerProvider;
    this.noOpInstallTrackerProvider = noOpInstallTrackerProvider;
  }

  public static InstallTrackerModule_ProvideInstallTrackerFactory create(
      InstallTrackerModule module, Provider<DefaultInstallTracker> defaultInstallTrackerProvider,
      Provider<NoOpInstallTracker> noOpInstallTrackerProvider) {
    return new InstallTrackerModule_ProvideInstallTrackerFactory(module, defaultInstallTrackerProvider, noOpInstallTrackerProvider);
  }

  public static InstallTracker provideInstallTracker(InstallTrackerModule instance,
      Provider<DefaultInstallTracker> defaultInstallTrackerProvider,
      Provider<NoOpInstallTracker> noOpInstallTrackerProvider) {
    // Passing Providers rather than instances leaves it to the module to resolve only the tracker
    // it returns.
    InstallTracker tracker = instance.provideInstallTracker(defaultInstallTrackerProvider, noOpInstallTrackerProvider);
    Preconditions.checkNotNullFromProvides(tracker);
    return tracker;
  }

  @Override
  public InstallTracker get() {
    // No tracker is cached; each call asks the module to choose again.
    return provideInstallTracker(module, defaultInstallTrackerProvider, noOpInstallTrackerProvider);
  }
}
