package panels

import app.panel.Panel

/** The expression panel's panels, in the order their tabs are shown. */
class PanelRegistry(vararg handlers: Panel) {
    val handlers: List<Panel> = handlers.toList()

    val items: List<Panel> get() = handlers
}
