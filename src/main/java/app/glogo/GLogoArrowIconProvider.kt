/*
 * Builds a fresh pulse animator for the green logo image on each call.
 */
package app.glogo

import app.utils.GLogoGreenBinding
import com.wellaro.service.topbar.glogo.GLogoView

internal class GLogoArrowIconProvider(
    private val logoView: GLogoView
) : Function0<GLogoPulseAnimator> {
    override fun invoke(): GLogoPulseAnimator {
        // Throws ClassCastException unless the fifth item is a GLogoGreenBinding.
        return GLogoPulseAnimator((logoView.binding.fifthItem as GLogoGreenBinding).ivGLogoGreen)
    }
}
