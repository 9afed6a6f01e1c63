/*
 * Hosts the onboarding screen and connects the onboarding and login view models to the activity's
 * lifecycle. Dependencies are injected once the context is available, and view models come from
 * the Hilt factory. `onCreate` runs base setup, sets the Compose content and then starts flow
 * collectors. Those collectors restart the activity on the first loading signal, finish it on the
 * first dismissal, send side effects and dialog visibility to analytics, and move to the Overlay
 * page when login reports skip-for-now.
 */
package com.wellaro.widget

import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wellaro.auth.login.AuthStrategy
import com.wellaro.auth.manager.UserInfoProvider
import com.wellaro.infra.activity.ActivityResultHandler
import com.wellaro.infra.ext.registerDebugActivityLogger
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent
import com.wellaro.widget.ui.login.viewmodel.LoginViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import onboarding.OnboardingScreen
import pages.OnboardingPage

class OnboardingActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    /**
     * Records whether saved-state holders were set up, so `onDestroy` clears them only in that
     * case.
     */
    private var holdersInitialized = false

    @Volatile
    private var componentManagerInstance: ActivityComponentManager? = null
    private val componentHolder = Any()
    /**
     * Guards against injecting twice if the context-available listener fires again.
     */
    private var injected = false

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var notificationSettings: Lazy<*>

    @Inject
    lateinit var loginActivityResultHandler: ActivityResultHandler

    @Inject
    lateinit var authStrategy: AuthStrategy

    @Inject
    lateinit var userInfoProvider: UserInfoProvider

    /**
     * Both are built through the overridden `defaultViewModelProviderFactory`, so their
     * dependencies come from Hilt.
     */
    private val onBoardingViewModel by viewModels<OnBoardingViewModel>()
    private val loginViewModel by viewModels<LoginViewModel>()

    init {
        // The listener runs inside the base `onCreate` that `injectDependencies` calls, so the
        // injected fields are set before the rest of `onCreate` reads them.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as OnboardingActivity_GeneratedInjector).injectOnboardingActivity(this)
            }
        }

        registerDebugActivityLogger()
    }

    fun componentManager(): ActivityComponentManager {
        // Double-checked creation: the volatile read skips locking once the instance exists, and
        // the second check inside the lock stops two threads from each creating one.
        return componentManagerInstance ?: synchronized(componentHolder) {
            componentManagerInstance ?: ActivityComponentManager(
                this
            ).also {
                componentManagerInstance = it
            }
        }
    }

    /**
     * Runs the base `ComponentActivity.onCreate`, so `onCreate` calls this instead of
     * `super.onCreate`; it must run exactly once and before `setContent`.
     */
    fun injectDependencies(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
            holdersInitialized = true
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Wraps the default factory with Hilt's activity factory, which both `viewModels` delegates
     * above use.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the base `onCreate` inside `injectDependencies`.
        enableEdgeToEdge()

        injectDependencies(savedInstanceState)

        setContent {
            OnboardingScreen(activity = this@OnboardingActivity)
        }

        // Collected only while at least STARTED; other event types are ignored here.
        onBoardingViewModel.events
            .onEach {
                when (it) {
                    Event.OpenEmailAddressPicker -> loginViewModel.openEmailAddressPicker()
                    else -> Unit
                }
            }.flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).launchIn(lifecycleScope)

        // `take(1)` limits this to the first true per activity instance, so one loading cycle
        // causes one restart.
        onBoardingViewModel.loading
            .filter { it }
            .take(1)
            .onEach {
                restartActivity(this@OnboardingActivity)
            }.launchIn(lifecycleScope)

        // Finishes on the first true only; later values are not collected.
        onBoardingViewModel.dismissed
            .filter { it }
            .take(1)
            .onEach {
                finish()
            }.launchIn(lifecycleScope)

        onBoardingViewModel.sideEffects
            .onEach {
                when (it) {
                    is OnboardingSideEffect.GetStarted -> {
                        val openGetStartedEmailDialog = OnboardingEvent.OpenGetStartedEmailDialog(it.userState)

                        analyticsTracker.reportAmplitudeEvent(openGetStartedEmailDialog)
                    }

                    OnboardingSideEffect.ShowAppTour -> {
                        val showAppTour = OnboardingEvent.ShowAppTour

                        analyticsTracker.reportAmplitudeEvent(showAppTour)
                    }

                    OnboardingSideEffect.OpenPrivacyPolicy -> {
                        val openPrivacyPolicy = OnboardingEvent.OpenPrivacyPolicy

                        analyticsTracker.reportAmplitudeEvent(openPrivacyPolicy)
                    }

                    OnboardingSideEffect.OpenTermsAndConditions -> {
                        val openTermsAndConditions = OnboardingEvent.OpenTermsAndConditions

                        analyticsTracker.reportAmplitudeEvent(openTermsAndConditions)
                    }
                }
            }.flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).launchIn(lifecycleScope)

        // A StateFlow repeats its current value when collection restarts, so while the dialog
        // stays visible each return to STARTED reports the cancel confirmation again.
        onBoardingViewModel.dialogVisible
            .filter { it }
            .onEach {
                analyticsTracker.reportAmplitudeEvent(ShowCancelConfirmation)
            }.flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED
            ).launchIn(lifecycleScope)

        // Registered with an empty callback, so any result it delivers is ignored here.
        loginActivityResultHandler.register { }

        // Not tied to STARTED, so this also runs while stopped. `copy` changes only the page and
        // keeps the other state fields.
        loginViewModel
            .skipForNow
            .onEach {
                onBoardingViewModel.setCurrentState(onBoardingViewModel.getCurrentState().copy(page = OnboardingPage.Overlay))
            }.launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (holdersInitialized) {
            componentManager().clearSavedStateHandleHolders()
        }
    }

    override fun onResume() {
        super.onResume()

        // Starts a coroutine, so the page read on the next line is the one before that coroutine
        // runs; that coroutine changes only the page state, not the page.
        onBoardingViewModel.checkAppNotificationPermission()

        // Logs the app-shown event on every resume while the start page is showing, including the
        // first one after `onCreate`.
        if (onBoardingViewModel.getCurrentState().page == OnboardingPage.GetStarted) {
            val event = AlpacaEvent.AppShowEvent()

            onBoardingViewModel.eventTracker.trackEvent(event)
        }
    }

    companion object {
        @JvmStatic
        fun restartActivity(activity: OnboardingActivity) {
            // CLEAR_TOP removes activities stacked above an existing OnboardingActivity in the
            // task, and NEW_TASK is needed because the intent is built from the application
            // context.
            val intent = Intent().setClass(activity.applicationContext, OnboardingActivity::class.java)
                .addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )

            activity.startActivity(intent)
        }
    }
}
