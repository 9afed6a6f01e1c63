package app.inject;

import android.content.Context;

import androidx.core.os.LocaleListCompat;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.perf.FirebasePerformance;
import com.wellaro.WellaroApp;
import com.wellaro.infra.coroutines.DefaultDispatcherProvider_Factory;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.debug.DebugDataStore;
import com.wellaro.infra.debug.DebugDataStore_Factory;
import com.wellaro.infra.debug.LorneLioDataStore;
import com.wellaro.infra.debug.LorneLioDataStore_Factory;
import com.wellaro.infra.debug.WellaroClipboardDataStore;
import com.wellaro.infra.debug.WellaroClipboardDataStore_Factory;
import com.wellaro.infra.di.CoroutineScopeModule;
import com.wellaro.infra.di.CoroutineScopeModule_ProvideProcessCoroutineScopeFactory;
import com.wellaro.infra.di.ParserModule;
import com.wellaro.tracking.di.FirebasePerformanceModule;
import com.wellaro.tracking.di.FirebasePerformanceModule_ProvideFirebasePerformanceFactory;
import com.wellaro.tracking.di.LocaleModule;
import com.wellaro.tracking.di.LocaleModule_ProvideUserLocalesFactory;
import com.wellaro.tracking.performance.FirebasePerformanceMonitor_Factory;
import com.wellaro.tracking.performance.FirebasePerformanceTracker_Factory;
import com.wellaro.tracking.performance.PerformanceMonitor;
import com.wellaro.tracking.performance.PerformanceTracker;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import java.util.Map;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

// part infra: imports
// end of part infra: imports

// part auth: imports
// end of part auth: imports

// part tracking: imports
// end of part tracking: imports

// part sdk: imports
// end of part sdk: imports

// part kbfeatures: imports
// end of part kbfeatures: imports

// part screens: imports
// end of part screens: imports

// part host: imports
// end of part host: imports

// part keyboard: imports
// end of part keyboard: imports

/**
 * The application component (the singleton component of the Hilt root WellaroApp), in the shape of
 * the generated code: one provider field per binding, scoped ones held by DoubleCheck.
 */
public final class AppComponent implements AppInjector, GeneratedComponent
    // part screens: supertypes (", Foo" lines)
    , dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint
    , dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint
    // end of part screens: supertypes
    // part keyboard: supertypes (", Foo" lines)
    // end of part keyboard: supertypes
    {
  // Each part keeps its module fields, provider fields, initialize method and members in its own
  // block below. initialize() runs the blocks in this order, so a block may use the providers of
  // its own and earlier blocks.

  public final AppComponent appComponent = this;

  public final ApplicationContextModule appModule;

  public Provider<Context> appContextProvider;

  // part infra: fields
  public final CoroutineScopeModule coroutineScopeModule = new CoroutineScopeModule();

  public final ParserModule parserModule = new ParserModule();

  public Provider<DispatcherProvider> dispatcherProvider;

  public Provider<CoroutineScope> networkScopeProvider;

  public Provider<DebugDataStore> debugDataStoreProvider;

  public Provider<LorneLioDataStore> lorneLioDataStoreProvider;

  public Provider<WellaroClipboardDataStore> clipboardDataStoreProvider;
  // end of part infra: fields

  // part auth: fields
  // end of part auth: fields

  // part tracking: fields
  public final LocaleModule localeModule = new LocaleModule();

  public final FirebasePerformanceModule firebasePerformanceModule = new FirebasePerformanceModule();

  public Provider<LocaleListCompat> userLocalesProvider;

  public Provider<FirebasePerformance> firebasePerformanceProvider;

  public Provider<PerformanceTracker> performanceTrackerProvider;

  public Provider<PerformanceMonitor> performanceMonitorProvider;
  // end of part tracking: fields

  // part sdk: fields
  // end of part sdk: fields

  // part kbfeatures: fields
  // end of part kbfeatures: fields

  // part screens: fields
  // end of part screens: fields

  // part host: fields
  // end of part host: fields

  // part keyboard: fields
  // end of part keyboard: fields

  public AppComponent(ApplicationContextModule appModule) {
    this.appModule = appModule;
    initialize();
  }

  private void initialize() {
    this.appContextProvider = ApplicationContextModule_ProvideContextFactory.create(appModule);
    initializeInfra();
    initializeAuth();
    initializeTracking();
    initializeSdk();
    initializeKbfeatures();
    initializeScreens();
    initializeHost();
    initializeKeyboard();
  }

  // part infra: members
  private void initializeInfra() {
    this.dispatcherProvider = DoubleCheck.provider(DefaultDispatcherProvider_Factory.create());
    this.networkScopeProvider = DoubleCheck.provider(
        CoroutineScopeModule_ProvideProcessCoroutineScopeFactory.create(coroutineScopeModule, dispatcherProvider));
    this.debugDataStoreProvider = DoubleCheck.provider(DebugDataStore_Factory.create(appContextProvider));
    this.lorneLioDataStoreProvider = DoubleCheck.provider(LorneLioDataStore_Factory.create(appContextProvider));
    this.clipboardDataStoreProvider = DoubleCheck.provider(WellaroClipboardDataStore_Factory.create(appContextProvider));
  }
  // end of part infra: members

  // part auth: members
  private void initializeAuth() {
  }
  // end of part auth: members

  // part tracking: members
  private void initializeTracking() {
    this.userLocalesProvider = LocaleModule_ProvideUserLocalesFactory.create(localeModule);
    this.firebasePerformanceProvider = FirebasePerformanceModule_ProvideFirebasePerformanceFactory.create(firebasePerformanceModule);
    this.performanceTrackerProvider = DoubleCheck.provider((Provider) FirebasePerformanceTracker_Factory.create(firebasePerformanceProvider));
    this.performanceMonitorProvider = DoubleCheck.provider((Provider) FirebasePerformanceMonitor_Factory.create(performanceTrackerProvider));
  }

  /** The assisted factories of the workers, by worker class name. */
  private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerAssistedFactoryMap() {
    return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of();
  }
  // end of part tracking: members

  // part sdk: members
  private void initializeSdk() {
  }
  // end of part sdk: members

  // part kbfeatures: members
  private void initializeKbfeatures() {
  }
  // end of part kbfeatures: members

  // part screens: members
  private void initializeScreens() {
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(this);
  }

  @Override
  public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
    return com.google.common.collect.ImmutableSet.of();
  }

  /** Builds the activity-retained component of one activity. */
  private static final class ActivityRetainedCBuilder
      implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponent appComponent;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedCBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder,
          dagger.hilt.android.internal.managers.SavedStateHandleHolder.class);
      return new ActivityComponent(appComponent, savedStateHandleHolder);
    }
  }
  // end of part screens: members

  // part host: members
  private void initializeHost() {
  }
  // end of part host: members

  // part keyboard: members
  private void initializeKeyboard() {
  }
  // end of part keyboard: members

  private HiltWorkerFactory hiltWorkerFactory() {
    return new HiltWorkerFactory(workerAssistedFactoryMap());
  }

  @Override
  public void injectApp(WellaroApp instance) {
    instance.debugDataStore = debugDataStoreProvider.get();
    instance.processScope = networkScopeProvider.get();
    instance.workerFactory = hiltWorkerFactory();
  }
}
