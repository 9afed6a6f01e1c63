package keyboard.input

import co.quavinia.fleksy.core.keyboard.KeyboardPanel
import co.quavinia.fleksy.core.keyboard.SpacebarStyle

class SpacebarRedrawListener(
        private val panel: KeyboardPanel
) : SpacebarStyle.Custom.Listener {

    /**
     * Only schedules a redraw through postInvalidate and draws nothing itself.
     */
    override fun redraw() {
        panel.postInvalidate()
    }
}
