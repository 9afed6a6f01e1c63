/*
 * Tears down the logo: disables zalbeFenManager, hides and resets the view, then drops the view
 * and emotion.
 */
package app.glogo

internal class ClearLogoAction(private val manager: GLogoPresenter) : () -> Unit {
    override fun invoke() {
        manager.zalbeFenManager.setEnabled(isEnabled = false)
        manager.logoView?.hideBadges()
        manager.logoView?.resetGAnimation()
        manager.logoView = null
        manager.emotion = null
    }
}
