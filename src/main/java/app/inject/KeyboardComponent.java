package app.inject;

import android.content.Context;

import co.quavinia.fleksy.core.bus.EventBus;
import co.quavinia.fleksy.core.bus.text.TypingMonitor;
import co.quavinia.fleksy.core.dictionary.AutocorrectionStrategy;
import co.quavinia.fleksy.core.dictionary.PredictionsStrategy;
import co.quavinia.fleksy.core.dictionary.SwipeTypingStrategy;
import co.quavinia.fleksy.core.dictionary.SynonymsStrategy;
import co.quavinia.fleksy.core.expression.handlers.emoji.EmojiCompatHelper;
import co.quavinia.fleksy.core.keyboard.InputHelper;
import co.quavinia.fleksy.core.keyboard.KeyboardHelper;
import co.quavinia.fleksy.core.keyboard.KeyboardService;
import co.quavinia.fleksy.core.keyboard.PanelHelper;

import com.wellaro.android.keyboard.LatinIME;
import com.wellaro.auth.di.StandWithUkraineManagerModule;
import com.wellaro.auth.di.StandWithUkraineManagerModule_ProvideStandWithUkraineManagerFactory;
import com.wellaro.auth.standwithukraine.StandWithUkraineManager;
import com.wellaro.infra.coroutines.DispatcherProvider;
import com.wellaro.infra.di.ParserModule_ProvideMoshiFactory;
import com.wellaro.infra.lifecycle.ImeStateProvider;
import com.wellaro.infra.utils.DefaultSdkTimeProvider;
import com.wellaro.infra.utils.DefaultTimeProvider;
import com.wellaro.sdk.GlobalStateConfig;
import com.wellaro.sdk.WellaroAlertStrategy;
import com.wellaro.sdk.WellaroSessionConfig;
import com.wellaro.sdk.config.ConfigManager;
import com.wellaro.sdk.config.api.ConfigWorker;
import com.wellaro.sdk.config.repository.ConfigRepository;
import com.wellaro.sdk.config.repository.ConfigRepositoryImpl;
import com.wellaro.sdk.core.alerts.AlertUtils;
import com.wellaro.sdk.core.alerts.AlertsCollection;
import com.wellaro.sdk.core.alerts.AlertsModel;
import com.wellaro.sdk.core.alerts.OnlineAlertsModel;
import com.wellaro.sdk.core.capi.CapiConnection;
import com.wellaro.sdk.core.capi.CapiManager;
import com.wellaro.sdk.core.capi.health.CapiHealthCollector;
import com.wellaro.sdk.core.capi.health.CapiHealthMonitor;
import com.wellaro.sdk.core.capi.health.CapiHealthTracker;
import com.wellaro.sdk.core.capi.utils.CapiOverloadManager;
import com.wellaro.sdk.core.capi.utils.CapiPings;
import com.wellaro.sdk.core.capi.utils.ConnectionTroubleshooter;
import com.wellaro.sdk.core.capi.utils.SubmitOtBeforeStartDetector;
import com.wellaro.sdk.core.capi.websocket.CapiMessageParser;
import com.wellaro.sdk.core.capi.websocket.CapiStopReasonParser;
import com.wellaro.sdk.core.capi.websocket.CapiWebSocketClient;
import com.wellaro.sdk.core.capi.websocket.CapiWebSocketFactory;
import com.wellaro.sdk.core.delta.DeltaDebounce;
import com.wellaro.sdk.core.delta.DeltaGenerator;
import com.wellaro.sdk.core.icore.TextProcessor;
import com.wellaro.sdk.core.shift.ShiftingPolicy;
import com.wellaro.sdk.core.tone.ToneDetection;
import com.wellaro.sdk.core.utils.WellaroResourceProvider;
import com.wellaro.sdk.core.utils.WellaroStringProvider;
import com.wellaro.sdk.di.CapiConfigModule;
import com.wellaro.sdk.di.CapiConfigModule_ProvideCapiConfigFactory;
import com.wellaro.sdk.di.CapiHealthMonitorModule;
import com.wellaro.sdk.di.CapiHealthMonitorModule_ProvideCapiHealthCollectorFactory;
import com.wellaro.sdk.di.CapiManagerModule;
import com.wellaro.sdk.di.CapiManagerModule_ProvideCapiManagerFactory;
import com.wellaro.sdk.di.CapiOverloadManagerModule;
import com.wellaro.sdk.di.CapiOverloadManagerModule_ProvideCapiOverloadManagerFactory;
import com.wellaro.sdk.di.ConfigApiModule;
import com.wellaro.sdk.di.ConfigApiModule_ProvideConfigApiFactory;
import com.wellaro.sdk.di.ConfigManagerModule;
import com.wellaro.sdk.di.ConfigManagerModule_ProvideConfigManagerFactory;
import com.wellaro.sdk.di.DispatchersModule;
import com.wellaro.sdk.di.DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory;
import com.wellaro.sdk.di.GlobalStateConfigModule;
import com.wellaro.sdk.di.GlobalStateConfigModule_ProvideGlobalStateConfigFactory;
import com.wellaro.sdk.di.GlobalStateManagerModule;
import com.wellaro.sdk.di.GlobalStateManagerModule_ProvideGlobalStateManagerFactory;
import com.wellaro.sdk.di.GlobalStateModeModule;
import com.wellaro.sdk.di.GlobalStateModeModule_ProvideGlobalStateModeFactory;
import com.wellaro.sdk.di.WellaroSessionConfigModule;
import com.wellaro.sdk.di.WellaroSessionConfigModule_ProvideWellaroSessionConfigFactory;
import com.wellaro.sdk.di.WellaroSessionModule;
import com.wellaro.sdk.di.WellaroSessionModule_ProvideWellaroSessionFactory;
import com.wellaro.sdk.di.WellaroSessionModule_ProvideInstanceScope$sdk_releaseFactory;
import com.wellaro.sdk.di.WellaroSessionModule_ProvideSessionScope$sdk_releaseFactory;
import com.wellaro.sdk.di.WellaroSuggestionManagerModule;
import com.wellaro.sdk.di.WellaroSuggestionManagerModule_ProvideWellaroSessionFactory;
import com.wellaro.sdk.di.RemoteConfigModule;
import com.wellaro.sdk.di.RemoteConfigModule_ProvideRemoteConfigFactory;
import com.wellaro.sdk.di.RetryPolicyModule;
import com.wellaro.sdk.di.RetryPolicyModule_ProvideRetryPolicyFactory;
import com.wellaro.sdk.di.SuggestionHealthMonitorModule;
import com.wellaro.sdk.di.SuggestionHealthMonitorModule_ProvideSuggestionHealthMonitorFactory;
import com.wellaro.sdk.di.TextProcessorModule;
import com.wellaro.sdk.di.TextProcessorModule_ProvideTextProcessorFactory;
import com.wellaro.sdk.globalstate.DefaultStateProvider;
import com.wellaro.sdk.globalstate.GlobalStateManager;
import com.wellaro.sdk.grammarlysuggestion.EditsBuilder;
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManager;
import com.wellaro.sdk.grammarlysuggestion.FilteredWordsManagerImpl;
import com.wellaro.sdk.grammarlysuggestion.WellaroSuggestionManager;
import com.wellaro.sdk.lib.WellaroSessionImpl;
import com.wellaro.sdk.monitor.SuggestionHealthMonitor;
import com.wellaro.service.zalbefen.util.RevisionLayoutManager;
import com.wellaro.tracking.gnar.GnarTracker;

import trackpad.ActionReceiver;

import app.alerts.AlertViewState;
import app.alerts.AlertsManager;

import app.store.wiring.DefaultTextOps;
import app.store.wiring.TextEditorController;
import app.store.wiring.TextOps;

import bindings.ApplicationModule;

import app.actions.PredictionActionListener;

import clipboard.ClipboardClickHandler;
import clipboard.ClipboardTopBarManager;

import clips.ClipsPanel;
import clips.ClipsCategory;
import clips.ClipsService;

import suggestions.SuggestionsConfigurator;

import core.CoreModule;
import experiments.InputHelpers;

import app.dictionary2.CrashlyticsAnalyticsBridge;
import app.dictionary2.CustomDictionaryManager;

import app.emoji.picker.EmojiManager;
import app.emoji.picker.EmojiPanelController;


import app.treatments.ExperimentManager;

import app.feedback.FeedbackController;
import app.feedback.FeedbackPlayer;

import lg.KeyboardTypefaceProvider;

import cysavex.CysaVexFormatter;

import keyboard.gifs.GifsPanel;
import gifs.GifsRepository;
import keyboard.gifs.GifsService;

import app.glogo.GLogoPresenter;


import app.hover.HoverKeyRenderer;

import app.view.InflaterHolder;


import keyboard.input.KeyboardController;
import keyboard.input.KeyboardGestureController;
import keyboard.input.KeyboardEngine;
import keyboard.input.KeyboardSessionManager;

import app.languages.LanguageFilesLoader;
import app.languages.ManifestLoader;
import app.languages.LanguageResourceProvider;
import app.languages.LanguageResourceResolver;
import app.languages.LanguageSwitcher;

import app.language.LanguageManager;

import callbacks.S3Request;

import app.share.MediaShareManager;

import expression.ExpressionPanelManager;
import panels.PanelRegistry;

import app.prediction.PredictionClickHandler;

import app.billing.SubscriptionPremiumPromptStore;

import promptprefs.PromptPreferences;

import app.prompt.PromptDisplayManager;

import providers.CoreProviders;
import providers.UiProviders;

import prompt.rate.RateAppDataStore;
import prompt.rate.RateAppPromptDisplayUseCase;

import zalbefen.ZalbeFenManager;

import app.revision2.ZalbeFenView;

import app.revision.BelvaLinController;

import belvalin.BelvaLinListener;

import keyboard.selection.ZalbeFenSelectionStateManager;

import app.keyboard.WellaroSessionLauncher;
import app.keyboard.KeyboardServiceDelegate;

import app.emoji.SettingsHolder;

import app.spell.KeyboardSpellConfiguration;
import app.spell.SpellAutocorrectionStrategy;
import app.spell.SpellEngine;
import app.spell.SpellPredictionsStrategy;
import app.spell.SpellSwipeTypingStrategy;

import app.stickers.StickerPanelController;
import app.stickers.StickerProvider;
import app.stickers.StickerApi;

import topbar.prediction.TopBarPredictionStrategy;

import settings.migration.MigrationSettings;
import settings.migration.LegacyPreferences;
import settings.migration.LanguagesMigration;

import app.speech.VoiceTypingController;
import app.speech.TtsManager;

import app.suggestions.SuggestionStore;

import synonyms.SynonymsManager;

import theme.ThemeManager;

import app.tone.ToneImageLoader;
import app.tone.ToneSharedPreferencesProvider;
import app.tone.ToneTelemetry;

import topbar.TopBarPresenter;

import app.keyboard.engine.FleksyApiLoader;
import app.keyboard.engine.FleksySessionManager;

import ui.UiModule;

import app.inappupdate.InAppUpdateManager;
import app.inappupdate.UpdateResumeListener;

import subscription.UpgradeVisibilityUseCase;
import subscription.UpgradeVisibilityUseCaseFactory;

import dictionary.local.ContactNames;
import dictionary.local.UserDictionary;

