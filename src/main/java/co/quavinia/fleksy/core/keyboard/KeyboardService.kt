/*
 * Hosts the input method: an InputMethodService subclass that forwards Android's lifecycle and
 * editor callbacks to a session manager (serviceController) and its sub-managers. onCreate builds
 * the field analyzer and attaches the service to that manager. onCreateInputView inflates the
 * input view and wires the keyboard, expression, track-pad, speech, share, top-bar and suggestion
 * components to it, and onDestroy drops those references and releases sounds, receivers and
 * subscriptions. Between those two, onStartInput and onStartInputView record the editor's info and
 * restart the typing session, while onFinishInput and onFinishInputView end the session and reset
 * the panels. serviceController and eventBus are lateinit and are not assigned here, so reading
 * them before assignment throws UninitializedPropertyAccessException.
 */
package co.quavinia.fleksy.core.keyboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.media.AudioManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.viewbinding.ViewBindings

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.bus.events.ServiceEvent
import co.quavinia.fleksy.core.common.RxUtils
import co.quavinia.fleksy.core.expression.ExpressionPanel
import co.quavinia.fleksy.core.legacy.utils.ExternalApp
import co.quavinia.fleksy.core.speech.SpeechPanel
import co.quavinia.fleksy.core.suggestions.SuggestionsPanel
import co.quavinia.fleksy.core.trackpad.TrackPadPanel

import com.wellaro.android.keyboard.R
import com.wellaro.infra.ext.logE
import com.wellaro.infra.ext.logI

import expressions.ExpressionClickListener
import expressions.ExpressionShareHandler
import app.feedback.FeedbackController
import app.gesture.TouchGestureListener
import keyboard.input.ApplyConfigurationTask
import keyboard.input.InputFieldAnalyzer
import keyboard.input.KeyboardGestureController
import keyboard.input.KeyboardServiceBase
import keyboard.input.KeyboardSessionManager
import keyboard.model.KeyboardAlpha
import keyboard.model.KeyboardId
import keyboard.model.KeyboardLayout
import perf.PerfTracer
import app.share.IgnoreServiceEvent
import app.share.StaleFileCleaner
import trackpadinput.SelectAllEnterCallback
import trackpadinput.SelectAllExitCallback
import app.viewbinding.IconFrameBinding

/**
 * Main entry point and Android service (extending [InputMethodService])
 * that handles the interaction between the Fleksy SDK and relevant Android keyboard's events.
 */
@Keep
open class KeyboardService : KeyboardServiceBase() {

    /**
     * Overridable method that should be used for initializing any additional dependencies that
     * are required in [KeyboardService] extenders.
     */
    open fun onServiceCreated() {}

    /**
     * Checks whether the user can use the microphone in the current app.
     */
    fun canUseMicrophoneInCurrentApp() =
        currentExternalApp !in APPS_NOT_ALLOWING_SPEECH_RECOGNITION

    /**
     * Not assigned in this class; onEditorInfoChanged publishes package-name changes on its
     * service channel.
     */
    lateinit var eventBus: EventBus

    /**
     * Created in onCreate and fed every EditorInfo on start; restartTypingSession reads its action
     * ordinal.
     */
    internal lateinit var inputState: InputFieldAnalyzer

    /**
     * Receives the ringer mode through updateRingerMode; onDestroy releases its player's sound
     * pool.
     */
    internal lateinit var feedbackManager: FeedbackController

    /**
     * `private` version of this property should not be accessed by implementations.
     */
    internal lateinit var serviceController: KeyboardSessionManager

    /**
     * Content MIME types the focused editor accepts, set by onEditorInfoChanged; null when there
     * is no EditorInfo.
     */
    var currentMimeTypes: List<String>? = null

    var currentEditorInfo: EditorInfo? = null

    /**
     * Temporary input connection, used instead of the current one while it is set.
     */
    var temporaryInputConnection: InputConnection? = null
        set(value) {
            // Acts only on a real change: it resets the engine's last input, publishes
            // EditorChanged with the controller's extracted text (or an empty string when there is
            // none), and restarts the text monitor; controller.configuration must be non-null
            // here.
            if (field != value) {
                field = value
                val controller = serviceController
                controller.apiManager.resetLastInput()
                controller.eventBus.monitor.publish(
                    MonitorEvent.EditorChanged(controller.extractedText?.text ?: ""))
                controller.monitorManager.onInputStarted(
                    controller.inputConnection, controller.configuration!!)
            }
        }

