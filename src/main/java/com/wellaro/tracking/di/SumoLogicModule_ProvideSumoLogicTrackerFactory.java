/*
 * Provider for SumoLogicTracker that passes both candidate providers, unresolved, to
 * SumoLogicModule and returns the tracker it builds. Neither DefaultSumoLogicTracker nor
 * NoOpSumoLogicTracker is built here; the choice and any creation happen inside the module. The
 * static provideSumoLogicTracker throws if the module returns null.
 */
package com.wellaro.tracking.di;

import com.wellaro.tracking.sumologic.DefaultSumoLogicTracker;
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SumoLogicModule_ProvideSumoLogicTrackerFactory implements Provider<SumoLogicTracker> {
  private final SumoLogicModule module;

  private final Provider<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider;

  private final Provider<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider;

  public SumoLogicModule_ProvideSumoLogicTrackerFactory(SumoLogicModule module,
      Provider<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider,
      Provider<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider) {
    this.module = module;
    this.defaultSumoLogicTrackerProvider = defaultSumoLogicTrackerProvider;
    this.noOpSumoLogicTrackerProvider = noOpSumoLogicTrackerProvider;
  }

  public static SumoLogicModule_ProvideSumoLogicTrackerFactory create(SumoLogicModule module,
      Provider<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider,
      Provider<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider) {
    return new SumoLogicModule_ProvideSumoLogicTrackerFactory(module, defaultSumoLogicTrackerProvider, noOpSumoLogicTrackerProvider);
  }

  public static SumoLogicTracker provideSumoLogicTracker(SumoLogicModule instance,
      Provider<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider,
      Provider<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider) {
    // Passing Providers rather than instances leaves it to the module to resolve only the tracker
    // it picks.
    SumoLogicTracker tracker = instance.provideSumoLogicTracker(defaultSumoLogicTrackerProvider, noOpSumoLogicTrackerProvider);
    Preconditions.checkNotNullFromProvides(tracker);
    return tracker;
  }

  @Override
  public SumoLogicTracker get() {
    // Nothing is cached, so every call repeats the module's choice.
    return provideSumoLogicTracker(module, defaultSumoLogicTrackerProvider, noOpSumoLogicTrackerProvider);
  }
}
