/*
 * Runs an Android input method service whose dependencies come from a Hilt component. They are
 * built once into an ImeDelegate. `onCreate` must run first, because every later callback reads
 * the lateinit `delegate`. Lifecycle callbacks report events through the delegate's notifier.
 * While the input view is shown, the core's reader is attached to the current input connection,
 * text state is synced, and selection changes from the input tracker are collected on the main
 * dispatcher. Hiding the view detaches the connection and cancels the core's job.
 */
package com.wellaro.android.keyboard

import android.content.Context
import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import app.inject.KeyboardComponent
import com.wellaro.infra.ext.cancel
import com.wellaro.infra.ext.logD
import com.wellaro.infra.ext.logI
import com.wellaro.infra.ext.logV
import com.wellaro.infra.lifecycle.ServiceLifecycleEvent
import com.wellaro.infra.lifecycle.ServiceStateNotifier
import com.wellaro.sdk.di.ImeUtilsModule_ProvideImeUtilsFactory
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ime.ImeCore
import ime.ImeDelegate
import ime.SelectionSyncBlock
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import service.ImeLaunchBlock
import service.ServiceScope

/**
 * Also implements GeneratedComponentManager so that Hilt can reach the component through
 * `generatedComponent`.
 */
open class CompatIme : InputMethodService(),
    GeneratedComponentManager<Any> {
    /**
     * Volatile so that the unlocked null check in `generatedComponent` sees a manager published by
     * another thread.
     */
    @Volatile
    @JvmField
    var componentManager: ServiceComponentManager? = null

    /**
     * Reading this before `initDelegate` has run throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: ImeDelegate

    /**
     * Lock object used only to serialize creation of componentManager.
     */
    @JvmField
    val componentLock = Any()

    /**
     * Guards against building the delegate twice. Reads and writes of this flag are not
     * synchronized.
     */
    @JvmField
    var delegateInitialized = false

    // Injects the dependencies once, then finishes the service creation
    fun initDelegate() {
        // On a second call, injection is skipped, but `super.onCreate()` below still runs.
        if (!this.delegateInitialized) {
            this.delegateInitialized = true

            // The cast throws ClassCastException if the generated component is not a
            // KeyboardComponent.
            val appComponent = this.generatedComponent() as KeyboardComponent
            val appModule = appComponent.appComponent
            this.delegate = ImeDelegate(
                appComponent.imeCore.get() as ImeCore,
                appComponent.serviceScope.get() as ServiceScope,
                appModule.notifier.get() as ServiceStateNotifier,
                ImeUtilsModule_ProvideImeUtilsFactory.provideImeUtils(appModule.appContextProvider.get() as Context)
            )
        }

        // Calls InputMethodService.onCreate from here, so the overridden `onCreate` reaches the
        // platform only through this method.
        super.onCreate()
    }

    /**
     * Uses double-checked locking: the outer check avoids the lock once the manager exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    final override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ServiceComponentManager(this)
                }
            }
        }

        // The assertion holds because the block above assigns the field whenever it was null.
        return this.componentManager!!.generatedComponent()
    }

    final override fun onCreate() {
        logI { "onCreate()" }

        initDelegate()
        val impl: ImeDelegate = this.delegate
        val serviceScope: ServiceScope = impl.scope
        // Starts ImeLaunchBlock in the service scope before CreateService is reported.
        serviceScope.coroutineScope.launch(block = ImeLaunchBlock(this, serviceScope))

        impl.notifier.notify(ServiceLifecycleEvent.CreateService)
    }

    final override fun onCreateInputView(): View {
        logI { "onCreateInputView()" }

        // Inflated with a null parent, so the layout root's own layout params are not applied
        // against a container.
        val view = View.inflate(this, R.layout.compat_ime_layout, null)
        // Tapping the button opens the system picker for switching input methods.
        view.findViewById<AppCompatButton>(R.id.alpacaButton).setOnClickListener {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        }
        return view
    }

    final override fun onDestroy() {
        logI { "onDestroy()" }

        // Calls the platform teardown first; only after that is DestroyService reported.
        super.onDestroy()

        val impl: ImeDelegate = this.delegate
        impl.notifier.notify(ServiceLifecycleEvent.DestroyService)
    }

    final override fun onFinishInputView(finishingInput: Boolean) {
        logI { "onFinishInputView()" }

        super.onFinishInputView(finishingInput)
        val impl: ImeDelegate = this.delegate
        impl.notifier.notify(ServiceLifecycleEvent.HideUi)
        val imeCore: ImeCore = impl.core
        // Detaching the connection means any later `readState`, such as from
        // `onUpdateExtractedText`, no longer reads the finished field.
        imeCore.reader.inputConnection = null
        cancel(imeCore.job)
    }

    final override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        logI { "onStartInputView()" }

        super.onStartInputView(info, restarting)
        val impl: ImeDelegate = this.delegate
        // Captures the connection for the field now being shown, before any listeners react to
        // DisplayUi.
        val inputConnection = this.currentInputConnection
        impl.notifier.notify(ServiceLifecycleEvent.DisplayUi)
        val imeCore: ImeCore = impl.core
        val reader = imeCore.reader
        // The reader must hold the new connection before `readState`, or it would report the
        // previous field's text.
        reader.inputConnection = inputConnection
        val textState = reader.readState()

        logD { "onStartInputView... $textState" }
        imeCore.syncState(textState)

        // Null when readState returned null or when the state has no selection.
        val selectionEnd = textState?.selection?.end

        val trackerState = imeCore.inputTracker.stateFlow
        // Reduces each tracker state to its selection end offset, or null.
        val mapped = trackerState.map { it?.selection?.end }
        // The block starts from the selection end just read, so it can compare it against tracker
        // updates.
        val block = SelectionSyncBlock(imeCore, selectionEnd)

        // Syncs the selection with the tracker's state on the main dispatcher
        mapped.onEach(block).flowOn(imeCore.dispatchers.main()).launchIn(imeCore.scope)
    }

    final override fun onUpdateExtractedText(token: Int, text: ExtractedText?) {
        logV { "onUpdateExtractedText(text=$text)" }

        super.onUpdateExtractedText(token, text)

        val imeCore: ImeCore = this.delegate.core
        // Reads through whatever connection `onStartInputView` set; that is null after
        // `onFinishInputView`.
        val state = imeCore.reader.readState()

        logV { "onUpdateExtractedText... $state" }

        imeCore.syncState(state)
    }

    companion object {
        const val defaultFlags: Int = 0
    }
}
