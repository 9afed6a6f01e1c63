/*
 * Builds four gallery rows, one per theme builder, and exposes each as a read-only StateFlow for
 * the gallery screen. Every row starts with no themes at construction. loadGalleryThemes reads the
 * repository once and rebuilds all four rows from that one map, so the rows always agree with each
 * other. category turns a builder type into GalleryCategoryData by looking up the type's title and
 * fixed option keys, keeping only the keys present in the map and marking the key equal to
 * settingsManager.theme as selected.
 */
package com.wellaro.host.gallery.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.themes.ThemeRepository
import app.settings2.SettingsManager
import app.theme.ThemeMapper
import theme.ThemeBuilderType
import themes.GalleryCategoryData
import co.quavinia.fleksy.core.themes.models.Theme
import com.wellaro.android.keyboard.R

class GalleryViewModel(
  val repository: ThemeRepository,
  val themeBuilderManager: ThemeMapper,
  private val settingsManager: SettingsManager,
) : ViewModel() {
  /**
   * Each builder's row, without themes until loadGalleryThemes reads them. Only this class writes
   * the mutable flows; callers get read-only views.
   */
  private val colorSelectionState = MutableStateFlow(category(ThemeBuilderType.BUILDER_COLORS, emptyMap()))
  val colorSelection = colorSelectionState.asStateFlow()
  private val imageSelectionState = MutableStateFlow(category(ThemeBuilderType.BUILDER_IMAGE, emptyMap()))
  val imageSelection = imageSelectionState.asStateFlow()
  private val unsplashSelectionState = MutableStateFlow(category(ThemeBuilderType.BUILDER_UNSPLASH, emptyMap()))
  val unsplashSelection = unsplashSelectionState.asStateFlow()
  private val systemSelectionState = MutableStateFlow(category(ThemeBuilderType.BUILDER_SYSTEM, emptyMap()))
  val systemSelection  = systemSelectionState.asStateFlow()

  /** Reads the stored themes again and gives each builder's row its themes, the current one marked. */
  fun loadGalleryThemes() {
    val themes = repository.loadThemes()
    colorSelectionState.value = category(ThemeBuilderType.BUILDER_COLORS, themes)
    imageSelectionState.value = category(ThemeBuilderType.BUILDER_IMAGE, themes)
    unsplashSelectionState.value = category(ThemeBuilderType.BUILDER_UNSPLASH, themes)
    systemSelectionState.value = category(ThemeBuilderType.BUILDER_SYSTEM, themes)
  }

  /**
   * Keeps the order of OPTIONS_BY_BUILDER and drops keys missing from the map. With a map holding
   * only color_3 and color_1, the Colors row lists color_1 then color_3, and an empty map gives an
   * empty list. The system row gets a null action. getValue throws if a type has no entry in
   * TITLES or OPTIONS_BY_BUILDER.
   */
  private fun category(type: ThemeBuilderType, themes: Map<String, Theme>) = GalleryCategoryData(
    TITLES.getValue(type),
    type.takeIf { it != ThemeBuilderType.BUILDER_SYSTEM },
    R.string.gallery_no_themes,
    OPTIONS_BY_BUILDER.getValue(type).mapNotNull { themes[it] }.map {
      // The selected flag compares against settingsManager.theme when the row is built, so a later
      // theme change shows only after the next loadGalleryThemes. previewImage wins over
      // backgroundImage when both are set.
      GalleryCategoryData.GalleryTheme(it.key, it.backgroundColor, it.previewImage ?: it.backgroundImage, it.key == settingsManager.theme)
    },
  )

  companion object {
    private val TITLES = mapOf(
      ThemeBuilderType.BUILDER_SYSTEM to "System",
      ThemeBuilderType.BUILDER_COLORS to "Colors",
      ThemeBuilderType.BUILDER_IMAGE to "Photos",
      ThemeBuilderType.BUILDER_UNSPLASH to "Unsplash",
    )

    // Each builder has three keys, matching the three preview slots that GalleryCategory fills.
    val SYSTEM_OPTIONS = listOf("system_auto", "system_light", "system_dark")
    val COLOR_OPTIONS = listOf("color_1", "color_2", "color_3")
    val IMAGE_OPTIONS = listOf("image_1", "image_2", "image_3")
    val UNSPLASH_OPTIONS = listOf("unsplash_1", "unsplash_2", "unsplash_3")

    val OPTIONS_BY_BUILDER = mapOf(
      ThemeBuilderType.BUILDER_SYSTEM to SYSTEM_OPTIONS,
      ThemeBuilderType.BUILDER_COLORS to COLOR_OPTIONS,
      ThemeBuilderType.BUILDER_IMAGE to IMAGE_OPTIONS,
      ThemeBuilderType.BUILDER_UNSPLASH to UNSPLASH_OPTIONS,
    )
  }
}
