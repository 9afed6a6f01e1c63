package app.billing.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView

/** View binding of theme_preview, a theme card of the gallery (generated shape). */
class ThemePreviewBinding(
    val root: FrameLayout,
    val background: View,
    val galleryItem: MaterialCardView,
    val image: SimpleDraweeView,
    val selectedThemeStroke: View,
    val themeSelectedMark: AppCompatImageView,
)
