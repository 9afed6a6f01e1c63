package keyboard.input

import co.quavinia.fleksy.core.keyboard.KeyboardPanel
import kotlin.jvm.internal.Lambda

class InvalidateLambda(private val panel: KeyboardPanel) : Lambda<Unit>(0), () -> Unit {

    /**
     * Calls invalidate directly, unlike the listeners that use postInvalidate.
     */
    override fun invoke() {
        panel.invalidate()
    }
}
