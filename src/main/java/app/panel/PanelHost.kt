package app.panel

/** The host of the expression panel's panels; [Listener] is what each panel reports to. */
interface PanelHost {
    interface Listener : PanelCallbacks
}