public final class KeyboardComponent extends WidgetComponentBase {
    /**
     * Nearly every case and helper calls get() on app-wide providers taken from here. Whether
     * those results are shared between calls depends on appComponent's providers, not on this
     * class. Every SwitchingProvider built in the constructor receives this same object as its own
     * appComponent field.
     */
    public final AppComponent appComponent;
    /**
     * Case 2 reads this field directly and hands it to UiProviders.provideTypingController. In the
     * same way, coreModule goes to CoreProviders.provideTextOps through getCoreModule in case 24.
     */
    public final UiModule uiModule;
    public final CoreModule coreModule;
    /**
     * From here down, each module is passed as the first argument of its static provide* factory
     * method inside a case. For example, wellaroSessionModule goes to cases 31, 32 and 33, and
     * retryPolicyModule and globalStateModeModule both go to case 44.
     */
    public final WellaroSessionModule wellaroSessionModule;
    public final WellaroSuggestionManagerModule wellaroSuggestionManagerModule;
    public final ConfigManagerModule configManagerModule;
    public final ConfigApiModule configApiModule;
    public final GlobalStateManagerModule globalStateManagerModule;
    public final CapiManagerModule capiManagerModule;
    public final DispatchersModule dispatchersModule;
    public final CapiOverloadManagerModule capiOverloadManagerModule;
    public final CapiConfigModule capiConfigModule;
    public final WellaroSessionConfigModule wellaroSessionConfigModule;
    public final GlobalStateConfigModule globalStateConfigModule;
    public final RetryPolicyModule retryPolicyModule;
    public final GlobalStateModeModule globalStateModeModule;
    public final RemoteConfigModule remoteConfigModule;
    public final CapiHealthMonitorModule capiHealthMonitorModule;
    public final ApplicationModule applicationModule;
    public final StandWithUkraineManagerModule standWithUkraineManagerModule;
    public final TextProcessorModule textProcessorModule;
    public final SuggestionHealthMonitorModule suggestionHealthMonitorModule;
    /**
     * A field's type argument, not its name, tells what it yields: fleksyKeyboardController yields
     * app.keyboard.engine.KeyboardEngine. These fields are public and not final, and the cases read them at
     * get() time, so reassigning one after construction changes what later gets build.
     */
    public javax.inject.Provider<ThemeManager> themeManager;
    public javax.inject.Provider<SuggestionsConfigurator> suggestionsConfigurator;
    public javax.inject.Provider<ActionReceiver> actionReceiverProvider;
    public javax.inject.Provider<EmojiCompatHelper> emojiCompatHelper;
    /**
     * The import makes this app.emoji.picker.EmojiManager (case 10). emojiManagerProvider further
     * down yields the different class app.emoji.EmojiManager (case 62). The two share a simple
     * name but are not interchangeable.
     */
    public javax.inject.Provider<EmojiManager> lorneLioManager;
    public javax.inject.Provider<MediaShareManager> mediaShareManager;
    public javax.inject.Provider<ExpressionPanelManager> expressionPanelManager;
    public javax.inject.Provider<VoiceTypingController> voiceTypingController;
    public javax.inject.Provider<LanguageResourceProvider> languageResourceProvider;
    public javax.inject.Provider<LanguageResourceResolver> languageResourceResolver;
    public javax.inject.Provider<LanguageFilesLoader> languageFilesLoader;
    public javax.inject.Provider<LanguageSwitcher> languageSwitcher;
    public javax.inject.Provider<FeedbackPlayer> feedbackPlayerProvider;
    public javax.inject.Provider<FeedbackController> feedbackController;
    public javax.inject.Provider<PredictionClickHandler> predictionClickHandlerProvider;
    public javax.inject.Provider<CustomDictionaryManager> customDictionaryManager;
    public javax.inject.Provider<TextOps> textOps;
    public javax.inject.Provider<TextEditorController> textEditorController;
    public javax.inject.Provider<KeyboardGestureController> keyboardGestureController;
    public javax.inject.Provider<KeyboardController> keyboardController;
    /**
     * Yields keyboard.input.KeyboardEngine (case 4), which is a different class from the
     * app.keyboard.engine.KeyboardEngine that fleksyTypingController and fleksyKeyboardController
     * yield. Case 3 gets its value while building FleksySessionManager.
     */
    public javax.inject.Provider<KeyboardEngine> keyboardEngine;
    /**
     * Id 25 is built inside case 3. Through languageResourceProvider (id 18) it reaches only an
     * unresolved provider of id 1, which keeps it out of the 1 → 2 → 3 loop.
     */
    public javax.inject.Provider<FleksyApiLoader> fleksyApiLoaderProvider;
    public javax.inject.Provider<FleksySessionManager> fleksySessionManager;
    /**
     * This field and fleksyKeyboardController (next) both yield app.keyboard.engine.KeyboardEngine. Case 2 builds it
     * through UiProviders, and case 1 simply returns fleksyTypingController.get().
     */
    public javax.inject.Provider<app.keyboard.engine.KeyboardEngine> fleksyTypingController;
    public javax.inject.Provider<app.keyboard.engine.KeyboardEngine> fleksyKeyboardController;
    /**
     * This is the root binding, id 0, and both inject methods assign its value. Cases 4, 5, 13 and
     * 15 hold this provider unresolved because each of them is built while id 0 is still being
     * constructed.
     */
    public javax.inject.Provider<KeyboardSessionManager> keyboardSessionManager;
    public javax.inject.Provider<TypingMonitor> typingMonitor;
    public javax.inject.Provider<SynonymsManager> synonymsManagerProvider;
    /**
     * sessionScope (id 33) and instanceScope (id 32) have the same type and are both made from
     * appComponent's dispatcherProvider, so only the field a caller picks decides which scope an
     * object gets. For example, CapiConnection uses sessionScope for itself and its web socket
     * client, but instanceScope for CapiPings.
     */
    public javax.inject.Provider<kotlinx.coroutines.CoroutineScope> sessionScope;
    public javax.inject.Provider<kotlinx.coroutines.CoroutineScope> instanceScope;
    /**
     * filteredWordsManager (id 35) and alertsModel (id 36) are passed by value to both
     * WellaroSuggestionManager (case 34) and TextProcessor (case 47). Because both are
     * DoubleCheck-wrapped, those two consumers hold the same filtered-words and alerts objects.
     */
    public javax.inject.Provider<FilteredWordsManager<Integer>> filteredWordsManager;
    public javax.inject.Provider<AlertsModel> alertsModel;
    public javax.inject.Provider<WellaroSuggestionManager> wellaroSuggestionManager;
    public javax.inject.Provider<ConfigRepositoryImpl> configRepository;
    public javax.inject.Provider<ConfigManager> configManager;
    public javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher> capiDispatcher;
    public javax.inject.Provider<CapiOverloadManager> capiOverloadManager;
    /**
     * This field is declared with the raw SwitchingProvider type, so its get() returns Object.
     * Readers such as createWellaroSessionConfig must therefore cast the result to
     * GlobalStateConfig, and the same applies to capiConfigProvider below.
     */
    public SwitchingProvider globalStateConfigProvider;
    public SwitchingProvider capiConfigProvider;
    public javax.inject.Provider<CapiManager> capiManager;
    /**
     * The declared type is CapiHealthMonitor, yet cases 31 and 47 cast its value to
     * CapiHealthCollector and case 39 casts it to CapiHealthTracker. Whatever
     * provideCapiHealthCollector returns must therefore be both.
     */
    public javax.inject.Provider<CapiHealthMonitor> capiHealthMonitor;
    public javax.inject.Provider<StandWithUkraineManager> standWithUkraineManager;
    public javax.inject.Provider<GlobalStateManager> globalStateManager;
    public javax.inject.Provider<TextProcessor> textProcessor;
    public javax.inject.Provider<SuggestionHealthMonitor> suggestionHealthMonitor;
    public javax.inject.Provider<WellaroSessionImpl> wellaroSessionImpl;
    public javax.inject.Provider<InputHelper> inputHelper;
    public javax.inject.Provider<KeyboardHelper> keyboardHelper;
    public javax.inject.Provider<ZalbeFenSelectionStateManager> zalbeFenSelectionStateManagerProvider;
    public javax.inject.Provider<RevisionLayoutManager> revisionLayoutManager;
    public javax.inject.Provider<BelvaLinController> revisionSuggestionsProvider;
    public javax.inject.Provider<BelvaLinListener> belvaLinListenerProvider;
    /**
     * This provider is wrapped in SingleCheck, not DoubleCheck, so it keeps its first result
     * without locking. The factory from case 57 holds only a reference back to its
     * SwitchingProvider, so an extra instance from a concurrent first call reads the same
     * appComponent providers as the first.
     */
    public javax.inject.Provider<UpgradeVisibilityUseCaseFactory> alertPresenterFactory;
    /**
     * Despite the field name, this yields the ZalbeFenManager from case 51. GLogoPresenter (case
     * 50) gets its value, and so does the delegate built in injectInto.
     */
    public javax.inject.Provider<ZalbeFenManager> suggestionsPresenter;
    public javax.inject.Provider<GLogoPresenter> gLogoPresenterProvider;
    public javax.inject.Provider<AlertsManager> alertsManagerProvider;
    public javax.inject.Provider<RateAppPromptDisplayUseCase> rateAppPromptDisplayUseCaseProvider;
    public javax.inject.Provider<PromptDisplayManager> promptDisplayManagerProvider;
    public javax.inject.Provider<ClipboardClickHandler> clipboardClickHandlerProvider;
    public javax.inject.Provider<ClipboardTopBarManager> clipboardManagerProvider;
    public javax.inject.Provider<TopBarPresenter> topBarPresenterProvider;
    public javax.inject.Provider<TopBarPredictionStrategy> topBarPredictionStrategyProvider;
    /**
     * Id 62, app.emoji.EmojiManager, is built from a new SettingsHolder. In this class its only
     * reader is the delegate line in injectInto.
     */
    public javax.inject.Provider<app.emoji.EmojiManager> emojiManagerProvider;
    public javax.inject.Provider<SpellAutocorrectionStrategy> autocorrectionProvider;
    public javax.inject.Provider<SpellSwipeTypingStrategy> swipeTypingProvider;
    public javax.inject.Provider<SpellPredictionsStrategy> predictionsStrategyProvider;
    public javax.inject.Provider<KeyboardSpellConfiguration> keyboardSpellConfigurationProvider;
    /**
     * This field is raw, like globalStateConfigProvider. The delegate receives the provider
     * itself, so cases 67 and 68 run only when the delegate calls get(), and never while
     * injectInto is running.
     */
    public SwitchingProvider languagesMigrationProvider;
    public SwitchingProvider legacyPreferencesProvider;
    /**
     * Id 69 is read only by injectInto's delegate line. It needs just appComponent's ime state and
     * dispatchers, so building it pulls in no keyboard-scoped object.
     */
    public javax.inject.Provider<WellaroSessionLauncher> wellaroSessionLauncherProvider;
    // part compatime: the compat input method's core and scope, one each per service
    public final javax.inject.Provider<ime.ImeCore> imeCore = dagger.internal.DoubleCheck.provider(() -> new ime.ImeCore(new ime.ImeCore.Reader(), new service.ImeInputTracker(), compatImeDispatchers()));
    /**
     * Like imeCore above, this lambda runs on the first get(), not while the field initializer
     * runs. Java runs field initializers before the constructor body assigns appComponent, so
     * calling compatImeDispatchers() eagerly at this point would find appComponent null.
     */
    public final javax.inject.Provider<service.ServiceScope> serviceScope = dagger.internal.DoubleCheck.provider(() -> new service.ServiceScope(compatImeDispatchers()));
    /**
     * This asks appComponent's dispatcherProvider on each call. imeCore and serviceScope each call
     * it once, on their first get(), so they hold the same DispatcherProvider only if that
     * provider returns one instance.
     */
    private com.wellaro.infra.coroutines.DispatcherProvider compatImeDispatchers() {
        return appComponent.dispatcherProvider.get();
    }
    // end of part compatime

