package expression

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import app.panel.PanelHost
import app.panel.PanelListener
import app.panel.PanelTab
import app.share.MediaShareManager
import co.quavinia.fleksy.core.expression.ExpressionPanel
import co.quavinia.fleksy.core.keyboard.PanelHelper
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.tracking.gnar.GnarTracker
import panels.PanelRegistry
import theme.ThemeManager

/**
 * Runs the expression panel: its panels (emoji, GIFs, stickers, clips), their theme, and what
 * they report. Picked emoji go to the keyboard's [listener]; a panel's search field takes the
 * keyboard's typing while it is focused.
 */
class ExpressionPanelManager(
    val themeProvider: ThemeManager,
    val handlerRegistry: PanelRegistry,
    val shareManager: MediaShareManager,
    val frameHost: PanelHelper,
    val gnarTracker: GnarTracker
) {
    var listener: PanelListener? = null

    var panel: ExpressionPanel? = null

    var theme: KeyboardTheme? = null

    /** The tab shown when the panel opens. */
    var currentType: PanelTab = PanelTab.Emoji

    val providers: PanelRegistry get() = handlerRegistry

    val panelListener: PanelHost.Listener = object : PanelHost.Listener {
        override fun onEmojiSelected(emoji: String, extra: String?, isPrediction: Boolean) {
            listener?.onEmojiSelected(emoji, extra, isPrediction)
        }

        override fun onClose() {
            endSearchInput()
            currentType = panel?.currentHandler?.type() ?: currentType
            panel?.visibility = View.GONE
            listener?.close()
        }

        override fun onSearchFocus() {
            listener?.onHideStart()
        }

        override fun onSearchClear() {}

        override fun onScaleChanged(scale: Float) {}

        override fun onSearchCancel() {
            endSearchInput()
            listener?.onShowStart()
        }

        override fun onRangeChanged() {}

        override fun onSearchSubmit() {
            endSearchInput()
            listener?.onShowStart()
        }

        override fun onStartInput(inputConnection: InputConnection, editorInfo: EditorInfo) {
            shareManager.service.service?.temporaryInputConnection = inputConnection
        }

        override fun onSearchEmojiSelected(emoji: String, extra: String?) {
            listener?.onEmojiSelected(emoji, extra, false)
        }
    }

    private fun endSearchInput() {
        shareManager.service.service?.temporaryInputConnection = null
    }

    fun applyTheme(theme: KeyboardTheme) {
        this.theme = theme
        panel?.applyTheme(theme)
        for (handler in handlerRegistry.handlers) {
            handler.onThemeChanged(theme)
        }
    }
}
