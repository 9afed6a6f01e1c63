package com.wellaro.tracking.di;

import com.wellaro.tracking.sumologic.DefaultSumoLogicTracker;
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker;
import com.wellaro.tracking.sumologic.SumoLogicTracker;

import performance.logging.b_2;

import sr.a_2;

/**
 * Factory for the SumoLogicTracker chosen by the module; each get() repeats that choice.
 */
public final class SumoLogicModule_ProvideSumoLogicTrackerFactory implements a_2<SumoLogicTracker> {
  private final SumoLogicModule module;

  private final a_2<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider;

  private final a_2<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider;

  public SumoLogicModule_ProvideSumoLogicTrackerFactory(SumoLogicModule module,
      a_2<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider,
      a_2<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider) {
    this.module = module;
    this.defaultSumoLogicTrackerProvider = defaultSumoLogicTrackerProvider;
    this.noOpSumoLogicTrackerProvider = noOpSumoLogicTrackerProvider;
  }

  public static SumoLogicModule_ProvideSumoLogicTrackerFactory create(SumoLogicModule module,
      a_2<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider,
      a_2<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider) {
    return new SumoLogicModule_ProvideSumoLogicTrackerFactory(module, defaultSumoLogicTrackerProvider, noOpSumoLogicTrackerProvider);
  }

  public static SumoLogicTracker provideSumoLogicTracker(SumoLogicModule instance,
      a_2<DefaultSumoLogicTracker> defaultSumoLogicTrackerProvider,
      a_2<NoOpSumoLogicTracker> noOpSumoLogicTrackerProvider) {
    // Both providers are passed on without calling get(), so neither tracker is built here; the
    // module method decides which one, if any, is created.
    SumoLogicTracker tracker = instance.provideSumoLogicTracker(defaultSumoLogicTrackerProvider, noOpSumoLogicTrackerProvider);
    b_2.l(tracker);
    return tracker;
  }

  @Override
  public SumoLogicTracker get() {
    return provideSumoLogicTracker(module, defaultSumoLogicTrackerProvider, noOpSumoLogicTrackerProvider);
  }
}
