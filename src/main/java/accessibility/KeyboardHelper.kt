package accessibility

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import appinfo.AppInfoProvider
import com.wellaro.infra.lifecycle.ServiceLifecycleEvent
import com.wellaro.infra.lifecycle.ServiceStateNotifier
import textstore.UserTextStore

/**
 * Follows the editable field that has the focus: its text and app go to the session's stores, a
 * focused field starts the writing session and shows the floating widget, leaving it stops both.
 */
class KeyboardHelper(
    private val notifier: ServiceStateNotifier,
    private val userText: UserTextStore,
    private val appInfo: AppInfoProvider,
    private val serviceHelper: ServiceHelper,
) {
    var focusedField: AccessibilityNodeInfo? = null
        private set

    fun onAccessibilityEvent(event: AccessibilityEvent) {
        when (event.eventType) {
            AccessibilityEvent.TYPE_VIEW_FOCUSED -> {
                val source = event.source
                if (source != null && source.isEditable) onFieldFocused(event.packageName, source) else onFieldLeft()
            }
            AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED -> {
                val source = event.source
                if (source != null && source.isEditable && focusedField != null) {
                    userText.update(source.text)
                    serviceHelper.showWidget(source)
                }
            }
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED -> if (event.packageName != appInfo.currentAppFlow.value.name) onFieldLeft()
        }
    }

    private fun onFieldFocused(packageName: CharSequence?, field: AccessibilityNodeInfo) {
        appInfo.update(packageName)
        userText.update(field.text)
        if (focusedField == null) notifier.notify(ServiceLifecycleEvent.StartWellaroSession)
        focusedField = field
        serviceHelper.showWidget(field)
    }

    fun onFieldLeft() {
        if (focusedField == null) return
        focusedField = null
        notifier.notify(ServiceLifecycleEvent.StopWellaroSession)
        serviceHelper.hideWidget()
    }
}
