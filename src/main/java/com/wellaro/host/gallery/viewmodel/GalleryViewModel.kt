package com.wellaro.host.gallery.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.themes.ThemeRepository
import app.settings2.SettingsManager2
import app.theme.ThemeMapper
import theme.ThemeBuilderType

class GalleryViewModel(
  private val repository: ThemeRepository,
  private val themeBuilderManager: ThemeMapper,
  private val settingsManager: SettingsManager2,
) : ViewModel() {
  /**
   * Each builder's current selection, null until one is chosen. Only this class writes the mutable
   * flows; callers get read-only views.
   */
  private val colorSelectionState = MutableStateFlow<String?>(null)
  val colorSelection = colorSelectionState.asStateFlow()
  private val imageSelectionState = MutableStateFlow<String?>(null)
  val imageSelection = imageSelectionState.asStateFlow()
  private val unsplashSelectionState = MutableStateFlow<String?>(null)
  val unsplashSelection = unsplashSelectionState.asStateFlow()
  private val systemSelectionState = MutableStateFlow<String?>(null)
  val systemSelection  = systemSelectionState.asStateFlow()

  companion object {
    val SYSTEM_OPTIONS = listOf("system_auto", "system_light", "system_dark")
    val COLOR_OPTIONS = listOf("color_1", "color_2", "color_3")
    val IMAGE_OPTIONS = listOf("image_1", "image_2", "image_3")
    val UNSPLASH_OPTIONS = listOf("unsplash_1", "unsplash_2", "unsplash_3")

    // Fixed option list per builder type. Looking up a builder type that has no entry here yields
    // null.
    val OPTIONS_BY_BUILDER = mapOf(
      ThemeBuilderType.BUILDER_SYSTEM to SYSTEM_OPTIONS,
      ThemeBuilderType.BUILDER_COLORS to COLOR_OPTIONS,
      ThemeBuilderType.BUILDER_IMAGE to IMAGE_OPTIONS,
      ThemeBuilderType.BUILDER_UNSPLASH to UNSPLASH_OPTIONS,
    )
  }
}
