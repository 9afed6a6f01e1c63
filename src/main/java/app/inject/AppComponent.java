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
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.coroutines.NonObservingScope_Factory;
import com.wellaro.infra.crashlytics.Crashlytics;
import com.wellaro.infra.di.CoroutineScopeModule_ProvideDataStoreCoroutineScopeFactory;
import com.wellaro.infra.di.CrashlyticsModule;
import com.wellaro.infra.di.CrashlyticsModule_ProvideCrashlyticsFactory;
import com.wellaro.infra.di.FirebaseCrashlyticsModule;
import com.wellaro.infra.di.FirebaseCrashlyticsModule_ProvideCrashlyticsFactory;
import com.wellaro.infra.di.GsonModule;
import com.wellaro.infra.di.GsonModule_ProvideGsonFactory;
import com.wellaro.infra.di.JsonModule;
import com.wellaro.infra.di.JsonModule_ProvideJsonFactory;
import com.wellaro.infra.di.SharedPreferencesModule;
import com.wellaro.infra.di.SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory;
import com.wellaro.infra.di.SystemServiceModule;
import com.wellaro.infra.di.SystemServiceModule_ProvideConnectivityManagerFactory;
import com.wellaro.infra.lifecycle.ImeStateOwner;
import com.wellaro.infra.lifecycle.ImeStateOwner_Factory;
import com.wellaro.infra.lifecycle.LastServiceStateContainer_Factory;
import com.wellaro.infra.lifecycle.ServiceStateHolder_Factory;
import com.wellaro.infra.lifecycle.ServiceStateLifecycle;
import com.wellaro.infra.lifecycle.ServiceStateLifecycle_Factory;
import com.wellaro.infra.network.ApiBuilder_Factory;
import com.wellaro.infra.network.Connectivity_Factory;
import com.wellaro.infra.network.DebugInterceptors;
import com.wellaro.infra.network.OkHttpClientBuilder_Factory;
import com.wellaro.infra.network.sentinel.NetworkSentinel;
import com.wellaro.infra.network.sentinel.NetworkSentinel_Factory;
import com.wellaro.infra.unified.AppClientDataProvider_Factory;
import com.wellaro.infra.userpreference.PreferenceRepositoryImpl_Factory;
import com.wellaro.infra.utils.BuildConfigProvider_Factory;
import com.wellaro.infra.utils.DefaultTimeProvider_Factory;
import com.wellaro.infra.utils.IdContainer;
import com.wellaro.infra.utils.IdContainer_Factory;
import com.wellaro.infra.utils.Toaster_Factory;
import com.wellaro.infra.work.DefaultWorkScheduler_Factory;
import experiments.ProfilerInterceptorOne_Factory;
import experiments.ProfilerInterceptorTwo_Factory;
import java.util.Optional;
// end of part infra: imports

// part auth: imports
import com.wellaro.auth.authenticator.ReloginTracker_Factory;
import com.wellaro.auth.di.AuthOkHttpModule;
import com.wellaro.auth.di.AuthOkHttpModule_ProvideAuthOkHttpFactory;
import com.wellaro.auth.di.ContainerIdentifierDataStoreModule;
import com.wellaro.auth.di.ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory;
import com.wellaro.auth.di.GrauthApiModule;
import com.wellaro.auth.di.GrauthApiModule_ProvideAuthApiFactory;
import com.wellaro.auth.di.GrauthApiModule_ProvideGrauthApiFactory;
import com.wellaro.auth.di.GrauthApiModule_ProvideTokenApiFactory;
import com.wellaro.auth.di.GrauthTokenStoreModule;
import com.wellaro.auth.di.GrauthTokenStoreModule_ProvideGrauthTokenStoreFactory;
import com.wellaro.auth.di.ManagedPolicyModule;
import com.wellaro.auth.di.ManagedPolicyModule_ProvideDevicePolicyManager$auth_releaseFactory;
import com.wellaro.auth.di.ManagedPolicyModule_ProvideManagedModeStoreFactory;
import com.wellaro.auth.di.ManagedPolicyModule_ProvideRestrictionsManager$auth_releaseFactory;
import com.wellaro.auth.di.OAuthApiModule;
import com.wellaro.auth.di.OAuthApiModule_ProvideOAuthApiFactory;
import com.wellaro.auth.di.OAuthTokenStoreModule;
import com.wellaro.auth.di.OAuthTokenStoreModule_ProvideOAuthTokenStoreFactory;
import com.wellaro.auth.di.PropertiesApiModule;
import com.wellaro.auth.di.PropertiesApiModule_ProvidePropertiesApiFactory;
import com.wellaro.auth.di.UserInfoDataStoreModule;
import com.wellaro.auth.di.UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory;
import com.wellaro.auth.di.UserInfoFlowModule;
import com.wellaro.auth.di.UserInfoFlowModule_ProvideUserInfoFlowFactory;
import com.wellaro.auth.di.UserModule;
import com.wellaro.auth.di.UserModule_ProvideUserInfoProviderFactory;
import com.wellaro.auth.di.UserPrefsDataStoreModule;
import com.wellaro.auth.di.UserPrefsDataStoreModule_ProvideUserPrefsDataStoreFactory;
import com.wellaro.auth.di.UserUUIDModule;
import com.wellaro.auth.di.UserUUIDModule_ProvideUserUUIDFactory;
import com.wellaro.auth.headers.auth.CommonHeadersContributor_Factory;
import com.wellaro.auth.headers.capi.OAuthCapiHeadersContributor_Factory;
import com.wellaro.auth.interceptor.ApiStatusInterceptor_Factory;
import com.wellaro.auth.managedmode.DebugManagedModeOverride_Factory;
import com.wellaro.auth.managedmode.ManagedModeFemetricsTracker_Factory;
import com.wellaro.auth.managedmode.ManagedModeRepository_Factory;
import com.wellaro.auth.managedmode.ManagedModeConfigListener;
import com.wellaro.auth.managedmode.ManagedModeServiceBridge;
import com.wellaro.infra.managedmode.ManagedMode;
import com.wellaro.auth.manager.AuthManager;
import com.wellaro.auth.manager.DefaultAuthManager_Factory;
import com.wellaro.auth.manager.DefaultDialectUpdater_Factory;
import com.wellaro.auth.manager.DefaultUserInfoProvider_Factory;
import com.wellaro.auth.manager.PropertiesManager_Factory;
import com.wellaro.auth.manager.grauth.call.GrauthFetchAnonTokenCall_Factory;
import com.wellaro.auth.manager.grauth.call.GrauthRefreshAnonTokenCall_Factory;
import com.wellaro.auth.manager.grauth.call.GrauthRefreshRegisteredTokenCall_Factory;
import com.wellaro.auth.manager.oauth.OAuthTokenStoreTracker_Factory;
import com.wellaro.auth.manager.oauth.call.OAuthFetchAnonTokenCall_Factory;
import com.wellaro.auth.manager.oauth.call.OAuthLogoutCall_Factory;
import com.wellaro.auth.manager.oauth.call.OAuthMigrationCall_Factory;
import com.wellaro.auth.manager.oauth.call.OAuthRefreshTokenCall_Factory;
import com.wellaro.auth.manager.oauth.call.OAuthUserInfoCall_Factory;
import com.wellaro.auth.manager.oauth.validator.EmptyRefreshTokenValidator_Factory;
import com.wellaro.auth.manager.oauth.validator.RevokedTokenValidator_Factory;
import com.wellaro.auth.standwithukraine.StandWithUkraineManager_Factory;
import com.wellaro.auth.token.DebugTokenOverridePreferences_Factory;
import com.wellaro.auth.token.TokenAuthenticator_Factory;
import com.wellaro.auth.token.TokenExpiration_Factory;
import com.wellaro.auth.token.TokenRefresher_Factory;
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor;
import com.wellaro.auth.token.interceptor.AuthHeadersInterceptor_Factory;
import com.wellaro.auth.token.interceptor.CapiHeadersInterceptor;
import com.wellaro.auth.token.interceptor.CapiHeadersInterceptor_Factory;
import com.wellaro.auth.token.interceptor.CommonHeadersInterceptor;
import com.wellaro.auth.token.interceptor.CommonHeadersInterceptor_Factory;
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor;
import com.wellaro.auth.token.interceptor.TokenRefresherInterceptor_Factory;
import com.wellaro.auth.token.provider.GrauthTokenProvider_Factory;
import com.wellaro.auth.token.provider.OAuthTokenProvider_Factory;
import com.wellaro.auth.token.repo.PrefsTokenRepository_Factory;
import com.wellaro.auth.token.repo.TokenRepository;
import com.wellaro.auth.tracking.WellaroAuthMetricTracker_Factory;
import com.wellaro.auth.user.PrefsUserRepository_Factory;
import com.wellaro.auth.user.UserRepository;
import com.wellaro.auth.utils.Base64Encoder_Factory;
import com.wellaro.auth.utils.CookiesExtractor_Factory;
import com.wellaro.auth.utils.LocaleUtils_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.SetFactory;
import okhttp3.OkHttpClient;
import com.wellaro.auth.login.LoginTracker;
import com.wellaro.auth.login.flow.AuthFlowFactory;
import com.wellaro.auth.manager.oauth.AuthTokenGenerator_Factory;
import com.wellaro.auth.manager.oauth.OAuthLoginManager_Factory;
import com.wellaro.auth.manager.oauth.OAuthStringUtils_Factory;
import com.wellaro.auth.manager.oauth.call.OAuthExchangeTokenCall_Factory;
import com.wellaro.auth.manager.oauth.flow.OAuthFlowFactory_Factory;
import com.wellaro.auth.manager.oauth.flow.UnifiedOAuthLoginFlow_Factory;
import com.wellaro.auth.manager.oauth.flow.WebOAuthLoginFlow_Factory;
import com.wellaro.infra.manager.ConfigurationManager;
// end of part auth: imports

// part tracking: imports
import com.wellaro.tracking.di.GnarApiModule;
import com.wellaro.tracking.di.GnarApiModule_ProvideGnarApiFactory;
import com.wellaro.tracking.di.SumoLogicModule;
import com.wellaro.tracking.di.SumoLogicModule_ProvideSumoLogicTrackerFactory;
import com.wellaro.tracking.di.SumologicApiModule;
import com.wellaro.tracking.di.SumologicApiModule_ProvideSumologicApiFactory;
import com.wellaro.tracking.femetrics.AuthFeTracker_Factory;
import com.wellaro.tracking.femetrics.test.NoOpFemetricsTracker_Factory;
import com.wellaro.tracking.di.FemetricsApiModule;
import com.wellaro.tracking.di.FemetricsModule;
import com.wellaro.tracking.femetrics.FemetricSendWorker;
import com.wellaro.tracking.femetrics.FemetricSendWorker_AssistedFactory_Impl;
import com.wellaro.tracking.femetrics.FemetricSendWorker_Factory;
import com.wellaro.tracking.femetrics.FemetricsReporter_Factory;
import androidx.work.WorkManager;
import com.wellaro.tracking.gnar.SettingsGnarDataProvider_Factory;
import com.wellaro.tracking.gnar.GnarApiTracker_Factory;
import com.wellaro.tracking.gnar.GnarTracker;
import com.wellaro.tracking.gnar.WellaroGnarParameters_Factory;
import com.wellaro.tracking.gnar.api.GnarApi;
import com.wellaro.tracking.gnar.api.GnarWorker;
import com.wellaro.tracking.gnar.manager.DefaultPingManager_Factory;
import com.wellaro.tracking.install.InstallTracker;
import com.wellaro.tracking.install.NoOpInstallTracker_Factory;
import com.wellaro.tracking.gnar.manager.GnarBodyManager_Factory;
import com.wellaro.tracking.gnar.manager.PingDataStore_Factory;
import com.wellaro.tracking.sumologic.DefaultSumoLogicTracker_Factory;
import com.wellaro.tracking.sumologic.FELoggerWorker;
import com.wellaro.tracking.sumologic.NoOpSumoLogicTracker_Factory;
import com.wellaro.tracking.sumologic.SumoLogicTracker;
import com.wellaro.tracking.sumologic.api.SumologicApi;
import dagger.internal.SingleCheck;
import com.wellaro.infra.network.NetworkTraffic_Factory;
import com.wellaro.tracking.appcategory.AppCategory;
import com.wellaro.tracking.gnar.DefaultTrafficTracker_Factory;
import com.wellaro.tracking.gnar.EventProcessor;
import com.wellaro.tracking.gnar.EventTracker;
import com.wellaro.widget.tracking.gnar.WidgetGnarTracker_Factory;
import com.wellaro.widget.tracking.gnar.WidgetPropertyNameCounterTracker_Factory;
import com.wellaro.widget.tracking.gnar.WidgetPropertyNameDurationTracker_Factory;
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent;
import com.wellaro.widget.tracking.gnar.ping.WidgetPingManager_Factory;
// end of part tracking: imports

