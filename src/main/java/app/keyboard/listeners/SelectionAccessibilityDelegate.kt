package app.keyboard.listeners

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText

/**
 * Reports selection changes that accessibility announces in a search bar's field, as (start, end).
 */
class SelectionAccessibilityDelegate(
    private val host: View,
    private val onSelectionChanged: (Int, Int) -> Unit
) : View.AccessibilityDelegate() {
    override fun sendAccessibilityEvent(view: View, eventType: Int) {
        super.sendAccessibilityEvent(view, eventType)
        if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
            val field = (view as? EditText) ?: host.findFocus() as? EditText ?: return
            onSelectionChanged(field.selectionStart, field.selectionEnd)
        }
    }
}
