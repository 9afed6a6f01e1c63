/*
 * Turns touch gestures on the keyboard into typing, editing and panel actions. The touch listener
 * calls onGesture with each gesture event, and the controller sends it on to the engine
 * (apiManager), the input dispatcher, the hover panel, the trackpad or the swipe-typing strategy.
 * Mode flags are tested in a fixed order: swipe typing, trackpad, hover-hold picker, pending
 * action key, then ordinary key handling. The first active mode takes every event until it clears
 * its own flag. applyConfiguration copies user settings into the fields the gesture code reads,
 * and popups or hold layouts stash the current layout in savedKeyboardId until the next tap
 * restores it.
 */
package keyboard.input

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.ExtractedTextRequest
import android.widget.FrameLayout

import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.common.extensions.set.get
import co.quavinia.fleksy.core.keyboard.Icon
import co.quavinia.fleksy.core.keyboard.InputView
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.keyboard.KeyboardDimensions
import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import co.quavinia.fleksy.core.keyboard.KeyboardOverlay
import co.quavinia.fleksy.core.keyboard.KeyboardPanel
import co.quavinia.fleksy.core.keyboard.MagicAction
import co.quavinia.fleksy.core.keyboard.PanelHelper
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import co.quavinia.fleksy.core.speech.SpeechPanel
import co.quavinia.fleksy.core.trackpad.TrackPadPanel

import com.wellaro.android.keyboard.R
import com.wellaro.infra.activity.WellaroVoicePermission
import com.wellaro.infra.kamaji.KamajiEmojiTyper
import com.wellaro.infra.permission.VoiceRecordPermission
import com.wellaro.infra.utils.DefaultTimeProvider
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.GnarTracker
import com.wellaro.tracking.gnar.event.Event
import com.wellaro.tracking.performance.PerformanceMonitor
import com.syntellia.fleksy.api.FLKey
import com.syntellia.fleksy.api.SwipeCandidate
import com.syntellia.fleksy.api.TempKeyboardOptions

import app.dictionary2.CustomDictionaryManager
import app.emoji.picker.EmojiManager
import app.keyboard.engine.KeyboardEngine
import expression.ExpressionPanelManager
import app.feedback.FeedbackController
import geometry.toTrackPadPoint
import app.gesture.TouchGestureListener
import keys.isMagicKey
import keys.keyLabel
import app.languages.LanguageSwitcher
import keyboard.model.CapitalizationMode
import keyboard.model.KeyboardId
import app.store.wiring.TextEvent
import app.store.wiring.TextEditorController
import speech.SpeechManager
import suggestions.SuggestionsConfigurator
import theme.ThemeManager
import app.prediction.PredictionClickHandler
import perf.PerfTracer
import trackpad.ActionReceiver

import java.util.Locale
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Acts as the gesture host that the touch listener queries for slops, delays and key lookup, as
 * the speech panel listener, and as a direct emoji typer. Collaborators come in through the
 * constructor. Views such as keyboardPanel, inputView and overlayFrame are assigned later and may
 * be null, so each use of them goes through a null check.
 */