// part sdk: imports
import com.wellaro.sdk.SessionDump;
import dagger.internal.DelegateFactory;
import com.wellaro.sdk.core.capi.DialectHelper;
import com.wellaro.sdk.core.utils.ImeUtils;
import com.wellaro.sdk.di.ImeUtilsModule_ProvideImeUtilsFactory;
import com.wellaro.sdk.monitor.SessionDataCollector;
import com.wellaro.sdk.monitor.SessionDataCollector_Factory;
import com.wellaro.sdk.monitor.SessionDataMonitor_Factory;
import com.wellaro.sdk.monitor.SessionInfoDataStore_Factory;
import com.wellaro.sdk.monitor.SessionInfoStore;
import com.wellaro.auth.headers.auth.TokenHeadersProvider_Factory;
import com.wellaro.infra.network.ApiBuilder;
import com.wellaro.sdk.SuggestionBundlesConfigProvider_DefaultSuggestionBundlesConfigProvider_Factory;
import com.wellaro.sdk.cheetah.settings.calls.GetCheetahSettingsCall_Factory;
import com.wellaro.sdk.cheetah.settings.calls.UpdateCheetahSettingsCall_Factory;
import com.wellaro.sdk.core.capi.config.CapiConfigRepository;
import com.wellaro.sdk.core.capi.config.CapiConfigRepository_Factory;
import com.wellaro.sdk.core.capi.config.calls.GetSuggestionBundlesSettingsCall_Factory;
import com.wellaro.sdk.core.capi.config.calls.UpdateSuggestionBundlesSettingsCall_Factory;
import com.wellaro.sdk.di.CapiSettingsApiModule;
import com.wellaro.sdk.tracking.ActiveSessionCounterTracker;
import com.wellaro.sdk.tracking.ActiveSessionCounterTracker_Factory;
import com.wellaro.sdk.tracking.CapiTimeTracker;
import com.wellaro.sdk.tracking.CapiTimeTracker_Factory;
// end of part sdk: imports

// part widget: imports
import com.wellaro.tracking.di.InstallTrackerModule;
import com.wellaro.tracking.di.InstallTrackerModule_ProvideAdjustConfigFactory;
import com.wellaro.tracking.di.InstallTrackerModule_ProvideInstallTrackerFactory;
import com.wellaro.tracking.install.AdjustTracker_Factory;
import com.wellaro.tracking.install.DefaultInstallTracker_Factory;
import com.wellaro.tracking.install.InstallTrackerDataStore_Factory;
import com.wellaro.tracking.install.InstallTrackerDataStore_LegacyDataStore_Factory;
import com.wellaro.tracking.ingest.IngestDbqManager_Factory;
import com.wellaro.widget.tracking.ingest.SessionEndEventBuilder_Factory;
import com.wellaro.widget.tracking.ingest.SessionEndIngestTracker;
import com.wellaro.widget.tracking.ingest.SessionEndIngestTracker_Factory;
import com.wellaro.widget.tracking.time.AlpacaTimeTracker;
import com.wellaro.widget.tracking.time.AlpacaTimeTracker_Factory;
import appinfo.AppInfoProvider;
import dbq.DbqClient;
import textstore.UserTextStore;
// end of part widget: imports

// part kbfeatures: imports
import app.inappupdate.InAppUpdateManager;
import app.inappupdate.UpdateResumeListener;
import app.util.UtilHelper;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import app.treatments.Experiment;
import app.treatments.ExperimentManager;
import com.google.common.collect.ImmutableSet;
import com.wellaro.infra.utils.DefaultTimeProvider;
import com.wellaro.tracking.AppForegroundTracker;
import com.wellaro.tracking.AppForegroundTracker_Factory;
import experiments.Experiments;
import experiments.GdprExperiments;
import experiments2.ExperimentLogger;
import experiments2.ExperimentsRepository;
import experiments2.TreatmentRepository;
import experiments2.TreatmentSync;
import injection.PlatformLoggerFactory;
import injection.ServicesModule;
import injection.TreatmentsStorageFactory;
import injection.VelledexManagerFactory;
import injection.VelledexNetworkFactory;
import injection.VelledexScopeFactory;
import java.util.HashSet;
import java.util.Set;
import prompt.rate.RateAppDataStore;
import app.tone.ToneSharedPreferencesProvider;
import dictionary.local.UserDictionary;
import app.dialect.DialectSupportChecker;
import app.language.LanguageSupportChecker;
import app.language2.LanguageSource;
import app.core.CoolerAdapter;
import app.experiment.MspellInfo;
import app.product.Versions;
// end of part kbfeatures: imports

// part topbar: imports
// end of part topbar: imports

// part panels: imports
import emojidata.EmojiSearchReadData;
import lornelio.FullKeywordsLorneLioStrategy;
import lornelio.LorneLioStrategy;
// end of part panels: imports

// part screens: imports
// end of part screens: imports

// part host: imports
// end of part host: imports

// part legacy: imports
// end of part legacy: imports

// part keyboard: imports
// end of part keyboard: imports

/**
 * The application component (the singleton component of the Hilt root WellaroApp), in the shape of
 * the generated code: one provider field per binding, scoped ones held by DoubleCheck.
 */
