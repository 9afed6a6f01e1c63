/*
 * Holds one theme preview tile for a gallery row. The init block inflates theme_preview, adds it
 * as this FrameLayout's only child and finds its five child views, throwing with the resource name
 * if any id is missing. The views are kept in the public binding, which GalleryCategory.bind uses
 * to set the tile's image, background color, stroke, margins, click handler and selection marks.
 */
package com.wellaro.host.gallery.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.billing.ui.ThemePreviewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.wellaro.android.keyboard.R

class ThemePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  val binding: ThemePreviewBinding

  init {
    val root = LayoutInflater.from(context).inflate(R.layout.theme_preview, this, false)
    addView(root)

    val backgroundView = ViewBindings.findChildViewById<View>(root, R.id.background)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.background))
    val galleryItem = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.galleryItem)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.galleryItem))
    // The image view's id comes from the sdk module's R class, not the keyboard one.
    val image = ViewBindings.findChildViewById<SimpleDraweeView>(root, com.wellaro.sdk.R.id.image)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.wellaro.sdk.R.id.image))
    val selectedThemeStroke = ViewBindings.findChildViewById<View>(root, R.id.selectedThemeStroke)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.selectedThemeStroke))
    val themeSelectedMark = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.themeSelectedMark)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.themeSelectedMark))

    // The layout root is cast to FrameLayout, so a theme_preview root of any other type fails here
    // with ClassCastException.
    binding = ThemePreviewBinding(
      root = root as FrameLayout,
      background = backgroundView,
      galleryItem = galleryItem,
      image = image,
      selectedThemeStroke = selectedThemeStroke,
      themeSelectedMark = themeSelectedMark,
    )
  }
}
