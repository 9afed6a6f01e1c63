/*
 * Hosts the view-all list screen, with the same Hilt wiring as the editor activity. That wiring is
 * a lazily built component manager, injection when the context becomes available, and saved-state
 * holders set up in onCreate and cleared in onDestroy. The activity draws ViewAllContent, finishes
 * on any view-model event while STARTED and reloads the scratch list on each resume. Here the Lazy
 * delegate itself is named viewModel, so the instance is read through viewModel.value.
 */
package com.wellaro.widget.ui.scratchpad.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wellaro.infra.ext.registerDebugActivityLogger
import com.wellaro.widget.ui.scratchpad.viewmodel.ScratchPadViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ScratchPadViewAllActivity :
    ComponentActivity(),
    GeneratedComponentManager<Any> {

    @Volatile
    private var componentManagerInstance: ActivityComponentManager? = null
    private val componentLock = Any()
    private var holdersInitialized = false
    private var isInjected = false

    init {
        // Registered before onCreate, so injection happens before the view model is first
        // resolved.
        addOnContextAvailableListener { ensureInjected() }
    }

    val viewModel: Lazy<ScratchPadViewModel> = viewModels<ScratchPadViewModel>()

    init {
        registerDebugActivityLogger(this)
    }

    // Injects the activity once, when its context first becomes available.
    private fun ensureInjected() {
        if (!isInjected) {
            isInjected = true
            generatedComponent()
        }
    }

    /**
     * Double-checked locking: the second null check inside the lock keeps two threads from each
     * creating a manager.
     */
    fun componentManager(): ActivityComponentManager = if (componentManagerInstance == null) {
        synchronized(componentLock) {
            if (componentManagerInstance == null) {
                componentManagerInstance = ActivityComponentManager(this)
            }
        }
        componentManagerInstance!!
    } else {
        componentManagerInstance!!
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Saved-state holders are set up only for a Hilt application, and holdersInitialized gates the
     * matching cleanup in onDestroy.
     */
    fun injectOnCreate(box: Bundle?) {
        super.onCreate(box)
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
            holdersInitialized = true
        }
    }

    public override fun onCreate(
        previousState: Bundle?
    ) {
        injectOnCreate(previousState)

        enableEdgeToEdge()
        setContent {
            ViewAllContent(this@ScratchPadViewAllActivity)
        }

        // Reading viewModel.value here creates the view model if it does not exist yet. Any event,
        // including Close, then finishes the screen.
        val flow = viewModel.value.events.onEach {
            finish()
        }.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        flow.launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips cleanup when injectOnCreate never set up the holders.
        if (!holdersInitialized) return
        componentManager().clearSavedStateHandleHolders()
    }

    protected override fun onResume() {
        super.onResume()
        // Each return to this screen refreshes the list, so scratches edited or deleted elsewhere
        // show up.
        viewModel.value.reloadScratches()
    }
}
