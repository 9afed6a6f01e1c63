/*
 * Adapts ClipsCategory to the keyboard's Panel interface. configure must run before show, because
 * show reads the lateinit listener and appConfiguration that configure sets. show hands those to
 * the category, together with the latest theme (or the theme manager's default until
 * onThemeChanged runs) and the last input state. Theme changes are stored and also pushed to the
 * category at once.
 */
package clips

import android.widget.FrameLayout
import config.AppConfiguration
import config.InputState
import app.panel.PanelCallbacks
import app.panel.Panel
import app.panel.PanelHost
import app.panel.PanelTab
import theme.ThemeManager
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration
import co.quavinia.fleksy.core.themes.KeyboardTheme
import com.wellaro.android.keyboard.R

internal class ClipsPanel(private val category: ClipsCategory, private val themeManager: ThemeManager) : Panel {
  private lateinit var listener: PanelCallbacks
  private var theme: KeyboardTheme? = null
  private lateinit var appConfiguration: AppConfiguration
  /**
   * Stays DEFAULT until setInputState is called, and show passes whatever value is current.
   */
  private var inputState: InputState = InputState.DEFAULT

  override fun iconRes() = R.drawable.ic_videos

  override fun type() = PanelTab.Videos

  override fun configure(configuration: KeyboardConfiguration, listener: PanelHost.Listener) {
    this.listener = listener
    applyConfiguration(configuration)
  }

  fun bindView(view: FrameLayout) = category.attachView(view)

  override fun onHidden(view: FrameLayout) {}

  override fun show(view: FrameLayout) {
    category.apply {
      this.listener = this@ClipsPanel.listener
      this.appConfig = this@ClipsPanel.appConfiguration
      setup(view, this@ClipsPanel.theme ?: themeManager.defaultTheme, this@ClipsPanel.inputState)
    }
  }

  /**
   * Reads the category's state on every access rather than caching it.
   */
  val viewState get() = category.state

  override fun setInputState(inputState: InputState) {
    this.inputState = inputState
  }

  override fun applyConfiguration(config: KeyboardConfiguration) {
    // Rebuilt on every call from the current locale plus the locale of each user language.
    appConfiguration = AppConfiguration(config.currentLocale, config.language.userLanguages.map { it.locale })
  }

  override fun onThemeChanged(theme: KeyboardTheme) {
    this.theme = theme
    category.applyTheme(theme)
  }
}