    /**
     * True between onCreate and onDestroy; onConfigurationChanged does nothing while it is false.
     */
    private var isCreated = false

    /**
     * Package of the focused editor, set by onEditorInfoChanged; currentExternalApp and the
     * microphone check derive from it.
     */
    var currentPackageName: String? = null

    /**
     * Keeps ringerReceiver registered at most once, since unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private var ringerReceiverRegistered = false

    /**
     * Starts true, becomes false in onStartInputView and onWindowShown, and true again in
     * onWindowHidden; onUpdateSelection ignores selection changes while it is true.
     */
    var windowHidden = true

    /**
     * window is the service's dialog and window?.window its platform Window; if either is null, no
     * flag is added.
     */
    private fun enableAcceleration() {
        val rootWindow = window?.window
        rootWindow?.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
    }

    /**
     * Open factory for extenders; it is not called from this class.
     */
    open fun createConfiguration(): KeyboardConfiguration = KeyboardConfiguration()

    /**
     * Uses a non-null assertion, so it throws once onDestroy has set the controller's
     * configuration to null.
     */
    fun getConfiguration(): KeyboardConfiguration = serviceController.configuration!!

    /**
     * Recomputed on every read from currentPackageName; a null package name is passed straight to
     * fromPackageName.
     */
    private val currentExternalApp: ExternalApp
        get() = ExternalApp.fromPackageName(currentPackageName)

    /**
     * Gets the current input connection (or the temporary one if set).
     */
    fun getInputConnection(): InputConnection? =
        temporaryInputConnection ?: currentInputConnection

    /**
     * The words are registered for the configuration's current locale only.
     */
    fun setUserWords(words: List<String>) {
        val controller = serviceController
        controller.apiManager.setAppUserWords(controller.configuration!!.currentLocale, words)
    }

