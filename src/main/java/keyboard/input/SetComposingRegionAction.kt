package keyboard.input

import perf.PerfTracer
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.keyboard.KeyboardHelper

class SetComposingRegionAction(private val start: Int, private val end: Int) : Function1<CommitManager, Unit> {
    override fun invoke(manager: CommitManager) {

        val trace = PerfTracer.start("RIC_SET_COMPOSING_REGION")

        // Negative bounds are ignored entirely, so the stored underline range and ready flag keep
        // their old values.
        if (start < 0 || end < 0) {
            trace.stop()
            return
        }

        // If the underline moved, or the ready flag is set, this is a composing start.
        val composingStart = manager.underlineStart != start || manager.underlineEnd != end || manager.ready

        // One-character regions skip the Jira handling below.
        val is1char = end - start == 1

        val jiraFix = manager.sanitizer
        val ready = manager.ready
        val commitText = CommitTextLambda(manager)

        // In Jira, once a zero width space follows the cursor, start tracing; on the next
        // composing start insert a zero width joiner and stop tracing.
        if (KeyboardHelper.currentPackageName() == "com.atlassian.android.jira.core" && !is1char) {
                if (composingStart && !ready && jiraFix.tracing) {
                    commitText.invoke("\u200d ")
                    jiraFix.tracing = false
                } else {
                    if (KeyboardHelper.inputConnection?.getTextAfterCursor(1, 0) ==
                            "\u200b") {
                        jiraFix.tracing = true
                    }
                }
            }

        // The editor's region changes only on a composing start with spans enabled and composing
        // allowed. An empty region also clears pendingText.
        if (composingStart && manager.spanEnabled) {
            if (KeyboardHelper.allowComposing) {
                if (start == end) {
                    manager.pendingText = ""
                }
                KeyboardHelper.inputConnection?.setComposingRegion(start, end)
                manager.monitorManager.eventBus.monitor.publish(MonitorEvent.SynonymComposing(start, end))
            }
        }

        // Stored every time so the next call compares against this region. Clearing ready means
        // repeating the same bounds is not a composing start.
        manager.underlineStart = start
        manager.underlineEnd = end
        manager.ready = false

        trace.stop()
    }
}