    public KeyboardComponent(AppComponent appComponent, UiModule uiModule, ApplicationModule applicationModule, CapiConfigModule capiConfigModule, CapiHealthMonitorModule capiHealthMonitorModule, CapiManagerModule capiManagerModule, CapiOverloadManagerModule capiOverloadManagerModule, ConfigApiModule configApiModule, ConfigManagerModule configManagerModule, DispatchersModule dispatchersModule, GlobalStateConfigModule globalStateConfigModule, GlobalStateManagerModule globalStateManagerModule, GlobalStateModeModule globalStateModeModule, WellaroSessionConfigModule wellaroSessionConfigModule, WellaroSessionModule wellaroSessionModule, WellaroSuggestionManagerModule wellaroSuggestionManagerModule, RemoteConfigModule remoteConfigModule, RetryPolicyModule retryPolicyModule, CoreModule coreModule, StandWithUkraineManagerModule standWithUkraineManagerModule, SuggestionHealthMonitorModule suggestionHealthMonitorModule, TextProcessorModule textProcessorModule) {
        // The constructor only stores references and wraps SwitchingProviders; it calls no get().
        // Nothing in the graph is built until the first get() after it returns, so the order of
        // the assignments below does not change what gets built.
        this.appComponent = appComponent;
        this.applicationModule = applicationModule;
        this.uiModule = uiModule;
        this.coreModule = coreModule;
        this.wellaroSessionModule = wellaroSessionModule;
        this.wellaroSuggestionManagerModule = wellaroSuggestionManagerModule;
        this.configManagerModule = configManagerModule;
        this.configApiModule = configApiModule;
        this.globalStateManagerModule = globalStateManagerModule;
        this.capiManagerModule = capiManagerModule;
        this.dispatchersModule = dispatchersModule;
        this.capiOverloadManagerModule = capiOverloadManagerModule;
        this.capiConfigModule = capiConfigModule;
        this.wellaroSessionConfigModule = wellaroSessionConfigModule;
        this.globalStateConfigModule = globalStateConfigModule;
        this.retryPolicyModule = retryPolicyModule;
        this.globalStateModeModule = globalStateModeModule;
        this.remoteConfigModule = remoteConfigModule;
        this.capiHealthMonitorModule = capiHealthMonitorModule;
        this.standWithUkraineManagerModule = standWithUkraineManagerModule;
        this.textProcessorModule = textProcessorModule;
        this.suggestionHealthMonitorModule = suggestionHealthMonitorModule;
        // Each field's type argument matches what the case with the same number in
        // SwitchingProvider.get() builds. For example, 7 builds ThemeManager for themeManager,
        // and 0 builds KeyboardSessionManager for keyboardSessionManager. Ids 0–69 each appear
        // once across this constructor. A wrong id still compiles and shows up only as
        // ClassCastException at a caller.
        this.themeManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 7));
        this.suggestionsConfigurator = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 8));
        this.actionReceiverProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 9));
        this.emojiCompatHelper = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 11));
        this.lorneLioManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 10));
        this.mediaShareManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 13));
        this.expressionPanelManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 12));
        this.voiceTypingController = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 14));
        this.languageResourceProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 18));
        this.languageResourceResolver = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 17));
        this.languageFilesLoader = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 16));
        this.languageSwitcher = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 15));
        this.feedbackPlayerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 21));
        this.feedbackController = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 20));
        this.predictionClickHandlerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 19));
        this.customDictionaryManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 22));
        this.textOps = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 24));
        this.textEditorController = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 23));
        this.keyboardGestureController = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 6));
        this.keyboardController = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 5));
        this.keyboardEngine = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 4));
        this.fleksyApiLoaderProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 25));
        this.fleksySessionManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 3));
        // Ids 2 and 1 are wrapped in separate DoubleCheck holders. After id 1's first get(), both
        // hold the one engine that case 2 built, and id 1 no longer consults the
        // fleksyTypingController field.
        this.fleksyTypingController = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 2));
        this.fleksyKeyboardController = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 1));
        this.keyboardSessionManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 0));
        this.typingMonitor = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 29));
        this.synonymsManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 28));
        this.sessionScope = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 33));
        this.instanceScope = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 32));
        this.filteredWordsManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 35));
        this.alertsModel = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 36));
        this.wellaroSuggestionManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 34));
        this.configRepository = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 38));
        this.configManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 37));
        this.capiDispatcher = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 41));
        this.capiOverloadManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 42));
        // globalStateConfigProvider is a bare SwitchingProvider, so every get() reruns case 44.
        // That calls provideGlobalStateConfig, provideRetryPolicy and provideGlobalStateMode
        // again, and nothing in this class keeps the result. createWellaroSessionConfig,
        // createDefaultStateProvider and case 39 all read it.
        this.globalStateConfigProvider = new SwitchingProvider<>(appComponent, this, 44);
        // capiConfigProvider is also bare, so each get() runs case 43. Case 43 calls
        // createWellaroSessionConfig, which in turn gets globalStateConfigProvider. One capi
        // config read therefore reruns both case 43 and case 44.
        this.capiConfigProvider = new SwitchingProvider<>(appComponent, this, 43);
        // CapiManager receives a fresh CapiConnection and ConnectionTroubleshooter from the
        // create* helpers. Because this holder is DoubleCheck-wrapped, those helpers run once per
        // component.
        this.capiManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 40));
        this.capiHealthMonitor = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 45));
        this.standWithUkraineManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 46));
        this.globalStateManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 39));
        this.textProcessor = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 47));
        this.suggestionHealthMonitor = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 48));
        this.wellaroSessionImpl = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 31));
        // The static InputHelpers.inputHelper() is wrapped in DoubleCheck, so this component calls
        // it once. It then hands that first InputHelper to cases 30, 50 and 51 and to the
        // delegate, whatever the static method would return on later calls.
        this.inputHelper = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 49));
        this.keyboardHelper = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 53));
        this.zalbeFenSelectionStateManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 52));
        this.revisionLayoutManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 55));
        this.revisionSuggestionsProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 54));
        this.belvaLinListenerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 56));
        // Case 57 yields a factory rather than a use case. GLogoPresenter (case 50) and
        // ZalbeFenManager (case 51) both read it and create use cases for their own scopes.
        this.alertPresenterFactory = dagger.internal.SingleCheck.provider(new SwitchingProvider<>(appComponent, this, 57));
        this.suggestionsPresenter = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 51));
        this.gLogoPresenterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 50));
        this.alertsManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 30));
        this.rateAppPromptDisplayUseCaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 59));
        this.promptDisplayManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 58));
        this.clipboardClickHandlerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 61));
        this.clipboardManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 60));
        this.topBarPresenterProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 27));
        this.topBarPredictionStrategyProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 26));
        this.emojiManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 62));
        this.autocorrectionProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 64));
        this.swipeTypingProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 65));
        this.predictionsStrategyProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 66));
        this.keyboardSpellConfigurationProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 63));
        // languagesMigrationProvider and legacyPreferencesProvider are bare providers handed to
        // KeyboardServiceDelegate as they are. Every get() on languagesMigrationProvider constructs a new
        // LanguagesMigration (case 67). Every get() on legacyPreferencesProvider constructs a new
        // LegacyPreferences plus a new MigrationSettings (case 68 via createMigrationSettings).
        this.languagesMigrationProvider = new SwitchingProvider<>(appComponent, this, 67);
        this.legacyPreferencesProvider = new SwitchingProvider<>(appComponent, this, 68);
        this.wellaroSessionLauncherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(appComponent, this, 69));
    }

    /**
     * Like every static get* helper here, this takes the component as a parameter and returns the
     * field as a raw Provider, which is why each case casts what get() returns. Case 27 reads this
     * one (id 58).
     */
    public static javax.inject.Provider getPromptDisplayManagerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.promptDisplayManagerProvider;
    }

    /**
     * Id 53. Case 52 reads it and wraps the KeyboardHelper in a ZalbeFenSelectionStateManager.
     */
    public static javax.inject.Provider getKeyboardHelper(KeyboardComponent keyboardComponent) {
        return keyboardComponent.keyboardHelper;
    }

    /**
     * Id 60. Case 27 passes its value to TopBarPresenter.
     */
    public static javax.inject.Provider getClipboardManagerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.clipboardManagerProvider;
    }

    /**
     * Id 55. Cases 54 and 56 read it, and createZalbeFenView reads the field directly. DoubleCheck
     * makes all three share one RevisionLayoutManager.
     */
    public static javax.inject.Provider getRevisionLayoutManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.revisionLayoutManager;
    }

    /**
     * Id 29. Cases 28, 30, 50, 58, 59 and 60 read it, so the synonyms, alerts, logo, prompt,
     * rate-app and clipboard objects all observe one TypingMonitor.
     */
    public static javax.inject.Provider getTypingMonitor(KeyboardComponent keyboardComponent) {
        return keyboardComponent.typingMonitor;
    }

    /**
     * Id 59. Case 58 reads it and passes it to PromptDisplayManager.
     */
    public static javax.inject.Provider getRateAppPromptDisplayUseCaseProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.rateAppPromptDisplayUseCaseProvider;
    }

    /**
     * Returns the id 31 holder. injectInto reads the same field directly and passes its value to
     * KeyboardServiceDelegate, so the delegate and the four casting cases share one session
     * object.
     */
    public static javax.inject.Provider getWellaroSessionImpl(KeyboardComponent keyboardComponent) {
        return keyboardComponent.wellaroSessionImpl;
    }

    /**
     * Makes a new PromptPreferences from the app context on every call. Case 59 is the caller, and
     * since id 59 is DoubleCheck-wrapped, the component ends up with one of these.
     */
    public static PromptPreferences createPromptPreferences(KeyboardComponent keyboardComponent) {
        return new PromptPreferences(InputHelpers.contextOf(keyboardComponent.appComponent.appModule));
    }

    public static javax.inject.Provider getInputHelper(KeyboardComponent keyboardComponent) {
        return keyboardComponent.inputHelper;
    }

    /**
     * Id 61. Case 60 reads it and passes it to ClipboardTopBarManager.
     */
    public static javax.inject.Provider getClipboardClickHandlerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.clipboardClickHandlerProvider;
    }

    /**
     * Makes a new InflaterHolder from the app context on every call. Case 30 calls it once per
     * AlertsManager build.
     */
    public static InflaterHolder createInflaterHolder(KeyboardComponent keyboardComponent) {
        return new InflaterHolder(InputHelpers.contextOf(keyboardComponent.appComponent.appModule));
    }

    /**
     * Makes a new SettingsHolder on every call. Case 62 passes it to app.emoji.EmojiManager.
     */
    public static SettingsHolder createSettingsHolder(KeyboardComponent keyboardComponent) {
        return new SettingsHolder(InputHelpers.contextOf(keyboardComponent.appComponent.appModule));
    }

    /**
     * Cases 31, 32 and 33 pass this module to the session factory, the instance-scope factory and
     * the session-scope factory.
     */
    public static WellaroSessionModule getWellaroSessionModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.wellaroSessionModule;
    }

    /**
     * Ids 64, 65 and 66 are returned by this getter and the two like it below. Case 63 casts their
     * values to AutocorrectionStrategy, SwipeTypingStrategy and PredictionsStrategy.
     */
    public static javax.inject.Provider getAutocorrectionProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.autocorrectionProvider;
    }

    /**
     * Id 33. Cases 31, 39 and 48 read it, and createCapiConnection reads the field directly twice:
     * once for CapiConnection and once for its web socket client.
     */
    public static javax.inject.Provider getSessionScope(KeyboardComponent keyboardComponent) {
        return keyboardComponent.sessionScope;
    }

    public static javax.inject.Provider getSwipeTypingProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.swipeTypingProvider;
    }

    /**
     * Id 32. Cases 31, 34, 37, 39, 40, 45 and 47 read it, and createCapiConnection gives it to
     * CapiPings.
     */
    public static javax.inject.Provider getInstanceScope(KeyboardComponent keyboardComponent) {
        return keyboardComponent.instanceScope;
    }

    public static javax.inject.Provider getPredictionsStrategyProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.predictionsStrategyProvider;
    }

    /**
     * Id 34. Case 31 reads it, so WellaroSuggestionManager is built while case 31 evaluates its
     * arguments.
     */
    public static javax.inject.Provider getWellaroSuggestionManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.wellaroSuggestionManager;
    }

    /**
     * Reads settingsManagerProvider and creates a KeyboardPrefs on every call. Case 68 calls this on
     * every legacyPreferencesProvider.get().
     */
    public static MigrationSettings createMigrationSettings(KeyboardComponent keyboardComponent) {
        return new MigrationSettings(keyboardComponent.appComponent.settingsManagerProvider.get(), AppComponent.createKeyboardPrefs(keyboardComponent.appComponent));
    }

    /**
     * Id 37. Case 31 reads it, and createDefaultStateProvider reads the field directly to derive
     * the remote config.
     */
    public static javax.inject.Provider getConfigManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.configManager;
    }

    /**
     * Id 1. Cases 5, 6, 19 and 22 get its value, while cases 8 and 18 keep this provider
     * unresolved because they are built during id 1's own first get().
     */
    public static javax.inject.Provider getFleksyKeyboardController(KeyboardComponent keyboardComponent) {
        return keyboardComponent.fleksyKeyboardController;
    }

    /**
     * Id 39, read by case 31.
     */
    public static javax.inject.Provider getGlobalStateManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.globalStateManager;
    }

    /**
     * Id 5. Cases 7 and 21 keep this provider unresolved, while case 0 gets its value through the
     * field.
     */
    public static javax.inject.Provider getKeyboardController(KeyboardComponent keyboardComponent) {
        return keyboardComponent.keyboardController;
    }

    public static javax.inject.Provider getTextProcessor(KeyboardComponent keyboardComponent) {
        return keyboardComponent.textProcessor;
    }

    /**
     * Id 7. Cases 5, 6, 9, 10, 12 and 14 read it, as do case 0 and createPanelRegistry directly,
     * so all of them share one ThemeManager.
     */
    public static javax.inject.Provider getThemeManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.themeManager;
    }

    public static javax.inject.Provider getCapiHealthMonitor(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiHealthMonitor;
    }

    /**
     * Id 15. Cases 5 and 6 read it, and case 0 reads the field directly.
     */
    public static javax.inject.Provider getLanguageSwitcher(KeyboardComponent keyboardComponent) {
        return keyboardComponent.languageSwitcher;
    }

    /**
     * Id 48. Cases 31 and 50 read it, so the SDK session and GLogoPresenter share one
     * SuggestionHealthMonitor.
     */
    public static javax.inject.Provider getSuggestionHealthMonitor(KeyboardComponent keyboardComponent) {
        return keyboardComponent.suggestionHealthMonitor;
    }

    /**
     * Id 16. Case 15 reads it, and case 0 reads the field directly.
     */
    public static javax.inject.Provider getLanguageFilesLoader(KeyboardComponent keyboardComponent) {
        return keyboardComponent.languageFilesLoader;
    }

    public static WellaroSuggestionManagerModule getWellaroSuggestionManagerModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.wellaroSuggestionManagerModule;
    }

    /**
     * Id 19. Case 4 stores this provider unresolved, while cases 5, 6, 22 and 60 get its value;
     * case 60 casts it to PredictionActionListener.
     */
    public static javax.inject.Provider getPredictionClickHandlerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.predictionClickHandlerProvider;
    }

    public static javax.inject.Provider getFilteredWordsManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.filteredWordsManager;
    }

    public static javax.inject.Provider getVoiceTypingController(KeyboardComponent keyboardComponent) {
        return keyboardComponent.voiceTypingController;
    }

    /**
     * Builds a new EditsBuilder with its own WellaroResourceProvider on every call. Case 34 is the
     * caller.
     */
    public static EditsBuilder createEditsBuilder(KeyboardComponent keyboardComponent) {
        Context context = InputHelpers.contextOf(keyboardComponent.appComponent.appModule);
        return new EditsBuilder(new WellaroResourceProvider(context));
    }

    public static javax.inject.Provider getAlertsModel(KeyboardComponent keyboardComponent) {
        return keyboardComponent.alertsModel;
    }

    /**
     * Builds a new AlertUtils from the app context on every call. It is passed last to the
     * suggestion manager factory in case 34.
     */
    public static AlertUtils createAlertUtils(KeyboardComponent keyboardComponent) {
        return new AlertUtils(InputHelpers.contextOf(keyboardComponent.appComponent.appModule));
    }

    public static ConfigManagerModule getConfigManagerModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.configManagerModule;
    }

    /**
     * Builds a new ConfigWorker on every call; case 37 is the caller. It shares configRepository
     * (id 38) with case 37 and with createDefaultStateProvider. The config API is made here by
     * provideConfigApi, from appComponent's debug interceptors and a Moshi from provideMoshi, so
     * this class keeps no other reference to it.
     */
    public static ConfigWorker createConfigWorker(KeyboardComponent keyboardComponent) {
        return new ConfigWorker(keyboardComponent.appComponent.dispatcherProvider.get(), new DefaultTimeProvider(), keyboardComponent.configRepository.get(), ConfigApiModule_ProvideConfigApiFactory.provideConfigApi(keyboardComponent.configApiModule, keyboardComponent.appComponent.debugInterceptorsProvider.get(), ParserModule_ProvideMoshiFactory.provideMoshi(keyboardComponent.appComponent.parserModule)));
    }

    public static javax.inject.Provider getConfigRepository(KeyboardComponent keyboardComponent) {
        return keyboardComponent.configRepository;
    }

    public static GlobalStateManagerModule getGlobalStateManagerModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.globalStateManagerModule;
    }

    /**
     * Id 40. Cases 39 and 47 read it, so GlobalStateManager and TextProcessor share one
     * CapiManager and the single CapiConnection it was built with.
     */
    public static javax.inject.Provider getCapiManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiManager;
    }

    /**
     * Returns the bare id 44 provider. Case 39 passes it on unresolved, so GlobalStateManager gets
     * a newly built GlobalStateConfig on each get() it makes.
     */
    public static SwitchingProvider getGlobalStateConfigProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.globalStateConfigProvider;
    }

    /**
     * Builds a new DefaultStateProvider on every call; case 39 is the caller. The remote config
     * comes from provideRemoteConfig applied to configManager (id 37). When case 31 drives the
     * build, id 37 is evaluated before id 39, so it is already cached by the time this runs.
     */
    public static DefaultStateProvider createDefaultStateProvider(KeyboardComponent keyboardComponent) {
        return new DefaultStateProvider(keyboardComponent.appComponent.userRepository.get(), RemoteConfigModule_ProvideRemoteConfigFactory.provideRemoteConfig(keyboardComponent.remoteConfigModule, keyboardComponent.configManager.get()), keyboardComponent.appComponent.preferenceRepositoryProvider.get(), keyboardComponent.configRepository.get(), keyboardComponent.globalStateConfigProvider);
    }

    /**
     * Id 46. Cases 39 and 51 read it, and createZalbeFenView reads the field directly.
     */
    public static javax.inject.Provider getStandWithUkraineManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.standWithUkraineManager;
    }

    /**
     * Id 22. Case 6 gets its value, while case 4 keeps this provider unresolved, and cases 2 and 3
     * pass the field on as a provider too.
     */
    public static javax.inject.Provider getCustomDictionaryManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.customDictionaryManager;
    }

    public static CapiManagerModule getCapiManagerModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiManagerModule;
    }

    public static javax.inject.Provider getKeyboardSessionManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.keyboardSessionManager;
    }

    /**
     * Id 41. Cases 40 and 47 read it, and createCapiConnection, createShiftingPolicy and
     * createDeltaGenerator read the field directly, so all of these share one dispatcher.
     */
    public static javax.inject.Provider getCapiDispatcher(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiDispatcher;
    }

    /**
     * Id 8. Cases 4, 5 and 6 get its value.
     */
    public static javax.inject.Provider getSuggestionsConfigurator(KeyboardComponent keyboardComponent) {
        return keyboardComponent.suggestionsConfigurator;
    }

    /**
     * Builds a new connection on every call, with its own CapiPings, ToneDetection, web socket
     * client, socket factory, parsers and start detector; case 40 is the caller.
     * capiOverloadManager (id 42) is read twice, once for the connection and once for
     * CapiStopReasonParser, and DoubleCheck makes both reads the same object.
     */
    public static CapiConnection createCapiConnection(KeyboardComponent keyboardComponent) {
        return new CapiConnection(keyboardComponent.sessionScope.get(), keyboardComponent.capiDispatcher.get(), keyboardComponent.capiOverloadManager.get(), keyboardComponent.appComponent.networkSentinelProvider.get(), new CapiPings(keyboardComponent.instanceScope.get(), new DefaultTimeProvider()), new ToneDetection(), keyboardComponent.appComponent.sessionDataCollectorProvider.get(), keyboardComponent.appComponent.crashlyticsProvider.get(), new CapiWebSocketClient(keyboardComponent.sessionScope.get(), keyboardComponent.capiDispatcher.get(), new CapiWebSocketFactory(keyboardComponent.appComponent.tokenRefresherInterceptorProvider.get(), keyboardComponent.appComponent.authHeadersInterceptorProvider.get(), keyboardComponent.appComponent.commonHeadersInterceptor.get(), keyboardComponent.appComponent.capiHeadersInterceptorProvider.get(), keyboardComponent.appComponent.debugInterceptorsMirrorProvider.get(), keyboardComponent.appComponent.sumoLogicTrackerProvider.get(), keyboardComponent.appComponent.crashlyticsProvider.get()), new CapiMessageParser(keyboardComponent.appComponent.gsonProvider.get()), new CapiStopReasonParser(keyboardComponent.capiOverloadManager.get())), keyboardComponent.appComponent.performanceMonitorProvider.get(), new SubmitOtBeforeStartDetector(keyboardComponent.appComponent.crashlyticsProvider.get(), keyboardComponent.appComponent.sumoLogicTrackerProvider.get()));
    }

    /**
     * It returns keyboardGestureController (id 6), which case 5 casts to KeyboardGestureController.
     */
    public static javax.inject.Provider getKeyboardGestureController(KeyboardComponent keyboardComponent) {
        return keyboardComponent.keyboardGestureController;
    }

    /**
     * Builds a new troubleshooter on every call. Case 40 passes it to provideCapiManager.
     */
    public static ConnectionTroubleshooter createConnectionTroubleshooter(KeyboardComponent keyboardComponent) {
        return new ConnectionTroubleshooter(keyboardComponent.appComponent.sumoLogicTrackerProvider.get());
    }

    /**
     * Id 13. Cases 5 and 12 read it.
     */
    public static javax.inject.Provider getMediaShareManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.mediaShareManager;
    }

    public static SwitchingProvider getCapiConfigProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiConfigProvider;
    }

    /**
     * Id 9. Case 6 reads it.
     */
    public static javax.inject.Provider getActionReceiverProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.actionReceiverProvider;
    }

    public static DispatchersModule getDispatchersModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.dispatchersModule;
    }

    /**
     * Id 10. Case 6 reads it, and createPanelRegistry reads the field directly, so
     * KeyboardGestureController and the emoji panel share one EmojiManager.
     */
    public static javax.inject.Provider getLorneLioManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.lorneLioManager;
    }

    public static CapiOverloadManagerModule getCapiOverloadManagerModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiOverloadManagerModule;
    }

    /**
     * Id 12. Case 6 reads it, so the four media panels are first built while
     * KeyboardGestureController's arguments are evaluated.
     */
    public static javax.inject.Provider getExpressionPanelManager(KeyboardComponent keyboardComponent) {
        return keyboardComponent.expressionPanelManager;
    }

    public static CapiConfigModule getCapiConfigModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiConfigModule;
    }

    /**
     * Id 20. Cases 6 and 19 read it, and both inject methods assign the field's value to the
     * service.
     */
    public static javax.inject.Provider getFeedbackController(KeyboardComponent keyboardComponent) {
        return keyboardComponent.feedbackController;
    }

    /**
     * Called by case 43. The raw globalStateConfigProvider returns Object, hence the cast; a value
     * of any other type would fail here with ClassCastException.
     */
    public static WellaroSessionConfig createWellaroSessionConfig(KeyboardComponent keyboardComponent) {
        return WellaroSessionConfigModule_ProvideWellaroSessionConfigFactory.provideWellaroSessionConfig(keyboardComponent.wellaroSessionConfigModule, keyboardComponent.appComponent.preferenceRepositoryProvider.get(), (GlobalStateConfig) keyboardComponent.globalStateConfigProvider.get());
    }

    /**
     * Id 23. Case 6 reads it.
     */
    public static javax.inject.Provider getTextEditorController(KeyboardComponent keyboardComponent) {
        return keyboardComponent.textEditorController;
    }

    public static GlobalStateConfigModule getGlobalStateConfigModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.globalStateConfigModule;
    }

    /**
     * Id 11. Case 10 reads it.
     */
    public static javax.inject.Provider getEmojiCompatHelper(KeyboardComponent keyboardComponent) {
        return keyboardComponent.emojiCompatHelper;
    }

    public static RetryPolicyModule getRetryPolicyModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.retryPolicyModule;
    }

    /**
     * Builds the four media panels, with new panels and repositories on each call. appComponent is
     * asked for three separate createRetrofit() objects, one per service. All three media
     * panels take their theme from themeManager and their tracker from gnarApiTrackerProvider.
     * Case 12 calls this.
     */
    public static PanelRegistry createPanelRegistry(KeyboardComponent keyboardComponent) {
        // lorneLioManager is DoubleCheck-wrapped, so the emoji panel receives the same
        // EmojiManager that case 6 hands to KeyboardGestureController.
        EmojiManager emojiManager = keyboardComponent.lorneLioManager.get();
        EmojiPanelController emojiPanelController = new EmojiPanelController(emojiManager);
        Object gifsCompanion = GifsRepository.Companion;
        // The gif, sticker and clip sections follow one pattern. Each builds a Retrofit, creates
        // the service interface, null-checks it, wraps it with a tracker in a repository, and then
        // pairs that repository with the theme in a panel.
        AppComponent gifsComponent = keyboardComponent.appComponent;
        retrofit2.Retrofit gifsRetrofit = gifsComponent.createRetrofit();
        Object gifsApi = gifsRetrofit.create(GifsService.class);
        // retrofit.create is held as an Object here. checkNotNullExpressionValue throws
        // NullPointerException with the given text if it is null, which happens before the cast
        // below.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gifsApi, "retrofit.create(GiphyService::class.java)");
        GifsService gifsService = (GifsService) gifsApi;
        GnarTracker gifsTracker = keyboardComponent.appComponent.gnarApiTrackerProvider.get();
        GifsRepository gifsRepository = new GifsRepository(gifsService, gifsTracker);
        // themeManager is DoubleCheck-wrapped, so this read and the two later ones return the one
        // ThemeManager.
        ThemeManager gifsTheme = keyboardComponent.themeManager.get();
        GifsPanel gifsPanel = new GifsPanel(gifsRepository, gifsTheme);
        Object stickersCompanion = StickerProvider.Companion;
        AppComponent stickersComponent = keyboardComponent.appComponent;
        retrofit2.Retrofit stickersRetrofit = stickersComponent.createRetrofit();
        Object stickersApi = stickersRetrofit.create(StickerApi.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stickersApi, "retrofit.create(StickerApi::class.java)");
        StickerApi stickersService = (StickerApi) stickersApi;
        GnarTracker stickersTracker = keyboardComponent.appComponent.gnarApiTrackerProvider.get();
        StickerProvider stickerProvider = new StickerProvider(stickersService, stickersTracker);
        ThemeManager stickersTheme = keyboardComponent.themeManager.get();
        StickerPanelController stickerPanelController = new StickerPanelController(stickerProvider, stickersTheme);
        Object clipsCompanion = ClipsCategory.Companion;
        AppComponent clipsComponent = keyboardComponent.appComponent;
        retrofit2.Retrofit clipsRetrofit = clipsComponent.createRetrofit();
        Object clipsApi = clipsRetrofit.create(ClipsService.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(clipsApi, "retrofit.create(ClipsService::class.java)");
        ClipsService clipsService = (ClipsService) clipsApi;
        GnarTracker clipsTracker = keyboardComponent.appComponent.gnarApiTrackerProvider.get();
        ClipsCategory clipsRepository = new ClipsCategory(clipsService, clipsTracker);
        ThemeManager clipsTheme = keyboardComponent.themeManager.get();
        ClipsPanel clipsPanel = new ClipsPanel(clipsRepository, clipsTheme);
        // Case 12 is DoubleCheck-wrapped, so on the shown paths this registry and its four panels
        // are built once per component.
        return new PanelRegistry(emojiPanelController, gifsPanel, stickerPanelController, clipsPanel);
    }

    public static GlobalStateModeModule getGlobalStateModeModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.globalStateModeModule;
    }

    /**
     * Id 18. Cases 15, 17 and 25 read it.
     */
    public static javax.inject.Provider getLanguageResourceProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.languageResourceProvider;
    }

    public static CapiHealthMonitorModule getCapiHealthMonitorModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.capiHealthMonitorModule;
    }

    /**
     * Id 17. Case 16 reads it.
     */
    public static javax.inject.Provider getLanguageResourceResolver(KeyboardComponent keyboardComponent) {
        return keyboardComponent.languageResourceResolver;
    }

    public static StandWithUkraineManagerModule getStandWithUkraineManagerModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.standWithUkraineManagerModule;
    }

    /**
     * Passes appComponent's s3ClientHolderProvider itself, not its value, so S3Request chooses
     * when to resolve it. Case 17 calls this once per LanguageResourceResolver it builds.
     */
    public static S3Request createS3Request(KeyboardComponent keyboardComponent) {
        return new S3Request(keyboardComponent.appComponent.s3ClientHolderProvider);
    }

    public static TextProcessorModule getTextProcessorModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.textProcessorModule;
    }

    /**
     * Id 21. Case 20 reads it.
     */
    public static javax.inject.Provider getFeedbackPlayerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.feedbackPlayerProvider;
    }

    /**
     * Builds a new ShiftingPolicy on the shared capiDispatcher on every call. Case 47 is the
     * caller.
     */
    public static ShiftingPolicy createShiftingPolicy(KeyboardComponent keyboardComponent) {
        return new ShiftingPolicy(keyboardComponent.capiDispatcher.get());
    }

    /**
     * Builds a new bridge on every call. Case 22 is the caller, so each CustomDictionaryManager
     * build gets its own.
     */
    public static CrashlyticsAnalyticsBridge createCrashlyticsAnalyticsBridge(KeyboardComponent keyboardComponent) {
        return new CrashlyticsAnalyticsBridge(keyboardComponent.appComponent.crashlyticsProvider.get());
    }

    /**
     * Builds a new DeltaGenerator on every call, with its own DeltaDebounce and
     * DefaultSdkTimeProvider. Case 47 is the caller.
     */
    public static DeltaGenerator createDeltaGenerator(KeyboardComponent keyboardComponent) {
        return new DeltaGenerator(keyboardComponent.capiDispatcher.get(), new DeltaDebounce(new DefaultSdkTimeProvider()), keyboardComponent.appComponent.sumoLogicTrackerProvider.get());
    }

    /**
     * Id 24. Case 23 reads it.
     */
    public static javax.inject.Provider getTextOps(KeyboardComponent keyboardComponent) {
        return keyboardComponent.textOps;
    }

    public static SuggestionHealthMonitorModule getSuggestionHealthMonitorModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.suggestionHealthMonitorModule;
    }

    /**
     * Case 24 passes this module to CoreProviders.provideTextOps.
     */
    public static CoreModule getCoreModule(KeyboardComponent keyboardComponent) {
        return keyboardComponent.coreModule;
    }

    /**
     * Id 51. Case 50 reads it.
     */
    public static javax.inject.Provider getSuggestionsPresenter(KeyboardComponent keyboardComponent) {
        return keyboardComponent.suggestionsPresenter;
    }

    /**
     * Builds a new DefaultTextOps on every call, but it wraps the engine held by id 1, so it
     * shares that engine with the rest of the keyboard. Case 24 is the caller.
     */
    public static DefaultTextOps createDefaultTextOps(KeyboardComponent keyboardComponent) {
        return new DefaultTextOps(keyboardComponent.fleksyKeyboardController.get());
    }

    public static ToneImageLoader createToneImageLoader(KeyboardComponent keyboardComponent) {
        return new ToneImageLoader(keyboardComponent.appComponent.sumoLogicTrackerProvider.get());
    }

    /**
     * Id 27. Case 26 reads it.
     */
    public static javax.inject.Provider getTopBarPresenterProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.topBarPresenterProvider;
    }

    /**
     * Id 57. Cases 50 and 51 read it.
     */
    public static javax.inject.Provider getAlertPresenterFactory(KeyboardComponent keyboardComponent) {
        return keyboardComponent.alertPresenterFactory;
    }

    /**
     * Id 28. Cases 27, 30 and 63 read it.
     */
    public static javax.inject.Provider getSynonymsManagerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.synonymsManagerProvider;
    }

    /**
     * Id 52. Case 51 reads it.
     */
    public static javax.inject.Provider getZalbeFenSelectionStateManagerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.zalbeFenSelectionStateManagerProvider;
    }

    /**
     * Id 30. Case 27 reads it.
     */
    public static javax.inject.Provider getAlertsManagerProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.alertsManagerProvider;
    }

    /**
     * Builds a new ZalbeFenView per call, with new ToneTelemetry, ToneImageLoader and
     * WellaroResourceProvider. It reads ids 54, 55 and 56, and case 56 itself gets 54 and 55.
     * The view and the scroll listener hold the same controller and layout manager only if those
     * providers return one instance each. Case 51 calls this.
     */
    public static ZalbeFenView createZalbeFenView(KeyboardComponent keyboardComponent) {
        Context context = InputHelpers.contextOf(keyboardComponent.appComponent.appModule);
        // checkNotNullFromProvides throws NullPointerException if contextOf returned null, before
        // any view argument is resolved.
        dagger.internal.Preconditions.checkNotNullFromProvides(context);
        return new ZalbeFenView(context, keyboardComponent.appComponent.imageBlurLoaderProvider.get(), keyboardComponent.appComponent.dispatcherProvider.get(), new ToneTelemetry(keyboardComponent.appComponent.gnarApiTrackerProvider.get()), new ToneImageLoader(keyboardComponent.appComponent.sumoLogicTrackerProvider.get()), keyboardComponent.appComponent.currentTextMonitorProvider.get(), keyboardComponent.revisionSuggestionsProvider.get(), keyboardComponent.revisionLayoutManager.get(), keyboardComponent.belvaLinListenerProvider.get(), new WellaroResourceProvider(InputHelpers.contextOf(keyboardComponent.appComponent.appModule)), keyboardComponent.standWithUkraineManager.get(), keyboardComponent.appComponent.keyboardFontManagerProvider.get());
    }

    /**
     * Id 50. Cases 27 and 30 read it.
     */
    public static javax.inject.Provider getGLogoPresenterProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.gLogoPresenterProvider;
    }

    /**
     * Id 54. Cases 51 and 56 read it, and createZalbeFenView reads the field directly.
     */
    public static javax.inject.Provider getRevisionSuggestionsProvider(KeyboardComponent keyboardComponent) {
        return keyboardComponent.revisionSuggestionsProvider;
    }

    /**
     * LatinIME's fields are filled in the order written. The serviceController get() (id 0) comes
     * first and builds the typing chain and panels; the delegate comes last. Each call makes a new
     * KeyboardServiceDelegate, HoverKeyRenderer and CysaVexFormatter.
     */
    @Override
    public final void injectInto(LatinIME latinIME) {
        // On a fresh component this get() builds ids 0 through 25. The delegate line then builds
        // the rest except 43, 44, 67 and 68: this method's own calls never reach those four, which
        // run only when an object holding capiConfigProvider, globalStateConfigProvider or the two
        // migration providers calls get().
        latinIME.serviceController = this.keyboardSessionManager.get();
        // Id 20 was already built during the line above, because cases 6 and 19 both get it. This
        // read therefore returns that cached FeedbackController, not a new one.
        latinIME.feedbackManager = this.feedbackController.get();
        // The event bus comes straight from appComponent. It is the same bus handed to
        // KeyboardEngine and to the delegate only if eventBusProvider returns one instance.
        latinIME.eventBus = this.appComponent.eventBusProvider.get();
        // topBarPredictionStrategyProvider (id 26) itself gets topBarPresenterProvider (id 27), and the
        // delegate gets id 27 again as its next argument. The two are the same TopBarPresenter
        // only if that provider returns one instance. languagesMigrationProvider and legacyPreferencesProvider
        // go in as bare providers, so the delegate builds new subtype objects on each get().
        latinIME.delegate = new KeyboardServiceDelegate(this.appComponent.dispatcherProvider.get(), this.appComponent.processScopeProvider.get(), this.topBarPredictionStrategyProvider.get(), this.topBarPresenterProvider.get(), this.appComponent.dialectStateProvider.get(), this.appComponent.settingsManagerProvider.get(), this.appComponent.languageManagerProvider.get(), this.emojiManagerProvider.get(), this.suggestionsPresenter.get(), this.wellaroSessionImpl.get(), this.keyboardSpellConfigurationProvider.get(), this.appComponent.performanceMonitorProvider.get(), this.appComponent.gnarMonitorProvider.get(), this.appComponent.installTrackerProvider.get(), this.appComponent.sumoLogicTrackerProvider.get(), AppComponent.createImeUtils(this.appComponent), this.inputHelper.get(), this.appComponent.eventBusProvider.get(), this.languagesMigrationProvider, this.legacyPreferencesProvider, AppComponent.createLanguageSupportChecker(this.appComponent), new HoverKeyRenderer(new WellaroResourceProvider(InputHelpers.contextOf(this.appComponent.appModule)), new KeyboardTypefaceProvider(this.appComponent.keyboardFontManagerProvider.get())), this.appComponent.imeStateOwnerProvider.get(), this.wellaroSessionLauncherProvider.get(), AppComponent.createKeyboardPrefs(this.appComponent), new CysaVexFormatter(this.appComponent.performanceMonitorProvider.get()));
    }

    /**
     * Sets the same three fields that injectInto sets first. On a fresh component this builds ids
     * 0 through 25 and nothing beyond, since no case in that range reaches id 26 or higher, and it
     * makes no KeyboardServiceDelegate.
     */
    @Override
    public final void injectService(KeyboardService keyboardService) {
        // If injectInto already ran on this component, this read and the feedbackController read
        // below return the same objects that were given to LatinIME.
        keyboardService.serviceController = this.keyboardSessionManager.get();
        keyboardService.feedbackManager = this.feedbackController.get();
        keyboardService.eventBus = this.appComponent.eventBusProvider.get();
    }

    // Creates the binding selected by providerId on each get().
    public static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        /**
         * Every construction in KeyboardComponent passes keyboardComponent.appComponent here, so
         * appComponent and keyboardComponent.appComponent are one object. The cases use both
         * forms.
         */
        public final AppComponent appComponent;
        public final KeyboardComponent keyboardComponent;
        /**
         * Valid ids are 0 to 69, each matching one case in get().
         */
        public final int providerId;

        /**
         * The id is stored without any check. An id outside 0 to 69 fails only at the first get(),
         * in the default branch.
         */
        public SwitchingProvider(AppComponent appComponent, KeyboardComponent keyboardComponent, int providerId) {
            this.appComponent = appComponent;
            this.keyboardComponent = keyboardComponent;
            this.providerId = providerId;
        }

        @Override
        public final T get() {
            // Nothing is cached here: each call runs the selected case again and builds a fresh
            // object. That is why the constructor wraps all but four of these providers in
            // DoubleCheck or SingleCheck.
            switch (this.providerId) {
                // Case 0 takes eight keyboard bindings by value: ids 1, 5, 7, 15, 16, 19, 14 and
                // 22. All of them are DoubleCheck-wrapped, so KeyboardSessionManager shares each
                // one with the objects built inside ids 1 and 5. A new DefaultTimeProvider is made
                // for each build.
                case 0:
                    Object keyboardSessionCompanion = KeyboardSessionManager.Companion;
                    // Java evaluates these arguments left to right. fleksyKeyboardController.get()
                    // therefore builds the typing chain (ids 1, 2, 3, 4, 25, 18, 8) before
                    // keyboardController.get() builds id 5 and the panels behind it.
                    return (T) ((Object) new KeyboardSessionManager(this.keyboardComponent.fleksyKeyboardController.get(), this.appComponent.keyboardWindowDecorationProvider.get(), this.keyboardComponent.keyboardController.get(), this.appComponent.ttsManagerProvider.get(), this.keyboardComponent.themeManager.get(), this.appComponent.keyboardFontManagerProvider.get(), this.keyboardComponent.languageSwitcher.get(), this.keyboardComponent.languageFilesLoader.get(), this.appComponent.eventBusProvider.get(), this.keyboardComponent.predictionClickHandlerProvider.get(), this.appComponent.genericDataConfiguratorProvider.get(), this.keyboardComponent.voiceTypingController.get(), this.appComponent.speechImeManagerProvider.get(), this.appComponent.extractedTextMonitorProvider.get(), this.appComponent.inputDispatcherProvider.get(), this.keyboardComponent.customDictionaryManager.get(), this.appComponent.sumoLogicTrackerProvider.get(), new DefaultTimeProvider(), this.appComponent.crashlyticsProvider.get()));
                // Id 1's own DoubleCheck caches the engine it returns. After its first get(),
                // reassigning the fleksyTypingController field changes nothing that is read
                // through id 1.
                case 1:
                    // Id 1 builds nothing of its own; it returns whatever fleksyTypingController
                    // (id 2) yields. fleksyKeyboardController and fleksyTypingController give the
                    // same object whenever id 2's provider does. All other cases that use a
                    // app.keyboard.engine.KeyboardEngine go through id 1.
                    KeyboardComponent keyboardComponent = this.keyboardComponent;
                    javax.inject.Provider<app.keyboard.engine.KeyboardEngine> typingControllerProvider = keyboardComponent.fleksyTypingController;
                    // fleksyTypingController is public and not final. If it were set to null, this
                    // throws at once with a message naming fleksyTypingControllerProvider.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typingControllerProvider, "fleksyTypingControllerProvider");
                    Object typingController = typingControllerProvider.get();
                    // A null engine from id 2 stops here with an exception, so id 1's DoubleCheck
                    // never stores null.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(typingController, "fleksyTypingControllerProvider.get()");
                    return (T) typingController;
                // Case 2 runs inside id 1's first get(). Java evaluates fleksySessionManager.get()
                // (id 3) before provideTypingController is entered, so id 3 and everything under
                // it exist before that method runs.
                case 2:
                    KeyboardComponent keyboardComponent2 = this.keyboardComponent;
                    // customDictionaryManager goes in as a provider. Id 22 (CustomDictionaryManager)
                    // calls fleksyKeyboardController.get(), which is id 1 and leads straight back
                    // to this case, so a get() here would recurse without end.
                    return (T) ((Object) UiProviders.provideTypingController(keyboardComponent2.uiModule, keyboardComponent2.fleksySessionManager.get(), this.keyboardComponent.customDictionaryManager));
                // Argument order builds the engine (id 4) before the API loader (id 25). Neither
                // of them gets the other by value.
                case 3:
                    // customDictionaryManager is a provider here for the same reason as in case 2. A
                    // get() would close the loop 3 → 22 → 1 → 2 → 3, because id 22 gets id 1.
                    return (T) ((Object) new FleksySessionManager(this.keyboardComponent.keyboardEngine.get(), this.keyboardComponent.fleksyApiLoaderProvider.get(), this.appComponent.gsonProvider.get(), this.keyboardComponent.customDictionaryManager));
                // Besides the four keyboard providers it lists, KeyboardEngine also receives
                // appComponent's genericDataConfiguratorProvider unresolved, while case 0 gets
                // that provider's value.
                case 4:
                    Object keyboardEngineCompanion = KeyboardEngine.Companion;
                    Context keyboardEngineContext = InputHelpers.contextOf(this.appComponent.appModule);
                    // checkNotNullFromProvides throws NullPointerException if contextOf returned
                    // null, before any other argument is resolved.
                    dagger.internal.Preconditions.checkNotNullFromProvides(keyboardEngineContext);
                    EventBus keyboardEngineBus = this.appComponent.eventBusProvider.get();
                    TtsManager keyboardEngineTts = this.appComponent.ttsManagerProvider.get();
                    KeyboardComponent keyboardComponent3 = this.keyboardComponent;
                    // KeyboardEngine gets four providers rather than their values:
                    // keyboardSessionManager (id 0), keyboardController (id 5),
                    // predictionClickHandlerProvider (id 19) and customDictionaryManager (id 22). Each
                    // of those ids calls fleksyKeyboardController.get(), which runs ids 1, 2 and 3
                    // and then this case again. Calling get() on them here would recurse until the
                    // stack overflows. suggestionsConfigurator (id 8) is the only keyboard
                    // dependency taken by value, and id 8 itself holds only a provider.
                    return (T) ((Object) new KeyboardEngine(keyboardEngineContext, keyboardEngineBus, keyboardEngineTts, keyboardComponent3.keyboardSessionManager, keyboardComponent3.keyboardController, this.appComponent.genericDataConfiguratorProvider, (SuggestionsConfigurator) KeyboardComponent.getSuggestionsConfigurator(keyboardComponent3).get(), AppComponent.getGsonProvider(this.appComponent).get(), AppComponent.getCommitManagerProvider(this.appComponent).get(), AppComponent.getExtractedTextMonitorProvider(this.appComponent).get(), KeyboardComponent.getPredictionClickHandlerProvider(this.keyboardComponent), KeyboardComponent.getCustomDictionaryManager(this.keyboardComponent), AppComponent.getGnarTrackerProvider(this.appComponent).get()));
                // Id 6 is the third argument, so the gesture controller, and with it the panels,
                // theme, feedback and text-editing objects, is built before KeyboardController's
                // own constructor runs. When case 0 drives this build, id 1 is already cached.
                case 5:
                    // The last argument is the keyboardSessionManager provider, not its value. Id
                    // 0 gets this case while id 0 is itself being built, so a get() here would
                    // loop 0 → 5 → 0.
                    return (T) ((Object) new KeyboardController(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), AppComponent.getKeyboardWindowDecorationProvider(this.appComponent).get(), (KeyboardGestureController) KeyboardComponent.getKeyboardGestureController(this.keyboardComponent).get(), (app.keyboard.engine.KeyboardEngine) KeyboardComponent.getFleksyKeyboardController(this.keyboardComponent).get(), (PredictionClickHandler) KeyboardComponent.getPredictionClickHandlerProvider(this.keyboardComponent).get(), (ThemeManager) KeyboardComponent.getThemeManager(this.keyboardComponent).get(), (LanguageSwitcher) KeyboardComponent.getLanguageSwitcher(this.keyboardComponent).get(), (SuggestionsConfigurator) KeyboardComponent.getSuggestionsConfigurator(this.keyboardComponent).get(), AppComponent.getKeyboardFontManagerProvider(this.appComponent).get(), AppComponent.getSpeechImeManagerProvider(this.appComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get(), (MediaShareManager) KeyboardComponent.getMediaShareManager(this.keyboardComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get(), AppComponent.getCrashlyticsProvider(this.appComponent).get(), KeyboardComponent.getKeyboardSessionManager(this.keyboardComponent)));
                // KeyboardGestureController gets twelve keyboard bindings by value: ids 1, 7, 8,
                // 9, 10, 12, 14, 15, 19, 20, 22 and 23. Case 5 is the only reader of id 6, so this
                // is where the media panels (through 12) and the text-editing chain (through 23)
                // are first built.
                case 6:
                    Object keyboardGestureControllerCompanion = KeyboardGestureController.Companion;
                    return (T) ((Object) new KeyboardGestureController(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), (app.keyboard.engine.KeyboardEngine) KeyboardComponent.getFleksyKeyboardController(this.keyboardComponent).get(), (ThemeManager) KeyboardComponent.getThemeManager(this.keyboardComponent).get(), (SuggestionsConfigurator) KeyboardComponent.getSuggestionsConfigurator(this.keyboardComponent).get(), (ActionReceiver) KeyboardComponent.getActionReceiverProvider(this.keyboardComponent).get(), (EmojiManager) KeyboardComponent.getLorneLioManager(this.keyboardComponent).get(), (ExpressionPanelManager) KeyboardComponent.getExpressionPanelManager(this.keyboardComponent).get(), (VoiceTypingController) KeyboardComponent.getVoiceTypingController(this.keyboardComponent).get(), (LanguageSwitcher) KeyboardComponent.getLanguageSwitcher(this.keyboardComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get(), AppComponent.getInputDispatcherProvider(this.appComponent).get(), (PredictionClickHandler) KeyboardComponent.getPredictionClickHandlerProvider(this.keyboardComponent).get(), (FeedbackController) KeyboardComponent.getFeedbackController(this.keyboardComponent).get(), (CustomDictionaryManager) KeyboardComponent.getCustomDictionaryManager(this.keyboardComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get(), AppComponent.getPerformanceMonitorProvider(this.appComponent).get(), AppComponent.getSwipeTypingMonitorProvider(this.appComponent).get(), (TextEditorController) KeyboardComponent.getTextEditorController(this.keyboardComponent).get(), new DefaultTimeProvider(), AppComponent.getVoicePermission(this.appComponent)));
                // ThemeManager is read by value from cases 5, 6, 9, 10, 12 and 14, from case 0 and
                // from createPanelRegistry, and DoubleCheck gives all of them this one instance.
                case 7:
                    Object themeManagerCompanion = ThemeManager.Companion;
                    // keyboardController goes in as a provider. Id 5 (KeyboardController)
                    // calls themeManager.get(), which is this case, so a get() here would loop
                    // 5 → 7 → 5.
                    return (T) ((Object) new ThemeManager(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), AppComponent.getThemeCacheProvider(this.appComponent).get(), KeyboardComponent.getKeyboardController(this.keyboardComponent)));
                // SuggestionsConfigurator holds only the id 1 provider. That is why cases 4, 5 and
                // 6 can take it by value even while id 1 is still under construction.
                case 8:
                    return (T) ((Object) new SuggestionsConfigurator(KeyboardComponent.getFleksyKeyboardController(this.keyboardComponent)));
                // ActionReceiver takes ThemeManager by value and is reached from case 6 only.
                case 9:
                    return (T) ((Object) new ActionReceiver(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), (ThemeManager) KeyboardComponent.getThemeManager(this.keyboardComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get()));
                // Both readers, case 6 and createPanelRegistry, get this one EmojiManager. It
                // takes EmojiCompatHelper (id 11) and ThemeManager by value.
                case 10:
                    return (T) ((Object) new EmojiManager(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), (ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), (EmojiCompatHelper) KeyboardComponent.getEmojiCompatHelper(this.keyboardComponent).get(), (ThemeManager) KeyboardComponent.getThemeManager(this.keyboardComponent).get(), AppComponent.getLorneLioDataStoreProvider(this.appComponent).get(), AppComponent.getLorneLioStrategyProvider(this.appComponent).get()));
                // This binding has no dependencies. DoubleCheck keeps one helper per component,
                // and case 10 is its reader.
                case 11:
                    return (T) ((Object) new EmojiCompatHelper());
                // PanelHelper.INSTANCE is a single static object, so case 12 hands
                // ExpressionPanelManager the same PanelHelper that cases 28 and 30 pass on.
                case 12:
                    // The registry is built on the spot by createPanelRegistry, so each run of
                    // this case creates its own emoji, GIF, sticker and clip panels along with
                    // their service objects.
                    return (T) ((Object) new ExpressionPanelManager((ThemeManager) KeyboardComponent.getThemeManager(this.keyboardComponent).get(), KeyboardComponent.createPanelRegistry(this.keyboardComponent), (MediaShareManager) KeyboardComponent.getMediaShareManager(this.keyboardComponent).get(), PanelHelper.INSTANCE, AppComponent.getGnarTrackerProvider(this.appComponent).get()));
                // MediaShareManager is read by value from cases 5 and 12. Both get this one
                // instance.
                case 13:
                    // keyboardSessionManager stays a provider. Id 0 gets id 5, and id 5 gets this
                    // case through getMediaShareManager, so a get() of id 0 here would loop 0 →
                    // 5 → 13 → 0.
                    return (T) ((Object) new MediaShareManager(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), AppComponent.getEventBusProvider(this.appComponent).get(), KeyboardComponent.getKeyboardSessionManager(this.keyboardComponent), AppComponent.getGnarTrackerProvider(this.appComponent).get(), new DefaultTimeProvider()));
                // VoiceTypingController takes ThemeManager and appComponent's commit manager. Case
                // 6 gets it by value, and case 0 gets it through the field.
                case 14:
                    Object suggestionsControllerCompanion = VoiceTypingController.Companion;
                    return (T) ((Object) new VoiceTypingController(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), (ThemeManager) KeyboardComponent.getThemeManager(this.keyboardComponent).get(), AppComponent.getCommitManagerProvider(this.appComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get()));
                // LanguageSwitcher resolves id 16 before id 18, and id 16 already reaches id 18
                // through 17. The loader, the resolver and the switcher therefore share one
                // LanguageResourceProvider.
                case 15:
                    // keyboardSessionManager stays a provider because id 0 gets
                    // languageSwitcher, which is this case. Getting id 0 here would loop 0 → 15
                    // → 0.
                    return (T) ((Object) new LanguageSwitcher(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), (LanguageFilesLoader) KeyboardComponent.getLanguageFilesLoader(this.keyboardComponent).get(), (LanguageResourceProvider) KeyboardComponent.getLanguageResourceProvider(this.keyboardComponent).get(), KeyboardComponent.getKeyboardSessionManager(this.keyboardComponent), AppComponent.getSumoLogicTrackerProvider(this.appComponent).get()));
                // LanguageFilesLoader pairs appComponent's ManifestLoader with the resolver from
                // id 17.
                case 16:
                    return (T) ((Object) new LanguageFilesLoader((ManifestLoader) AppComponent.getManifestLoaderProvider(this.appComponent).get(), (LanguageResourceResolver) KeyboardComponent.getLanguageResourceResolver(this.keyboardComponent).get()));
                // Each build makes its own S3Request through createS3Request. Id 17 is
                // DoubleCheck-wrapped, so there is one per component.
                case 17:
                    return (T) ((Object) new LanguageResourceResolver(KeyboardComponent.createS3Request(this.keyboardComponent), (LanguageResourceProvider) KeyboardComponent.getLanguageResourceProvider(this.keyboardComponent).get()));
                // The id 1 provider stays unresolved because this case runs inside id 1's first
                // get(), along the path 1 → 2 → 3 → 25 → 18. A get() here would re-enter id 1.
                case 18:
                    return (T) ((Object) new LanguageResourceProvider(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), KeyboardComponent.getFleksyKeyboardController(this.keyboardComponent)));
                // Taking id 1 by value works because nothing inside id 1's build gets id 19: case
                // 4 holds it only as a provider.
                case 19:
                    return (T) ((Object) new PredictionClickHandler((app.keyboard.engine.KeyboardEngine) KeyboardComponent.getFleksyKeyboardController(this.keyboardComponent).get(), (FeedbackController) KeyboardComponent.getFeedbackController(this.keyboardComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get(), AppComponent.getTtsManagerProvider(this.appComponent).get(), AppComponent.getExtractedTextMonitorProvider(this.appComponent).get(), AppComponent.getCrashlyticsProvider(this.appComponent).get(), new DefaultTimeProvider()));
                // FeedbackController wraps the single FeedbackPlayer (id 21). Id 20 is reached
                // from cases 6 and 19 and from both inject methods.
                case 20:
                    return (T) ((Object) new FeedbackController((FeedbackPlayer) KeyboardComponent.getFeedbackPlayerProvider(this.keyboardComponent).get()));
                case 21:
                    // keyboardController stays a provider. Id 5 reaches this case through 6 →
                    // 20 → 21 and through 19 → 20 → 21, so getting id 5 here would loop back into
                    // it.
                    return (T) ((Object) new FeedbackPlayer(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), KeyboardComponent.getKeyboardController(this.keyboardComponent)));
                // CustomDictionaryManager takes ids 1 and 19 by value, which cannot loop because
                // cases 2, 3 and 4 hold id 22 only as a provider. Each build also gets a new
                // bridge from createCrashlyticsAnalyticsBridge.
                case 22:
                    long debounceMillis = CustomDictionaryManager.debounceMillis;
                    return (T) ((Object) new CustomDictionaryManager((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), (app.keyboard.engine.KeyboardEngine) KeyboardComponent.getFleksyKeyboardController(this.keyboardComponent).get(), (PredictionClickHandler) KeyboardComponent.getPredictionClickHandlerProvider(this.keyboardComponent).get(), AppComponent.getDispatcherProvider(this.appComponent).get(), KeyboardComponent.createCrashlyticsAnalyticsBridge(this.keyboardComponent), AppComponent.getPerformanceMonitorProvider(this.appComponent).get(), AppComponent.getCurrentTextMonitorProvider(this.appComponent).get(), new DefaultTimeProvider(), AppComponent.getSwipeTypingMonitorProvider(this.appComponent).get()));
                // TextEditorController combines appComponent's ime state and current-text monitor
                // with TextOps (id 24). Case 6 is its reader.
                case 23:
                    return (T) ((Object) new TextEditorController((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), AppComponent.getCurrentTextMonitorProvider(this.appComponent).get(), (TextOps) KeyboardComponent.getTextOps(this.keyboardComponent).get()));
                // provideTextOps receives the current-text monitor and a new DefaultTextOps, and
                // the value returned is whatever that module method produces.
                case 24:
                    // createDefaultTextOps calls fleksyKeyboardController.get() by value.
                    // This does not recurse: the keyboard providers reached from id 1 (2, 3, 4, 8,
                    // 25, 18) never get() id 6, 23 or 24, which is the chain that leads here.
                    // Adding such a get() to any of them would create a loop.
                    return (T) ((Object) CoreProviders.provideTextOps(KeyboardComponent.getCoreModule(this.keyboardComponent), AppComponent.getCurrentTextMonitorProvider(this.appComponent).get(), KeyboardComponent.createDefaultTextOps(this.keyboardComponent)));
                // FleksyApiLoader gets a new PlaceholderSpaceInfo for each build, along with
                // LanguageResourceProvider (id 18) by value.
                case 25:
                    return (T) ((Object) new FleksyApiLoader(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), (LanguageResourceProvider) KeyboardComponent.getLanguageResourceProvider(this.keyboardComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get(), AppComponent.getGsonProvider(this.appComponent).get(), AppComponent.getCrashlyticsProvider(this.appComponent).get(), new FleksyApiLoader.PlaceholderSpaceInfo()));
                // Getting TopBarPresenter (id 27) here makes this case the entry point that builds
                // most of ids 27 to 61 on injectInto's delegate line.
                case 26:
                    return (T) ((Object) new TopBarPredictionStrategy((TopBarPresenter) KeyboardComponent.getTopBarPresenterProvider(this.keyboardComponent).get(), (SuggestionStore) AppComponent.getSuggestionStoreProvider(this.appComponent).get(), AppComponent.getPredictionsMonitorProvider(this.appComponent).get()));
                // The arguments build 28 first, then 30, which itself builds 31 and 50, and 50
                // builds 51. By the time the GLogoPresenter argument is read, id 50 is already
                // cached. 58 and 60 are built last.
                case 27:
                    return (T) ((Object) new TopBarPresenter((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), AppComponent.getDispatcherProvider(this.appComponent).get(), (SuggestionStore) AppComponent.getSuggestionStoreProvider(this.appComponent).get(), (SynonymsManager) KeyboardComponent.getSynonymsManagerProvider(this.keyboardComponent).get(), (AlertsManager) KeyboardComponent.getAlertsManagerProvider(this.keyboardComponent).get(), (GLogoPresenter) KeyboardComponent.getGLogoPresenterProvider(this.keyboardComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get(), (UpdateResumeListener) AppComponent.getUpdateResumeListenerProvider(this.appComponent).get(), (PromptDisplayManager) KeyboardComponent.getPromptDisplayManagerProvider(this.keyboardComponent).get(), AppComponent.getPerformanceMonitorProvider(this.appComponent).get(), (ClipboardTopBarManager) KeyboardComponent.getClipboardManagerProvider(this.keyboardComponent).get(), AppComponent.getGnarMonitorProvider(this.appComponent).get()));
                // SynonymsManager takes TypingMonitor (id 29) by value, along with appComponent's
                // spell engine and PanelHelper.INSTANCE.
                case 28:
                    return (T) ((Object) new SynonymsManager(AppComponent.getDispatcherProvider(this.appComponent).get(), (ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), (SuggestionStore) AppComponent.getSuggestionStoreProvider(this.appComponent).get(), (SpellEngine) AppComponent.getSpellEngineProvider(this.appComponent).get(), PanelHelper.INSTANCE, new DefaultSdkTimeProvider(), (TypingMonitor) KeyboardComponent.getTypingMonitor(this.keyboardComponent).get(), AppComponent.getPerformanceMonitorProvider(this.appComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get()));
                // TypingMonitor depends only on appComponent providers and a new
                // DefaultSdkTimeProvider. Whichever of its six readers asks first builds it
                // without pulling in other keyboard bindings.
                case 29:
                    return (T) ((Object) new TypingMonitor((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get(), new DefaultSdkTimeProvider(), AppComponent.getSwipeTypingMonitorProvider(this.appComponent).get()));
                // AlertsManager resolves id 31 second, so its first build also builds the SDK
                // subgraph of ids 32 to 42 and 45 to 48. It then builds 49 and 50; 28 and 29 are
                // usually cached from case 27 by then.
                case 30:
                    return (T) ((Object) new AlertsManager((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), (WellaroAlertStrategy) KeyboardComponent.getWellaroSessionImpl(this.keyboardComponent).get(), (InputHelper) KeyboardComponent.getInputHelper(this.keyboardComponent).get(), new AlertViewState(), (GLogoPresenter) KeyboardComponent.getGLogoPresenterProvider(this.keyboardComponent).get(), KeyboardComponent.createInflaterHolder(this.keyboardComponent), AppComponent.getDispatcherProvider(this.appComponent).get(), PanelHelper.INSTANCE, (SuggestionStore) AppComponent.getSuggestionStoreProvider(this.appComponent).get(), AppComponent.getPerformanceMonitorProvider(this.appComponent).get(), (SynonymsManager) KeyboardComponent.getSynonymsManagerProvider(this.keyboardComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get(), AppComponent.getSessionDataCollectorProvider(this.appComponent).get(), (TypingMonitor) KeyboardComponent.getTypingMonitor(this.keyboardComponent).get(), new DefaultSdkTimeProvider(), AppComponent.getCrashlyticsProvider(this.appComponent).get()));
                // Left-to-right evaluation builds ids 33 and 32 first, then 34 (with 35 and 36),
                // 37 (with 38), and 39 (with 40, 41, 42, 45 and 46). It then builds 47, which
                // reuses all of those, and finally 48.
                case 31:
                    // Cases 30, 50, 51 and 59 cast the object built here to
                    // WellaroAlertStrategy, so provideWellaroSession must return one. The two
                    // kotlinx.coroutines.CoroutineScope arguments share a type, so passing them in the wrong order still
                    // compiles.
                    return (T) ((Object) WellaroSessionModule_ProvideWellaroSessionFactory.provideWellaroSession(KeyboardComponent.getWellaroSessionModule(this.keyboardComponent), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getSessionScope(this.keyboardComponent).get(), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getInstanceScope(this.keyboardComponent).get(), InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), AppComponent.getContainerIdentifierProvider(this.appComponent).get().getContainerId(), AppComponent.getDispatcherProvider(this.appComponent).get(), new DefaultSdkTimeProvider(), AppComponent.getContainerIdProvider(this.appComponent).get(), AppComponent.getPreferenceRepositoryProvider(this.appComponent).get(), AppComponent.getNetworkSentinelProvider(this.appComponent).get(), AppComponent.getAuthManagerProvider(this.appComponent).get(), (WellaroSuggestionManager) KeyboardComponent.getWellaroSuggestionManager(this.keyboardComponent).get(), (ConfigManager) KeyboardComponent.getConfigManager(this.keyboardComponent).get(), (GlobalStateManager) KeyboardComponent.getGlobalStateManager(this.keyboardComponent).get(), (TextProcessor) KeyboardComponent.getTextProcessor(this.keyboardComponent).get(), AppComponent.getSessionDumpProvider(this.appComponent).get(), AppComponent.getPerformanceMonitorProvider(this.appComponent).get(), AppComponent.getSumoLogicTrackerProvider(this.appComponent).get(), AppComponent.getSessionDataCollectorProvider(this.appComponent).get(), (CapiHealthCollector) KeyboardComponent.getCapiHealthMonitor(this.keyboardComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get(), AppComponent.getIdContainerProvider(this.appComponent).get(), (SuggestionHealthMonitor) KeyboardComponent.getSuggestionHealthMonitor(this.keyboardComponent).get(), AppComponent.getDialectHelperProvider(this.appComponent).get()));
                // The instance scope is made by the module factory from appComponent's
                // dispatcherProvider. Seven cases and CapiPings share this one scope.
                case 32:
                    return (T) ((Object) WellaroSessionModule_ProvideInstanceScope$sdk_releaseFactory.provideInstanceScope$sdk_release(KeyboardComponent.getWellaroSessionModule(this.keyboardComponent), AppComponent.getDispatcherProvider(this.appComponent).get()));
                // The session scope is made the same way as id 32 but through a different factory
                // method. It goes to cases 31, 39 and 48 and to CapiConnection.
                case 33:
                    return (T) ((Object) WellaroSessionModule_ProvideSessionScope$sdk_releaseFactory.provideSessionScope$sdk_release(KeyboardComponent.getWellaroSessionModule(this.keyboardComponent), AppComponent.getDispatcherProvider(this.appComponent).get()));
                // The suggestion manager factory receives the shared instance scope, filtered
                // words (35) and alerts (36), plus a new EditsBuilder and AlertUtils for each
                // build.
                case 34:
                    return (T) ((Object) WellaroSuggestionManagerModule_ProvideWellaroSessionFactory.provideWellaroSession(KeyboardComponent.getWellaroSuggestionManagerModule(this.keyboardComponent), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getInstanceScope(this.keyboardComponent).get(), (FilteredWordsManager) KeyboardComponent.getFilteredWordsManager(this.keyboardComponent).get(), KeyboardComponent.createEditsBuilder(this.keyboardComponent), AppComponent.getContainerIdentifierProvider(this.appComponent).get().getContainerId(), (AlertsModel) KeyboardComponent.getAlertsModel(this.keyboardComponent).get(), new DefaultSdkTimeProvider(), AppComponent.getCrashlyticsProvider(this.appComponent).get(), AppComponent.getSessionDataCollectorProvider(this.appComponent).get(), KeyboardComponent.createAlertUtils(this.keyboardComponent)));
                // FilteredWordsManagerImpl has no dependencies. DoubleCheck makes cases 34 and 47
                // share it.
                case 35:
                    return (T) ((Object) new FilteredWordsManagerImpl());
                // Each build wraps a new AlertsCollection in an OnlineAlertsModel. Cases 34 and 47
                // share the result through DoubleCheck.
                case 36:
                    return (T) ((Object) new OnlineAlertsModel(new AlertsCollection()));
                // provideConfigManager gets a new ConfigWorker from createConfigWorker.
                // ConfigRepository (id 38) is resolved after that worker, so by then it is already
                // cached from inside createConfigWorker.
                case 37:
                    return (T) ((Object) ConfigManagerModule_ProvideConfigManagerFactory.provideConfigManager(KeyboardComponent.getConfigManagerModule(this.keyboardComponent), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getInstanceScope(this.keyboardComponent).get(), new DefaultTimeProvider(), KeyboardComponent.createConfigWorker(this.keyboardComponent), (ConfigRepository) KeyboardComponent.getConfigRepository(this.keyboardComponent).get()));
                // ConfigRepositoryImpl needs only the app context and a new DefaultTimeProvider.
                // Case 37, createConfigWorker and createDefaultStateProvider share this one
                // instance.
                case 38:
                    return (T) ((Object) new ConfigRepositoryImpl(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), new DefaultTimeProvider()));
                // GlobalStateManager gets CapiManager (id 40) by value but the global state config
                // as the bare id 44 provider. It also gets a new DefaultStateProvider, which holds
                // that same bare provider.
                case 39:
                    return (T) ((Object) GlobalStateManagerModule_ProvideGlobalStateManagerFactory.provideGlobalStateManager(KeyboardComponent.getGlobalStateManagerModule(this.keyboardComponent), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getInstanceScope(this.keyboardComponent).get(), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getSessionScope(this.keyboardComponent).get(), AppComponent.getNetworkSentinelProvider(this.appComponent).get(), AppComponent.getAuthManagerProvider(this.appComponent).get(), (CapiManager) KeyboardComponent.getCapiManager(this.keyboardComponent).get(), AppComponent.getSessionDumpProvider(this.appComponent).get(), KeyboardComponent.getGlobalStateConfigProvider(this.keyboardComponent), KeyboardComponent.createDefaultStateProvider(this.keyboardComponent), AppComponent.getSumoLogicTrackerProvider(this.appComponent).get(), (CapiHealthTracker) KeyboardComponent.getCapiHealthMonitor(this.keyboardComponent).get(), AppComponent.getSessionDataCollectorProvider(this.appComponent).get(), (StandWithUkraineManager) KeyboardComponent.getStandWithUkraineManager(this.keyboardComponent).get(), AppComponent.getIdContainerProvider(this.appComponent).get(), AppComponent.getDialectHelperProvider(this.appComponent).get()));
                // CapiManager is the only reader of createCapiConnection and
                // createConnectionTroubleshooter. It receives the capi config as the bare id 43
                // provider.
                case 40:
                    return (T) ((Object) CapiManagerModule_ProvideCapiManagerFactory.provideCapiManager(KeyboardComponent.getCapiManagerModule(this.keyboardComponent), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getInstanceScope(this.keyboardComponent).get(), AppComponent.getContainerIdProvider(this.appComponent).get(), (kotlinx.coroutines.CoroutineDispatcher) KeyboardComponent.getCapiDispatcher(this.keyboardComponent).get(), KeyboardComponent.createCapiConnection(this.keyboardComponent), KeyboardComponent.createConnectionTroubleshooter(this.keyboardComponent), KeyboardComponent.getCapiConfigProvider(this.keyboardComponent), AppComponent.getTokenRepositoryProvider(this.appComponent).get(), AppComponent.getSumoLogicTrackerProvider(this.appComponent).get(), AppComponent.getDialectHelperProvider(this.appComponent).get()));
                // provideCapiDispatcher derives the dispatcher from appComponent's
                // dispatcherProvider. DoubleCheck keeps the first one.
                case 41:
                    return (T) ((Object) DispatchersModule_ProvideCapiDispatcher$sdk_releaseFactory.provideCapiDispatcher$sdk_release(KeyboardComponent.getDispatchersModule(this.keyboardComponent), AppComponent.getDispatcherProvider(this.appComponent).get()));
                // The overload manager needs only the app context and a new DefaultTimeProvider.
                // createCapiConnection reads it twice and gets this one instance both times.
                case 42:
                    return (T) ((Object) CapiOverloadManagerModule_ProvideCapiOverloadManagerFactory.provideCapiOverloadManager(KeyboardComponent.getCapiOverloadManagerModule(this.keyboardComponent), InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), new DefaultTimeProvider()));
                case 43:
                    // This case calls createWellaroSessionConfig, which gets
                    // globalStateConfigProvider, so each run of this case also runs case 44.
                    return (T) ((Object) CapiConfigModule_ProvideCapiConfigFactory.provideCapiConfig(KeyboardComponent.getCapiConfigModule(this.keyboardComponent), KeyboardComponent.createWellaroSessionConfig(this.keyboardComponent)));
                // The retry policy and the mode are rebuilt through their module methods on every
                // run, because this provider is bare.
                case 44:
                    return (T) ((Object) GlobalStateConfigModule_ProvideGlobalStateConfigFactory.provideGlobalStateConfig(KeyboardComponent.getGlobalStateConfigModule(this.keyboardComponent), RetryPolicyModule_ProvideRetryPolicyFactory.provideRetryPolicy(KeyboardComponent.getRetryPolicyModule(this.keyboardComponent)), GlobalStateModeModule_ProvideGlobalStateModeFactory.provideGlobalStateMode(KeyboardComponent.getGlobalStateModeModule(this.keyboardComponent))));
                // The health collector runs on the shared instance scope. Cases 31, 39 and 47 all
                // receive this one object under the different interface types they cast it to.
                case 45:
                    return (T) ((Object) CapiHealthMonitorModule_ProvideCapiHealthCollectorFactory.provideCapiHealthCollector(KeyboardComponent.getCapiHealthMonitorModule(this.keyboardComponent), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getInstanceScope(this.keyboardComponent).get()));
                // StandWithUkraineManager depends only on appComponent's ime state, auth manager
                // and tracker. Cases 39 and 51 and createZalbeFenView share it.
                case 46:
                    return (T) ((Object) StandWithUkraineManagerModule_ProvideStandWithUkraineManagerFactory.provideStandWithUkraineManager(KeyboardComponent.getStandWithUkraineManagerModule(this.keyboardComponent), (ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), AppComponent.getAuthManagerProvider(this.appComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get()));
                case 47:
                    // TextProcessor reuses the cached scope, dispatcher, CapiManager, alerts,
                    // filtered words and health collector. It gets a new ShiftingPolicy,
                    // DeltaGenerator, string provider and resource provider for each build.
                    KeyboardComponent keyboardComponent7 = this.keyboardComponent;
                    return (T) ((Object) TextProcessorModule_ProvideTextProcessorFactory.provideTextProcessor(KeyboardComponent.getTextProcessorModule(keyboardComponent7), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getInstanceScope(keyboardComponent7).get(), (kotlinx.coroutines.CoroutineDispatcher) KeyboardComponent.getCapiDispatcher(keyboardComponent7).get(), (CapiManager) KeyboardComponent.getCapiManager(keyboardComponent7).get(), (AlertsModel) KeyboardComponent.getAlertsModel(keyboardComponent7).get(), (FilteredWordsManager) KeyboardComponent.getFilteredWordsManager(keyboardComponent7).get(), KeyboardComponent.createShiftingPolicy(keyboardComponent7), KeyboardComponent.createDeltaGenerator(keyboardComponent7), AppComponent.getSessionDataCollectorProvider(this.appComponent).get(), (CapiHealthCollector) KeyboardComponent.getCapiHealthMonitor(keyboardComponent7).get(), new WellaroStringProvider(InputHelpers.contextOf(this.appComponent.appModule)), new WellaroResourceProvider(InputHelpers.contextOf(this.appComponent.appModule))));
                // The suggestion health monitor runs on the session scope, not the instance scope.
                case 48:
                    return (T) ((Object) SuggestionHealthMonitorModule_ProvideSuggestionHealthMonitorFactory.provideSuggestionHealthMonitor(KeyboardComponent.getSuggestionHealthMonitorModule(this.keyboardComponent), (kotlinx.coroutines.CoroutineScope) KeyboardComponent.getSessionScope(this.keyboardComponent).get(), AppComponent.getIdContainerProvider(this.appComponent).get(), new DefaultSdkTimeProvider(), AppComponent.getSumoLogicTrackerProvider(this.appComponent).get(), AppComponent.getSessionInfoStoreProvider(this.appComponent).get(), AppComponent.getCrashlyticsProvider(this.appComponent).get()));
                // Whatever the static helper returns on the first get() is the InputHelper for
                // this component.
                case 49:
                    return (T) ((Object) InputHelpers.inputHelper());
                // GLogoPresenter takes ZalbeFenManager (id 51) by value. This cannot loop, because
                // case 51 never gets id 50.
                case 50:
                    // Case 50 builds its own ToneTelemetry and, through createToneImageLoader, its
                    // own ToneImageLoader. These are separate from the ones createZalbeFenView
                    // makes for case 51.
                    return (T) ((Object) new GLogoPresenter((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), (WellaroAlertStrategy) KeyboardComponent.getWellaroSessionImpl(this.keyboardComponent).get(), (TypingMonitor) KeyboardComponent.getTypingMonitor(this.keyboardComponent).get(), AppComponent.getDispatcherProvider(this.appComponent).get(), (ZalbeFenManager) KeyboardComponent.getSuggestionsPresenter(this.keyboardComponent).get(), AppComponent.getNetworkSentinelProvider(this.appComponent).get(), new ToneTelemetry(this.keyboardComponent.appComponent.gnarApiTrackerProvider.get()), KeyboardComponent.createToneImageLoader(this.keyboardComponent), AppComponent.getSumoLogicTrackerProvider(this.appComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get(), (InputHelper) KeyboardComponent.getInputHelper(this.keyboardComponent).get(), (SubscriptionPremiumPromptStore) AppComponent.getSubscriptionPremiumPromptStoreProvider(this.appComponent).get(), new DefaultTimeProvider(), (SuggestionHealthMonitor) KeyboardComponent.getSuggestionHealthMonitor(this.keyboardComponent).get(), (UpgradeVisibilityUseCaseFactory) KeyboardComponent.getAlertPresenterFactory(this.keyboardComponent).get()));
                // The view from createZalbeFenView and the later BelvaLinController argument
                // resolve id 54, which is DoubleCheck-wrapped, so the view and ZalbeFenManager
                // hold one controller.
                case 51:
                    return (T) ((Object) new ZalbeFenManager(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), AppComponent.getDispatcherProvider(this.appComponent).get(), new Object(), (InputHelper) KeyboardComponent.getInputHelper(this.keyboardComponent).get(), (ZalbeFenSelectionStateManager) KeyboardComponent.getZalbeFenSelectionStateManagerProvider(this.keyboardComponent).get(), (WellaroAlertStrategy) KeyboardComponent.getWellaroSessionImpl(this.keyboardComponent).get(), KeyboardComponent.createZalbeFenView(this.keyboardComponent), (ToneSharedPreferencesProvider) AppComponent.getToneSharedPreferencesProvider(this.appComponent).get(), AppComponent.getNetworkSentinelProvider(this.appComponent).get(), AppComponent.getPerformanceMonitorProvider(this.appComponent).get(), new ToneTelemetry(this.keyboardComponent.appComponent.gnarApiTrackerProvider.get()), AppComponent.getGnarTrackerProvider(this.appComponent).get(), (BelvaLinController) KeyboardComponent.getRevisionSuggestionsProvider(this.keyboardComponent).get(), (SubscriptionPremiumPromptStore) AppComponent.getSubscriptionPremiumPromptStoreProvider(this.appComponent).get(), new DefaultTimeProvider(), AppComponent.getCrashlyticsProvider(this.appComponent).get(), (UpgradeVisibilityUseCaseFactory) KeyboardComponent.getAlertPresenterFactory(this.keyboardComponent).get(), (StandWithUkraineManager) KeyboardComponent.getStandWithUkraineManager(this.keyboardComponent).get()));
                // ZalbeFenSelectionStateManager wraps KeyboardHelper (id 53), and case 51 is its
                // reader.
                case 52:
                    return (T) ((Object) new ZalbeFenSelectionStateManager((KeyboardHelper) KeyboardComponent.getKeyboardHelper(this.keyboardComponent).get()));
                // The KeyboardHelper comes from CoreProviders.provideKeyboardHelper(), which is
                // called once per component because of DoubleCheck.
                case 53:
                    return (T) ((Object) CoreProviders.provideKeyboardHelper());
                // BelvaLinController takes the single RevisionLayoutManager (id 55).
                case 54:
                    return (T) ((Object) new BelvaLinController((RevisionLayoutManager) KeyboardComponent.getRevisionLayoutManager(this.keyboardComponent).get()));
                // RevisionLayoutManager needs only the app context.
                case 55:
                    return (T) ((Object) new RevisionLayoutManager(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent))));
                // BelvaLinListener receives the cached controller (54) and layout manager (55), so
                // it holds the same pair as ZalbeFenView.
                case 56:
                    return (T) ((Object) new BelvaLinListener((BelvaLinController) KeyboardComponent.getRevisionSuggestionsProvider(this.keyboardComponent).get(), (RevisionLayoutManager) KeyboardComponent.getRevisionLayoutManager(this.keyboardComponent).get()));
                // An anonymous factory is returned. It keeps no dependencies of its own and
                // resolves them only when createUseCase runs.
                case 57:
                    return (T) ((Object) new UpgradeVisibilityUseCaseFactory() {
                        @Override
                        public final UpgradeVisibilityUseCase createUseCase(kotlinx.coroutines.CoroutineScope coroutineScope) {
                            // appComponent's auth manager and auth flow providers are read on each
                            // call, and every call returns a new use case bound to the caller's
                            // scope.
                            return new UpgradeVisibilityUseCase(coroutineScope, SwitchingProvider.this.appComponent.authManagerProvider.get(), SwitchingProvider.this.appComponent.authFlowProvider.get());
                        }
                    });
                // PromptDisplayManager builds the rate-app use case (id 59) and combines it with
                // appComponent's in-app update manager.
                case 58:
                    return (T) ((Object) new PromptDisplayManager((TypingMonitor) KeyboardComponent.getTypingMonitor(this.keyboardComponent).get(), (RateAppPromptDisplayUseCase) KeyboardComponent.getRateAppPromptDisplayUseCaseProvider(this.keyboardComponent).get(), (InAppUpdateManager) AppComponent.getInAppUpdateManagerProvider(this.appComponent).get(), (ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get()));
                // Each build gets a new PromptPreferences. The shared session from id 31 is cast
                // to WellaroAlertStrategy.
                case 59:
                    return (T) ((Object) new RateAppPromptDisplayUseCase(AppComponent.getDispatcherProvider(this.appComponent).get(), new DefaultTimeProvider(), (WellaroAlertStrategy) KeyboardComponent.getWellaroSessionImpl(this.keyboardComponent).get(), (TypingMonitor) KeyboardComponent.getTypingMonitor(this.keyboardComponent).get(), (RateAppDataStore) AppComponent.getRateAppDataStoreProvider(this.appComponent).get(), (ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), KeyboardComponent.createPromptPreferences(this.keyboardComponent), AppComponent.getPreferenceRepositoryProvider(this.appComponent).get()));
                // ClipboardTopBarManager builds ClipboardClickHandler (id 61) and reuses the
                // cached prediction handler (id 19) from the typing chain.
                case 60:
                    // predictionClickHandlerProvider yields PredictionClickHandler, and this case
                    // casts it to PredictionActionListener. PredictionClickHandler must therefore
                    // be a PredictionActionListener, or this case throws ClassCastException.
                    return (T) ((Object) new ClipboardTopBarManager(AppComponent.getCurrentTextMonitorProvider(this.appComponent).get(), (TypingMonitor) KeyboardComponent.getTypingMonitor(this.keyboardComponent).get(), (ClipboardClickHandler) KeyboardComponent.getClipboardClickHandlerProvider(this.keyboardComponent).get(), AppComponent.getGnarTrackerProvider(this.appComponent).get(), (PredictionActionListener) KeyboardComponent.getPredictionClickHandlerProvider(this.keyboardComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get(), AppComponent.getDispatcherProvider(this.appComponent).get()));
                // ClipboardClickHandler depends only on appComponent providers and the app
                // context.
                case 61:
                    return (T) ((Object) new ClipboardClickHandler((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), AppComponent.getDispatcherProvider(this.appComponent).get(), AppComponent.getClipboardDataStoreProvider(this.appComponent).get()));
                // This is app.emoji.EmojiManager, not the picker EmojiManager from case 10, and it
                // gets a new SettingsHolder.
                case 62:
                    Object settingsManagerCompanion = app.emoji.EmojiManager.Companion;
                    return (T) ((Object) new app.emoji.EmojiManager(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), KeyboardComponent.createSettingsHolder(this.keyboardComponent)));
                // The three spell strategies are cast to AutocorrectionStrategy,
                // SwipeTypingStrategy and PredictionsStrategy, so each must implement that
                // interface. createLanguageSupportChecker is called here and again in injectInto,
                // which gives two separate checkers.
                case 63:
                    // synonymsManagerProvider yields SynonymsManager, and this case casts it to
                    // SynonymsStrategy, so SynonymsManager must implement it. The same provider
                    // also feeds TopBarPresenter (case 27) and AlertsManager (case 30).
                    return (T) ((Object) new KeyboardSpellConfiguration((SynonymsStrategy) KeyboardComponent.getSynonymsManagerProvider(this.keyboardComponent).get(), (AutocorrectionStrategy) KeyboardComponent.getAutocorrectionProvider(this.keyboardComponent).get(), (SwipeTypingStrategy) KeyboardComponent.getSwipeTypingProvider(this.keyboardComponent).get(), (PredictionsStrategy) KeyboardComponent.getPredictionsStrategyProvider(this.keyboardComponent).get(), (SpellEngine) AppComponent.getSpellEngineProvider(this.appComponent).get(), (ExperimentManager) AppComponent.getExperimentManagerProvider(this.appComponent).get(), AppComponent.createExperimentSet(this.appComponent), (UserDictionary) AppComponent.getUserDictionaryProvider(this.appComponent).get(), (ContactNames) AppComponent.getContactNamesProvider(this.appComponent).get(), AppComponent.createLanguageSupportChecker(this.appComponent)));
                // All three spell strategies, and cases 28 and 63, take appComponent's spell
                // engine. Whether it is one engine depends on that provider.
                case 64:
                    return (T) ((Object) new SpellAutocorrectionStrategy((SpellEngine) AppComponent.getSpellEngineProvider(this.appComponent).get(), (UserDictionary) AppComponent.getUserDictionaryProvider(this.appComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get()));
                case 65:
                    return (T) ((Object) new SpellSwipeTypingStrategy((SpellEngine) AppComponent.getSpellEngineProvider(this.appComponent).get(), AppComponent.getPerformanceMonitorProvider(this.appComponent).get()));
                case 66:
                    return (T) ((Object) new SpellPredictionsStrategy((SpellEngine) AppComponent.getSpellEngineProvider(this.appComponent).get(), AppComponent.getEventBusProvider(this.appComponent).get()));
                // Each run gets the language manager and dispatcher again and returns a new
                // LanguagesMigration around getSubtypeDatabase's result.
                case 67:
                    return (T) ((Object) new LanguagesMigration(AppComponent.getSubtypeDatabase(this.appComponent), (LanguageManager) AppComponent.getLanguageManagerProvider(this.appComponent).get(), AppComponent.getDispatcherProvider(this.appComponent).get()));
                case 68:
                    return (T) ((Object) new LegacyPreferences(InputHelpers.contextOf(AppComponent.getAppModule(this.appComponent)), KeyboardComponent.createMigrationSettings(this.keyboardComponent)));
                // WellaroSessionLauncher needs only the ime state and dispatchers from
                // appComponent.
                case 69:
                    return (T) ((Object) new WellaroSessionLauncher((ImeStateProvider) AppComponent.getImeStateProvider(this.appComponent).get(), AppComponent.getDispatcherProvider(this.appComponent).get()));
                // This is reached only for a SwitchingProvider constructed with an id outside 0 to
                // 69. The error's message is that id.
                default:
                    throw new AssertionError(this.providerId);
            }
        }
    }
}
