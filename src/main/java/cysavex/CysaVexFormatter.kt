package cysavex

import co.quavinia.fleksy.core.keyboard.KeyboardHelper
import com.wellaro.tracking.performance.PerformanceMonitor

class CysaVexFormatter(
    @JvmField val performanceMonitor: PerformanceMonitor
) {

    @JvmField
    var tracing = false

    /**
     * Transform
     * [U+200B Zero Width Space]
     * to
     * [U+2800 Braille Pattern Blank]
     *
     * and
     * [U+200D Zero Width Joiner]
     * to
     * [U+2800 Braille Pattern Blank]
     *
     * in text for Jira app.
     *
     * Every character between a U+200B and the next U+200D is replaced with U+2800 as well.
     */
    fun formatForJira(text: String): String {
        // Any other foreground app gets the text back unchanged and untraced.
        if (KeyboardHelper.currentPackageName() != "com.atlassian.android.jira.core") {
            return text
        }
        performanceMonitor.startTrace("JIRA_TEXT_FORMAT")
        // Carries across characters, so a U+200B with no later U+200D blanks the rest of the text.
        var hidden = false
        val string = buildString {
            for (i in text.indices) {
                when (text[i]) {
                    '\u200B' -> {
                        append('\u2800')
                        hidden = true
                    }
                    '\u200D' -> {
                        append('\u2800')
                        hidden = false
                    }
                    else -> append(if (hidden) '\u2800' else text[i])
                }
            }
        }
        performanceMonitor.stopTrace("JIRA_TEXT_FORMAT")
        return string
    }
}
