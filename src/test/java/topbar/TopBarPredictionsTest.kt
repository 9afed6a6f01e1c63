package topbar

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.suggestions.SuggestState
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import co.quavinia.fleksy.core.prediction.model.PredictionWordType
import com.wellaro.android.keyboard.LatinIME
import com.wellaro.service.topbar.predictions.PredictionSlotWordView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The keyboard's top bar as the running keyboard service wires it: the suggestion store lays
 * predictions out over the three slots (two suggestions around the auto-correction, the typed
 * word quoted) and the presenter shows them in the bar.
 */
@RunWith(RobolectricTestRunner::class)
class TopBarPredictionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = EditText(app)

    private fun startOnEditor(): LatinIME {
        File(app.filesDir, "Resources").apply { mkdirs() }
            .resolve("resourceArchive-en-US.jet").writeText("version=1\nlayouts=QWERTY\n")
        val declared = app.packageManager.queryIntentServices(
            Intent("android.view.InputMethod").setPackage(app.packageName), 0).single().serviceInfo
        val service = Robolectric.buildService(Class.forName(declared.name).asSubclass(LatinIME::class.java)).create().get()
        val info = EditorInfo()
        service.temporaryInputConnection = editor.onCreateInputConnection(info)
        service.onStartInput(info, false)
        service.setInputView(service.onCreateInputView())
        service.onStartInputView(info, false)
        ShadowLooper.idleMainLooper()
        return service
    }

    @Test
    fun predictionsAreLaidOutOverTheThreeSlotsOfTheBar() {
        val presenter = startOnEditor().delegate.topBarManager
        val words = listOf(
            PredictionModel.Word("helo", PredictionWordType.ENTERED_TEXT),
            PredictionModel.Word("help", PredictionWordType.SUGGESTION),
            PredictionModel.Word("hello", PredictionWordType.AUTO_CORRECTION),
            PredictionModel.Word("hell", PredictionWordType.SUGGESTION),
        )
        presenter.updateState(SuggestState.Predictions(presenter.stateManager.buildSuggestions(words)))
        ShadowLooper.idleMainLooper()

        val slots = presenter.topBarView.binding.predictions.slotViews.map { it.binding.third as PredictionSlotWordView }
        assertEquals(listOf("help", "hello", "\"helo\""), slots.map { it.text.toString() })
    }
}