    /**
     * Minimal mode selects the layout without a spacebar; restartTypingSession sends this layout's
     * ordinal to the engine.
     */
    private fun keyboardLayoutFor(minimalMode: Boolean): KeyboardLayout {
        return if (minimalMode) {
            KeyboardLayout.FLKeyboardLayout_NO_SPACEBAR
        } else {
            KeyboardLayout.FLKeyboardLayout_SPACEBAR
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Configuration changes can arrive outside the created span, when the controller's views
        // and configuration are not set up, so the change is logged and skipped.
        if (!isCreated) {
            logE(this, "KeyboardService onConfigurationChanged called when the service is not yet created " +
                "(or is already destroyed). New Configuration is $newConfig")
            return
        }

        val controller = serviceController
        // Extra insets, when present, are re-applied before the configuration is reloaded.
        controller.keyboardController.extraInsets?.let { controller.onInsetsChanged(it) }
        // The task is built around the controller before loadConfiguration runs, then invoked
        // after the reload, and onKeyboardCreated follows; reloadConfiguration repeats the same
        // three steps.
        val applyTask = ApplyConfigurationTask(controller)
        controller.loadConfiguration()
        applyTask.invoke()
        controller.onKeyboardCreated()
    }

    override fun onCreate() {
        super.onCreate()

        // onServiceCreated runs before any lateinit field is read below, so an extender can assign
        // those dependencies there.
        isCreated = true
        onServiceCreated()

        inputState = InputFieldAnalyzer()

        serviceController.attachService(this)
        enableAcceleration()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * The visible and content tops both sit at the input view's top, and only the content view's
     * rectangle is touchable. Example: top 800, content 1080×900, extra bottom inset 120 gives the
     * region (0, 800, 1080, 1580). With no input view, outInsets is left untouched.
     */
    override fun onComputeInsets(outInsets: InputMethodService.Insets) {
        val keyboardController = serviceController.keyboardController
        keyboardController.inputView?.let { inputView ->
            val topLocation = inputView.getTopLocation()
            outInsets.apply {
                visibleTopInsets = topLocation
                contentTopInsets = topLocation
                // With TOUCHABLE_INSETS_REGION, only touchableRegion receives touches; touches
                // outside it go to the app underneath.
                touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_REGION
                touchableRegion.set(
                    /* left = */ 0,
                    /* top = */ topLocation,
                    /* right = */ keyboardController.inputView?.findCachedView(com.wellaro.sdk.R.id.content)?.width ?: 0,
                    /* bottom = */ topLocation + (keyboardController.inputView?.findCachedView(com.wellaro.sdk.R.id.content)?.height ?: 0) -
                        (keyboardController.extraInsets?.bottom ?: 0)
                )
            }
        }
    }

    override fun onConfigureWindow(
        window: Window?,
        isFullscreen: Boolean,
        candidatesOnly: Boolean
    ) {
        // Passes the fullscreen flag to the input view before the window is resized.
        serviceController.keyboardController.inputView?.setFullScreenMode(isFullscreen)
        // This code ensures that the height of the keyboard remains the same,
        // no matter if the ime is being displayed fullscreen (e.g. in the
        // landscape mode) by an application
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    override fun onCreateInputView(): View {
        val controller = serviceController
        val keyboardController = controller.keyboardController
        val service = controller.service!!
        // The outer trace spans the whole view setup, while the inflate trace measures only the
        // layout inflation.
        val trace = PerfTracer.startTrace("KSW_SET_KEYBOARD")
        val inflateTrace = PerfTracer.startTrace("KV_INFLATE")
        // The layout's root must be an InputView, or the cast throws ClassCastException.
        val inputView = View.inflate(service, R.layout.layout_input_view, null) as InputView
        inflateTrace.stop()
        keyboardController.inputView = inputView
        inputView.inputViewListener = keyboardController
        keyboardController.inputView?.setFullScreenMode(service.isFullscreenMode)
        keyboardController.inputView?.applyInsets(keyboardController.extraInsets, keyboardController.insets)
        keyboardController.keyboardDecoration.configureWindow(inputView, keyboardController.insetsListener)

        // Keyboard views
        val keyboardManager = keyboardController.keyboardManager
        val configuration = service.getConfiguration()
        keyboardManager.inputView = inputView
        // The same list is passed to setEnabledViewsVisibility in onFinishInputView to make these
        // views visible again.
        keyboardManager.toolbarViews = listOf(
            inputView.findViewById<View>(R.id.backgroundImage),
            inputView.findViewById<FrameLayout>(R.id.topBarPanel),
            inputView.findViewById<SuggestionsPanel>(R.id.suggestionsPanel),
            inputView.findViewById<FrameLayout>(R.id.keyboardFrame)
        )
        keyboardManager.overlayContainer = inputView.findViewById<FrameLayout>(R.id.keyboardOverlay)
        // topBarPanel serves both as the overlay frame and as one of the toolbar views.
        keyboardManager.overlayFrame = inputView.findViewById<FrameLayout>(R.id.topBarPanel)
        keyboardManager.autoCorrect = configuration.typing.autoCorrect
        keyboardManager.spacebarAction = configuration.features.spaceBarLongPressAction
        keyboardManager.touchHandler = TouchGestureListener(inputView.context, keyboardManager)
        val keyboardPanel = inputView.findViewById<KeyboardPanel>(R.id.keyboardPanel)
        keyboardPanel.autoCorrectEnabled = keyboardManager.autoCorrect
        keyboardPanel.setOnTouchListener(keyboardManager.OverlayTouchListener())
        keyboardPanel.boundsView = inputView.findViewById<View>(R.id.keyboardBackgroundColor)
        keyboardPanel.applyTheme(keyboardManager.themeManager.currentTheme())
        keyboardManager.keyboardPanel = keyboardPanel
        keyboardManager.applyConfiguration(configuration)
        // The panel opens on whichever keyboard the engine currently reports.
        keyboardManager.switchKeyboard(keyboardManager.apiManager.getCurrentKeyboard())

        // Expression panel: one icon item per handler
        val expressionManager = keyboardManager.expressionManager
        expressionManager.listener = keyboardManager.emojiSenderHolder
        val expressionPanel = inputView.findViewById<ExpressionPanel>(R.id.expressionPanel)
        val panelListener = expressionManager.panelListener
        val handlers = expressionManager.handlerRegistry.handlers
        expressionPanel.listener = panelListener
        // For each handler, one item is inflated into the icon row and recorded in the panel's
        // items map, keyed by that handler. A missing icon view throws NullPointerException that
        // names the resource. Each icon starts dimmed and gets a click listener built with index
        // 0.
        for (handler in handlers) {
            val container = expressionPanel.binding.expressionIcons
            val itemView = expressionPanel.inflater.inflate(R.layout.layout_expression_item, container, false)
            container.addView(itemView)
            val icon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.expression_icon)
                ?: throw NullPointerException("Missing required view with ID: " +
                    itemView.resources.getResourceName(R.id.expression_icon))
            val layout = itemView as FrameLayout
            expressionPanel.items[handler] = IconFrameBinding(layout, icon)
            icon.setImageDrawable(AppCompatResources.getDrawable(expressionPanel.context, handler.iconRes()))
            icon.alpha = 0.6f
            layout.setOnClickListener(ExpressionClickListener(0, expressionPanel, handler))
        }
        expressionManager.panel = expressionPanel
        val handlerRegistry = expressionManager.handlerRegistry
        val handlerListener = expressionManager.panelListener
        // A second pass configures every handler with the configuration and the panel listener
        // after the panel has been assigned.
        for (handler in handlerRegistry.handlers) {
            handler.configure(configuration, handlerListener)
        }
        // Uses the manager's stored theme and falls back to the provider's current theme only when
        // none is stored.
        expressionManager.applyTheme(expressionManager.theme ?: expressionManager.themeProvider.currentTheme())
        expressionManager.shareManager.handlerProvider = ExpressionShareHandler(expressionManager.handlerRegistry)

        // Track pad
        val trackPadManager = keyboardManager.trackPadManager
        val trackPadPanel = inputView.findViewById<TrackPadPanel>(R.id.trackPadPanel)
        // The track pad starts hidden, and onFinishInputView hides it again on every dismissal.
        trackPadPanel.visibility = View.GONE
        trackPadPanel.onSelectAllEnter = SelectAllEnterCallback(trackPadManager)
        trackPadPanel.onSelectAllExit = SelectAllExitCallback(trackPadManager)
        trackPadPanel.applyTheme(trackPadManager.themeProvider.currentTheme())
        trackPadManager.panel = trackPadPanel

        // Speech
        val speechManager = keyboardManager.speechManager
        speechManager.listener = keyboardManager
        val speechPanel = inputView.findViewById<SpeechPanel>(R.id.speechPanel)
        // The speech panel likewise starts hidden until the speech manager shows it.
        speechPanel.visibility = View.GONE
        speechPanel.applyTheme(speechManager.themeProvider.currentTheme())
        speechPanel.listener = speechManager
        speechManager.panel = speechPanel
        speechManager.applyConfiguration(configuration)

        // Shared content: removes files older than the configured expiration
        val shareManager = keyboardController.keyboardAppManager
        val shareConfiguration = service.getConfiguration()
        shareManager.applyConfiguration(shareConfiguration)
        val shareContentExpiration = shareConfiguration.apps.shareContentExpiration
        // An expiration of 0 turns the cleanup off. Example: current time 100,000,000 ms and
        // expiration 86,400,000 ms give a threshold of 13,600,000 ms. The work runs through
        // rxDoInBackground, off the thread that creates the view.
        if (shareContentExpiration != 0L) {
            val shareDirectory = shareManager.shareDirectory
            if (shareDirectory != null) {
                val threshold = shareManager.clock.currentTimeMillis() - shareContentExpiration
                RxUtils.rxDoInBackground(StaleFileCleaner(shareManager, shareDirectory, threshold))
            }
        }
        shareManager.eventBus.service.subscribe(IgnoreServiceEvent.INSTANCE)

        // Top bar predictions
        val topBarManager = keyboardController.topBarManager
        val predictionStrategy = service.getConfiguration().predictions.predictionStrategy
        topBarManager.strategy = predictionStrategy
        // A null strategy leaves the top bar without predictions; otherwise it is initialised on
        // topBarPanel and immediately given the predictions already held.
        if (predictionStrategy != null) {
            predictionStrategy.init(inputView.findViewById<FrameLayout>(R.id.topBarPanel), topBarManager)
            predictionStrategy.onPredictionsChanged(topBarManager.predictions)
        }

        // Suggestions
        val suggestionsManager = keyboardController.suggestionsManager
        val suggestionsConfiguration = service.getConfiguration()
        suggestionsManager.panel = inputView.findViewById<SuggestionsPanel>(R.id.suggestionsPanel)
        suggestionsManager.applyConfiguration(suggestionsConfiguration)
        // The controller-wide theme is applied last, after every panel has been attached.
        keyboardController.applyTheme(keyboardController.themeManager.currentTheme())
        trace.stop()
        return inputView
    }

    override fun onDestroy() {
        val player = feedbackManager.player
        // The sound pool is released and its ids cleared so that no sounds reference the released
        // pool.
        player.soundPool?.release()
        player.soundPool = null
        player.soundIds = null

        val controller = serviceController
        // Clears the shared static instance before the controller's parts are torn down.
        KeyboardSessionManager.instance = null
        controller.ttsManager.shutdown()
        val speechRecognition = controller.speechImeManager
        // The network receiver is unregistered only if one was registered, and the field is nulled
        // so a second teardown skips it.
        speechRecognition.networkReceiver?.let { receiver ->
            unregisterReceiver(receiver)
            speechRecognition.networkReceiver = null
        }
        controller.apiManager.dispose()

        val windowHandler = controller.keyboardDecoration
        // Removes the window-insets listener from the decor view when the root window still
        // exists.
        val rootWindow = windowHandler.keyboardService?.window?.window
        if (rootWindow != null) {
            val decorView = rootWindow.decorView
            if (decorView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
            }
        }
        // The subscription is disposed and the attach listener removed. Because no detach callback
        // can arrive after that, onDetached is called directly while the view is still attached.
        val visibilityTracker = windowHandler.backgroundController
        visibilityTracker.subscription?.dispose()
        visibilityTracker.connection?.let { watcher ->
            watcher.view.removeOnAttachStateChangeListener(watcher.attachListener)
            if (watcher.view.isAttachedToWindow) {
                watcher.onDetached()
            }
        }
        visibilityTracker.connection = null
        windowHandler.keyboardService = null

        val keyboardController = controller.keyboardController
        val keyboardManager = keyboardController.keyboardManager
        // Nulls every view reference the managers hold, so the destroyed views are not kept alive
        // by them.
        keyboardManager.expressionManager.panel = null
        keyboardManager.trackPadManager.panel = null
        keyboardManager.speechManager.panel = null
        keyboardManager.inputView = null
        keyboardManager.keyboardPanel = null
        keyboardManager.toolbarViews = emptyList()
        keyboardManager.keyboardOverlay = null
        keyboardManager.overlayContainer = null
        keyboardManager.overlayFrame = null
        keyboardManager.touchHandler = null
        keyboardController.suggestionsManager.panel = null
        keyboardController.topBarManager.strategy = null
        keyboardController.inputView = null
        // From here on, getConfiguration and every configuration!! throw until attachService runs
        // again.
        controller.configuration = null
        controller.service = null
        controller.insetsSubscription?.dispose()
        controller.insetsSubscription = null
        logI(controller, "$controller disposed")

        // Cleared before super.onDestroy, so a late onConfigurationChanged only logs.
        isCreated = false
        super.onDestroy()
    }

    override fun onFinishInput() {
        val controller = serviceController
        controller.apiManager.dismissSuggestions()
        val textMonitor = controller.monitorManager
        // A pending flush (message 0) is cancelled so that it does not read an editor that is
        // closing; the monitor's text, last text and composing range are then reset.
        if (textMonitor.flushScheduled) {
            textMonitor.flushScheduled = false
            textMonitor.handler.removeMessages(0)
        }
        textMonitor.editorText = StringBuilder()
        textMonitor.lastText = null
        textMonitor.composingRange = null
        controller.apiManager.finishTypingSession()
        // Pairs with the registration in onStartInput; the flag makes this a no-op when nothing is
        // registered.
        unregisterRingerListener()
        super.onFinishInput()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        val controller = serviceController
        val currentTimeMillis = controller.timeProvider.currentTimeMillis()
        val shownAt = controller.shownAt
        // Reports when the keyboard was shown, when it was hidden and for how long. Example: shown
        // at 10,000 and hidden at 25,000 gives 15,000 ms.
        controller.eventBus.activity.publish(
            ActivityEvent.KeyboardHidden(shownAt, currentTimeMillis, currentTimeMillis - shownAt))

        controller.apiManager.dismissSuggestions()
        controller.apiManager.finishTypingSession()

        controller.topBarManager.strategy?.reset()
        val keyboardController = controller.keyboardController
        keyboardController.topBarManager.strategy?.reset()

        val keyboardManager = keyboardController.keyboardManager
        val expressionManager = keyboardManager.expressionManager
        // The current handler gets onHidden before its content views are removed and the panel is
        // hidden.
        expressionManager.frameHost.hideFrameView()
        val expressionPanel = expressionManager.panel
        if (expressionPanel != null) {
            PanelHelper.hideFrameView()
            expressionPanel.currentHandler?.onHidden(expressionPanel.binding.expressionContent)
            expressionPanel.binding.expressionContent.removeAllViews()
            expressionPanel.visibility = View.GONE
        }

        val trackPadManager = keyboardManager.trackPadManager
        // Cancels the track pad's pending message 0, resets the panel and hides it.
        trackPadManager.handler.removeMessages(0)
        trackPadManager.panel?.reset()
        trackPadManager.panel?.visibility = View.GONE

        keyboardManager.speechManager.dismiss()
        // Restores every hideable view and clears the overlay and track-pad flags, so the next
        // show starts on the main keyboard.
        KeyboardGestureController.setEnabledViewsVisibility(View.VISIBLE, keyboardManager.toolbarViews)
        // Clears the overlay and track-pad flags and switches back to the engine's current
        // keyboard.
        keyboardManager.overlayHidden = false
        keyboardManager.trackPadActive = false
        keyboardManager.switchKeyboard(keyboardManager.apiManager.getCurrentKeyboard())
    }

    /**
     * The flush is only scheduled here; onUpdateExtractedText cancels it when fresh text arrives
     * first.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Any hardware key press has the text monitor read the editor again.
        serviceController.monitorManager.scheduleFlush()
        return super.onKeyDown(keyCode, event)
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        onEditorInfoChanged(attribute)

        // The ringer receiver is registered and the ringer mode read only on a fresh start;
        // registerRingerListener itself ignores repeated calls.
        if (!restarting) {
            registerRingerListener()
            updateRingerMode()
        }

        val controller = serviceController
        if (restarting) {
            controller.apiManager.resetLastInput()
        }
        // After onDestroy the controller has no service, so the failure is recorded and the
        // service is attached again before the steps below use it.
        if (controller.service == null) {
            controller.crashlytics.recordException(
                NullPointerException("Service is null in onStartInput, reinitializing"))
            controller.attachService(this)
        }
        // The analyzer hands the field's flags to the engine.
        attribute?.let { inputState.applyEditorInfo(it) }
        if (restarting) {
            controller.keyboardController.topBarManager.strategy?.reset()
        }

        // The text monitor restarts on the controller's connection and needs a non-null
        // configuration.
        controller.monitorManager.onInputStarted(
            controller.inputConnection, controller.configuration!!)
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        windowHidden = false
        onEditorInfoChanged(info)

        if (info != null) {
            inputState.applyEditorInfo(info)
        }

        val controller = serviceController
        // shownAt is set only on a fresh show, so a restart does not shorten the duration reported
        // when the keyboard is hidden.
        if (!restarting) {
            controller.shownAt = controller.timeProvider.currentTimeMillis()
            controller.eventBus.activity.publish(ActivityEvent.KeyboardShown(controller.shownAt))
        }

        controller.keyboardController.applyConfiguration(controller.configuration!!)
        controller.apiManager.activate()
        // Every show resets the engine to the upper-case QWERTY keyboard, identified by its enum
        // ordinal.
        controller.apiManager.setKeyboard(KeyboardId.FLKeyboardID_QWERTY_UPPER.ordinal, false)

        restartTypingSession()
    }

    override fun onUpdateExtractedText(token: Int, text: ExtractedText?) {
        val controller = serviceController
        if (text != null) {
            val textMonitor = controller.monitorManager
            // Fresh extracted text makes the scheduled flush unnecessary, so the flush is
            // cancelled and the text is processed directly.
            if (textMonitor.flushScheduled) {
                textMonitor.flushScheduled = false
                textMonitor.handler.removeMessages(0)
            }
            textMonitor.processExtractedText(text, false)
        }

        super.onUpdateExtractedText(token, text)
    }

    override fun onUpdateSelection(
        oldSelStart: Int,
        oldSelEnd: Int,
        newSelStart: Int,
        newSelEnd: Int,
        candidatesStart: Int,
        candidatesEnd: Int
    ) {
        // While the window is hidden, selection changes are neither published nor sent to the
        // engine.
        if (!windowHidden) {
            val controller = serviceController
            controller.eventBus.monitor.publish(
                MonitorEvent.CursorPositionChanged(newSelStart, newSelEnd))
            controller.apiManager.updateSelection(newSelStart, newSelEnd)
        }
    }

    override fun onViewClicked(focusChanged: Boolean) {
        val controller = serviceController
        // A tap in the app's own editor drops any temporary connection; only when one was dropped
        // is the editor info refreshed.
        if (controller.service!!.clearTemporaryInputConnection()) {
            controller.refreshEditorInfo()
        }
    }

    override fun onWindowHidden() {
        super.onWindowHidden()
        windowHidden = true
    }

    override fun onWindowShown() {
        super.onWindowShown()
        windowHidden = false
    }

    private fun onEditorInfoChanged(currentEditorInfo: EditorInfo?) {
        this.currentEditorInfo = currentEditorInfo
        // getContentMimeTypes returns an empty array when the editor declares no types, so the
        // list is empty in that case and null only when there is no EditorInfo.
        currentMimeTypes = currentEditorInfo?.let { EditorInfoCompat.getContentMimeTypes(it).toList() }
        val packageName = currentEditorInfo?.packageName
        currentPackageName = packageName
        // The package-name event is published only when the editor reports a package.
        if (packageName != null) {
            eventBus.service.publish(ServiceEvent.PackageNameChanged(packageName))
        }
    }

    private fun registerRingerListener() {
        if (ringerReceiverRegistered) return
        ringerReceiverRegistered = true
        registerReceiver(ringerReceiver, IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION))
    }

    private fun unregisterRingerListener() {
        if (!ringerReceiverRegistered) return
        ringerReceiverRegistered = false
        unregisterReceiver(ringerReceiver)
    }

    /**
     * Copies the ringer mode into contextFlags and recomputes the feedback flag; nothing changes
     * if no AudioManager is returned.
     */
    private fun updateRingerMode() {
        (getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.let { audioManager ->
            feedbackManager.run {
                contextFlags = audioManager.ringerMode
                updateFeedbackFlag()
            }
        }
    }

    internal fun clearInputConnection() {
        // Deletes all text around the cursor, using the extracted text's length as the read limit
        // on both sides. Example: "hello world" with the cursor after "hello " reads 6 characters
        // before and 5 after, and deletes 6 and 5. Nothing happens when there is no connection or
        // no extracted text.
        getInputConnection()?.also {
            val etext = it.getExtractedText(ExtractedTextRequest(), 0)
            if (etext != null) {
                val oldText = etext.text
                val length = oldText.length
                val before = it.getTextBeforeCursor(length, 0) ?: ""
                val after = it.getTextAfterCursor(length, 0) ?: ""
                it.deleteSurroundingText(before.length, after.length)
            }
        }
    }

    fun clearTemporaryInputConnection(): Boolean {
        // Setting the field to null runs its setter's reset steps; focus then returns to the input
        // view. Returns true only if a connection was cleared.
        return if (temporaryInputConnection != null) {
            temporaryInputConnection = null
            serviceController.keyboardController.inputView?.requestFocus()
            true
        } else {
            false
        }
    }

    /**
     * Registered for RINGER_MODE_CHANGED_ACTION, so each ringer-mode change refreshes the feedback
     * flags.
     */
    private val ringerReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            updateRingerMode()
        }
    }

    /**
     * Runs the same reload sequence as onConfigurationChanged, but without the isCreated check or
     * the insets step.
     */
    fun reloadConfiguration() {
        val controller = serviceController
        val applyTask = ApplyConfigurationTask(controller)
        controller.loadConfiguration()
        applyTask.invoke()
        controller.onKeyboardCreated()
    }

    internal fun restartTypingSession() {
        val controller = serviceController
        // The engine receives ordinals only: the field's action, the configured size, the layout
        // chosen by minimal mode (for example NO_SPACEBAR when minimal) and the full alpha.
        val editorData = inputState.action.ordinal
        val keyboardSize = getConfiguration().style.keyboardSize
        val keyboardLayout = keyboardLayoutFor(getConfiguration().typing.isMinimal).ordinal
        val keyboardAlpha = KeyboardAlpha.FLKeyboardAlpha_FULL.ordinal
        controller.apiManager.restartTypingSession(editorData, keyboardSize, keyboardLayout, keyboardAlpha)
    }

    companion object {

        /**
         * canUseMicrophoneInCurrentApp returns false only when the focused package maps to an app
         * in this list.
         */
        private val APPS_NOT_ALLOWING_SPEECH_RECOGNITION = listOf(ExternalApp.GOOGLE_SEARCH)
    }
}