public final class AppComponent extends ApplicationComponentBase implements AppInjector, GeneratedComponent
    // part screens: supertypes (", Foo" lines)
    , dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
    // end of part screens: supertypes
    // part keyboard: supertypes (", Foo" lines)
    , dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
    // end of part keyboard: supertypes
    // part host: supertypes (", Foo" lines)
    // end of part host: supertypes
    // part widget: supertypes (", Foo" lines)
    , di.ApplicationComponent
    // end of part widget: supertypes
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

  public Provider<CoroutineScope> processScopeProvider;

  public Provider<DebugDataStore> debugDataStoreProvider;

  public Provider<LorneLioDataStore> lorneLioDataStoreProvider;

  public Provider<WellaroClipboardDataStore> clipboardDataStoreProvider;

  public final SystemServiceModule systemServiceModule = new SystemServiceModule();

  public final GsonModule gsonModule = new GsonModule();

  public final JsonModule jsonModule = new JsonModule();

  public final SharedPreferencesModule sharedPreferencesModule = new SharedPreferencesModule();

  public final FirebaseCrashlyticsModule firebaseCrashlyticsModule = new FirebaseCrashlyticsModule();

  public final CrashlyticsModule crashlyticsModule = new CrashlyticsModule();

  public Provider<IdContainer> idContainerProvider;

  public Provider<ConnectivityManager> connectivityManagerProvider;

  public Provider<NetworkSentinel> networkSentinelProvider;

  public Provider<ImeStateOwner> imeStateOwnerProvider;

  public Provider serviceStateHolderProvider;

  public Provider<ServiceStateLifecycle> notifier;

  public Provider<DebugInterceptors> debugInterceptorsProvider;

  public Provider<DebugInterceptors> debugInterceptorsMirrorProvider;

  public Provider<Optional<DebugInterceptors>> optionalDebugInterceptorsProvider;

  public Provider<Gson> gsonProvider;

  public Provider jsonProvider;

  public Provider<SharedPreferences> defaultSharedPreferencesProvider;

  public Provider userPreferenceRepositoryProvider;

  public Provider<CoroutineScope> dataStoreScopeProvider;

  public Provider nonObservingScopeProvider;

  public Provider timeProvider;

  public Provider workSchedulerProvider;

  public Provider apiBuilderProvider;

  public Provider connectivityProvider;

  public Provider clientDataProvider;

  public Provider buildConfigProvider;

  public Provider toasterProvider;

  public Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public Provider<Crashlytics> crashlyticsProvider;

  public Provider<com.wellaro.sdk.userpreference.PreferenceRepository> preferenceRepositoryProvider;
  // end of part infra: fields

  // part auth: fields
  public final UserUUIDModule userUUIDModule = new UserUUIDModule();

  public final ContainerIdentifierDataStoreModule containerIdentifierDataStoreModule = new ContainerIdentifierDataStoreModule();

  public final UserInfoDataStoreModule userInfoDataStoreModule = new UserInfoDataStoreModule();

  public final UserPrefsDataStoreModule userPrefsDataStoreModule = new UserPrefsDataStoreModule();

  public final UserInfoFlowModule userInfoFlowModule = new UserInfoFlowModule();

  public final UserModule userModule = new UserModule();

  public final OAuthTokenStoreModule oAuthTokenStoreModule = new OAuthTokenStoreModule();

  public final GrauthTokenStoreModule grauthTokenStoreModule = new GrauthTokenStoreModule();

  public final OAuthApiModule oAuthApiModule = new OAuthApiModule();

  public final GrauthApiModule grauthApiModule = new GrauthApiModule();

  public final PropertiesApiModule propertiesApiModule = new PropertiesApiModule();

  public final ManagedPolicyModule managedPolicyModule = new ManagedPolicyModule();

  public final AuthOkHttpModule authOkHttpModule = new AuthOkHttpModule();

  public Provider<TokenRepository> tokenRepository;

  public Provider<UserRepository> userRepository;

  public Provider userUUIDProvider;

  public Provider<ContainerIdProvider> containerIdentifierProvider;

  public Provider userInfoDataStoreProvider;

  public Provider userPrefsDataStoreProvider;

  public Provider userInfoFlowProvider;

  public Provider userInfoProvider;

  public Provider userIdProvider;

  public Provider oAuthTokenStoreProvider;

  public Provider grauthTokenStoreProvider;

  public Provider standWithUkraineProvider;

  public Provider oAuthLogoutCallProvider;

  public Provider managedModeOverrideProvider;

  public Provider managedModeStoreProvider;

  public Provider managedModeProvider;

  /** Registers the managed-configuration listener with the service lifecycle once it is created. */
  public Provider<ManagedModeServiceBridge> managedModeServiceBridgeProvider;

  public Provider okHttpClientBuilderProvider;

  public Provider commonHeadersContributorProvider;

  public Provider apiCommonHeadersInterceptorProvider;

  public Provider authMetricTrackerProvider;

  public Provider apiStatusInterceptorProvider;

  public Provider oAuthApiProvider;

  public Provider grauthApiProvider;

  public Provider authApiProvider;

  public Provider tokenApiProvider;

  public Provider propertiesApiProvider;

  public Provider debugTokenOverrideProvider;

  public Provider tokenExpirationProvider;

  public Provider cookiesExtractorProvider;

  public Provider reloginTrackerProvider;

  public Provider oAuthUserInfoCallProvider;

  public Provider oAuthFetchAnonTokenCallProvider;

  public Provider oAuthRefreshTokenCallProvider;

  public Provider grauthTokenProvider;

  public Provider oAuthMigrationCallProvider;

  public Provider oAuthTokenProvider;

  public Provider tokenRefresherProvider;

  public Provider<TokenRefresherInterceptor> tokenRefresherInterceptorProvider;

  public Provider<AuthHeadersInterceptor> authHeadersInterceptorProvider;

  public Provider<CommonHeadersInterceptor> commonHeadersInterceptor;

  public Provider<CapiHeadersInterceptor> capiHeadersInterceptorProvider;

  public Provider tokenAuthenticatorProvider;

  public Provider<OkHttpClient> authOkHttpProvider;

  public Provider dialectUpdaterProvider;

  public Provider<AuthManager> authManagerProvider;

  /** The PKCE verifier and state of the web login, shared by its redirect and its code exchange. */
  public Provider authTokenGeneratorProvider;

  public Provider<LoginTracker> loginTrackerProvider;

  public Provider oAuthExchangeTokenCallProvider;

  public Provider loginManagerProvider;

  public Provider<AuthFlowFactory> authFlowFactoryProvider;
  // end of part auth: fields

  // part tracking: fields
  public final LocaleModule localeModule = new LocaleModule();

  public final FirebasePerformanceModule firebasePerformanceModule = new FirebasePerformanceModule();

  public Provider<LocaleListCompat> userLocalesProvider;

  public Provider<FirebasePerformance> firebasePerformanceProvider;

  public Provider<PerformanceTracker> performanceTrackerProvider;

  public Provider<PerformanceMonitor> performanceMonitorProvider;

  public final SumoLogicModule sumoLogicModule = new SumoLogicModule();

  public final SumologicApiModule sumologicApiModule = new SumologicApiModule();

  public final GnarApiModule gnarApiModule = new GnarApiModule();

  public Provider<SumoLogicTracker> sumoLogicTrackerProvider;

  public Provider femetricsTrackerProvider;

  public final FemetricsModule femetricsModule = new FemetricsModule();

  /** The front-end metrics' reporter and the send worker's assisted factory. */
  public Provider femetricsReporterProvider;

  public Provider femetricSendWorkerAssistedFactoryProvider;

  public Provider gnarParametersProvider;

  public Provider gnarManagerProvider;

  public Provider pingManagerProvider;

  public Provider gnarDataProvider;

  public Provider<GnarTracker> gnarApiTrackerProvider;

  public Provider<SumologicApi> sumologicApiProvider;

  public Provider<GnarApi> gnarApiProvider;

  public Provider<InstallTracker> installTrackerProvider;

  public Provider feLoggerWorkerAssistedFactoryProvider;

  public Provider gnarWorkerAssistedFactoryProvider;

  /** The widget's daily ping. */
  public Provider widgetPingManagerProvider;

  /** The widget's GNAR events (AlpacaEvent). */
  public Provider<EventTracker<AlpacaEvent>> widgetGnarTrackerProvider;
  // end of part tracking: fields

  // part sdk: fields
  public Provider<SessionDump> sessionDumpProvider;

  public Provider<SessionInfoStore> sessionInfoStoreProvider;

  /**
   * DialectHelper is app.dialect.DialectSupportChecker, which needs the ExperimentManager of a later
   * block: that block sets this delegate (DelegateFactory.setDelegate) before anything asks for it.
   */
  public Provider<DialectHelper> dialectHelperProvider;

  public Provider<SessionDataCollector> sessionDataCollectorProvider;

  /** The Cheetah and suggestion-bundle (FSR) settings of the signed-in user. */
  public Provider<CapiConfigRepository> capiConfigRepositoryProvider;

  /** The active session's counters and CAPI time, read by the session-end event. */
  public Provider<ActiveSessionCounterTracker> activeSessionCounterTrackerProvider;

  public Provider<CapiTimeTracker> capiTimeTrackerProvider;
  // end of part sdk: fields

  // part widget: fields
  public Provider<com.wellaro.tracking.install.InstallTrackerDataStore> installTrackerDataStoreProvider;
  public Provider dbqWorkerAssistedFactoryProvider;
  public final InstallTrackerModule installTrackerModule = new InstallTrackerModule();

  public Provider<DbqClient> dbqClientProvider;

  public Provider ingestManagerProvider;

  public Provider<UserTextStore> userTextStoreProvider;

  public Provider<AppInfoProvider> appInfoProvider;

  public Provider<AlpacaTimeTracker> alpacaTimeTrackerProvider;

  /** The widget's session-end ingest: it registers with the service lifecycle when first asked for. */
  public Provider<SessionEndIngestTracker> sessionEndIngestTrackerProvider;

  /** The apps whose fields the floating assistant skips. */
  public Provider<datastore.IgnoredAppsDataStore> ignoredAppsDataStoreProvider;

  /** What the widget's session monitor reads when a session ends. */
  public Provider<appdata.AppDataStore> appDataStoreProvider;
  public Provider<keyboard.KeyboardTrackerImpl> keyboardTrackerProvider;
  public Provider<glogo.GLogoPositionTracker> gLogoPositionTrackerProvider;
  public Provider<accessibility.AccessibilityViewTracker> accessibilityViewTrackerProvider;
  public Provider<com.wellaro.tracking.ProcessExitTracker> processExitTrackerProvider;
  public Provider<com.wellaro.widget.tracking.gnar.WidgetCounterTracker> widgetCounterTrackerProvider;
  // end of part widget: fields

  // part kbfeatures: fields
  public Provider<InAppUpdateManager> inAppUpdateManagerProvider;

  /** The in-app update manager as the resume hook of the main menu and the top bar. */
  public Provider<UpdateResumeListener> updateManagerProvider;

  /** The experiments ("velledex") module: treatment API, storage, sync and manager. */
  public final ServicesModule velledexModule = new ServicesModule();

  public Provider<CoroutineScope> velledexScopeProvider;

  public Provider<TreatmentSync> velledexNetworkProvider;

  public Provider<ExperimentLogger> platformLoggerProvider;

  public Provider<TreatmentRepository> treatmentsStorageProvider;

  public Provider<Set<Experiment>> experimentSetProvider;

  /** The treatment store the fetch and log workers write to. */
  public Provider<ExperimentsRepository> velledexDataProvider;

  public Provider<AppForegroundTracker> appForegroundTrackerProvider;

  public Provider<ExperimentManager> velledexManagerProvider;

  public Provider fetchWorkerAssistedFactoryProvider;

  public Provider logWorkerAssistedFactoryProvider;

  public Provider<RateAppDataStore> rateAppDataStoreProvider;

  /** The tone prompt's preferences, which the revision panel's manager keeps. */
  public Provider<ToneSharedPreferencesProvider> toneSharedPreferencesProvider;

  public Provider<UserDictionary> userDictionaryProvider;

  /** The user dictionary under the name the host's dictionary screen reads. */
  public Provider<UserDictionary> localDictionaryProvider;

  /** The keyboard's language source (app.language.LanguageManager) behind the language screens' manager. */
  public Provider<LanguageSource> languageSourceProvider;

  /** The language screens' download and selection manager (app.language2.LanguageManager). */
  public Provider<app.language2.LanguageManager> languageDownloadManagerProvider;

  /** The spell models' updater ("Cooler"): bundled assets/models, updates from the Fridge service. */
  public Provider<CoolerAdapter> coolerAdapterProvider;

  public Provider coolerUpdateWorkerAssistedFactoryProvider;

  /** The spell engine (on the native mspell core) behind the keyboard's spell strategies. */
  public Provider<app.spell.SpellEngine> spellEngineProvider;

  public Provider<dictionary.local.ContactNames> contactNamesProvider;

  /** The keyboard's language source: downloads, selection and layouts through LanguagesHelper. */
  public Provider<app.language.LanguageManager> languageManagerProvider;

  /** The S3 client of the language files. */
  public Provider<callbacks.S3ClientHolder> s3ClientHolderProvider;

  public Provider<app.languages.ManifestLoader> manifestLoaderProvider;
  // end of part kbfeatures: fields

  // part topbar: fields
  public javax.inject.Provider<app.revision2.ImageBlurLoader> imageBlurLoaderProvider;
  public javax.inject.Provider<app.suggestions.SuggestionStore> suggestionStoreProvider;
  public javax.inject.Provider<app.billing.SubscriptionPremiumPromptStore> subscriptionPremiumPromptStoreProvider;
  // end of part topbar: fields

  // part panels: fields
  public Provider<LorneLioStrategy> lorneLioStrategyProvider;
  public Provider<speech.SpeechImeManager> speechImeManagerProvider;
  public Provider<co.quavinia.fleksy.core.keyboard.PanelHelper> panelHelperProvider;
  // end of part panels: fields

  // part screens: fields
  /** The welcome screens' store of whether they were seen. */
  public Provider<welcome.WelcomeDataStore> welcomeDataStoreProvider;

  /** The welcome screens' store of the first launch time. */
  public Provider<welcome.WelcomeAppEventDataStore> welcomeAppEventDataStoreProvider;

  /** What the social logins keep between launches (signed in from this app, the install's id). */
  public Provider<com.wellaro.sdk.login.LoginDataStore> loginDataStoreProvider;

  /** The premium prompt's display and dismiss times (the setup flow and the upsell read them). */
  public Provider<app.billing.SubscriptionPremiumPromptStore> appLinkProvider;

  /** The app's account strategy: the web login and signup flows of the Play build. */
  public Provider<com.wellaro.sdk.WellaroAuthStrategy> wellaroAuthStrategyProvider;

  /** Posts the app's notifications (the main screen's view model holds it). */
  public Provider<notification.NotificationDispatcher> notificationDispatcherProvider;
  // end of part screens: fields

  // part host: fields
  /** The keyboard settings' change handler (SettingsManager) over the settings storage. */
  public Provider<app.settings2.SettingsManager> settingsManagerProvider;
  public Provider<app.settings2.SettingsStorage> settingsStorageProvider;
  public Provider<app.billing.SubscriptionApi> subscriptionApiProvider;
  /** Play Billing's purchase state, SKU details and server verification (BillingController). */
  public Provider<app.billing.BillingRepository> sessionEventProvider;
  public LocaleProvider updateSupplier;
  public Provider<subscription.SubscriptionInfoRepository> authFlowProvider;
  /** The personal dictionary on the server, mirrored into the local user dictionary. */
  public Provider<app.dalvavel.OnlineDictionaryRepository> onlineDictionaryRepositoryProvider;
  // end of part host: fields

  // part legacy: fields
  // end of part legacy: fields

  // part keyboard: fields
  public javax.inject.Provider<app.speech.TtsManager> ttsManagerProvider;
  public javax.inject.Provider<theme.ThemeCache> themeCacheProvider;
  public javax.inject.Provider<co.quavinia.fleksy.core.bus.EventBus> eventBusProvider;
  public javax.inject.Provider<co.quavinia.fleksy.core.bus.text.CurrentTextMonitor> currentTextMonitorProvider;
  public javax.inject.Provider<co.quavinia.fleksy.core.bus.text.PredictionsMonitor> predictionsMonitorProvider;
  public javax.inject.Provider<co.quavinia.fleksy.core.ui.KeyboardFontManager> keyboardFontManagerProvider;
  public javax.inject.Provider<keyboard.input.SwipeTypingMonitor> swipeTypingMonitorProvider;
  public javax.inject.Provider<keyboard.input.ExtractedTextMonitor> extractedTextMonitorProvider;
  public javax.inject.Provider<keyboard.input.KeyboardWindowDecoration> keyboardWindowDecorationProvider;
  public javax.inject.Provider<keyboard.input.InputDispatcher> inputDispatcherProvider;
  public javax.inject.Provider<keyboard.input.CommitManager> commitManagerProvider;
  public javax.inject.Provider<keyboard.input.GenericDataConfigurator> genericDataConfiguratorProvider;
  public javax.inject.Provider<app.dialect.DialectState> dialectStateProvider;
  public javax.inject.Provider<com.wellaro.tracking.gnar.GnarMonitor> gnarMonitorProvider;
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
    initializeWidget();
    initializeKbfeatures();
    initializeTopbar();
    initializePanels();
    initializeScreens();
    initializeHost();
    initializeLegacy();
    initializeKeyboard();
  }

  // part infra: members
  private void initializeInfra() {
    this.dispatcherProvider = DoubleCheck.provider(DefaultDispatcherProvider_Factory.create());
    this.processScopeProvider = DoubleCheck.provider(
        CoroutineScopeModule_ProvideProcessCoroutineScopeFactory.create(coroutineScopeModule, dispatcherProvider));
    this.debugDataStoreProvider = DoubleCheck.provider(DebugDataStore_Factory.create(appContextProvider));
    this.lorneLioDataStoreProvider = DoubleCheck.provider(LorneLioDataStore_Factory.create(appContextProvider));
    this.clipboardDataStoreProvider = DoubleCheck.provider(WellaroClipboardDataStore_Factory.create(appContextProvider));
    this.idContainerProvider = DoubleCheck.provider(IdContainer_Factory.create());
    this.connectivityManagerProvider = SystemServiceModule_ProvideConnectivityManagerFactory.create(systemServiceModule, appContextProvider);
    this.networkSentinelProvider = DoubleCheck.provider(NetworkSentinel_Factory.create(appContextProvider, connectivityManagerProvider));
    this.imeStateOwnerProvider = DoubleCheck.provider(ImeStateOwner_Factory.create(dispatcherProvider));
    this.serviceStateHolderProvider = DoubleCheck.provider(ServiceStateHolder_Factory.create(DoubleCheck.provider(LastServiceStateContainer_Factory.create())));
    this.notifier = DoubleCheck.provider(ServiceStateLifecycle_Factory.create(dispatcherProvider, serviceStateHolderProvider));
    this.debugInterceptorsProvider = DoubleCheck.provider((Provider) ProfilerInterceptorOne_Factory.create());
    this.debugInterceptorsMirrorProvider = DoubleCheck.provider((Provider) ProfilerInterceptorTwo_Factory.create());
    this.optionalDebugInterceptorsProvider = () -> Optional.of(debugInterceptorsProvider.get());
    this.gsonProvider = DoubleCheck.provider(GsonModule_ProvideGsonFactory.create(gsonModule));
    this.jsonProvider = DoubleCheck.provider(JsonModule_ProvideJsonFactory.create(jsonModule));
    this.defaultSharedPreferencesProvider = SharedPreferencesModule_ProvideDefaultSharedPreferencesFactory.create(sharedPreferencesModule, appContextProvider);
    this.userPreferenceRepositoryProvider = PreferenceRepositoryImpl_Factory.create(defaultSharedPreferencesProvider);
    this.dataStoreScopeProvider = DoubleCheck.provider(CoroutineScopeModule_ProvideDataStoreCoroutineScopeFactory.create(coroutineScopeModule, dispatcherProvider));
    this.nonObservingScopeProvider = DoubleCheck.provider(NonObservingScope_Factory.create());
    this.timeProvider = DefaultTimeProvider_Factory.create();
    this.workSchedulerProvider = DoubleCheck.provider(DefaultWorkScheduler_Factory.create(appContextProvider));
    this.apiBuilderProvider = ApiBuilder_Factory.create(debugInterceptorsProvider);
    this.connectivityProvider = Connectivity_Factory.create(connectivityManagerProvider);
    this.clientDataProvider = DoubleCheck.provider(AppClientDataProvider_Factory.create(appContextProvider));
    this.buildConfigProvider = BuildConfigProvider_Factory.create();
    this.toasterProvider = Toaster_Factory.create(appContextProvider, dispatcherProvider);
    this.firebaseCrashlyticsProvider = FirebaseCrashlyticsModule_ProvideCrashlyticsFactory.create(firebaseCrashlyticsModule);
    this.preferenceRepositoryProvider = DoubleCheck.provider((Provider) com.wellaro.sdk.userpreference.PreferenceRepositoryImpl_Factory.create(defaultSharedPreferencesProvider));
  }

  public static Provider<DispatcherProvider> getDispatcherProvider(AppComponent component) {
    return component.dispatcherProvider;
  }

  public static Provider<Crashlytics> getCrashlyticsProvider(AppComponent component) {
    return component.crashlyticsProvider;
  }

  public static Provider<NetworkSentinel> getNetworkSentinelProvider(AppComponent component) {
    return component.networkSentinelProvider;
  }

  /** The IME state owner, as the provider of the keyboard's lifecycle state. */
  public static Provider<ImeStateOwner> getImeStateProvider(AppComponent component) {
    return component.imeStateOwnerProvider;
  }

  public static Provider<IdContainer> getIdContainerProvider(AppComponent component) {
    return component.idContainerProvider;
  }

  public static Provider<Gson> getGsonProvider(AppComponent component) {
    return component.gsonProvider;
  }

  public static Provider<com.wellaro.sdk.userpreference.PreferenceRepository> getPreferenceRepositoryProvider(AppComponent component) {
    return component.preferenceRepositoryProvider;
  }

  public static Provider<LorneLioDataStore> getLorneLioDataStoreProvider(AppComponent component) {
    return component.lorneLioDataStoreProvider;
  }

  public static Provider<WellaroClipboardDataStore> getClipboardDataStoreProvider(AppComponent component) {
    return component.clipboardDataStoreProvider;
  }
  // end of part infra: members

  // part auth: members
  private void initializeAuth() {
    this.tokenRepository = DoubleCheck.provider((Provider) PrefsTokenRepository_Factory.create(appContextProvider));
    this.userRepository = DoubleCheck.provider((Provider) PrefsUserRepository_Factory.create(appContextProvider, tokenRepository));
    // The crashlytics wrapper of the infra layer reads the user from the user repository.
    this.crashlyticsProvider = DoubleCheck.provider(CrashlyticsModule_ProvideCrashlyticsFactory.create(crashlyticsModule, (Provider) userRepository, firebaseCrashlyticsProvider, idContainerProvider));
    this.userUUIDProvider = UserUUIDModule_ProvideUserUUIDFactory.create(userUUIDModule);
    this.containerIdentifierProvider = DoubleCheck.provider((Provider) ContainerIdentifierDataStoreModule_ProvideContainerIdentifierDataStoreFactory.create(containerIdentifierDataStoreModule, appContextProvider, dataStoreScopeProvider, userUUIDProvider, crashlyticsProvider));
    this.userInfoDataStoreProvider = DoubleCheck.provider(UserInfoDataStoreModule_ProvideUserInfoDataStoreFactory.create(userInfoDataStoreModule, appContextProvider, dataStoreScopeProvider, crashlyticsProvider));
    this.userPrefsDataStoreProvider = DoubleCheck.provider(UserPrefsDataStoreModule_ProvideUserPrefsDataStoreFactory.create(userPrefsDataStoreModule, appContextProvider, dataStoreScopeProvider, crashlyticsProvider));
    this.userInfoFlowProvider = UserInfoFlowModule_ProvideUserInfoFlowFactory.create(userInfoFlowModule, userInfoDataStoreProvider);
    this.userInfoProvider = DoubleCheck.provider(DefaultUserInfoProvider_Factory.create(userInfoFlowProvider));
    this.userIdProvider = UserModule_ProvideUserInfoProviderFactory.create(userModule, userInfoProvider);
    // The trackers the auth stack reports to.
    initializeTrackers();
    // Two bindings of the auth stack reach back to it lazily: the stand-with-Ukraine state (through
    // the auth manager) and the logout call (through managed mode and the auth clients).
    this.standWithUkraineProvider = new DelegateFactory<>();
    this.oAuthLogoutCallProvider = new DelegateFactory<>();
    this.oAuthTokenStoreProvider = DoubleCheck.provider(OAuthTokenStoreModule_ProvideOAuthTokenStoreFactory.create(oAuthTokenStoreModule, appContextProvider, dataStoreScopeProvider, crashlyticsProvider, dispatcherProvider, timeProvider));
    this.grauthTokenStoreProvider = DoubleCheck.provider(GrauthTokenStoreModule_ProvideGrauthTokenStoreFactory.create(grauthTokenStoreModule, appContextProvider, dataStoreScopeProvider, crashlyticsProvider, dispatcherProvider));
    this.managedModeOverrideProvider = DebugManagedModeOverride_Factory.create(userPreferenceRepositoryProvider, buildConfigProvider);
    this.managedModeStoreProvider = DoubleCheck.provider(ManagedPolicyModule_ProvideManagedModeStoreFactory.create(managedPolicyModule, appContextProvider, dataStoreScopeProvider, crashlyticsProvider, managedModeOverrideProvider));
    this.managedModeProvider = DoubleCheck.provider(ManagedModeRepository_Factory.create(appContextProvider, nonObservingScopeProvider, userInfoProvider, managedModeStoreProvider,
        ManagedPolicyModule_ProvideRestrictionsManager$auth_releaseFactory.create(managedPolicyModule, appContextProvider),
        ManagedPolicyModule_ProvideDevicePolicyManager$auth_releaseFactory.create(managedPolicyModule, appContextProvider),
        Base64Encoder_Factory.create(), oAuthLogoutCallProvider,
        (Provider) ManagedModeFemetricsTracker_Factory.create(dispatcherProvider, femetricsTrackerProvider, userInfoProvider)));
    this.managedModeServiceBridgeProvider = DoubleCheck.provider(() -> new ManagedModeServiceBridge(notifier.get(),
        new ManagedModeConfigListener(appContextProvider.get(), (ManagedMode) managedModeProvider.get()), (ManagedMode) managedModeProvider.get()));
    this.okHttpClientBuilderProvider = OkHttpClientBuilder_Factory.create(managedModeProvider);
    this.commonHeadersContributorProvider = CommonHeadersContributor_Factory.create(containerIdentifierProvider, clientDataProvider);
    this.apiCommonHeadersInterceptorProvider = com.wellaro.auth.interceptor.CommonHeadersInterceptor_Factory.create(commonHeadersContributorProvider);
    this.authMetricTrackerProvider = WellaroAuthMetricTracker_Factory.create(SetFactory.empty());
    this.apiStatusInterceptorProvider = ApiStatusInterceptor_Factory.create(nonObservingScopeProvider, crashlyticsProvider, sumoLogicTrackerProvider, authMetricTrackerProvider);
    this.oAuthApiProvider = DoubleCheck.provider(OAuthApiModule_ProvideOAuthApiFactory.create(oAuthApiModule, okHttpClientBuilderProvider, optionalDebugInterceptorsProvider, apiStatusInterceptorProvider, apiCommonHeadersInterceptorProvider, jsonProvider));
    this.grauthApiProvider = DoubleCheck.provider(GrauthApiModule_ProvideGrauthApiFactory.create(grauthApiModule, okHttpClientBuilderProvider, optionalDebugInterceptorsProvider, apiCommonHeadersInterceptorProvider, apiStatusInterceptorProvider, jsonProvider));
    this.tokenApiProvider = DoubleCheck.provider(GrauthApiModule_ProvideTokenApiFactory.create(grauthApiModule, okHttpClientBuilderProvider, optionalDebugInterceptorsProvider, apiCommonHeadersInterceptorProvider, jsonProvider));
    this.propertiesApiProvider = DoubleCheck.provider(PropertiesApiModule_ProvidePropertiesApiFactory.create(propertiesApiModule, okHttpClientBuilderProvider, apiCommonHeadersInterceptorProvider, apiStatusInterceptorProvider, optionalDebugInterceptorsProvider, jsonProvider));
    this.debugTokenOverrideProvider = DebugTokenOverridePreferences_Factory.create(userPreferenceRepositoryProvider, buildConfigProvider);
    this.tokenExpirationProvider = TokenExpiration_Factory.create(debugTokenOverrideProvider, timeProvider);
    this.cookiesExtractorProvider = CookiesExtractor_Factory.create();
    this.reloginTrackerProvider = DoubleCheck.provider(ReloginTracker_Factory.create(nonObservingScopeProvider, gnarManagerProvider, userPrefsDataStoreProvider, oAuthTokenStoreProvider));
    this.oAuthUserInfoCallProvider = OAuthUserInfoCall_Factory.create(sumoLogicTrackerProvider, oAuthApiProvider, userInfoDataStoreProvider);
    this.oAuthFetchAnonTokenCallProvider = OAuthFetchAnonTokenCall_Factory.create(sumoLogicTrackerProvider, clientDataProvider, toasterProvider, debugTokenOverrideProvider, oAuthApiProvider, oAuthUserInfoCallProvider, oAuthTokenStoreProvider, standWithUkraineProvider);
    this.oAuthRefreshTokenCallProvider = OAuthRefreshTokenCall_Factory.create(sumoLogicTrackerProvider, nonObservingScopeProvider, oAuthApiProvider, oAuthTokenStoreProvider, clientDataProvider, debugTokenOverrideProvider, toasterProvider,
        RevokedTokenValidator_Factory.create(sumoLogicTrackerProvider, crashlyticsProvider, grauthTokenStoreProvider, oAuthTokenStoreProvider, reloginTrackerProvider, userPrefsDataStoreProvider),
        EmptyRefreshTokenValidator_Factory.create(reloginTrackerProvider, sumoLogicTrackerProvider, crashlyticsProvider, standWithUkraineProvider),
        OAuthTokenStoreTracker_Factory.create(crashlyticsProvider, sumoLogicTrackerProvider, AuthFeTracker_Factory.create(femetricsTrackerProvider)),
        authMetricTrackerProvider, userPrefsDataStoreProvider, oAuthUserInfoCallProvider);
    this.grauthTokenProvider = DoubleCheck.provider(GrauthTokenProvider_Factory.create(dispatcherProvider, grauthTokenStoreProvider, userInfoProvider, tokenExpirationProvider,
        GrauthFetchAnonTokenCall_Factory.create(grauthApiProvider, cookiesExtractorProvider, grauthTokenStoreProvider, userInfoDataStoreProvider, standWithUkraineProvider),
        GrauthRefreshAnonTokenCall_Factory.create(grauthApiProvider, cookiesExtractorProvider, grauthTokenStoreProvider, debugTokenOverrideProvider, toasterProvider),
        GrauthRefreshRegisteredTokenCall_Factory.create(grauthApiProvider, cookiesExtractorProvider, grauthTokenStoreProvider, containerIdentifierProvider, debugTokenOverrideProvider, toasterProvider, authMetricTrackerProvider),
        reloginTrackerProvider, standWithUkraineProvider));
    this.oAuthMigrationCallProvider = OAuthMigrationCall_Factory.create(sumoLogicTrackerProvider, grauthTokenProvider, userPrefsDataStoreProvider, clientDataProvider, containerIdentifierProvider, oAuthApiProvider, oAuthTokenStoreProvider, authMetricTrackerProvider, reloginTrackerProvider);
    this.oAuthTokenProvider = DoubleCheck.provider(OAuthTokenProvider_Factory.create(dispatcherProvider, oAuthTokenStoreProvider, grauthTokenStoreProvider, userInfoProvider, userPrefsDataStoreProvider, tokenExpirationProvider, oAuthFetchAnonTokenCallProvider, oAuthRefreshTokenCallProvider, oAuthMigrationCallProvider, reloginTrackerProvider, standWithUkraineProvider));
    DelegateFactory.setDelegate(oAuthLogoutCallProvider, OAuthLogoutCall_Factory.create(sumoLogicTrackerProvider, oAuthApiProvider, oAuthTokenProvider, oAuthTokenStoreProvider, grauthTokenStoreProvider, userInfoDataStoreProvider, clientDataProvider, oAuthFetchAnonTokenCallProvider));
    // The web login: its redirect opens the sign-in page, the redirect code is exchanged for tokens.
    this.authTokenGeneratorProvider = DoubleCheck.provider(AuthTokenGenerator_Factory.create(OAuthStringUtils_Factory.create()));
    this.loginTrackerProvider = DoubleCheck.provider(() -> new LoginTracker((com.wellaro.infra.coroutines.NonObservingScope) nonObservingScopeProvider.get(), widgetGnarTrackerProvider.get(), (com.wellaro.auth.user.UserPrefsDataStore) userPrefsDataStoreProvider.get()));
    this.oAuthExchangeTokenCallProvider = OAuthExchangeTokenCall_Factory.create(sumoLogicTrackerProvider, clientDataProvider, authTokenGeneratorProvider, oAuthApiProvider, userPrefsDataStoreProvider, oAuthUserInfoCallProvider, oAuthTokenProvider, oAuthTokenStoreProvider, authMetricTrackerProvider, managedModeProvider);
    this.loginManagerProvider = DoubleCheck.provider(OAuthLoginManager_Factory.create(oAuthExchangeTokenCallProvider, oAuthLogoutCallProvider, reloginTrackerProvider, loginTrackerProvider, userPrefsDataStoreProvider));
    this.authFlowFactoryProvider = (Provider) OAuthFlowFactory_Factory.create(
        WebOAuthLoginFlow_Factory.create(authTokenGeneratorProvider, ConfigurationManager::new, clientDataProvider, managedModeProvider),
        UnifiedOAuthLoginFlow_Factory.create(authTokenGeneratorProvider, sumoLogicTrackerProvider, userInfoProvider, loginManagerProvider),
        loginManagerProvider);
    this.tokenRefresherProvider = DoubleCheck.provider(TokenRefresher_Factory.create(appContextProvider, userRepository, tokenApiProvider, tokenRepository, cookiesExtractorProvider));
    this.tokenRefresherInterceptorProvider = TokenRefresherInterceptor_Factory.create(tokenRefresherProvider);
    this.authHeadersInterceptorProvider = AuthHeadersInterceptor_Factory.create(tokenRepository);
    this.authApiProvider = DoubleCheck.provider(GrauthApiModule_ProvideAuthApiFactory.create(grauthApiModule, okHttpClientBuilderProvider, optionalDebugInterceptorsProvider, apiCommonHeadersInterceptorProvider, apiStatusInterceptorProvider, jsonProvider, tokenRefresherInterceptorProvider, authHeadersInterceptorProvider));
    this.commonHeadersInterceptor = CommonHeadersInterceptor_Factory.create(commonHeadersContributorProvider);
    this.capiHeadersInterceptorProvider = CapiHeadersInterceptor_Factory.create(OAuthCapiHeadersContributor_Factory.create(containerIdentifierProvider, clientDataProvider));
    this.tokenAuthenticatorProvider = TokenAuthenticator_Factory.create(tokenRefresherProvider, tokenRepository);
    this.authOkHttpProvider = DoubleCheck.provider(AuthOkHttpModule_ProvideAuthOkHttpFactory.create(authOkHttpModule, okHttpClientBuilderProvider, tokenRefresherInterceptorProvider, authHeadersInterceptorProvider, commonHeadersInterceptor, tokenAuthenticatorProvider, debugInterceptorsProvider));
    this.dialectUpdaterProvider = DefaultDialectUpdater_Factory.create(LocaleUtils_Factory.create(appContextProvider), PropertiesManager_Factory.create(propertiesApiProvider), userRepository);
    this.authManagerProvider = DoubleCheck.provider((Provider) DefaultAuthManager_Factory.create(processScopeProvider, authApiProvider, userRepository, tokenRepository, networkSentinelProvider, dialectUpdaterProvider, userInfoProvider, loginManagerProvider));
    DelegateFactory.setDelegate(standWithUkraineProvider, DoubleCheck.provider(StandWithUkraineManager_Factory.create((Provider) imeStateOwnerProvider, authManagerProvider, gnarApiTrackerProvider)));
  }

  public static Provider<AuthManager> getAuthManagerProvider(AppComponent component) {
    return component.authManagerProvider;
  }

  public static Provider<TokenRepository> getTokenRepositoryProvider(AppComponent component) {
    return component.tokenRepository;
  }

  public static Provider<ContainerIdProvider> getContainerIdProvider(AppComponent component) {
    return component.containerIdentifierProvider;
  }

  public static Provider<ContainerIdProvider> getContainerIdentifierProvider(AppComponent component) {
    return component.containerIdentifierProvider;
  }
  // end of part auth: members

  // part tracking: members
  /** The trackers that the auth stack reports to; run from the auth block, before the auth stack. */
  private void initializeTrackers() {
    this.sumoLogicTrackerProvider = DoubleCheck.provider(SumoLogicModule_ProvideSumoLogicTrackerFactory.create(sumoLogicModule, DefaultSumoLogicTracker_Factory.create(workSchedulerProvider), NoOpSumoLogicTracker_Factory.create()));
    this.femetricsReporterProvider = DoubleCheck.provider(FemetricsReporter_Factory.create(() -> WorkManager.getInstance(appContextProvider.get()), dispatcherProvider, femetricsModule::provideFemetricsConfiguration, nonObservingScopeProvider));
    this.femetricsTrackerProvider = DoubleCheck.provider(() -> femetricsModule.provideFemetricsTracker(femetricsReporterProvider, NoOpFemetricsTracker_Factory.create()));
    this.femetricSendWorkerAssistedFactoryProvider = FemetricSendWorker_AssistedFactory_Impl.create(FemetricSendWorker_Factory.create(
        () -> new FemetricsApiModule().provideFemetricsApi((kotlinx.serialization.json.Json) jsonProvider.get(), debugInterceptorsProvider.get()), femetricsReporterProvider));
    this.gnarParametersProvider = DoubleCheck.provider(WellaroGnarParameters_Factory.create(appContextProvider, containerIdentifierProvider, userIdProvider, clientDataProvider));
    this.gnarManagerProvider = DoubleCheck.provider(GnarBodyManager_Factory.create(gnarParametersProvider, workSchedulerProvider, dispatcherProvider));
    this.pingManagerProvider = DoubleCheck.provider(DefaultPingManager_Factory.create(PingDataStore_Factory.create(appContextProvider), timeProvider));
    // The keyboard's settings, language manager and contact names are bound by later blocks: read when the session-end event is built.
    this.gnarDataProvider = SettingsGnarDataProvider_Factory.create(() -> settingsManagerProvider.get(), () -> languageManagerProvider.get(), () -> contactNamesProvider.get(), () -> createKeyboardPrefs(this));
    this.gnarApiTrackerProvider = DoubleCheck.provider((Provider) GnarApiTracker_Factory.create(processScopeProvider, gnarManagerProvider, connectivityProvider, gnarDataProvider, pingManagerProvider, timeProvider));
    this.widgetPingManagerProvider = DoubleCheck.provider(WidgetPingManager_Factory.create(PingDataStore_Factory.create(appContextProvider), timeProvider));
    // One counter tracker: the session monitor counts into the one the widget tracker sends at the session's end.
    this.widgetCounterTrackerProvider = DoubleCheck.provider(WidgetPropertyNameCounterTracker_Factory.create());
    this.widgetGnarTrackerProvider = DoubleCheck.provider((Provider) WidgetGnarTracker_Factory.create(processScopeProvider,
        widgetCounterTrackerProvider,
        DoubleCheck.provider(WidgetPropertyNameDurationTracker_Factory.create(timeProvider, crashlyticsProvider)),
        gnarManagerProvider, connectivityProvider, AppCategory::new,
        () -> new EventProcessor<AlpacaEvent>((com.wellaro.tracking.gnar.manager.PingManager) widgetPingManagerProvider.get()),
        DefaultTrafficTracker_Factory.create(NetworkTraffic_Factory.create(appContextProvider, crashlyticsProvider))));
  }

  private void initializeTracking() {
    this.sumologicApiProvider = DoubleCheck.provider(SumologicApiModule_ProvideSumologicApiFactory.create(sumologicApiModule, jsonProvider, debugInterceptorsProvider));
    this.gnarApiProvider = DoubleCheck.provider(GnarApiModule_ProvideGnarApiFactory.create(gnarApiModule, apiBuilderProvider));
    // The Adjust-backed install tracker: the widget block sets this delegate.
    this.installTrackerProvider = new DelegateFactory<>();
    this.feLoggerWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(this, 0));
    this.gnarWorkerAssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(this, 1));
    this.userLocalesProvider = LocaleModule_ProvideUserLocalesFactory.create(localeModule);
    this.firebasePerformanceProvider = FirebasePerformanceModule_ProvideFirebasePerformanceFactory.create(firebasePerformanceModule);
    this.performanceTrackerProvider = DoubleCheck.provider((Provider) FirebasePerformanceTracker_Factory.create(firebasePerformanceProvider));
    this.performanceMonitorProvider = DoubleCheck.provider((Provider) FirebasePerformanceMonitor_Factory.create(performanceTrackerProvider));
  }

  public static Provider<GnarTracker> getGnarTrackerProvider(AppComponent component) {
    return component.gnarApiTrackerProvider;
  }

  public static Provider<SumoLogicTracker> getSumoLogicTrackerProvider(AppComponent component) {
    return component.sumoLogicTrackerProvider;
  }

  public static Provider<PerformanceMonitor> getPerformanceMonitorProvider(AppComponent component) {
    return component.performanceMonitorProvider;
  }

  /** The assisted factories of the workers, by worker class name. */
  private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerAssistedFactoryMap() {
    return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of(
        FELoggerWorker.class.getName(), feLoggerWorkerAssistedFactoryProvider,
        GnarWorker.class.getName(), gnarWorkerAssistedFactoryProvider,
        FemetricSendWorker.class.getName(), femetricSendWorkerAssistedFactoryProvider,
        // the experiment workers of the kbfeatures block
        "com.wellaro.velledex.android.FetchWorker", fetchWorkerAssistedFactoryProvider,
        "com.wellaro.velledex.android.LogWorker", logWorkerAssistedFactoryProvider,
        // the spell-model updater of the kbfeatures block
        "com.wellaro.service.mspell.worker.CoolerUpdateWorker", coolerUpdateWorkerAssistedFactoryProvider,
        // the queue upload of the widget block
        "dbq.DbqWorker", dbqWorkerAssistedFactoryProvider);
  }

  /**
   * Builds a binding when it is first asked for, reading the component's providers at that time (the
   * workers' assisted factories).
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final AppComponent appComponent;

    private final int id;

    SwitchingProvider(AppComponent appComponent, int id) {
      this.appComponent = appComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      switch (id) {
        case 0: // com.wellaro.tracking.sumologic.FELoggerWorker_AssistedFactory
          return (T) new FELoggerWorkerFactory(this);
        case 1: // com.wellaro.tracking.gnar.api.GnarWorker_AssistedFactory
          return (T) new GnarWorkerFactory(this);
        default:
          throw new AssertionError(id);
      }
    }
  }
  // end of part tracking: members

  // part sdk: members
  private void initializeSdk() {
    this.sessionDumpProvider = DoubleCheck.provider(SessionDump::new);
    this.sessionInfoStoreProvider = DoubleCheck.provider((Provider) SessionInfoDataStore_Factory.create(appContextProvider));
    this.dialectHelperProvider = new DelegateFactory<>();
    this.sessionDataCollectorProvider = DoubleCheck.provider(SessionDataCollector_Factory.create(SessionDataMonitor_Factory.create(
        sumoLogicTrackerProvider, crashlyticsProvider, tokenRepository, timeProvider, dialectHelperProvider)));
    Provider tokenHeadersProvider = TokenHeadersProvider_Factory.create(oAuthTokenProvider);
    Provider cheetahSettingsApiProvider = DoubleCheck.provider(() -> CapiSettingsApiModule.INSTANCE.provideCheetahSettingsApi((ApiBuilder) apiBuilderProvider.get()));
    Provider suggestionBundlesSettingsApiProvider = DoubleCheck.provider(() -> CapiSettingsApiModule.INSTANCE.provideSuggestionBundlesSettingsApi((ApiBuilder) apiBuilderProvider.get()));
    this.capiConfigRepositoryProvider = DoubleCheck.provider((Provider) CapiConfigRepository_Factory.create(
        GetCheetahSettingsCall_Factory.create(cheetahSettingsApiProvider, tokenHeadersProvider),
        UpdateCheetahSettingsCall_Factory.create(cheetahSettingsApiProvider, tokenHeadersProvider),
        GetSuggestionBundlesSettingsCall_Factory.create(suggestionBundlesSettingsApiProvider, tokenHeadersProvider),
        UpdateSuggestionBundlesSettingsCall_Factory.create(suggestionBundlesSettingsApiProvider, tokenHeadersProvider),
        userInfoProvider, SuggestionBundlesConfigProvider_DefaultSuggestionBundlesConfigProvider_Factory.create()));
    this.activeSessionCounterTrackerProvider = DoubleCheck.provider((Provider) ActiveSessionCounterTracker_Factory.create());
    this.capiTimeTrackerProvider = DoubleCheck.provider((Provider) CapiTimeTracker_Factory.create(timeProvider));
  }

  public static Provider<DialectHelper> getDialectHelperProvider(AppComponent appComponent) {
    return appComponent.dialectHelperProvider;
  }

  public static Provider<SessionDataCollector> getSessionDataCollectorProvider(AppComponent appComponent) {
    return appComponent.sessionDataCollectorProvider;
  }

  public static Provider<SessionDump> getSessionDumpProvider(AppComponent appComponent) {
    return appComponent.sessionDumpProvider;
  }

  public static Provider<SessionInfoStore> getSessionInfoStoreProvider(AppComponent appComponent) {
    return appComponent.sessionInfoStoreProvider;
  }

  /** The keyboard service's ImeUtils (a new one per call, over the application context). */
  public static ImeUtils createImeUtils(AppComponent appComponent) {
    return ImeUtilsModule_ProvideImeUtilsFactory.provideImeUtils(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
  }

  /** The view models' ImeUtils (a new one per call, over the application context). */
  public static ImeUtils provideImeUtils(AppComponent appComponent) {
    return ImeUtilsModule_ProvideImeUtilsFactory.provideImeUtils(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
  }
  // end of part sdk: members

  // part widget: members
  private void initializeWidget() {
    // Install attribution: the Adjust tracker over the install-tracking store (one store per file: settings read it too).
    this.installTrackerDataStoreProvider = DoubleCheck.provider(InstallTrackerDataStore_Factory.create(appContextProvider, DoubleCheck.provider(InstallTrackerDataStore_LegacyDataStore_Factory.create(appContextProvider))));
    DelegateFactory.setDelegate(installTrackerProvider, DoubleCheck.provider(InstallTrackerModule_ProvideInstallTrackerFactory.create(installTrackerModule,
        DefaultInstallTracker_Factory.create(dispatcherProvider,
            DoubleCheck.provider(AdjustTracker_Factory.create(appContextProvider, containerIdentifierProvider, InstallTrackerModule_ProvideAdjustConfigFactory.create(installTrackerModule, appContextProvider))),
            installTrackerDataStoreProvider,
            timeProvider),
        NoOpInstallTracker_Factory.create())));
    // Session-end ingest: the widget session's data and counters, queued and uploaded to the ingest API.
    this.dbqClientProvider = DoubleCheck.provider(() -> new DbqClient(appContextProvider.get(), "dbq.db"));
    this.dbqWorkerAssistedFactoryProvider = SingleCheck.provider(() -> new DbqWorkerFactory(new SwitchingProvider<>(this, -1)));
    this.ingestManagerProvider = DoubleCheck.provider(IngestDbqManager_Factory.create(workSchedulerProvider, dispatcherProvider, dbqClientProvider, timeProvider, userIdProvider));
    this.userTextStoreProvider = DoubleCheck.provider(UserTextStore::new);
    this.appInfoProvider = DoubleCheck.provider(AppInfoProvider::new);
    this.alpacaTimeTrackerProvider = DoubleCheck.provider(AlpacaTimeTracker_Factory.create(timeProvider));
    this.sessionEndIngestTrackerProvider = DoubleCheck.provider(SessionEndIngestTracker_Factory.create(notifier, ingestManagerProvider, nonObservingScopeProvider,
        SessionEndEventBuilder_Factory.create(userTextStoreProvider, appInfoProvider, userInfoProvider, timeProvider, containerIdentifierProvider, idContainerProvider,
            activeSessionCounterTrackerProvider, alpacaTimeTrackerProvider, capiTimeTrackerProvider)));
    this.ignoredAppsDataStoreProvider = DoubleCheck.provider(() -> new datastore.IgnoredAppsDataStore(appContextProvider.get(), dataStoreScopeProvider.get()));
    this.appDataStoreProvider = DoubleCheck.provider(() -> new appdata.AppDataStore(appContextProvider.get(), crashlyticsProvider.get(), dataStoreScopeProvider.get()));
    this.keyboardTrackerProvider = DoubleCheck.provider(keyboard.KeyboardTrackerImpl::new);
    this.gLogoPositionTrackerProvider = DoubleCheck.provider(glogo.GLogoPositionTracker::new);
    this.accessibilityViewTrackerProvider = DoubleCheck.provider(() -> new accessibility.AccessibilityViewTracker(appInfoProvider.get()));
    this.processExitTrackerProvider = DoubleCheck.provider(() -> new com.wellaro.tracking.ProcessExitTracker(appContextProvider.get(), com.wellaro.tracking.ProcessExitDataStore.Companion.newInstance(appContextProvider.get(), dataStoreScopeProvider.get(), crashlyticsProvider.get())));
  }

  @Override
  public Provider<androidx.core.app.NotificationManagerCompat> getNotificationDependencies() {
    return () -> androidx.core.app.NotificationManagerCompat.from(appContextProvider.get());
  }

  @Override
  public Provider<androidx.core.app.NotificationManagerCompat> getInactiveNotificationDependencies() {
    return getNotificationDependencies();
  }

  /** The scratch pad's database: one per view model, which closes it when cleared. */
  public static com.wellaro.widget.ui.scratchpad.database.ScratchDatabase createScratchDatabase(AppComponent appComponent) {
    return androidx.room.Room.databaseBuilder(appComponent.appContextProvider.get(), com.wellaro.widget.ui.scratchpad.database.ScratchDatabase.class, "scratch").build();
  }
  // end of part widget: members

  // part wsettings: members
  /** The ignored-apps settings' sources: the device's apps (read once) and the stored ignored apps. */
  public final Provider<monitor.V2GestureSettingsMonitor> v2GestureSettingsMonitorProvider = DoubleCheck.provider(
      () -> new monitor.V2GestureSettingsMonitor(appContextProvider.get(), ignoredAppsDataStoreProvider.get(), (kotlinx.coroutines.CoroutineScope) nonObservingScopeProvider.get()));

  /** The assistant's feedback log: each entry queued in the DBQ for SumoLogic. */
  public final Provider<com.wellaro.tracking.sumologic.WellaroSumoLogicTracker> wellaroSumoLogicTrackerProvider = DoubleCheck.provider(
      com.wellaro.tracking.sumologic.WellaroSumoLogicTracker_Factory.create(com.wellaro.tracking.sumologic.SumoLogicEnqueueWithDbq_Factory.create(
          () -> nonObservingScopeProvider.get(), () -> workSchedulerProvider.get(), () -> dbqClientProvider.get(), () -> timeProvider.get(), () -> userIdProvider.get(),
          com.wellaro.tracking.sumologic.SumoBuilder_Factory.create(() -> containerIdentifierProvider.get(), () -> idContainerProvider.get(), () -> jsonProvider.get(), () -> clientDataProvider.get()))));
  // end of part wsettings: members

  // part kbfeatures: members
  private void initializeKbfeatures() {
    this.userDictionaryProvider = DoubleCheck.provider(() -> new UserDictionary(appContextProvider.get()));
    this.localDictionaryProvider = userDictionaryProvider;
    this.inAppUpdateManagerProvider = DoubleCheck.provider(() -> new InAppUpdateManager(imeStateOwnerProvider.get(), AppUpdateManagerFactory.create(appContextProvider.get()), sumoLogicTrackerProvider.get(), new UtilHelper(), appContextProvider.get()));
    this.updateManagerProvider = (Provider) inAppUpdateManagerProvider;
    this.velledexScopeProvider = DoubleCheck.provider(VelledexScopeFactory.create(velledexModule, dispatcherProvider));
    this.velledexNetworkProvider = DoubleCheck.provider(VelledexNetworkFactory.create(velledexModule, appContextProvider));
    this.platformLoggerProvider = DoubleCheck.provider(PlatformLoggerFactory.create(velledexModule));
    this.treatmentsStorageProvider = DoubleCheck.provider(TreatmentsStorageFactory.create(velledexModule, appContextProvider, sumoLogicTrackerProvider));
    this.experimentSetProvider = () -> ImmutableSet.<Experiment>of(Experiments.SwipeContextExperiment.INSTANCE, Experiments.NonEnAutocorrectionExperiment.INSTANCE, Experiments.BackspaceToUndoExperiment.INSTANCE, Experiments.HideLanguagesExperiment.INSTANCE, Experiments.WelcomeCarouselExperiment.INSTANCE, GdprExperiments.EnglishIndianDialectExperiment.INSTANCE, GdprExperiments.GdprSignupExperiment.INSTANCE, GdprExperiments.GdprInvertedExperiment.INSTANCE);
    this.velledexDataProvider = DoubleCheck.provider(VelledexManagerFactory.create(velledexModule, velledexScopeProvider, experimentSetProvider, treatmentsStorageProvider, velledexNetworkProvider, platformLoggerProvider));
    this.appForegroundTrackerProvider = DoubleCheck.provider((Provider) new AppForegroundTracker_Factory());
    this.velledexManagerProvider = DoubleCheck.provider(() -> new ExperimentManager(velledexScopeProvider.get(), imeStateOwnerProvider.get(), velledexDataProvider.get(), authManagerProvider.get(), new DefaultTimeProvider(), appForegroundTrackerProvider.get().isForeground(), networkSentinelProvider.get(), crashlyticsProvider.get()));
    this.fetchWorkerAssistedFactoryProvider = SingleCheck.provider(() -> new FetchWorkerFactory(new SwitchingProvider<>(this, -1)));
    this.logWorkerAssistedFactoryProvider = SingleCheck.provider(() -> new LogWorkerFactory(new SwitchingProvider<>(this, -1)));
    this.rateAppDataStoreProvider = DoubleCheck.provider(() -> new RateAppDataStore(appContextProvider.get()));
    this.toneSharedPreferencesProvider = DoubleCheck.provider(() -> new ToneSharedPreferencesProvider(appContextProvider.get()));
    DelegateFactory.setDelegate(dialectHelperProvider, DoubleCheck.provider(() -> new DialectSupportChecker(velledexManagerProvider.get())));
    this.languageSourceProvider = new DelegateFactory<>();
    // No code names the codes the hide-languages experiment hides: none are hidden.
    // The bundled spell models (assets/models) and their MD5 hashes.
    this.coolerAdapterProvider = DoubleCheck.provider(() -> new CoolerAdapter(appContextProvider.get(), appContextProvider.get().getPackageName(), Versions.versionName, new MspellInfo().getText(), ImmutableMap.of("mspell-en.words", "4239e7ee145aa163265e735a08e5fbe9")));
    this.coolerUpdateWorkerAssistedFactoryProvider = SingleCheck.provider(() -> new CoolerUpdateWorkerFactory(new SwitchingProvider<>(this, -1)));
    this.languageDownloadManagerProvider = DoubleCheck.provider(() -> new app.language2.LanguageManager(languageSourceProvider.get(), ImmutableSet::<String>of, () -> createLanguageSupportChecker(this).getLocaleFilter()));
    this.spellEngineProvider = DoubleCheck.provider(() -> new app.spell.SpellEngine(appContextProvider.get(), coolerAdapterProvider.get(), performanceMonitorProvider.get(), crashlyticsProvider.get(), sumoLogicTrackerProvider.get(), new DefaultTimeProvider(), velledexManagerProvider.get(), android.os.Looper.getMainLooper()));
    this.contactNamesProvider = DoubleCheck.provider(() -> new dictionary.local.ContactNames(settingsManagerProvider.get(), appContextProvider.get(), createKeyboardPrefs(this)));
    this.languageManagerProvider = DoubleCheck.provider(() -> new app.language.LanguageManager(settingsManagerProvider.get(), gnarApiTrackerProvider.get(), sumoLogicTrackerProvider.get(), androidx.core.os.LocaleListCompat.getAdjustedDefault(), imeStateOwnerProvider.get()));
    DelegateFactory.setDelegate(languageSourceProvider, (Provider) languageManagerProvider);
    this.s3ClientHolderProvider = DoubleCheck.provider(() -> new callbacks.S3ClientHolder(new com.amazonaws.services.s3.AmazonS3Client(callbacks.S3ClientHolder.getEndpoint())));
    this.manifestLoaderProvider = DoubleCheck.provider(() -> new app.languages.ManifestLoader(gsonProvider.get(), s3ClientHolderProvider));
  }

  public static Provider getSpellEngineProvider(AppComponent appComponent) {
    return appComponent.spellEngineProvider;
  }

  public static Provider getContactNamesProvider(AppComponent appComponent) {
    return appComponent.contactNamesProvider;
  }

  public static Provider getLanguageManagerProvider(AppComponent appComponent) {
    return appComponent.languageManagerProvider;
  }

  public static Provider getManifestLoaderProvider(AppComponent appComponent) {
    return appComponent.manifestLoaderProvider;
  }

  /** The experiments whose groups the spell core is told of. */
  public static HashSet<Experiment> createExperimentSet(AppComponent appComponent) {
    return new HashSet<>(appComponent.experimentSetProvider.get());
  }

  /** The old keyboard's language list (a new handle each time: the migration closes it). */
  public static com.wellaro.service.settings.migration.db.SubtypeDatabase getSubtypeDatabase(AppComponent appComponent) {
    return androidx.room.Room.databaseBuilder(appComponent.appContextProvider.get(), com.wellaro.service.settings.migration.db.SubtypeDatabase.class, "subtypes").build();
  }

  /** The Cooler of the spell models' update worker. */
  public static CoolerAdapter createCoolerAdapter(AppComponent appComponent) {
    return appComponent.coolerAdapterProvider.get();
  }

  /** The keyboard's external-NLP gate: English only, en-IN only with the English-Indian dialect experiment. */
  public static LanguageSupportChecker createLanguageSupportChecker(AppComponent appComponent) {
    return new LanguageSupportChecker(appComponent.velledexManagerProvider.get());
  }

  public static Provider getUserDictionaryProvider(AppComponent appComponent) {
    return appComponent.userDictionaryProvider;
  }

  public static Provider getInAppUpdateManagerProvider(AppComponent appComponent) {
    return appComponent.inAppUpdateManagerProvider;
  }

  public static Provider getUpdateResumeListenerProvider(AppComponent appComponent) {
    return appComponent.updateManagerProvider;
  }

  public static Provider getToneSharedPreferencesProvider(AppComponent appComponent) {
    return appComponent.toneSharedPreferencesProvider;
  }

  public static Provider getRateAppDataStoreProvider(AppComponent appComponent) {
    return appComponent.rateAppDataStoreProvider;
  }

  public static Provider getExperimentManagerProvider(AppComponent appComponent) {
    return appComponent.velledexManagerProvider;
  }
  // end of part kbfeatures: members

  // part topbar: members
  private void initializeTopbar() {
    this.imageBlurLoaderProvider = DoubleCheck.provider(app.revision2.ImageBlurLoader::new);
    this.subscriptionPremiumPromptStoreProvider = DoubleCheck.provider(() -> new app.billing.SubscriptionPremiumPromptStore(appContextProvider.get()));
    // Fields of later blocks (predictionsMonitorProvider) are read when the store is first built.
    this.suggestionStoreProvider = DoubleCheck.provider(() -> new app.suggestions.SuggestionStore(co.quavinia.fleksy.core.keyboard.PanelHelper.INSTANCE, dialectStateProvider.get(), predictionsMonitorProvider.get(), sessionDataCollectorProvider.get()));
  }

  public static javax.inject.Provider getSuggestionStoreProvider(AppComponent appComponent) {
    return appComponent.suggestionStoreProvider;
  }

  public static javax.inject.Provider getSubscriptionPremiumPromptStoreProvider(AppComponent appComponent) {
    return appComponent.subscriptionPremiumPromptStoreProvider;
  }
  // end of part topbar: members

  // part panels: members
  private void initializePanels() {
    this.lorneLioStrategyProvider = DoubleCheck.provider((Provider<LorneLioStrategy>) () -> new FullKeywordsLorneLioStrategy(new EmojiSearchReadData(appContextProvider.get())));
    this.speechImeManagerProvider = DoubleCheck.provider((Provider<speech.SpeechImeManager>) () -> new speech.SpeechImeManager(appContextProvider.get()));
    this.panelHelperProvider = () -> co.quavinia.fleksy.core.keyboard.PanelHelper.INSTANCE;
  }

  public static Provider<LorneLioStrategy> getLorneLioStrategyProvider(AppComponent component) {
    return component.lorneLioStrategyProvider;
  }

  public static Provider<speech.SpeechImeManager> getSpeechImeManagerProvider(AppComponent component) {
    return component.speechImeManagerProvider;
  }

  public static Provider<co.quavinia.fleksy.core.keyboard.PanelHelper> getPanelHelperProvider(AppComponent component) {
    return component.panelHelperProvider;
  }

  /** A Retrofit of the media panels' search API (GIFs, stickers, clips): the api key on each request, Rx results. */
  public retrofit2.Retrofit createRetrofit() {
    return new retrofit2.Retrofit.Builder()
        .baseUrl(keyboard.gifs.GifsService.getBaseUrl())
        .client(new okhttp3.OkHttpClient.Builder().addInterceptor(new app.keyboard.listeners.ApiKeyInterceptor()).build())
        .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
        .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(new com.squareup.moshi.Moshi.Builder().add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()))
        .build();
  }
  // end of part panels: members

  // part screens: members
  private void initializeScreens() {
    this.welcomeDataStoreProvider = DoubleCheck.provider((Provider<welcome.WelcomeDataStore>) () -> new welcome.WelcomeDataStore(appContextProvider.get()));
    this.welcomeAppEventDataStoreProvider = DoubleCheck.provider((Provider<welcome.WelcomeAppEventDataStore>) () -> new welcome.WelcomeAppEventDataStore(appContextProvider.get()));
    this.loginDataStoreProvider = DoubleCheck.provider(com.wellaro.sdk.login.LoginDataStore_Factory.create(appContextProvider));
    this.appLinkProvider = subscriptionPremiumPromptStoreProvider;
    this.wellaroAuthStrategyProvider = (Provider) com.wellaro.sdk.lib.PlayAuthentication_Factory.create(authManagerProvider);
    this.notificationDispatcherProvider = DoubleCheck.provider(() -> new notification.NotificationDispatcher(
        (android.app.NotificationManager) appContextProvider.get().getSystemService(android.content.Context.NOTIFICATION_SERVICE),
        new notification.NotificationBuilder(appContextProvider.get()), new com.wellaro.sdk.core.utils.WellaroStringProvider(appContextProvider.get())));
  }

  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedBuilder(this);
  }

  /** Builds the activity-retained component of one activity (generated shape). */
  private static final class ActivityRetainedBuilder
      implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final AppComponent appComponent;

    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedBuilder savedStateHandleHolder(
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
    this.settingsManagerProvider = DoubleCheck.provider(() -> new app.settings2.SettingsManager(appContextProvider.get(), imeStateOwnerProvider.get(), settingsStorageProvider.get(), () -> new app.settings2.PreferencesHolder(androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContextProvider.get())), gnarApiTrackerProvider.get(), app.permission.PermissionManager.Companion.getInstance(appContextProvider.get()), createKeyboardPrefs(this), installTrackerDataStoreProvider.get(), createKeyboardPrefs(this)));
    this.settingsStorageProvider = DoubleCheck.provider(() -> new app.settings2.SettingsStorage(appContextProvider.get()));
    this.subscriptionApiProvider = DoubleCheck.provider(() -> createSubscriptionApi(authOkHttpProvider.get()));
    this.sessionEventProvider = DoubleCheck.provider(() -> new app.billing.BillingRepository(gnarApiTrackerProvider.get(), subscriptionApiProvider.get()));
    this.updateSupplier = new LocaleProvider();
    this.authFlowProvider = DoubleCheck.provider(() -> new subscription.WellaroSubscriptionInfoRepository(processScopeProvider.get(), subscriptionApiProvider.get(), authManagerProvider.get()));
    this.onlineDictionaryRepositoryProvider = DoubleCheck.provider(() -> new app.dalvavel.OnlineDictionaryRepository(userDictionaryProvider.get(), settingsStorageProvider.get(), createDictionaryApi(authOkHttpProvider.get(), gsonProvider.get())));
  }

  /** The personal dictionary's API on the text-checking service's host of the environment, over the signed-in client. */
  public static dictionary.api.DictionaryApi createDictionaryApi(okhttp3.OkHttpClient okHttpClient, com.google.gson.Gson gson) {
    return new retrofit2.Retrofit.Builder()
        .baseUrl(com.wellaro.sdk.core.utils.WellaroConstants.SettingsUrl.INSTANCE.getBaseUrl(app.product.ProductConfig.INSTANCE.getEnvironment().getValue()))
        .client(okHttpClient)
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
        .build()
        .create(dictionary.api.DictionaryApi.class);
  }

  /** The subscription server's API at the environment's base URL, over the signed-in client. */
  public static app.billing.SubscriptionApi createSubscriptionApi(okhttp3.OkHttpClient okHttpClient) {
    return new retrofit2.Retrofit.Builder()
        .baseUrl(app.billing.SubscriptionApi.SubscriptionEnvironment.Companion.getBaseUrl(app.product.ProductConfig.INSTANCE.getEnvironmentFlow().getValue()))
        .client(okHttpClient)
        .addCallAdapterFactory(new com.wellaro.infra.network.SealedCallAdapterFactory())
        .addConverterFactory(new com.wellaro.infra.network.NullOnEmptyConverterFactory())
        .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(new com.squareup.moshi.Moshi.Builder().add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()))
        .build()
        .create(app.billing.SubscriptionApi.class);
  }

  /** The device's locale, read on each get(); billing events name the premium locale from it. */
  public static final class LocaleProvider implements Provider<java.util.Locale> {
    @Override
    public java.util.Locale get() {
      return java.util.Locale.getDefault();
    }
  }

  /** The keyboard's settings rows; a new one on each call, reading the experiments for two defaults. */
  public static prefs.KeyboardPrefs createKeyboardPrefs(AppComponent appComponent) {
    return new prefs.KeyboardPrefs(appComponent.velledexManagerProvider.get());
  }
  // end of part host: members

  // part legacy: members
  private void initializeLegacy() {
    com.wellaro.android.keyboard.settings.Settings.init(appContextProvider.get());
    // part legacyfrag: the legacy settings screens' vibrator check
    com.wellaro.android.keyboard.AudioAndHapticFeedbackManager.init(appContextProvider.get());
  }
  // end of part legacy: members

  // part keyboard: members
  private void initializeKeyboard() {
    this.ttsManagerProvider = DoubleCheck.provider(app.speech.TtsManager_Factory.create(appContextProvider));
    this.themeCacheProvider = DoubleCheck.provider(() -> new theme.ThemeCache(appContextProvider.get(), gsonProvider.get()));
    this.eventBusProvider = DoubleCheck.provider(co.quavinia.fleksy.core.bus.EventBus::new);
    this.currentTextMonitorProvider = DoubleCheck.provider(() -> new co.quavinia.fleksy.core.bus.text.CurrentTextMonitor(eventBusProvider.get()));
    this.predictionsMonitorProvider = DoubleCheck.provider(co.quavinia.fleksy.core.bus.text.PredictionsMonitor::new);
    this.keyboardFontManagerProvider = DoubleCheck.provider(() -> new co.quavinia.fleksy.core.ui.KeyboardFontManager(appContextProvider.get().getAssets()));
    this.swipeTypingMonitorProvider = DoubleCheck.provider(keyboard.input.SwipeTypingMonitor::new);
    this.extractedTextMonitorProvider = DoubleCheck.provider(() -> new keyboard.input.ExtractedTextMonitor(eventBusProvider.get(), new cysavex.CysaVexFormatter(performanceMonitorProvider.get())));
    this.keyboardWindowDecorationProvider = DoubleCheck.provider(() -> new keyboard.input.KeyboardWindowDecoration(new keyboard.input.EventSubscriptions(eventBusProvider.get())));
    this.inputDispatcherProvider = DoubleCheck.provider(() -> new keyboard.input.InputDispatcher(eventBusProvider.get(), extractedTextMonitorProvider.get()));
    this.commitManagerProvider = DoubleCheck.provider(() -> new keyboard.input.CommitManager(extractedTextMonitorProvider.get(), performanceMonitorProvider.get(), new cysavex.CysaVexFormatter(performanceMonitorProvider.get())));
    this.genericDataConfiguratorProvider = DoubleCheck.provider(() -> new keyboard.input.GenericDataConfigurator(appContextProvider.get(), gsonProvider.get(), new com.wellaro.infra.utils.DefaultTimeProvider()));
    this.dialectStateProvider = DoubleCheck.provider(() -> new app.dialect.DialectStateHolder(createLanguageSupportChecker(this)));
    this.gnarMonitorProvider = DoubleCheck.provider(com.wellaro.tracking.gnar.GnarMonitor_Factory.create(gnarApiTrackerProvider, languageManagerProvider, dialectStateProvider, eventBusProvider));
  }

  public static ApplicationContextModule getAppModule(AppComponent component) {
    return component.appModule;
  }

  public static com.wellaro.infra.activity.WellaroVoicePermission getVoicePermission(AppComponent component) {
    return new com.wellaro.infra.activity.WellaroVoicePermission(component.appContextProvider.get());
  }

  public static javax.inject.Provider<keyboard.input.ExtractedTextMonitor> getExtractedTextMonitorProvider(AppComponent component) {
    return component.extractedTextMonitorProvider;
  }

  public static javax.inject.Provider<keyboard.input.KeyboardWindowDecoration> getKeyboardWindowDecorationProvider(AppComponent component) {
    return component.keyboardWindowDecorationProvider;
  }

  public static javax.inject.Provider<keyboard.input.InputDispatcher> getInputDispatcherProvider(AppComponent component) {
    return component.inputDispatcherProvider;
  }

  public static javax.inject.Provider<com.wellaro.tracking.gnar.GnarMonitor> getGnarMonitorProvider(AppComponent component) {
    return component.gnarMonitorProvider;
  }

  public static javax.inject.Provider<keyboard.input.CommitManager> getCommitManagerProvider(AppComponent component) {
    return component.commitManagerProvider;
  }

  public static javax.inject.Provider<app.speech.TtsManager> getTtsManagerProvider(AppComponent component) {
    return component.ttsManagerProvider;
  }

  @Override
  public java.util.Set<Boolean> getDisableFragmentGetContextFix() {
    return java.util.Collections.emptySet();
  }

  @Override
  public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(this);
  }

  /** Builds the keyboard service's component (KeyboardComponent) for one service instance. */
  private static final class ServiceCBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    private final AppComponent appComponent;
    private android.app.Service service;

    private ServiceCBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceCBuilder service(android.app.Service service) {
      this.service = dagger.internal.Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(service, android.app.Service.class);
      return new KeyboardComponent(appComponent, new ui.UiModule(), new bindings.ApplicationModule(), new com.wellaro.sdk.di.CapiConfigModule(), new com.wellaro.sdk.di.CapiHealthMonitorModule(), new com.wellaro.sdk.di.CapiManagerModule(), new com.wellaro.sdk.di.CapiOverloadManagerModule(), new com.wellaro.sdk.di.ConfigApiModule(), new com.wellaro.sdk.di.ConfigManagerModule(), new com.wellaro.sdk.di.DispatchersModule(), new com.wellaro.sdk.di.GlobalStateConfigModule(), new com.wellaro.sdk.di.GlobalStateManagerModule(), new com.wellaro.sdk.di.GlobalStateModeModule(), new com.wellaro.sdk.di.WellaroSessionConfigModule(), new com.wellaro.sdk.di.WellaroSessionModule(), new com.wellaro.sdk.di.WellaroSuggestionManagerModule(), new com.wellaro.sdk.di.RemoteConfigModule(), new com.wellaro.sdk.di.RetryPolicyModule(), new core.CoreModule(), new com.wellaro.auth.di.StandWithUkraineManagerModule(), new com.wellaro.sdk.di.SuggestionHealthMonitorModule(), new com.wellaro.sdk.di.TextProcessorModule());
    }
  }

  public static javax.inject.Provider<theme.ThemeCache> getThemeCacheProvider(AppComponent component) {
    return component.themeCacheProvider;
  }

  public static javax.inject.Provider<co.quavinia.fleksy.core.bus.EventBus> getEventBusProvider(AppComponent component) {
    return component.eventBusProvider;
  }

  public static javax.inject.Provider<co.quavinia.fleksy.core.bus.text.CurrentTextMonitor> getCurrentTextMonitorProvider(AppComponent component) {
    return component.currentTextMonitorProvider;
  }

  public static javax.inject.Provider<co.quavinia.fleksy.core.bus.text.PredictionsMonitor> getPredictionsMonitorProvider(AppComponent component) {
    return component.predictionsMonitorProvider;
  }

  public static javax.inject.Provider<co.quavinia.fleksy.core.ui.KeyboardFontManager> getKeyboardFontManagerProvider(AppComponent component) {
    return component.keyboardFontManagerProvider;
  }

  public static javax.inject.Provider<keyboard.input.SwipeTypingMonitor> getSwipeTypingMonitorProvider(AppComponent component) {
    return component.swipeTypingMonitorProvider;
  }
  // end of part keyboard: members

  private HiltWorkerFactory hiltWorkerFactory() {
    return new HiltWorkerFactory(workerAssistedFactoryMap());
  }

  @Override
  public void injectApp(WellaroApp instance) {
    instance.debugDataStore = debugDataStoreProvider.get();
    instance.processScope = processScopeProvider.get();
    instance.workerFactory = hiltWorkerFactory();
  }
}
