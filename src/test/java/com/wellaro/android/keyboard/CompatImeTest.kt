package com.wellaro.android.keyboard

import android.text.Selection
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.wellaro.host.untilOnMainLooper
import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.lifecycle.ServiceState
import com.wellaro.infra.lifecycle.ServiceStateContainer
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * The compat input method created as the system would: its input view reads the field into the IME core, a
 * field that loses its cursor gets back the one the input started with, and the service lifecycle follows it.
 */
@RunWith(RobolectricTestRunner::class)
class CompatImeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theInputViewSyncsTheFieldWithTheCoreAndTheLifecycleFollowsTheService() {
        val editor = EditText(app).apply { setText("hello world"); setSelection(5) }
        val controller = Robolectric.buildService(CompatIme::class.java).create()
        val ime = controller.get()
        val lifecycle = ime.delegate.notifier as ServiceStateContainer
        ShadowLooper.idleMainLooper()
        assertEquals(ServiceState.Service.Created, lifecycle.getCurrentState())

        ReflectionHelpers.setField(ime, "mStartedInputConnection", editor.onCreateInputConnection(EditorInfo()))
        ime.onStartInputView(EditorInfo(), false)
        ShadowLooper.idleMainLooper()
        val core = ime.delegate.core
        val state = core.inputTracker.stateFlow.value!!
        assertEquals(CursorSelection(5, 5), state.selection)
        assertEquals("hello world", state.contextAroundCursor.charSequence)
        assertEquals(ServiceState.Ui.Displayed, lifecycle.getCurrentState())

        // the editor drops its selection: the next sync finds none and the cursor goes back to 5
        Selection.removeSelection(editor.text)
        ime.onUpdateExtractedText(0, null)
        untilOnMainLooper { editor.selectionStart == 5 }

        ime.onFinishInputView(true)
        assertEquals(ServiceState.Ui.Hidden, lifecycle.getCurrentState())
        assertNull(core.reader.inputConnection)
        assertTrue(core.job.isCancelled)

        controller.destroy()
        assertFalse(ime.delegate.scope.coroutineScope.isActive)
    }
}
