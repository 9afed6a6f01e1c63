/*
 * Connects StickerProvider to the keyboard's panel system. configure stores the host listener and
 * builds an AppConfiguration, while setInputState and onThemeChanged record state. show copies the
 * listener, configuration, theme and input state into the provider before calling setup. configure
 * must run before show, because listener and appConfig are lateinit and reading them earlier
 * throws UninitializedPropertyAccessException.
 */
package app.stickers

import android.widget.FrameLayout

import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.KeyboardTheme

import com.wellaro.android.keyboard.R

import app.keyboard.listeners.Pager
import app.panel.PanelCallbacks
import app.panel.Panel
import app.panel.PanelHost
import app.panel.PanelTab

import theme.ThemeManager

import config.AppConfiguration
import config.InputState

class StickerPanelController(
    private val provider: StickerProvider,
    private val themeManager: ThemeManager
) : Panel {

    private lateinit var listener: PanelCallbacks
    private var theme: KeyboardTheme? = null

    private lateinit var appConfig: AppConfiguration
    private var inputState = InputState.DEFAULT

    override fun configure(configuration: KeyboardConfiguration, listener: PanelHost.Listener) {
        this.listener = listener
        applyConfiguration(configuration)
    }

    override fun type(): PanelTab = PanelTab.Stickers
    override fun iconRes(): Int = R.drawable.ic_stickers
    fun getPagerState(): Pager = provider.getPagerState()
    override fun onHidden(panelView: FrameLayout) {}
    fun attachView(panelView: FrameLayout) {
        provider.attachView(panelView)
    }

    override fun setInputState(inputState: InputState) {
        this.inputState = inputState
    }

    override fun show(panelView: FrameLayout) {
        provider.listener = listener
        provider.appConfig = appConfig
        // Until onThemeChanged has been called, the theme manager's default theme is used.
        provider.setup(panelView, theme ?: themeManager.defaultTheme, inputState)
    }

    override fun applyConfiguration(configuration: KeyboardConfiguration) {
        // Rebuilt on every call, pairing the current locale with the locales of the user's
        // languages.
        appConfig = AppConfiguration(
            configuration.currentLocale,
            configuration.language.userLanguages.map { it.locale }
        )
    }

    override fun onThemeChanged(theme: KeyboardTheme) {
        // Stored for the next show and forwarded to the provider at once.
        this.theme = theme
        provider.applyTheme(theme)
    }
}
