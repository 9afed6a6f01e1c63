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

/**
 * The application component (the singleton component of the Hilt root WellaroApp), in the shape of
 * the generated code: one provider field per binding, scoped ones held by DoubleCheck.
 */
public final class AppComponent implements AppInjector, GeneratedComponent {
  public final ApplicationContextModule appModule;

  public final CoroutineScopeModule coroutineScopeModule;

  public final ParserModule parserModule;

  public final LocaleModule localeModule;

  public final FirebasePerformanceModule firebasePerformanceModule;

  public final AppComponent appComponent = this;

  public Provider<Context> appContextProvider;

  public Provider<DispatcherProvider> dispatcherProvider;

  public Provider<CoroutineScope> networkScopeProvider;

  public Provider<DebugDataStore> debugDataStoreProvider;

  public Provider<LorneLioDataStore> lorneLioDataStoreProvider;

  public Provider<WellaroClipboardDataStore> clipboardDataStoreProvider;

  public Provider<LocaleListCompat> userLocalesProvider;

  public Provider<FirebasePerformance> firebasePerformanceProvider;

  public Provider<PerformanceTracker> performanceTrackerProvider;

  public Provider<PerformanceMonitor> performanceMonitorProvider;

  public AppComponent(ApplicationContextModule appModule) {
    this.appModule = appModule;
    this.coroutineScopeModule = new CoroutineScopeModule();
    this.parserModule = new ParserModule();
    this.localeModule = new LocaleModule();
    this.firebasePerformanceModule = new FirebasePerformanceModule();
    initialize();
  }

  private void initialize() {
    this.appContextProvider = ApplicationContextModule_ProvideContextFactory.create(appModule);
    this.dispatcherProvider = DoubleCheck.provider(DefaultDispatcherProvider_Factory.create());
    this.networkScopeProvider = DoubleCheck.provider(
        CoroutineScopeModule_ProvideProcessCoroutineScopeFactory.create(coroutineScopeModule, dispatcherProvider));
    this.debugDataStoreProvider = DoubleCheck.provider(DebugDataStore_Factory.create(appContextProvider));
    this.lorneLioDataStoreProvider = DoubleCheck.provider(LorneLioDataStore_Factory.create(appContextProvider));
    this.clipboardDataStoreProvider = DoubleCheck.provider(WellaroClipboardDataStore_Factory.create(appContextProvider));
    this.userLocalesProvider = LocaleModule_ProvideUserLocalesFactory.create(localeModule);
    this.firebasePerformanceProvider = FirebasePerformanceModule_ProvideFirebasePerformanceFactory.create(firebasePerformanceModule);
    this.performanceTrackerProvider = DoubleCheck.provider((Provider) FirebasePerformanceTracker_Factory.create(firebasePerformanceProvider));
    this.performanceMonitorProvider = DoubleCheck.provider((Provider) FirebasePerformanceMonitor_Factory.create(performanceTrackerProvider));
  }

  /** The assisted factories of the workers, by worker class name. */
  private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerAssistedFactoryMap() {
    return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of();
  }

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
