/*
 * Adapts a GIF repository to the keyboard's panel contract. configure stores the host listener and
 * builds an AppConfiguration from the keyboard configuration, while theme and input state are
 * recorded as they arrive. show pushes the listener and configuration into the repository and sets
 * it up in the given container, and onHidden detaches it. configure must run before show, because
 * both fields that show reads are lateinit.
 */
package keyboard.gifs

import android.widget.FrameLayout

import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.KeyboardTheme

import com.wellaro.android.keyboard.R

import engine.TextCaseContext
import gifs.GifsRepository

import app.panel.PanelCallbacks
import app.panel.Panel
import app.panel.PanelHost
import app.panel.PanelTab

import theme.ThemeManager

import config.AppConfiguration
import config.InputState

class GifsPanel(
    private val keyboard: GifsRepository,
    private val themeManager: ThemeManager
) : Panel {
    /**
     * Set only by configure, so reading it in show before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: PanelCallbacks
    /**
     * Null until onThemeChanged runs; while null, show falls back to themeManager.defaultTheme.
     */
    private var theme: KeyboardTheme? = null
    private lateinit var appConfiguration: AppConfiguration
    /**
     * Read only in show, so a new state reaches the repository at the next show.
     */
    private var inputState: InputState = InputState.DEFAULT

    override fun configure(
        configuration: KeyboardConfiguration,
        listener: PanelHost.Listener
    ) {
        this.listener = listener
        this.applyConfiguration(configuration)
    }

    override fun onHidden(view: FrameLayout) {
        keyboard.detach(view)
    }

    fun textCaseContext(): TextCaseContext {
        return keyboard.textCaseContext()
    }

    override fun type(): PanelTab {
        return PanelTab.Gifs
    }

    override fun iconRes(): Int {
        return R.drawable.ic_gifs
    }

    override fun setInputState(inputState: InputState) {
        this.inputState = inputState
    }

    override fun show(container: FrameLayout) {
        // Both must be set before the keyboard controller is touched.
        val currentListener = listener
        val currentConfiguration = appConfiguration
        keyboard.listener = currentListener
        keyboard.appConfig = currentConfiguration
        keyboard.setup(container, theme ?: themeManager.defaultTheme, inputState)
    }

    override fun applyConfiguration(configuration: KeyboardConfiguration) {
        val appLocale = configuration.currentLocale
        val supportedLanguages = configuration.language.userLanguages
        val languageCodes = supportedLanguages.map { language -> language.locale }
        appConfiguration = AppConfiguration(appLocale, languageCodes)
    }

    override fun onThemeChanged(theme: KeyboardTheme) {
        this.theme = theme
        keyboard.applyTheme(theme)
    }
}
