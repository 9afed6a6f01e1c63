package app.utils

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView

/** The green G of the top-bar logo with its arrow (layout_g_logo_green_with_arrow in layout_wellaro_logo). */
class GLogoGreenBinding(
    val root: RelativeLayout,
    val ivGLogoArrow: AppCompatImageView,
    val ivGLogoGreen: ImageView,
    val layoutGLogoGreenWithArrow: RelativeLayout,
)
