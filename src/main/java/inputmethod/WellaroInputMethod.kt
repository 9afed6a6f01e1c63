package inputmethod

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.InputMethod
import android.view.inputmethod.EditorInfo
import com.wellaro.infra.android.CursorSelection
import com.wellaro.infra.coroutines.DispatcherProvider
import com.wellaro.infra.lifecycle.ServiceStateNotifier
import com.wellaro.sdk.cheetah.CheetahSessionLifecycle
import com.wellaro.sdk.cheetah.models.CheetahSessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The accessibility service's input method (API 33): it follows the field the system attaches it
 * to and the selection there, and ends the field's Cheetah session when the input finishes.
 */
class WellaroInputMethod(
    service: AccessibilityService,
    private val inputSwitcher: InputSwitcher,
    private val cheetahSessionLifecycle: CheetahSessionLifecycle,
    private val sessionEventSource: ServiceStateNotifier,
    private val nonObservingScope: CoroutineScope,
    private val dispatcherProvider: DispatcherProvider,
) : InputMethod(service) {

    override fun onStartInput(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        inputSwitcher.onInputStarted(attribute.packageName, CursorSelection(attribute.initialSelStart, attribute.initialSelEnd))
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        inputSwitcher.onSelectionChanged(CursorSelection(newSelStart, newSelEnd))
    }

    override fun onFinishInput() {
        super.onFinishInput()
        inputSwitcher.onInputFinished()
        val state = cheetahSessionLifecycle.state.value
        if (state is CheetahSessionState.Active || state is CheetahSessionState.Starting) {
            nonObservingScope.launch(dispatcherProvider.main()) { cheetahSessionLifecycle.endSession() }
        }
    }
}
