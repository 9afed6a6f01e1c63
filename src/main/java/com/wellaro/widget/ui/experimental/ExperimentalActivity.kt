/*
 * Hosts a Compose screen backed by ExperimentalViewModel and wires Hilt injection by hand. A
 * context-available listener injects members once, a lazily created ActivityComponentManager
 * supplies the generated component, and the default view-model factory is routed through Hilt.
 * onCreate must call inject, which runs super.onCreate, before it uses appForegroundTracker.
 * onDestroy mirrors this through clearInjection and then detaches the tracker.
 */
package com.wellaro.widget.ui.experimental

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.wellaro.infra.ext.registerDebugActivityLogger
import com.wellaro.tracking.AppForegroundTracker
import com.wellaro.widget.ui.experimental.viewmodel.ExperimentalViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ExperimentalActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    /**
     * viewModels() resolves through the overridden defaultViewModelProviderFactory, so the
     * Hilt-aware factory creates this view model.
     */
    private val viewModel: ExperimentalViewModel by viewModels()

    /**
     * Records whether the saved-state holders were set up, so clearInjection clears them only when
     * inject actually initialized them.
     */
    private var holdersInitialized = false

    @Inject
    internal lateinit var appForegroundTracker: AppForegroundTracker

    /**
     * The field is volatile so that a write in componentManager is seen by other threads before
     * they take the lock.
     */
    @Volatile
    private var componentManagerInstance: ActivityComponentManager? = null

    private val componentManagerLock = Any()

    // Set once the members have been injected, so injection runs only once.
    private var injected = false

    init {
        // ComponentActivity fires this listener from its own onCreate, which runs inside inject's
        // super.onCreate call. appForegroundTracker is therefore set before onCreate reaches
        // attach.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as ExperimentalActivity_GeneratedInjector)
                    .injectExperimentalActivity(this)
            }
        }
        registerDebugActivityLogger()
    }

    override fun componentManager(): ActivityComponentManager {
        if (componentManagerInstance == null) {
            // Double-checked locking: the second null check inside the lock keeps two threads from
            // each creating a manager.
            synchronized(componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = ActivityComponentManager(this)
                }
            }
        }
        return checkNotNull(componentManagerInstance)
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    fun inject(savedInstanceState: Bundle?) {
        // This is the activity's only call to super.onCreate, so inject must run once, from
        // onCreate; calling it anywhere else would repeat activity creation.
        super.onCreate(savedInstanceState)
        val application = application
        // Holders are set up only when the application itself holds a generated component manager.
        if (application is GeneratedComponentManagerHolder) {
            // The activity's saved-state holder gets the default creation extras when it is invalid.
            componentManager().initSavedStateHandleHolders()
            holdersInitialized = true
        }
    }

    fun clearInjection() {
        // This is the activity's only call to super.onDestroy, so onDestroy relies on
        // clearInjection to finish the framework's teardown.
        super.onDestroy()
        if (holdersInitialized) {
            componentManager().clearSavedStateHandleHolders()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        inject(savedInstanceState)

        setContent {
        }

        @Suppress("EmptyFunctionBlock")
        viewModel.events.onEach {
        }.launchIn(lifecycleScope)

        appForegroundTracker.attach(this)
    }

    override fun onDestroy() {
        clearInjection()
        appForegroundTracker.detach(this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
