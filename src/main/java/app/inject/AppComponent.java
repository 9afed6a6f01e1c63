package app.inject;

import android.content.Context;

import com.wellaro.WellaroApp;
import com.wellaro.infra.coroutines.DefaultDispatcherProvider_Factory;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.debug.DebugDataStore;
import com.wellaro.infra.debug.DebugDataStore_Factory;
import com.wellaro.infra.di.CoroutineScopeModule;
import com.wellaro.infra.di.CoroutineScopeModule_ProvideProcessCoroutineScopeFactory;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The application component (the singleton component of the Hilt root WellaroApp), in the shape of
 * the generated code: one provider field per binding, scoped ones held by DoubleCheck.
 */
public final class AppComponent implements AppInjector, GeneratedComponent {
  public final ApplicationContextModule applicationContextModule;

  public final CoroutineScopeModule coroutineScopeModule;

  public final AppComponent appComponent = this;

  public Provider<Context> appContextProvider;

  public Provider<DispatcherProvider> dispatcherProvider;

  public Provider<CoroutineScope> processCoroutineScopeProvider;

  public Provider<DebugDataStore> debugDataStoreProvider;

  public AppComponent(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    this.coroutineScopeModule = new CoroutineScopeModule();
    initialize();
  }

  private void initialize() {
    this.appContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
    this.dispatcherProvider = DoubleCheck.provider(DefaultDispatcherProvider_Factory.create());
    this.processCoroutineScopeProvider = DoubleCheck.provider(
        CoroutineScopeModule_ProvideProcessCoroutineScopeFactory.create(coroutineScopeModule, dispatcherProvider));
    this.debugDataStoreProvider = DoubleCheck.provider(DebugDataStore_Factory.create(appContextProvider));
  }

  @Override
  public void injectApp(WellaroApp instance) {
    instance.debugDataStore = debugDataStoreProvider.get();
    instance.processScope = processCoroutineScopeProvider.get();
  }
}
