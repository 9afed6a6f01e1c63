/*
 * Collects ANR report files, keeps those whose AnrReport is valid, orders them with ReportOrder(0)
 * and posts the first five as one JSON array under "anr_reports". It returns early if CrashShield
 * flags this object or CaseEvent is disabled, and hands any Throwable to CrashShield.
 */
package anr

import app.crash.CrashShield
import event.CaseEvent
import instrument.ChannelFactory
import org.json.JSONArray
import report.AnrReport
import report.ReportFileFilter
import java.util.concurrent.atomic.AtomicBoolean

internal object AnrReportSender {
    val sending = AtomicBoolean(false)

    fun sendAnrReports() {
        if (CrashShield.isCrashing(AnrReportSender::class.java)) return
        try {
            if (CaseEvent.isDisabled()) return

            val anrDirectory = ChannelFactory.anrReportDirectory()
            val files = anrDirectory?.listFiles(ReportFileFilter()) ?: emptyArray()
            val reports = files.map { AnrReport(it) }.filter { it.isValid }.sortedWith(ReportOrder(0))
            // Send at most five reports per batch
            val toSendList = sequence {
                for (i in reports.indices) {
                    // With eight reports, i reaches 5 and the loop stops, so indices 0 to 4 are
                    // sent.
                    if (i > 4) {
                        break
                    }

                    yield(reports[i])
                }
            }
            val requestBody = JSONArray()
            for (next in toSendList) {
                requestBody.put(next)
            }
            // The callback receives the whole sorted list, including any reports past the fifth.
            ChannelFactory.sendReports("anr_reports", requestBody, ReportSendCallback(reports))
        } catch (e: Throwable) {
            CrashShield.handleThrowable(AnrReportSender::class.java, e)
        }
    }

}
