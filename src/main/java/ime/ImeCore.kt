package ime

import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.usertext.TextContainer
import com.wellaro.infra.usertext.TextState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import service.ImeInputTracker

/**
 * The compat input method's core: it reads the field's text state through the input connection it is given,
 * hands each synced state to the input tracker, and runs the input view's work in [scope] until [job] is cancelled.
 */
class ImeCore(val reader: Reader, val inputTracker: ImeInputTracker, val dispatchers: DispatcherProvider) {

    /** The job of the current input view's work; once cancelled, the next use of [scope] starts a new one. */
    var job: Job = SupervisorJob()
        private set

    val scope: CoroutineScope
        get() {
            if (!job.isActive) job = SupervisorJob()
            return CoroutineScope(job)
        }

    fun syncState(state: TextState?) {
        inputTracker.update(state)
    }

    /** Reads the field's text and selection from [inputConnection]. */
    class Reader {
        var inputConnection: InputConnection? = null

        /**
         * The field's whole extracted text with its selection in field positions; null without a connection,
         * without extracted text, or when the field has no selection. The editor is asked to monitor the text,
         * so later changes come back through onUpdateExtractedText.
         */
        fun readState(): TextState? {
            val extracted = inputConnection?.getExtractedText(ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR)
                ?: return null
            val text = extracted.text ?: return null
            // The anchor may follow the cursor (a selection made backwards).
            val start = minOf(extracted.selectionStart, extracted.selectionEnd)
            val end = maxOf(extracted.selectionStart, extracted.selectionEnd)
            if (start < 0 || end > text.length) return null
            val offset = extracted.startOffset
            return TextState(CursorSelection(offset + start, offset + end), TextContainer(text.toString()), offset)
        }
    }
}
