/*
 * Creates a new ToneCardAnimator from the logo view's tone emoji, arrow layout and animation
 * handler on each call.
 */
package app.glogo

import com.wellaro.service.topbar.glogo.GLogoView
import app.tone.ToneCardAnimator
import app.utils.GLogoGreenBinding

internal class GLogoViewHolderFactory(
    private val logoView: GLogoView
) : Function0<ToneCardAnimator> {
    override fun invoke(): ToneCardAnimator {
        // The fifth item must be a GLogoGreenBinding, or the cast throws.
        return ToneCardAnimator(
            logoView.toneEmoji,
            (logoView.binding.fifthItem as GLogoGreenBinding).layoutGLogoGreenWithArrow,
            logoView.animationHandler
        )
    }
}
