/*
 * Shows one gallery row: a footer title, an optional action icon, an empty-state label and up to
 * three theme previews. The init block inflates gallery_category, finds its six child views and
 * keeps them in a ThemePreviewViews holder, along with the three ThemePreview slots in order. bind
 * copies a GalleryCategoryData into those views and forwards clicks to the GalleryFragment. The
 * icon sends the category action to onEvent, and a preview sends its theme key to onMessage.
 */
package com.wellaro.host.gallery.views

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.billing.ui.ThemePreviewViews
import app.tasks.ColorUtils
import com.wellaro.android.keyboard.R
import com.wellaro.host.gallery.GalleryFragment
import java.io.File
import themes.GalleryCategoryData
import c0.DimensionUtils
import c0.DimensionUtils.dpToPx

class GalleryCategory(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  private val binding: ThemePreviewViews
  private val previews: List<ThemePreview>

  init {
    // The layout is inflated without attaching and then added, so its root becomes this
    // FrameLayout's only child. Each lookup below throws with the resource name if the layout
    // lacks that id.
    val root = LayoutInflater.from(context).inflate(R.layout.gallery_category, this, false)
    addView(root)
    val iconView = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.actionButton)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.actionButton))
    val labelView = ViewBindings.findChildViewById<TextView>(root, R.id.defaultState)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.defaultState))
    val theme1 = ViewBindings.findChildViewById<ThemePreview>(root, R.id.theme1)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.theme1))
    val theme2 = ViewBindings.findChildViewById<ThemePreview>(root, R.id.theme2)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.theme2))
    val theme3 = ViewBindings.findChildViewById<ThemePreview>(root, R.id.theme3)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.theme3))
    val footerView = ViewBindings.findChildViewById<TextView>(root, com.wellaro.sdk.R.id.title)
      ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(com.wellaro.sdk.R.id.title))

    binding = ThemePreviewViews(iconView, labelView, theme1, theme2, theme3, footerView)

    // Slot order matches theme order: themes[0] goes to theme1, themes[1] to theme2, and so on.
    previews = listOf(
      theme1,
      theme2,
      theme3
    )
  }

  fun bind(category: GalleryCategoryData, listener: GalleryFragment) {
    binding.footerView.text = category.title
    if (category.action != null) {
      binding.iconView.setOnClickListener { listener.onEvent(category.action) }
    } else {
      binding.iconView.visibility = GONE
    }

    category.textResId?.also { text -> binding.labelView.setText(text) }
    binding.labelView.visibility = if (category.themes.isEmpty()) VISIBLE else GONE

    // With two themes, slots 0 and 1 are filled and slot 2 turns INVISIBLE, which hides it but
    // keeps its space in the row.
    previews.forEachIndexed { index, preview ->
      if (category.themes.size > index) {
        val themeData = category.themes[index]
        val previewBinding = preview.binding

        // The image value is a file name inside the themes folder of the filesDir of
        // DimensionUtils.preferencesContext, and it is passed on as a file URI. A null image makes
        // no image call.
        themeData.image?.also { fileName ->
          val dir = File(DimensionUtils.preferencesContext(preview.context).filesDir, "themes")
          val uri = Uri.fromFile(File(dir, fileName)).toString()
          previewBinding.image.setImageURI(uri)
        }

        previewBinding.root.setOnClickListener { listener.onMessage(themeData.key) }
        val selectedMarkVisibility = if (themeData.selected) VISIBLE else GONE
        previewBinding.themeSelectedMark.visibility = selectedMarkVisibility
        previewBinding.selectedThemeStroke.visibility = selectedMarkVisibility

        // Color.parseColor throws IllegalArgumentException for a string it can't read.
        val background = Color.parseColor(themeData.color)
        previewBinding.background.setBackgroundColor(background)
        // A luminance of 250 or more gets a 0.5 dp stroke, and anything below gets none. toInt
        // truncates, so 1.5 px becomes 1.
        previewBinding.galleryItem.strokeWidth =
          if (ColorUtils.luminance(background) >= 250) {
            dpToPx(preview.context, 0.5f).toInt()
          } else {
            DEFAULT_VALUE
          }

        (previewBinding.galleryItem.layoutParams as? ViewGroup.MarginLayoutParams)?.also { params ->
          val leftMargin = if (themeData.selected) dpToPx(preview.context, 2.0f).toInt() else DEFAULT_VALUE
          val bottomMargin = if (themeData.selected) dpToPx(preview.context, 2.0f).toInt() else DEFAULT_VALUE
          // A selected preview gets 2 dp on the left and bottom, and an unselected one gets 0. The
          // top and right margins keep their current values.
          params.setMargins(leftMargin, params.topMargin, params.rightMargin, bottomMargin)
        }

        preview.visibility = VISIBLE
      } else {
        preview.visibility = INVISIBLE
      }
    }
  }

  companion object {
    private const val DEFAULT_VALUE = 0
  }
}
