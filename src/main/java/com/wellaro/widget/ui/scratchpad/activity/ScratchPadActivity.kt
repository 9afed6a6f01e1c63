/*
 * Hosts the single-scratch editor screen. It joins Hilt through a lazily built
 * ActivityComponentManager, gets ScratchPadViewModel from Hilt's factory and draws
 * ScratchPadContent with Compose. On create it may set the edited scratch's id from the
 * "scratchId" extra, and it finishes on any view-model event. Each resume reloads the scratch list
 * and starts a view-model job that reloads again on every keyboard-open emission. Each pause
 * cancels that job.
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
import androidx.lifecycle.viewModelScope
import com.wellaro.infra.ext.registerDebugActivityLogger
import com.wellaro.widget.ui.scratchpad.viewmodel.ScratchPadViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import keyboard.KeyboardTrackerImpl
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ScratchPadActivity :
    ComponentActivity(),
    GeneratedComponentManager<Any> {

    @Volatile
    private var componentManagerInstance: ActivityComponentManager? = null
    private val componentLock = Any()
    private var holdersInitialized = false
    private var isInjected = false

    init {
        // The listener runs when the context attaches, before onCreate, so the Hilt component
        // exists before the view-model factory is first used.
        addOnContextAvailableListener { ensureInjected() }
    }

    val viewModelDelegate: Lazy<ScratchPadViewModel> = viewModels<ScratchPadViewModel>()

    init {
        registerDebugActivityLogger(this)
    }

    // Injects the activity once, when its context first becomes available.
    private fun ensureInjected() {
        // The flag turns any later context-available callback into a no-op, so the component is
        // requested once per instance.
        if (!isInjected) {
            isInjected = true
            generatedComponent()
        }
    }

    /**
     * This is double-checked locking. The volatile read skips the lock once the manager exists,
     * and the second check inside the lock stops two threads from each creating one.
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

    val viewModel: ScratchPadViewModel
        get() = viewModelDelegate.value

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * This calls ComponentActivity.onCreate directly. It sets up saved-state-handle holders only
     * when the application is itself a Hilt component manager, and holdersInitialized records this
     * so onDestroy clears them only in that case.
     */
    fun injectOnCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
            holdersInitialized = true
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        injectOnCreate(bundle)

        // The default of -1 marks a missing extra. Only positive ids are applied, so 0 or a
        // missing extra keeps id 0, which onTextChanged treats as not yet saved. For example, an
        // extra of 42 makes scratchState.id 42 with the text unchanged.
        val scratchId = intent.getLongExtra("scratchId", -1L)
        val viewModel = viewModel
        if (scratchId > 0) {
            viewModel.viewModelScope.launch {
                viewModel.scratchState = viewModel.scratchState.copy(id = scratchId)
            }
        }

        enableEdgeToEdge()
        setContent {
            ScratchPadContent(this@ScratchPadActivity)
        }

        val events = viewModel.events
        // Every emitted event finishes the activity, and collection runs only while the lifecycle
        // is at least STARTED.
        val flow = events.onEach { finish() }
        val flowWithLifecycle = flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        flowWithLifecycle.launchIn(lifecycleScope)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        if (!holdersInitialized) return
        componentManager().clearSavedStateHandleHolders()
    }

    protected override fun onPause() {
        super.onPause()
        val viewModel = viewModel
        // This cancels the keyboard job started in onResume, so resumes do not stack up extra
        // collectors.
        viewModel.pauseJob?.cancel(null)
    }

    protected override fun onResume() {
        super.onResume()
        viewModel.reloadScratches()
        val keyboardTracker = viewModel.keyboardTracker
        // The cast requires the injected tracker to be a KeyboardTrackerImpl; any other
        // implementation throws ClassCastException here.
        val keyboardOpen = (keyboardTracker as KeyboardTrackerImpl).isKeyboardOpen
        val reloadFlow = keyboardOpen.onEach { viewModel.reloadScratches() }
        // The job runs in viewModelScope, not lifecycleScope, so only this reference lets onPause
        // stop it.
        viewModel.pauseJob = reloadFlow.launchIn(viewModel.viewModelScope)
    }
}
