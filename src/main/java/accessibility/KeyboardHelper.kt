package accessibility

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import appinfo.AppInfoProvider
import com.wellaro.infra.coroutines.DispatcherProvider
import datastore.IgnoredAppsDataStore
import com.wellaro.sdk.core.capi.models.CapiEvent
import com.wellaro.sdk.lib.WellaroSessionImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.wellaro.infra.lifecycle.ServiceLifecycleEvent
import com.wellaro.infra.lifecycle.ServiceStateNotifier
import textstore.UserTextStore

/**
 * Follows the editable field that has the focus: its text and app go to the session's stores, a
 * focused field starts the writing session and shows the floating widget, leaving it stops both.
 * The field's text is checked by the SDK's session; its suggestions go to the widget. Fields of an
 * app the user ignores are skipped.
 */
class KeyboardHelper(
    private val notifier: ServiceStateNotifier,
    private val userText: UserTextStore,
    private val appInfo: AppInfoProvider,
    private val serviceHelper: ServiceHelper,
    private val session: WellaroSessionImpl,
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherProvider,
    private val ignoredApps: IgnoredAppsDataStore,
) {
    private var sessionJobs: List<Job> = emptyList()

    @Volatile
    private var capiStarted = false

    var focusedField: AccessibilityNodeInfo? = null
        private set

    fun onAccessibilityEvent(event: AccessibilityEvent) {
        when (event.eventType) {
            AccessibilityEvent.TYPE_VIEW_FOCUSED -> {
                val source = event.source
                if (source != null && source.isEditable && !ignoredApps.isIgnored(event.packageName?.toString())) {
                    onFieldFocused(event.packageName, source)
                } else {
                    onFieldLeft()
                }
            }
            AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED -> {
                val source = event.source
                if (source != null && source.isEditable && focusedField != null) {
                    userText.update(source.text)
                    serviceHelper.showWidget(source)
                    checkText(source.text)
                }
            }
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> if (event.packageName != appInfo.currentAppFlow.value.name) onFieldLeft()
        }
    }

    private fun onFieldFocused(packageName: CharSequence?, field: AccessibilityNodeInfo) {
        appInfo.update(packageName)
        userText.update(field.text)
        if (focusedField == null) {
            notifier.notify(ServiceLifecycleEvent.StartWellaroSession)
            startSession()
        }
        focusedField = field
        serviceHelper.showWidget(field)
        checkText(field.text)
    }

    private fun startSession() {
        scope.launch(dispatchers.main()) { session.start(null, null) }
        // The text goes to the session once its CAPI connection has started (a check before that
        // is done offline for the rest of the session), and again after every start.
        sessionJobs = listOf(
            session.wellaroSuggestions()
                .onEach { serviceHelper.showSuggestions(it.suggestions) }
                .flowOn(dispatchers.main())
                .launchIn(scope),
            session.capiEvents()
                .onEach {
                    if (it is CapiEvent.Stopped) capiStarted = false
                    if (it is CapiEvent.Started) {
                        capiStarted = true
                        checkText(userText.textFlow.value)
                    }
                }
                .launchIn(scope),
        )
    }

    private fun checkText(text: CharSequence?) {
        if (!capiStarted) return
        val current = text?.toString().orEmpty()
        scope.launch(dispatchers.main()) { session.checkText(current) }
    }

    fun onFieldLeft() {
        if (focusedField == null) return
        focusedField = null
        notifier.notify(ServiceLifecycleEvent.StopWellaroSession)
        sessionJobs.forEach { it.cancel() }
        capiStarted = false
        scope.launch(dispatchers.main()) { session.stop() }
        serviceHelper.hideWidget()
    }
}
