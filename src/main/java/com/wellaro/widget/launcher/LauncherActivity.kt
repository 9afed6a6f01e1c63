/*
 * Entry activity that keeps the splash screen up while the launcher view model checks the account,
 * then hands off to whichever screen the product launcher picks. Injection and view model creation
 * follow the same Hilt pattern as the onboarding activity. The first state other than the initial
 * placeholder triggers the hand-off, which starts the next activity and finishes this one. A
 * launch intent whose "source" extra is "inactive" is also reported to the inactive-notification
 * manager.
 */
package com.wellaro.widget.launcher

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.wellaro.infra.ext.registerDebugActivityLogger
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import launch.InitialLauncherState
import notification.InactiveNotificationUiEvent
import onboarding.AppProductLauncher

class LauncherActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    private var holdersInitialized = false

    @Volatile
    private var componentManagerInstance: ActivityComponentManager? = null
    private val componentHolder = Any()
    private var injected = false

    private val launcherViewModel by viewModels<LauncherViewModel>()

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as LauncherActivity_GeneratedInjector).injectLauncherActivity(
                    this
                )
            }
        }

        registerDebugActivityLogger()
    }

    fun componentManager(): ActivityComponentManager {
        return componentManagerInstance ?: synchronized(componentHolder) {
            componentManagerInstance ?: ActivityComponentManager(
                this
            ).also {
                componentManagerInstance = it
            }
        }
    }

    /**
     * Runs the base `onCreate` and sets up saved-state holders only when the application is itself
     * a Hilt component manager; `onDestroy` checks `holdersInitialized` before clearing them.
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

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies(savedInstanceState)

        // The splash API is installed only on API 31 and above; on older versions the screen shows
        // without it until the hand-off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splashScreen = installSplashScreen()

            // The splash screen stays until the account is checked.
            splashScreen.setKeepOnScreenCondition { launcherViewModel.state.value == InitialLauncherState }
        }

        // The first non-initial state starts the next screen; after `finish()` the lifecycle scope
        // is cancelled, so later states do nothing.
        launcherViewModel
            .state
            .filter { it != InitialLauncherState }
            .onEach {
                launchNextScreen(this@LauncherActivity)
            }.launchIn(lifecycleScope)

        intent?.let {
            val source = it.getStringExtra("source")

            // Only the exact extra value "inactive" is reported; a missing extra or any other
            // value is ignored.
            if (source == "inactive") {
                launcherViewModel.inactiveNotificationEventManagerProvider.get().reportUiEvent(
                    uiEvent = InactiveNotificationUiEvent.ACTION_LAUNCH
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (holdersInitialized) {
            componentManager().clearSavedStateHandleHolders()
        }
    }

    companion object {
        @JvmStatic
        suspend fun launchNextScreen(activity: LauncherActivity) {
            // The injected launcher must be an `AppProductLauncher`; any other implementation
            // makes this cast throw `ClassCastException`.
            val intent = (activity.launcherViewModel.productLauncher as AppProductLauncher).getNextIntent(activity)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
