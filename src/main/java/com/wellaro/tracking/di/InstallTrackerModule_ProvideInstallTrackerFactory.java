package com.wellaro.tracking.di;

import com.wellaro.tracking.install.DefaultInstallTracker;
import com.wellaro.tracking.install.InstallTracker;
import com.wellaro.tracking.install.NoOpInstallTracker;

import performance.logging.b_2;

import sr.a_2;

/**
 * Factory for the InstallTracker chosen by the module; each get() repeats that choice.
 */
public final class InstallTrackerModule_ProvideInstallTrackerFactory implements a_2<InstallTracker> {
  private final InstallTrackerModule module;

  private final a_2<DefaultInstallTracker> defaultInstallTrackerProvider;

  private final a_2<NoOpInstallTracker> noOpInstallTrackerProvider;

  public InstallTrackerModule_ProvideInstallTrackerFactory(InstallTrackerModule module,
      a_2<DefaultInstallTracker> defaultInstallTrackerProvider,
      a_2<NoOpInstallTracker> noOpInstallTrackerProvider) {
    this.module = module;
    this.defaultInstallTrackerProvider = defaultInstallTrackerProvider;
    this.noOpInstallTrackerProvider = noOpInstallTrackerProvider;
  }

  public static InstallTrackerModule_ProvideInstallTrackerFactory create(
      InstallTrackerModule module, a_2<DefaultInstallTracker> defaultInstallTrackerProvider,
      a_2<NoOpInstallTracker> noOpInstallTrackerProvider) {
    return new InstallTrackerModule_ProvideInstallTrackerFactory(module, defaultInstallTrackerProvider, noOpInstallTrackerProvider);
  }

  public static InstallTracker provideInstallTracker(InstallTrackerModule instance,
      a_2<DefaultInstallTracker> defaultInstallTrackerProvider,
      a_2<NoOpInstallTracker> noOpInstallTrackerProvider) {
    // Both providers are passed on without calling get(), so neither tracker is built here; the
    // module method decides which one, if any, is created.
    InstallTracker tracker = instance.provideInstallTracker(defaultInstallTrackerProvider, noOpInstallTrackerProvider);
    b_2.l(tracker);
    return tracker;
  }

  @Override
  public InstallTracker get() {
    return provideInstallTracker(module, defaultInstallTrackerProvider, noOpInstallTrackerProvider);
  }
}
