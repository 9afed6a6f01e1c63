package ime

import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import com.wellaro.infra.android.CursorSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The core's reader: field positions from the extracted text, and no state where the field gives none. */
@RunWith(RobolectricTestRunner::class)
class ImeCoreTest {
    private fun readerOver(text: String?, start: Int, end: Int, offset: Int) = ImeCore.Reader().apply {
        inputConnection = object : BaseInputConnection(View(RuntimeEnvironment.getApplication()), true) {
            override fun getExtractedText(request: ExtractedTextRequest?, flags: Int) = ExtractedText().also {
                it.text = text
                it.selectionStart = start
                it.selectionEnd = end
                it.startOffset = offset
            }
        }
    }

    @Test
    fun aBackwardSelectionIsReadInFieldPositions() {
        val state = readerOver("quick brown", 11, 6, 100).readState()!!
        assertEquals(CursorSelection(106, 111), state.selection)
        assertEquals("brown", state.selectedText.toString())
    }

    @Test
    fun noConnectionNoTextOrNoSelectionGivesNoState() {
        assertNull(ImeCore.Reader().readState())
        assertNull(readerOver(null, 0, 0, 0).readState())
        assertNull(readerOver("quick", -1, -1, 0).readState())
    }
}