class KeyboardGestureController(
    context: Context,
    val apiManager: KeyboardEngine,
    val themeManager: ThemeManager,
    val suggestionsManager: SuggestionsConfigurator,
    val trackPadManager: ActionReceiver,
    val emojiManager: EmojiManager,
    val expressionManager: ExpressionPanelManager,
    val speechManager: SpeechManager,
    val languageManager: LanguageSwitcher,
    val eventBus: EventBus,
    val inputDispatcher: InputDispatcher,
    val topBarManager: PredictionClickHandler,
    val feedbackManager: FeedbackController,
    val customDictionaryManager: CustomDictionaryManager,
    val gnarTracker: GnarTracker,
    val performanceMonitor: PerformanceMonitor,
    val swipeTypingMonitor: SwipeTypingMonitor,
    val shiftSelectionCapitalizationStateManager: TextEditorController,
    timeProvider: DefaultTimeProvider,
    voicePermission: WellaroVoicePermission
) : TouchGestureListener.GestureHost, SpeechPanel.Listener, KamajiEmojiTyper {

    /**
     * Held under the TimeProvider type; gesture code reads both millisecond time and nanoTime from
     * it.
     */
    val timeProvider: TimeProvider = timeProvider
    /**
     * Checked before voice typing opens; without a grant, startVoiceTyping does nothing at all.
     */
    val voicePermission: VoiceRecordPermission = voicePermission

    /**
     * Receives emoji passed to sendEmoji; it is constructed with a reference to this controller.
     */
    val emojiSenderHolder: ExpressionPanelListener = ExpressionPanelListener(this)

    /**
     * Assigned from outside. It receives the touches the overlay does not consume, and its pressed
     * keys are cleared when a hover-hold drag leaves the picker.
     */
    var touchHandler: TouchGestureListener? = null
    /**
     * True when the configuration lists more than one user language; applyLanguageConfig passes it
     * to the panel.
     */
    var hasMultipleLanguages: Boolean = false

    var autoCorrect: Boolean = true
    var longPressForAccents: Boolean = true
    var holdModeLayout: Boolean = true
    /**
     * Read by sendKeyAction and HOLD; a default action with the EMOJI icon makes magic taps send
     * the "emoji" label.
     */
    var magicAction: MagicAction = MagicAction.DefaultAction(Icon.EMOJI)
    /**
     * When null, getMagicIconLabels falls back to one of the six-icon default lists.
     */
    var customMagicActions: List<MagicAction>? = null
    var punctuationSymbols: Array<String>? = null
    /**
     * Fraction of the start key's width the finger must travel before a move becomes swipe typing;
     * with a width of 100 and 0.5, the distance must exceed 50.
     */
    var swipeTriggerFactor: Float = 0.5f
    var swipeTypingEnabled: Boolean = false

    /**
     * Source of the slop values; while it is null, all three slops are 0.
     */
    var keyboardDimensions: KeyboardDimensions? = null

    /**
     * True while a hover-hold picker owns the gesture. It is set from the result of startHoverHold
     * and cleared on UP, when a drag leaves the picker, or on a keyboard switch.
     */
    var keyboardPanelActive: Boolean = false
    /**
     * True from a cursor-control hold on a type 5 key until the following UP; while set, every
     * gesture goes to the trackpad branch.
     */
    var trackPadActive: Boolean = false

    /**
     * Layout the engine is showing. Only switchKeyboard changes it, so it stays TEMP until the
     * first switch.
     */
    var currentKeyboardId: KeyboardId = KeyboardId.FLKeyboardID_TEMP
    /**
     * Layout to return to after a popup or a hold layout. It is set only when empty, so nested
     * popups keep the first one. The next TAP restores and clears it, and while it is non-null,
     * swipe typing cannot start.
     */
    var savedKeyboardId: KeyboardId? = null
    /**
     * Chooses what a type 5 hold does: open the trackpad, or ask for input method selection.
     */
    var spacebarAction: KeyboardConfiguration.SpacebarAction =
        KeyboardConfiguration.SpacebarAction.CURSOR_CONTROL

    var swipeLeftToDelete: Boolean = true
    var swipeRightToAddSpace: Boolean = true
    var minimal: Boolean = false
    var spaceBarTypingGesture: Boolean = true
    var spaceBarLanguageGesture: Boolean = true
    /**
     * Returned to the touch listener as repeatDelay.
     */
    var longPressDelay: Long = 300L

    /**
     * Exposed as isLongHoldEnabled, so LONG_HOLD and DRAG_HOLD handling depends on it.
     */
    var dragAndHoldToDelete: Boolean = false
    var invertSwipeGestures: Boolean = false
    var dragAndHoldDelay: Long = 300L
    /**
     * Scales tapSlop.
     */
    var dragAndHoldLength: Float = 1.0f
    /**
     * Gates vertical swipes reaching the suggestion actions.
     */
    var suggestionGestures: Boolean = true
    /**
     * Scales the horizontal and vertical slop.
     */
    var swipeGesturesLength: Float = 1.0f

    /**
     * Decides whether overlayFrame comes back as GONE or VISIBLE when the speech panel closes or
     * the trackpad ends.
     */
    var overlayHidden: Boolean = false
    /**
     * Current overlay. applyConfiguration swaps it, OverlayTouchListener gives it the first chance
     * at every touch, and it is sent a cancel when swipe typing starts.
     */
    var keyboardOverlay: KeyboardOverlay? = null
    var overlayContainer: FrameLayout? = null
    var keyboardPanel: KeyboardPanel? = null
    /**
     * Set to INVISIBLE while the expression, voice or trackpad panel shows, and made visible again
     * when those close.
     */
    var toolbarViews: List<View> = emptyList()
    var overlayFrame: FrameLayout? = null
    var inputView: InputView? = null
    /**
     * When true, two type 5 taps count as the same key, and a double tap on a type 5 key goes to
     * the engine.
     */
    var doubleSpaceTapAddsPunctuation: Boolean = false
    /**
     * Set by a hold on a type 36 key. While it is set, only UP and TAP are handled, and the next
     * TAP clears it and is consumed.
     */
    var pendingActionKey: Boolean = false
    /**
     * Timestamped touch points since the last DOWN; they are handed to the swipe strategy's
     * onStart when a swipe begins.
     */
    val swipePositions: ArrayList<Pair<Long, PointF>> = ArrayList()
    /**
     * Counts accepted deleteCharacters calls; onTypeText resets it to 0.
     */
    var backspaceCount: Int = 0
    /**
     * Time of the last accepted deleteCharacters call; calls that arrive within 200 ms of it are
     * dropped.
     */
    var lastBackspaceTime: Long = 0L

    /**
     * Besides the panel's language display, this also refreshes swipeTypingEnabled, so it changes
     * whether a MOVE can start swipe typing. Two configured user languages are enough to turn
     * hasMultipleLanguages on.
     */
    fun applyLanguageConfig(configuration: KeyboardConfiguration, languages: Set<String>) {
        hasMultipleLanguages = configuration.language.userLanguages.size > 1
        keyboardPanel?.setLanguage(
            configuration.currentLocale,
            languages,
            configuration.language.orderMode,
            hasMultipleLanguages
        )
        swipeTypingEnabled = configuration.typing.swipeTyping
    }

    /**
     * Asks the engine to build a popup layout at (x, y). The switch to the TEMP layout happens
     * only if creation reported success, so a failed build leaves the current layout in place.
     */
    fun showTempKeyboard(
        x: Float,
        y: Float,
        labels: Array<String>,
        options: TempKeyboardOptions,
        animated: Boolean
    ) {
        if (apiManager.createTempKeyboard(x, y, labels, options)) {
            apiManager.setKeyboard(KeyboardId.FLKeyboardID_TEMP.ordinal, animated)
        }
    }

    /**
     * Keys with zero or one label have nothing to offer and return early. The current layout is
     * saved if nothing is saved yet, and the engine is switched back to the saved layout without
     * animation. The alternates popup is then built over that layout.
     */
    fun showAlternateLabels(key: FLKey) {
        if (key.labels.size <= 1) {
            return
        }
        if (savedKeyboardId == null) {
            savedKeyboardId = currentKeyboardId
        }
        savedKeyboardId?.let { apiManager.setKeyboard(it.ordinal, false) }
        showTempKeyboard(key.x, key.y, key.labels, ALTERNATE_LABELS_POPUP_OPTIONS, false)
    }

    /**
     * Throttles deletes: a call within 200 ms of the last accepted one is dropped entirely. For
     * example, if a call was accepted at 1000, a call at 1150 does nothing, while one at 1250
     * sends count single backspaces.
     */
    fun deleteCharacters(count: Int) {
        val now = timeProvider.currentTimeMillis()
        if (now - lastBackspaceTime > 200L) {
            val steps = count

            backspaceCount++

            lastBackspaceTime = timeProvider.currentTimeMillis()
            for (i in 0 until steps) {
                KeyboardHelper.backspace(1f)
            }
        }
    }

    /**
     * Recognized speech needs no handling here.
     */
    override fun onTextRecognized(text: String) {}

    /**
     * Routes directly typed emoji through the listener the expression panel uses, passing null and
     * false for its other two arguments.
     */
    override fun sendEmoji(emoji: String) {
        emojiSenderHolder.onEmojiSelected(emoji, null, false)
    }

    /**
     * Shows the tab that matches the manager's current type. If there is no panel, only the
     * toolbar is hidden and the event is published. If there is a panel but no matching tab, the
     * frame view is still hidden while the panel's visibility is left unchanged.
     */
    fun showExpressionPanel() {
        // The toolbar keeps its space while the panel covers it.
        setEnabledViewsVisibility(View.INVISIBLE, toolbarViews)
        val type = expressionManager.currentType
        val panel = expressionManager.panel
        if (panel != null) {
            PanelHelper.hideFrameView()
            // Takes the first tab key whose type matches.
            val tab = panel.tabs.keys.firstOrNull { it.type() == type }
            if (tab != null) {
                panel.visibility = View.VISIBLE
                panel.showTab(tab)
            }
        }
        eventBus.activity.publish(
            ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.SHOW_EXPRESSION)
        )
    }

    /**
     * Without record permission, nothing happens and no event is published. With permission, the
     * toolbar hides and the speech panel fades from its current alpha to fully opaque while
     * pulsing; then listening starts.
     */
    fun startVoiceTyping() {
        if (voicePermission.hasGrantedPermission()) {
            gnarTracker.trackEvent(Event.VoiceTypingOpenedEvent())
            setEnabledViewsVisibility(View.INVISIBLE, toolbarViews)
            val panel = speechManager.panel
            if (panel != null) {
                panel.visibility = View.VISIBLE
                val animator = panel.alphaAnimator
                animator.setFloatValues(panel.currentAlpha, 1.0f)
                animator.start()
                panel.pulseAnimator.start()
                speechManager.startListening()
            }
            eventBus.activity.publish(
                ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.SHOW_STT)
            )
        }
    }

    /**
     * Converts a keyboard point into trackpad panel coordinates. It returns null when either the
     * cached trackpad view or the keyboard panel is missing, and callers then skip their trackpad
     * work.
     */
    fun mapToTrackPad(point: PointF): PointF? {
        val trackPad = inputView?.findCachedView(R.id.trackPadPanel) as TrackPadPanel?
        val trackPanel = keyboardPanel
        return if (trackPad == null || trackPanel == null) null else trackPanel.toTrackPadPoint(
            point,
            trackPad
        )
    }

    /**
     * Shows the toolbar again after the voice panel and reports the speech panel as hidden.
     */
    override fun onPanelClosed() {
        setEnabledViewsVisibility(View.VISIBLE, toolbarViews)
        eventBus.activity.publish(
            ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.HIDE_STT)
        )
        // The overlay frame returns to whatever overlayHidden asks for.
        overlayFrame?.visibility = if (overlayHidden) View.GONE else View.VISIBLE
    }

    /**
     * Sends a tap to the engine. For magic keys, the engine gets the label "emoji" and type 7 when
     * the magic action is the default EMOJI one; otherwise it gets the key's own label and type.
     * The key's button type is then used as an index into the magic labels for onMagicAction, and
     * getIconLabelAt falls back to the magic action's label when that index is out of range.
     */
    fun sendKeyAction(event: TouchGestureListener.GestureEvent) {
        val key = event.key()
        if (key != null && key.isMagicKey()) {
            val label =
                if (magicAction is MagicAction.DefaultAction && (magicAction as MagicAction.DefaultAction).icon == Icon.EMOJI) "emoji"
                else null
            apiManager.tapMagicKey(
                label ?: key.keyLabel(),
                if (magicAction is MagicAction.DefaultAction && (magicAction as MagicAction.DefaultAction).icon == Icon.EMOJI) 7
                else key.buttonType,
                event.toPressPosition()
            )
            KeyboardHelper.onMagicAction(
                getIconLabelAt(key.buttonType),
                true
            )
        } else {
            apiManager.sendTap(event.toPressPosition())
        }
        // A type 1 tap shrinks the suggestion panel to 60% of its base height, for example from
        // 100 to 60.
        if (key != null && key.buttonType == 1) {
            val panel = suggestionsManager.panel
            if (panel != null) {
                panel.animateHeight(panel.baseHeight * 0.6f)
                panel.postInvalidate()
            }
        }
    }

    /**
     * Runs sendKeyAction either at once or through the input dispatcher. Taps on the popup (TEMP)
     * layout go straight through. With monitoring on, types 1 and 14 pass their label unchanged,
     * and other types pass a lowercased label plus a code. With monitoring off or no key, the
     * action runs immediately and a flush is scheduled.
     */
    fun dispatchKeyAction(event: TouchGestureListener.GestureEvent) {
        val key = event.key()
        if (currentKeyboardId == KeyboardId.FLKeyboardID_TEMP) {
            sendKeyAction(event)
        } else {
            val action = { sendKeyAction(event) }
            if (inputDispatcher.monitoringEnabled && key != null) {
                if (key.buttonType != 1 && key.buttonType != 14) {
                    // Locale.ENGLISH keeps lowercasing independent of the device locale.
                    val label = key.keyLabel().lowercase(Locale.ENGLISH)
                    // Key code handed to the validator for the pressed button type
                    val keyCode = when (key.buttonType) {
                        2 -> -1
                        3 -> 13
                        5 -> 32
                        6 -> 8
                        8, 12, 15 -> -3
                        22, 23 -> -1
                        else -> 0
                    }
                    inputDispatcher.dispatchKey(label, keyCode, action)
                } else {
                    inputDispatcher.sendLabel(key.keyLabel(), action)
                }
            } else {
                action()
                inputDispatcher.monitor.scheduleFlush()
            }
        }
    }

    /**
     * Ten percent of the keyboard width, scaled by swipeGesturesLength: a width of 1080 gives 108
     * at 1.0 and 54 at 0.5.
     */
    override val horizontalSlop: Float get() {
        val size = keyboardDimensions
        return (size?.keyboardWidth ?: 0f) * 0.1f * swipeGesturesLength
    }

    /**
     * Same rule applied to height: a height of 600 at 1.0 gives 60.
     */
    override val verticalSlop: Float get() {
        val size = keyboardDimensions
        return (size?.keyboardHeight ?: 0f) * 0.1f * swipeGesturesLength
    }

    /**
     * Uses the width like horizontalSlop but scales by dragAndHoldLength instead.
     */
    override val tapSlop: Float get() {
        val size = keyboardDimensions
        return (size?.keyboardWidth ?: 0f) * 0.1f * dragAndHoldLength
    }

    /**
     * Only type 6 keys repeat while held.
     */
    override fun isRepeatKey(key: FLKey?): Boolean = key?.buttonType == 6

    /**
     * Every key type except 6 is held, and so is a null key.
     */
    override fun isHoldKey(key: FLKey?): Boolean {
        val buttonType = key?.buttonType
        return buttonType == null || buttonType != 6
    }

    override val repeatDelay: Long get() = longPressDelay

    /**
     * The drag-and-hold delete setting enables long holds, which fire after dragAndHoldDelay.
     */
    override val isLongHoldEnabled: Boolean get() = dragAndHoldToDelete

    override val longHoldDelay: Long get() = dragAndHoldDelay

    /**
     * && binds tighter than ||. Any two shift types (2, 22, 23) match each other, such as 2
     * followed by 22. Two type 5 keys match only when doubleSpaceTapAddsPunctuation is on.
     */
    override fun isSameKey(first: FLKey?, second: FLKey?): Boolean =
        second?.buttonType in SHIFT_KEYS && first?.buttonType in SHIFT_KEYS ||
                doubleSpaceTapAddsPunctuation && second != null && second.buttonType == 5 && first != null && first.buttonType == 5

    /**
     * Resolves a point against the keys of the current layout.
     */
    override fun keyAt(point: PointF): FLKey? =
        apiManager.findKey(point.x, point.y, currentKeyboardId.ordinal)

    /**
     * Handles one gesture. Active modes are checked in order, and each returns before the next is
     * looked at. While a mode is on, event types it does not handle return false without ever
     * reaching ordinary handling.
     */
    override fun onGesture(event: TouchGestureListener.GestureEvent): Boolean {
        // Swipe typing mode. Points go either to the custom dictionary strategy or to the engine,
        // never to both, depending on isSwipeStrategyEnabled.
        if (swipeTypingMonitor.swiping) {
            return when (event.type) {
                TouchGestureListener.GestureType.MOVE -> {
                    val swiping = swipeTypingMonitor.swiping
                    if (swiping) {
                        if (customDictionaryManager.isSwipeStrategyEnabled()) {
                            val dictionary = customDictionaryManager
                            val point = event.endTouch().point
                            // Points carry a millisecond timestamp for the strategy.
                            val position = timeProvider.currentTimeMillis() to point
                            if (dictionary.isConfigured() && swipeTypingMonitor.swiping) {
                                // Stored for onRelease and also emitted on moveQueue.
                                dictionary.swipePoints.add(position)
                                dictionary.moveQueue.onNext(point)
                            }
                        } else {
                            apiManager.addSwipePoint(event.endTouch().point.x, event.endTouch().point.y)
                        }
                        // The trail follows the finger whichever path handled the point.
                        keyboardPanel?.swipeTrail?.addPoint(event.endTouch().point, 0L)
                    }
                    swiping
                }

                TouchGestureListener.GestureType.UP -> {
                    val trace = PerfTracer.startTrace("SWIPE_GESTURE")
                    val swiping = swipeTypingMonitor.swiping
                    if (swiping) {
                        // Starts the text latency trace that measures from release of the swipe.
                        performanceMonitor.startTrace("LATENCY_SWIPE_TEXT")
                        keyboardPanel?.let { panel ->
                            val trail = panel.swipeTrail
                            trail.addPoint(event.endTouch().point, 0L)
                            trail.running = false
                        }
                        if (customDictionaryManager.isSwipeStrategyEnabled()) {
                            val dictionary = customDictionaryManager
                            val position = timeProvider.currentTimeMillis() to event.endTouch().point
                            if (dictionary.isConfigured() && swipeTypingMonitor.swiping) {
                                // List plus builds a new list, so clearing swipePoints afterwards
                                // does not empty positions, and the buffer is ready for the next
                                // swipe.
                                val positions = dictionary.swipePoints + position
                                dictionary.swipePoints.clear()
                                val strategy = dictionary.swipeTypingStrategy
                                if (strategy != null) {
                                    // The strategy sees all points together with the current text
                                    // and the selection start; a null result leaves the engine's
                                    // word list unchanged.
                                    val result = strategy.onRelease(
                                        positions,
                                        dictionary.currentTextMonitor.text.value.toString(),
                                        dictionary.currentTextMonitor.selectionStart.value
                                    )
                                    if (result != null) {
                                        // Candidates are copied into engine SwipeCandidate
                                        // objects, keeping their text and confidence.
                                        apiManager.setWordList(ArrayList(result.candidates.map { candidate ->
                                            SwipeCandidate().apply {
                                                text = candidate.text
                                                confidence = candidate.confidence
                                            }
                                        }))
                                    }
                                }
                            }
                        } else {
                            apiManager.addSwipePoint(event.endTouch().point.x, event.endTouch().point.y)
                            // On the engine path, the release point is added before the swipe
                            // ends.
                            apiManager.endSwipe()
                        }
                        // Cleared on both paths, so the mode ends even when the strategy was
                        // missing or the dictionary was not configured.
                        swipeTypingMonitor.swiping = false
                    }
                    trace.stop()
                    swiping
                }

                else -> false
            }
        }

        // Trackpad mode, entered by a cursor-control hold on a type 5 key.
        if (trackPadActive) {
            return when (event.type) {
                TouchGestureListener.GestureType.MOVE -> {
                    val active = trackPadActive
                    if (active) {
                        mapToTrackPad(event.endTouch().point)?.let { position ->
                            val trackPad = trackPadManager
                            trackPad.panel?.moveTo(position)
                            // With no extracted text, the finger moves the cursor; otherwise only
                            // lastPoint follows the finger.
                            if (trackPad.extractedText == null) {
                                val panel = trackPad.panel
                                val atEdge: Boolean
                                if (panel != null) {
                                    val x = position.x
                                    // Within edgeSize of either side, the pad auto-scrolls, with
                                    // -1 toward the start and 1 toward the end. Moving away from
                                    // the edges removes message 0 from the handler.
                                    val atStart = x < trackPad.edgeSize
                                    val atEnd = x > panel.width - trackPad.edgeSize
                                    if (atStart) {
                                        trackPad.startAutoScroll(-1)
                                    } else if (atEnd) {
                                        trackPad.startAutoScroll(1)
                                    } else {
                                        trackPad.handler.removeMessages(0)
                                    }
                                    atEdge = atStart || atEnd
                                } else {
                                    atEdge = false
                                }
                                if (!atEdge) {
                                    // Move the cursor one step at a time until the finger's offset is used up
                                    var delta = position.x - trackPad.lastPoint.x
                                    // Each pass hands moveCursor the remaining delta and advances
                                    // lastPoint by one step. For example, with a step of 20,
                                    // lastPoint at 100 and the finger at 165, moveCursor gets 65,
                                    // 45 and then 25. lastPoint ends at 160, and the leftover 5
                                    // waits for more movement.
                                    while (abs(delta) >= trackPad.step) {
                                        trackPad.moveCursor(delta)
                                        trackPad.lastPoint.x += if (delta > 0f) trackPad.step else -trackPad.step
                                        delta = position.x - trackPad.lastPoint.x
                                    }
                                }
                            } else {
                                trackPad.lastPoint = position
                            }
                        }
                    }
                    active
                }

                TouchGestureListener.GestureType.UP -> {
                    val active = trackPadActive
                    if (active) {
                        // On release, the toolbar shows again and the overlay frame is set
                        // according to overlayHidden.
                        setEnabledViewsVisibility(View.VISIBLE, toolbarViews)
                        overlayFrame?.visibility = if (overlayHidden) View.GONE else View.VISIBLE
                        mapToTrackPad(event.endTouch().point)?.let { position ->
                            val trackPad = trackPadManager
                            // Selection use reports the length of the selected text. Cursor use
                            // reports how far the cursor moved; for example, a start of 512 and a
                            // cursor of 498 give "-14". Either report is skipped when its values
                            // are missing.
                            if (trackPad.isSelecting) {
                                val text = trackPad.extractedText?.text
                                if (text != null) {
                                    trackPad.tracker.trackEvent(Event.SpaceGestureUsedEvent(text.length.toString()))
                                }
                            } else {
                                val start = trackPad.startPosition
                                val cursor = trackPad.cursorPosition
                                if (start != null && cursor != null) {
                                    trackPad.tracker.trackEvent(
                                        Event.SpaceGestureUsedEvent(null, (cursor - start).toString())
                                    )
                                }
                            }
                            // Per-gesture cursor state is reset and any auto-scroll message is
                            // removed before the panel hides.
                            trackPad.textLength = null
                            trackPad.cursorPosition = null
                            trackPad.handler.removeMessages(0)
                            trackPad.panel?.moveTo(position)
                            trackPad.panel?.hide()
                        }
                        // Cleared even when mapping failed, so the mode always ends on UP.
                        trackPadActive = false
                        eventBus.activity.publish(
                            ActivityEvent.KeyboardAction(
                                ActivityEvent.KeyboardAction.ActionType.HIDE_TRACKPAD
                            )
                        )
                    }
                    active
                }

                else -> false
            }
        }

        // Hover-hold picker mode, entered from HOLD through startHoverHold.
        if (keyboardPanelActive) {
            return when (event.type) {
                TouchGestureListener.GestureType.MOVE -> {
                    val panel = keyboardPanel
                    // dragHover reports whether the finger is still over the picker. Once it is
                    // not, the mode ends and the touch handler forgets its pressed keys, so later
                    // events go through ordinary handling.
                    val value = panel?.dragHover(event.endTouch().point) ?: false
                    if (!value) {
                        keyboardPanelActive = false
                        keyboardPanel?.releaseHoverKey()
                        touchHandler?.pressedKeys?.clear()
                    }
                    value
                }

                TouchGestureListener.GestureType.UP -> {
                    // The release position is applied before the choice is read, so the point
                    // where the finger lifts decides the pick.
                    keyboardPanel?.dragHover(event.endTouch().point)
                    // An empty choice sends nothing. Picks on a magic key run as magic actions at
                    // the release position; other picks go to the dispatcher as a label with a
                    // DeferredStringAction.
                    keyboardPanel?.releaseHoverHold()?.takeIf { it.isNotEmpty() }?.let { text ->
                        if (keyboardPanel?.hoverKey?.isMagicKey() == true) {
                            KeyboardHelper.onMagicAction(text, false, event.toPressPosition())
                        } else {
                            inputDispatcher.sendLabel(text, DeferredStringAction(this, text))
                        }
                    }
                    keyboardPanel?.releaseHoverKey()
                    // The event is always consumed, and the mode always ends.
                    keyboardPanelActive = false
                    true
                }

                else -> false
            }
        }

        // Pending action key, set by a hold on a type 36 key. UP only does the usual release work.
        // The TAP that follows clears the flag and returns early, so the ordinary TAP handling for
        // type 36, which types a comma, does not run.
        if (pendingActionKey) {
            return when (event.type) {
                TouchGestureListener.GestureType.UP -> {
                    onTypeText(event)
                    false
                }

                TouchGestureListener.GestureType.TAP -> {
                    pendingActionKey = false
                    true
                }

                else -> false
            }
        }

        // Ordinary handling when no mode is active.
        return when (event.type) {
            TouchGestureListener.GestureType.MOVE -> {
                val startKey = event.start.key
                // Swipe typing may start only when all of these hold: it is enabled; some swipe
                // backend is available; no popup layout is saved; the touch began on a type 1 key;
                // and the layout is not numbers, symbols, emoji, a number pad or the popup.
                val shouldDrag = swipeTypingEnabled &&
                        (apiManager.isSwipeTypingAvailable() || customDictionaryManager.isSwipeStrategyEnabled()) &&
                        savedKeyboardId == null &&
                        startKey != null &&
                        startKey.buttonType == 1 &&
                        currentKeyboardId !in KEYBOARDS_WITHOUT_SWIPES

                if (shouldDrag) {
                    val position = event.endTouch().point
                    // Every qualifying move is buffered, even below the trigger distance, so
                    // onStart sees the path from DOWN onward.
                    swipePositions.add(timeProvider.currentTimeMillis() to position)
                    // The straight-line distance from the touch start must exceed the start key's
                    // width times swipeTriggerFactor. With a width of 100 and a factor of 0.5, it
                    // must be more than 50, so an offset of (30, 40), which is exactly 50, does
                    // not trigger.
                    if ((event.start.key.let {
                            sqrt(
                                (event.endTouch().point.x - event.start.point.x).toDouble().pow(2.0).toFloat() +
                                        (event.endTouch().point.y - event.start.point.y).toDouble()
                                            .pow(2.0).toFloat()
                            ) > it.width * swipeTriggerFactor
                        } == true)
                    ) {
                        swipeTypingMonitor.swiping = true
                        // A synthetic cancel makes the overlay drop the touch it was tracking,
                        // because the rest of the gesture now belongs to swipe typing.
                        keyboardOverlay?.onTouchEvent(
                            MotionEvent.obtain(
                                0L, 0L, MotionEvent.ACTION_CANCEL, 0f, 0f, 0
                            )
                        )
                        if (customDictionaryManager.isSwipeStrategyEnabled()) {
                            val dictionary = customDictionaryManager
                            val positions = swipePositions
                            if (dictionary.isConfigured()) {
                                // Points left from an earlier swipe are dropped before the new
                                // swipe starts.
                                dictionary.swipePoints.clear()
                                val strategy = dictionary.swipeTypingStrategy
                                if (strategy != null) {
                                    val word = strategy.onStart(
                                        positions,
                                        dictionary.currentTextMonitor.text.value.toString(),
                                        dictionary.currentTextMonitor.selectionStart.value
                                    )
                                    // A word the strategy guesses at the start is shown as an
                                    // auto-correction prediction.
                                    if (word != null) {
                                        topBarManager.updatePredictions(
                                            timeProvider.nanoTime(),
                                            listOf(PredictionModel.Word(word, PredictionWordType.AUTO_CORRECTION))
                                        )
                                    }
                                }
                            }
                        } else {
                            // The engine path seeds the swipe with the start point and the current
                            // point.
                            apiManager.addSwipePoint(event.start.point.x, event.start.point.y)
                            apiManager.addSwipePoint(event.endTouch().point.x, event.endTouch().point.y)
                        }
                        keyboardPanel?.let { panel ->
                            val trail = panel.swipeTrail
                            trail.running = true
                            trail.points.clear()
                            trail.addPoint(event.start.point, 1L)
                            trail.addPoint(event.endTouch().point, 0L)
                            trail.animator.start()
                        }
                        // The highlight is removed and the move is consumed; from here on, events
                        // go to the swipe branch.
                        keyboardPanel?.releaseHoverKey()
                        return true
                    }
                }
                false
            }

            // Release of an ordinary touch only finishes press state here.
            TouchGestureListener.GestureType.UP -> {
                onTypeText(event)
                false
            }

            TouchGestureListener.GestureType.TAP -> {
                // These types already acted on DOWN, so the tap must not send them again.
                if (event.key()?.buttonType in DOWN_ACTION_KEYS) {
                    return false
                }
                // Type 29 hides the keyboard and type 36 types a comma, and both bypass the
                // dispatcher.
                if (event.key()?.buttonType == 29) {
                    KeyboardHelper.hideKeyboard()
                    return false
                }
                if (event.key()?.buttonType == 36) {
                    KeyboardHelper.sendCharacter(",")
                    return false
                }
                // The highlight is cleared before dispatch, and a saved layout is restored after
                // it, so a key tapped in a popup is sent before the popup closes.
                keyboardPanel?.releaseHoverKey()
                dispatchKeyAction(event)
                savedKeyboardId?.let {
                    apiManager.setKeyboard(it.ordinal, false)
                    savedKeyboardId = null
                }
                if (event.key()?.buttonType == 1) {
                    val language = languageManager
                    if (language.orderMode == KeyboardConfiguration.LanguageOrderMode.DYNAMIC && language.locales.size > 1) {
                        // Move the current language to the front of the dynamic order
                        if (language.locales.get(0) != language.currentLanguage) {
                            // setOf plus keeps insertion order and drops the duplicate: locales
                            // de, en, fr with current fr become fr, de, en.
                            language.locales = setOf(language.currentLanguage) + language.locales
                        }
                    }
                }
                // Taps held for more than 200 ms get a release vibration.
                if (event.duration > 200L) {
                    feedbackManager.vibrate(FeedbackController.HapticType.RELEASE)
                }
                true
            }

            // Press handling. The handled value is computed first, because the feedback and the
            // swipe buffer reset below run for every DOWN.
            TouchGestureListener.GestureType.DOWN -> {
                // Shift types refresh the text editor state, highlight the key and tell the engine
                // shift is down; onTypeText sends the matching shift-up on release.
                val handled = if (event.key()?.buttonType in SHIFT_KEYS) {
                    shiftSelectionCapitalizationStateManager.ops.dispatch(TextEvent.Refresh)
                    keyboardPanel?.let { panel ->
                        val key = event.key()
                        panel.hoverKey = key
                        panel.beginHover(key)
                        panel.postInvalidate()
                    }
                    apiManager.onShiftDown()
                    true
                } else if (event.key()?.buttonType in DOWN_ACTION_KEYS) {
                    if (event.key()?.buttonType in DOWN_HIGHLIGHT_KEYS) {
                        keyboardPanel?.let { panel ->
                            val key = event.key()
                            panel.hoverKey = key
                            panel.beginHover(key)
                            panel.postInvalidate()
                        }
                    }
                    // Only types 15, 12 and 8 get this far, since the shift types are taken by the
                    // branch above; the key acts on press rather than on tap.
                    dispatchKeyAction(event)
                    // The action may have switched layouts in the engine, and the controller then
                    // follows it. Without a switch, keys reload only when their set of button
                    // types changed, and an existing highlight is re-resolved at its old position.
                    if (currentKeyboardId.ordinal != apiManager.getCurrentKeyboard()) {
                        switchKeyboard(apiManager.getCurrentKeyboard())
                    } else {
                        keyboardPanel?.let { panel ->
                            val keys = getKeys()
                            if (panel.keys.map { it.buttonType }.toSet() != keys.map { it.buttonType }.toSet()) {
                                panel.setKeys(keys)
                                panel.postInvalidate()
                            }
                            val hoverKey = panel.hoverKey
                            if (hoverKey != null) {
                                val key = keyAt(PointF(hoverKey.x, hoverKey.y))
                                panel.hoverKey = key
                                panel.beginHover(key)
                                panel.postInvalidate()
                            }
                        }
                    }
                    false
                } else {
                    if (event.key()?.buttonType != 6) {
                        keyboardPanel?.let { panel ->
                            val key = event.key()
                            panel.hoverKey = key
                            panel.beginHover(key)
                            panel.postInvalidate()
                        }
                    }
                    true
                }
                // Feedback depends on type: 1 and 14 use key feedback; 5 and 6 vibrate with their
                // own sounds; all other types vibrate with the modifier sound.
                val buttonType = event.key()?.buttonType
                if (buttonType == 1 || buttonType == 14) {
                    feedbackManager.playKeyFeedback()
                } else if (buttonType == 5) {
                    feedbackManager.vibrate(FeedbackController.HapticType.PRESS)
                    feedbackManager.playSound(FeedbackController.SoundType.SPACEBAR)
                } else if (buttonType == 6) {
                    feedbackManager.vibrate(FeedbackController.HapticType.PRESS)
                    feedbackManager.playSound(FeedbackController.SoundType.BACKSPACE)
                } else {
                    feedbackManager.vibrate(FeedbackController.HapticType.PRESS)
                    feedbackManager.playSound(FeedbackController.SoundType.MODIFIER)
                }
                // Each press starts a fresh swipe buffer that holds the press point.
                swipePositions.clear()
                swipePositions.add(timeProvider.currentTimeMillis() to event.start.point)
                handled
            }

            // Each repeat sends the key again through the dispatcher.
            TouchGestureListener.GestureType.REPEAT -> {
                dispatchKeyAction(event)
                true
            }

            // Hold results are true for shift types and for a layout hold, Unit for actions that
            // open something, and false otherwise. Anything but true gets hold feedback, and only
            // true is returned as handled. Holds on the popup layout return false at once.
            TouchGestureListener.GestureType.HOLD -> {
                val key = event.key()
                if (currentKeyboardId == KeyboardId.FLKeyboardID_TEMP) {
                    return false
                }
                val buttonType = key?.buttonType
                val result: Any = if (key != null && (buttonType == 1 || buttonType == 26 || buttonType == 33)) {
                    val point = event.start.point
                    // layoutHold is true only when accents are off and hold mode is layout. In
                    // that case the hold switches to the numbers layout with animation, and the
                    // next TAP restores the saved layout.
                    val layoutHold = !longPressForAccents && holdModeLayout
                    if (layoutHold) {
                        if (savedKeyboardId == null) {
                            savedKeyboardId = currentKeyboardId
                        }
                        apiManager.setKeyboard(KeyboardId.FLKeyboardID_NUMBERS.ordinal, true)
                    }
                    if (!layoutHold) {
                        // Otherwise, layout hold mode shows the alternates popup, while the other
                        // mode starts a hover picker over the key's labels.
                        if (holdModeLayout) {
                            showAlternateLabels(key)
                        } else {
                            keyboardPanelActive = keyboardPanel?.startHoverHold(key, point, key.labels) ?: false
                        }
                    }
                    layoutHold
                } else if (key != null && buttonType == 14) {
                    val point = event.start.point
                    // Configured punctuation takes priority over the engine's set for this type.
                    val symbols = punctuationSymbols ?: apiManager.punctuationFor(key.buttonType)
                    if (holdModeLayout) {
                        val options = PUNCTUATION_POPUP_OPTIONS
                        // originIndex becomes -1 when the key's label is not among the symbols.
                        // This options object is separate from MAGIC_POPUP_OPTIONS, so the
                        // index written here never reaches the magic popup.
                        options.originIndex = symbols.indexOf(key.keyLabel())
                        showTempKeyboard(key.x, key.y, symbols, options, true)
                    } else if (key.keyLabel() == "." || currentKeyboardId != KeyboardId.FLKeyboardID_NUMBER_PAD) {
                        // In hover mode on the number pad, the picker opens only for a "." key.
                        keyboardPanelActive = keyboardPanel?.startHoverHold(key, point, symbols) ?: false
                    }
                    eventBus.activity.publish(
                        ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.PUNCTUATION_HOLD)
                    )
                    Unit
                } else if (key != null && buttonType == 13) {
                    val point = event.start.point
                    // In popup mode, magic holds save the layout first; the hover picker mode
                    // leaves the saved layout as it is.
                    if (holdModeLayout) {
                        if (savedKeyboardId == null) {
                            savedKeyboardId = currentKeyboardId
                        }
                        showTempKeyboard(key.x, key.y, getMagicIconLabelArray(), MAGIC_POPUP_OPTIONS, true)
                    } else {
                        keyboardPanelActive =
                            keyboardPanel?.startHoverHold(key, point, getMagicIconLabelArray()) ?: false
                    }
                    val action = magicAction
                    // Only default actions publish their icon with MagicHold.
                    if (action is MagicAction.DefaultAction) {
                        eventBus.activity.publish(ActivityEvent.MagicHold(action.icon))
                    }
                    Unit
                } else if (buttonType == 5) {
                    // Cursor control opens the trackpad once; further holds while it is active do
                    // nothing.
                    if (spacebarAction == KeyboardConfiguration.SpacebarAction.CURSOR_CONTROL) {
                        if (!trackPadActive) {
                            trackPadActive = true
                            keyboardPanel?.releaseHoverKey()
                            setEnabledViewsVisibility(View.INVISIBLE, toolbarViews)
                            // When the point cannot be mapped, the mode is still on and
                            // SHOW_TRACKPAD is still published, but no panel setup runs.
                            mapToTrackPad(event.endTouch().point)?.let { position ->
                                val trackPad = trackPadManager
                                trackPad.tracker.trackEvent(Event.SpaceGestureOpenedEvent())
                                trackPad.panel?.let { panel ->
                                    panel.visibility = View.VISIBLE
                                    // Fades and scales from the current values to 1, so a panel
                                    // caught mid-hide continues from where it is.
                                    val alphaAnimator = panel.alphaAnimator
                                    alphaAnimator.setFloatValues(panel.currentAlpha, 1.0f)
                                    alphaAnimator.start()
                                    val scaleAnimator = panel.scaleAnimator
                                    scaleAnimator.setFloatValues(panel.currentScale, 1.0f)
                                    scaleAnimator.start()
                                    panel.isHiding = false
                                }
                                trackPad.panel?.let { panel ->
                                    val startPoint = panel.startPoint
                                    startPoint.x = position.x
                                    startPoint.y = position.y
                                    panel.moveTo(position)
                                }
                                trackPad.lastPoint = position
                                // Null extracted text puts the MOVE branch into cursor mode.
                                trackPad.extractedText = null
                                val inputConnection = KeyboardHelper.inputConnection
                                if (inputConnection != null) {
                                    // Cursor and length are absolute positions: a startOffset of
                                    // 500, a selectionEnd of 12 and 40 characters give a cursor of
                                    // 512 and a length of 540. startPosition keeps the cursor
                                    // position at open for the report on UP.
                                    val extractedText = inputConnection.getExtractedText(ExtractedTextRequest(), 0)
                                    if (extractedText != null) {
                                        trackPad.cursorPosition = extractedText.startOffset + extractedText.selectionEnd
                                        trackPad.textLength = extractedText.text.length + extractedText.startOffset
                                        trackPad.startPosition = trackPad.cursorPosition
                                    }
                                }
                            }
                            eventBus.activity.publish(
                                ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.SHOW_TRACKPAD)
                            )
                        }
                    } else {
                        // Other spacebar actions report the long press and ask for input method
                        // selection.
                        gnarTracker.trackEvent(
                            Event.SwitchKeyboardButtonClickEvent(
                                Event.SwitchKeyboardButtonClickEvent.Placement.SPACE_BAR_LONG_PRESS
                            )
                        )
                        eventBus.activity.publish(
                            ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.SHOW_IME_SELECTION)
                        )
                    }
                    Unit
                } else if (buttonType == 22 || buttonType == 2 || buttonType == 23) {
                    eventBus.activity.publish(
                        ActivityEvent.KeyboardAction(ActivityEvent.KeyboardAction.ActionType.SHIFT_HOLD)
                    )
                    true
                } else if (key == null || buttonType != 36) {
                    // No key, or any key other than type 36, is not held.
                    false
                } else {
                    // The flag makes the following TAP be consumed; the emoji and microphone
                    // labels open their panels now.
                    pendingActionKey = true
                    val actionLabel = key.actionLabel
                    if (actionLabel == "emoji") {
                        showExpressionPanel()
                    } else if (actionLabel == "microphone") {
                        startVoiceTyping()
                    }
                    false
                }
                // Unit and false both differ from true, so both get hold feedback.
                if (result != true) {
                    feedbackManager.vibrate(FeedbackController.HapticType.HOLD)
                    feedbackManager.playSound(FeedbackController.SoundType.HOLD)
                }
                result == true
            }

            // Long hold: types 22 and 2 lock all caps, 23 toggles capitalization through the
            // engine, and 1 shows alternates. Every long hold gives feedback and is consumed.
            TouchGestureListener.GestureType.LONG_HOLD -> {
                val key = event.key()
                val buttonType = key?.buttonType
                if (buttonType == 22 || buttonType == 2) {
                    apiManager.setCapitalizationMode(CapitalizationMode.FLCapitalizationMode_CAP_ALL.ordinal)
                } else if (buttonType == 23) {
                    apiManager.setCapitalizationMode(apiManager.toggledCapitalizationMode())
                } else if (key != null && buttonType == 1) {
                    showAlternateLabels(key)
                }
                feedbackManager.vibrate(FeedbackController.HapticType.HOLD)
                feedbackManager.playSound(FeedbackController.SoundType.HOLD)
                true
            }

            TouchGestureListener.GestureType.SWIPE_LEFT,
            TouchGestureListener.GestureType.SWIPE_RIGHT,
            TouchGestureListener.GestureType.SWIPE_DOWN,
            TouchGestureListener.GestureType.SWIPE_UP -> {
                // The engine sees the swipe first, together with its angle; the local gestures run
                // only when it returns false.
                val start = event.start.point
                val end = event.endTouch().point
                // atan2(-dx, dy) shifted into [0, 2π), with screen y growing downward: down gives
                // 0, left π/2, up about π, and right 3π/2, about 4.71.
                val angle = atan2(-(end.x - start.x).toDouble(), (end.y - start.y).toDouble())
                if (!apiManager.onSwipe(
                        start.x,
                        start.y,
                        end.x,
                        end.y,
                        (if (angle >= 0.0) angle else angle + 2 * PI).toFloat()
                    )
                ) {
                    when (event.type) {
                        // Swipes that start on a type 5 key switch language when there are several
                        // locales and the language gesture is on. Otherwise, if typing gestures
                        // are on, they delete or add a space, swapped by invertSwipeGestures. Type
                        // 14 keys send punctuation swipes, and other keys delete or add a space
                        // with the same swap.
                        TouchGestureListener.GestureType.SWIPE_LEFT -> {
                            val buttonType = event.start.key?.buttonType
                            if (buttonType == 5) {
                                if (languageManager.locales.size > 1 && spaceBarLanguageGesture) {
                                    gnarTracker.trackEvent(
                                        Event.LanguageSwitchedEvent(Event.LanguageSwitchedEvent.Method.SPACE_BAR_SWIPE)
                                    )
                                    languageManager.switchPrevious()
                                } else if (spaceBarTypingGesture) {
                                    if (invertSwipeGestures) {
                                        onSwipeRight()
                                    } else {
                                        // The delete distance is the horizontal travel only.
                                        onSwipeLeftDelete(abs(event.start.point.x - event.endTouch().point.x))
                                    }
                                }
                            } else if (buttonType == 14) {
                                apiManager.onPunctuationSwipeLeft()
                            } else if (invertSwipeGestures) {
                                onSwipeRight()
                            } else {
                                onSwipeLeftDelete(abs(event.start.point.x - event.endTouch().point.x))
                            }
                        }

                        // Mirror of SWIPE_LEFT: the next language, a right punctuation swipe, or
                        // adding a space unless inverted.
                        TouchGestureListener.GestureType.SWIPE_RIGHT -> {
                            val buttonType = event.start.key?.buttonType
                            if (buttonType == 5) {
                                if (languageManager.locales.size > 1 && spaceBarLanguageGesture) {
                                    gnarTracker.trackEvent(
                                        Event.LanguageSwitchedEvent(Event.LanguageSwitchedEvent.Method.SPACE_BAR_SWIPE)
                                    )
                                    languageManager.switchNext()
                                } else if (spaceBarTypingGesture) {
                                    if (invertSwipeGestures) {
                                        onSwipeLeftDelete(abs(event.start.point.x - event.endTouch().point.x))
                                    } else {
                                        onSwipeRight()
                                    }
                                }
                            } else if (buttonType == 14) {
                                apiManager.onPunctuationSwipeRight()
                            } else if (invertSwipeGestures) {
                                onSwipeLeftDelete(abs(event.start.point.x - event.endTouch().point.x))
                            } else {
                                onSwipeRight()
                            }
                        }

                        // Vertical swipes reach the suggestions only when suggestion gestures are
                        // on.
                        TouchGestureListener.GestureType.SWIPE_DOWN -> {
                            if (suggestionGestures) {
                                apiManager.onSuggestionSwipeDown()
                            }
                        }

                        TouchGestureListener.GestureType.SWIPE_UP -> {
                            if (suggestionGestures) {
                                apiManager.onSuggestionSwipeUp()
                            }
                        }

                        else -> return false
                    }
                }
                // Any swipe, whether the engine or the local code handled it, clears the highlight
                // and is consumed.
                keyboardPanel?.releaseHoverKey()
                true
            }

            // Dragging moves the highlight to whatever key is under the finger, or to none.
            TouchGestureListener.GestureType.DRAG -> {
                keyboardPanel?.let { panel ->
                    val key = event.key()
                    panel.hoverKey = key
                    panel.beginHover(key)
                    panel.postInvalidate()
                }
                true
            }

            // A double tap on shift locks all caps and is consumed. A double tap on a type 5 key
            // goes to the engine only when the punctuation option is on, and it is not consumed.
            TouchGestureListener.GestureType.DOUBLE_TAP -> {
                if (event.key()?.buttonType in SHIFT_KEYS) {
                    apiManager.setCapitalizationMode(CapitalizationMode.FLCapitalizationMode_CAP_ALL.ordinal)
                    return true
                }
                if (doubleSpaceTapAddsPunctuation && event.key()?.buttonType == 5) {
                    val key = event.key()
                    if (key != null) {
                        apiManager.onDoubleTap(key)
                    }
                }
                false
            }

            // Drag-and-hold deletes with a fixed distance of 1000 and plays the horizontal swipe
            // sound.
            TouchGestureListener.GestureType.DRAG_HOLD -> {
                apiManager.swipeDelete(1000.0f)
                feedbackManager.playSound(FeedbackController.SoundType.SWIPE_HORIZONTAL)
                true
            }
        }
    }

    /**
     * Keys of the current layout, taken from the engine.
     */
    fun getKeys(): Array<FLKey> {
        return apiManager.keysFor(currentKeyboardId.ordinal)
    }

    /**
     * Uses configured magic actions when present, and a default MIC_ON action shows MIC_OFF while
     * the mic is disabled. Without configured actions, one of two six-icon default lists is used,
     * chosen by mic state.
     */
    fun getMagicIconLabels(): List<String> {
        val iconsEnabled = KeyboardHelper.isMicEnabled()
        val labels = customMagicActions?.map { action ->
            when (action) {
                is MagicAction.DefaultAction -> {
                    if (action.icon == Icon.MIC_ON && !iconsEnabled) Icon.MIC_OFF.text else action.iconLabel
                }

                is MagicAction.CustomAction -> action.iconLabel
            }
        }

        // Without configured magic actions, fall back to the default icon set
        return labels ?: (if (iconsEnabled) ICONS_WITH_MIC else ICONS_DEFAULT)
    }

    /**
     * The comma icon text becomes a literal ","; other labels pass through unchanged.
     */
    fun getMagicIconLabelArray(): Array<String> {
        return getMagicIconLabels().map { iconLabel ->
            if (iconLabel == Icon.COMMA.text) "," else iconLabel
        }.toTypedArray()
    }

    /**
     * Indexes into the magic labels; for example, index 2 in either default list gives the
     * settings icon text. Out-of-range indexes, including negative ones, fall back to the current
     * magic action's label.
     */
    fun getIconLabelAt(i: Int): String {
        val iconLabels = getMagicIconLabels()
        return if (i >= 0 && i < iconLabels.size) {
            iconLabels[i]
        } else {
            when (val action = magicAction) {
                is MagicAction.DefaultAction -> action.iconLabel
                is MagicAction.CustomAction -> action.iconLabel
            }
        }
    }

    /**
     * Copies the configuration into the trackpad text size, expression tabs, speech, the
     * prediction strategy, the capitalization locale, the gesture fields and the keyboard panel's
     * style. Gesture code reads these fields on each event, so new values apply from the next
     * gesture.
     */
    fun applyConfiguration(configuration: KeyboardConfiguration) {
        val panel = trackPadManager.panel
        if (panel != null) {
            panel.textPaint.textSize = KeyboardHelper.midFontSize
            panel.labelHeight = panel.computeLabelHeight()
            panel.postInvalidate()
        }
        for (tab in expressionManager.providers.items) {
            tab.applyConfiguration(configuration)
        }
        speechManager.applyConfiguration(configuration)
        topBarManager.strategy = configuration.predictions.predictionStrategy
        shiftSelectionCapitalizationStateManager.locale = Locale.forLanguageTag(configuration.currentLocale)
        longPressForAccents = configuration.typing.longPressForAccents
        autoCorrect = configuration.typing.autoCorrect
        holdModeLayout = configuration.typing.holdMode == KeyboardConfiguration.HoldMode.LAYOUT
        // A custom action takes priority; otherwise a default action is built from the configured
        // magic button icon.
        magicAction = configuration.typing.customMagicAction
            ?: MagicAction.DefaultAction(configuration.typing.magicButtonIcon)
        // A custom action list takes priority; otherwise each configured icon is wrapped as a
        // default action. When both are null, the field stays null and the icon defaults are used.
        customMagicActions = configuration.typing.customMagicActions ?: configuration.typing.magicButtonActions?.map(MagicAction::DefaultAction)
        punctuationSymbols = configuration.typing.punctuationSymbols?.toTypedArray()
        swipeTriggerFactor = configuration.typing.swipeTriggerFactor
        suggestionGestures = configuration.features.suggestionGestures
        swipeGesturesLength = configuration.typing.swipeGesturesLength
        swipeLeftToDelete = configuration.typing.swipeLeftToDelete
        swipeRightToAddSpace = configuration.typing.swipeRightToAddSpace
        minimal = configuration.typing.isMinimal
        spaceBarTypingGesture = configuration.typing.spaceBarTypingGesture
        spaceBarLanguageGesture = configuration.typing.spaceBarLanguageGesture
        longPressDelay = configuration.typing.longPressDelay
        dragAndHoldToDelete = configuration.typing.dragAndHoldToDelete
        invertSwipeGestures = configuration.typing.invertSwipeGestures
        doubleSpaceTapAddsPunctuation = configuration.typing.doubleSpaceTapAddsPunctuation
        dragAndHoldDelay = configuration.typing.dragAndHoldDelay
        dragAndHoldLength = configuration.typing.dragAndHoldLength
        spacebarAction = configuration.features.spaceBarLongPressAction
        // This also sets swipeTypingEnabled and hasMultipleLanguages from the same configuration.
        applyLanguageConfig(configuration, languageManager.locales)
        keyboardPanel?.apply {
            autoCorrectEnabled = this@KeyboardGestureController.autoCorrect
            animateTiles = configuration.style.animateTiles
            setSwipeDuration(configuration.style.swipeDuration)
            hoverStyle = configuration.style.hoverStyle
            spacebarStyle = configuration.style.spacebarStyle
            hoverTileSizeFactor = configuration.style.hoverTileSizeFactor
            drawHomeRow = configuration.style.drawHomeRow
            hints = configuration.style.hints
            outlines = configuration.style.outlines
            theme?.let { applyTheme(it) }
            hoverTypeface = KeyboardHelper.keyboardTypeface
            textPaint.let {
                it.typeface = hoverTypeface
                it.textSize = KeyboardHelper.maxFontSize
            }
            secondaryTextPaint.let {
                it.typeface = hoverTypeface
                it.textSize = KeyboardHelper.maxFontSize
            }
            hintPaint.textSize = KeyboardHelper.hintFontSize
            leftHintPaint.textSize = KeyboardHelper.hintFontSize
            numberPaint.textSize = KeyboardHelper.numberFontSize
            iconPaint.textSize = KeyboardHelper.maxFontSize
            actionIconPaint.textSize = KeyboardHelper.maxFontSize
            smallIconPaint.textSize = KeyboardHelper.maxFontSize
            // Layout and redraw pick up the new sizes and styles.
            requestLayout()
            invalidate()
        }
        // The overlay is swapped only when the container exists and the new overlay differs by
        // equals from the current one. The old overlay is detached before the new one attaches,
        // and a null overlay hides the container.
        val overlay = configuration.features.keyboardOverlay
        overlayContainer?.let { container ->
            if (keyboardOverlay != overlay) {
                keyboardOverlay?.onDetached()
                keyboardOverlay = overlay
                container.visibility = if (overlay == null) View.GONE else View.VISIBLE
                overlay?.onAttached(container)
            }
        }
    }

    /**
     * Release work shared by ordinary and pending-action UP. It starts a latency trace, sends
     * shift-up for shift types to match onShiftDown, resets backspaceCount and clears the
     * highlight.
     */
    fun onTypeText(event: TouchGestureListener.GestureEvent) {
        performanceMonitor.startTrace("LATENCY_TYPE_TEXT")
        if (event.key()?.buttonType in SHIFT_KEYS) {
            apiManager.onShiftUp()
        }
        backspaceCount = 0
        keyboardPanel?.releaseHoverKey()
    }

    /**
     * Follows the engine to the layout with ordinal i; an unknown ordinal returns without any
     * change. Any hover picker ends, the keys reload, and an existing highlight moves to whatever
     * key now sits at its position.
     */
    fun switchKeyboard(i: Int) {
        currentKeyboardId = KEYBOARD_IDS[i] ?: return
        keyboardPanelActive = false
        keyboardPanel?.let { panel ->
            panel.setKeys(getKeys())
            panel.hoverKey?.let { panel.beginHover(keyAt(PointF(it.x, it.y))) }
            panel.invalidate()
        }
    }

    /**
     * Runs when swipe delete or minimal mode is on. With monitoring on, the delete goes through
     * the dispatcher as "backspace" with code 8, the same code dispatchKeyAction gives type 6.
     * With monitoring off, it runs immediately and a flush is scheduled.
     */
    fun onSwipeLeftDelete(distance: Float) {
        if (swipeLeftToDelete || minimal) {
            val action = {
                apiManager.swipeDelete(distance)
                feedbackManager.playSound(FeedbackController.SoundType.SWIPE_HORIZONTAL)
                eventBus.activity.publish(
                    ActivityEvent.KeyboardAction(
                        ActivityEvent.KeyboardAction.ActionType.SWIPE_LEFT
                    )
                )
            }
            if (inputDispatcher.monitoringEnabled) {
                inputDispatcher.dispatchKey("backspace", 8, action)
            } else {
                action()
                inputDispatcher.monitor.scheduleFlush()
            }
        }
    }

    /**
     * Adds a space when that gesture is enabled or minimal mode is on; unlike onSwipeLeftDelete,
     * it bypasses the input dispatcher.
     */
    fun onSwipeRight() {
        if (swipeRightToAddSpace || minimal) {
            apiManager.addSpace()
            feedbackManager.playSound(FeedbackController.SoundType.SWIPE_HORIZONTAL)
            eventBus.activity.publish(
                ActivityEvent.KeyboardAction(
                    ActivityEvent.KeyboardAction.ActionType.SWIPE_RIGHT
                )
            )
        }
    }

    /**
     * Speech panel callbacks that need no work here.
     */
    override fun onSpeakTapped() {}

    override fun onListeningEnded() {}

    override fun onListeningStarted() {}

    companion object {
        val ICONS_DEFAULT =
            listOf(Icon.EMOJI.text, Icon.MIC_OFF.text, Icon.SETTINGS.text, Icon.COMMA.text, Icon.AC_TOGGLE.text, Icon.GLOBE.text)
        val ICONS_WITH_MIC =
            listOf(Icon.EMOJI.text, Icon.MIC_ON.text, Icon.SETTINGS.text, Icon.COMMA.text, Icon.AC_TOGGLE.text, Icon.GLOBE.text)
        /**
         * Maps each ordinal to its id, so switchKeyboard can reject unknown ordinals.
         */
        val KEYBOARD_IDS = KeyboardId.values().associateBy { it.ordinal }
        /**
         * These types act at DOWN and are ignored at TAP.
         */
        val DOWN_ACTION_KEYS = arrayOf(22, 23, 2, 15, 12, 8)
        val DOWN_HIGHLIGHT_KEYS = arrayOf(22, 23, 2, 13, 3)
        /**
         * isSameKey treats shift types as one key, and they share the DOWN, DOUBLE_TAP and release
         * handling.
         */
        val SHIFT_KEYS = arrayOf(2, 22, 23)
        /**
         * Layouts where a move never starts swipe typing.
         */
        val KEYBOARDS_WITHOUT_SWIPES = setOf(
            KeyboardId.FLKeyboardID_NUMBERS,
            KeyboardId.FLKeyboardID_SYMBOLS,
            KeyboardId.FLKeyboardID_EMOJIS,
            KeyboardId.FLKeyboardID_NUMBER_PAD,
            KeyboardId.FLKeyboardID_NUMBER_PAD_SYMBOLS,
            KeyboardId.FLKeyboardID_TEMP
        )
        /**
         * Shared options object; nothing here changes its settings after creation.
         */
        val ALTERNATE_LABELS_POPUP_OPTIONS =
            TempKeyboardOptions().apply { alternateButtons = true }
        val MAGIC_POPUP_OPTIONS = TempKeyboardOptions().apply {
            showOnSameRow = true
            hideTempKeyboardButtons = true
            verticalOffset = -0.5f
        }
        /**
         * Same settings as MAGIC_POPUP_OPTIONS; HOLD overwrites originIndex before each
         * punctuation popup.
         */
        val PUNCTUATION_POPUP_OPTIONS = TempKeyboardOptions().apply {
            showOnSameRow = true
            hideTempKeyboardButtons = true
            verticalOffset = -0.5f
        }

        /**
         * Only enabled views change; disabled ones keep whatever visibility they had, through both
         * hiding and showing.
         */
        @JvmStatic
        fun setEnabledViewsVisibility(
            visibility: Int,
            views: List<View>
        ) {
            views.forEach { view ->
                if (view.isEnabled) {
                    view.visibility = visibility
                }
            }
        }
    }

    /**
     * Gives the overlay the first chance at each touch. Because || short-circuits, the touch
     * handler sees the event only when the overlay is absent or does not consume it.
     */
    inner class OverlayTouchListener : View.OnTouchListener {
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            return (keyboardOverlay?.onTouchEvent(event) == true || touchHandler?.onTouch(
                view,
                event
            ) == true)
        }
    }
}
