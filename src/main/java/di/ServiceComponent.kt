package di

import accessibility.KeyboardHelper
import accessibility.ServiceHelper
import android.accessibilityservice.AccessibilityService
import app.inject.AppComponent
import app.inject.KeyboardComponent
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.coroutines.NonObservingScope
import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.lifecycle.ServiceStateNotifier
import com.wellaro.infra.memory.MemoryUsageReporter
import com.wellaro.infra.experiment.NoOpGated_Factory
import com.wellaro.sdk.lib.WellaroSessionImpl
import com.wellaro.widget.tracking.gnar.WidgetGnarMonitor
import com.wellaro.widget.tracking.gnar.WidgetGnarMonitor_Factory
import com.wellaro.widget.tracking.gnar.WidgetWellaroSessionTracker_Factory
import com.wellaro.sdk.cheetah.CheetahActionsImpl_Factory
import com.wellaro.sdk.cheetah.CheetahErrorsEmitterImpl_Factory
import com.wellaro.sdk.cheetah.CheetahResultsImpl_Factory
import com.wellaro.sdk.cheetah.CheetahSessionLifecycle
import com.wellaro.sdk.cheetah.CheetahSessionLifecycleImpl_Factory
import com.wellaro.sdk.core.capi.CapiManager
import com.wellaro.sdk.core.capi.revision.TextRevisionManagerImpl
import com.wellaro.sdk.core.capi.revision.followCapiEvents
import dagger.internal.DoubleCheck
import inputmethod.InputSwitcher
import javax.inject.Provider

/** The accessibility service's component, in the generated shape: one provider per binding. */
class ServiceComponent(service: AccessibilityService, val appComponent: AppComponent) {
    /** The writing-assistant SDK's graph (CAPI session, text processor) as the keyboard service has it. */
    val sdkComponent: KeyboardComponent by lazy {
        appComponent.serviceComponentBuilder().service(service).build() as KeyboardComponent
    }

    val wellaroSession: Provider<WellaroSessionImpl> = Provider { sdkComponent.wellaroSessionImpl.get() }

    val serviceHelper: Provider<ServiceHelper> = DoubleCheck.provider(Provider { ServiceHelper(service) })

    val keyboardHelper: Provider<KeyboardHelper> = DoubleCheck.provider(Provider {
        KeyboardHelper(appComponent.notifier.get(), appComponent.userTextStoreProvider.get(), appComponent.appInfoProvider.get(), serviceHelper.get(),
            wellaroSession.get(), appComponent.nonObservingScopeProvider.get() as NonObservingScope, appComponent.dispatcherProvider.get(),
            appComponent.ignoredAppsDataStoreProvider.get())
    })

    /** The widget's session monitor: GNAR events for each session's end, its alerts and the app's exits. */
    @Suppress("UNCHECKED_CAST")
    val widgetGnarMonitor: Provider<WidgetGnarMonitor> = DoubleCheck.provider(WidgetGnarMonitor_Factory.create(
        WidgetWellaroSessionTracker_Factory.create(appComponent.widgetGnarTrackerProvider), wellaroSession, appComponent.notifier,
        appComponent.widgetGnarTrackerProvider, appComponent.processExitTrackerProvider, appComponent.widgetCounterTrackerProvider,
        appComponent.gLogoPositionTrackerProvider, appComponent.keyboardTrackerProvider, appComponent.appDataStoreProvider,
        appComponent.accessibilityViewTrackerProvider, NoOpGated_Factory.create())) as Provider<WidgetGnarMonitor>

    val holder = Holder()

    inner class Holder {
        val sessionComponent = SessionComponent()
    }

    inner class SessionComponent {
        val applicationComponent = ApplicationComponent()
        val inputMethodComponent = InputMethodComponent()
    }

    inner class ApplicationComponent {
        val applicationDispatcher: Provider<ServiceStateNotifier> = Provider { appComponent.notifier.get() }
        val nonObservingScope: Provider<NonObservingScope> = Provider { appComponent.nonObservingScopeProvider.get() as NonObservingScope }
        val dispatcherProvider: Provider<DispatcherProvider> = appComponent.dispatcherProvider
    }

    /** The API 33 input method's graph: the Cheetah (rewrite) session over the SDK's CAPI manager. */
    inner class InputMethodComponent {
        private val capiManager: Provider<CapiManager> = Provider { sdkComponent.capiManager.get() }
        private val crashlytics: Provider<Crashlytics> = appComponent.crashlyticsProvider
        private val errorsEmitter = DoubleCheck.provider(CheetahErrorsEmitterImpl_Factory.create(crashlytics))
        val textRevisionManager = DoubleCheck.provider(Provider {
            TextRevisionManagerImpl(crashlytics.get()).apply { followCapiEvents(capiManager.get().capiEvents, appComponent.nonObservingScopeProvider.get() as NonObservingScope) }
        })
        @Suppress("UNCHECKED_CAST")
        val cheetahSessionLifecycle = DoubleCheck.provider(CheetahSessionLifecycleImpl_Factory.create(
            capiManager, errorsEmitter, appComponent.notifier, Provider { MemoryUsageReporter() }, textRevisionManager)) as Provider<CheetahSessionLifecycle>
        val cheetahResults = DoubleCheck.provider(CheetahResultsImpl_Factory.create(capiManager, appComponent.notifier, cheetahSessionLifecycle, errorsEmitter, crashlytics))
        val cheetahActions = DoubleCheck.provider(CheetahActionsImpl_Factory.create(cheetahResults, capiManager, errorsEmitter, cheetahSessionLifecycle, textRevisionManager))
        val inputSwitcher: Provider<InputSwitcher> = DoubleCheck.provider(Provider { InputSwitcher() })
    }
}
