package co.quavinia.fleksy.core.languages

import androidx.annotation.Keep

/**
 * Represents the configuration
 * and metadata associated with a language resource, including
 * its locale, version, and available layouts.
 *
 * @property locale The locale of the language (e.g., "en" for English).
 * @property version The version of the language resource.
 * @property layouts A list of available layouts for the language.
 * @property defaultLayout The default layout to use for the language.
 * @property path The file path to the language resource data.
 * @property isAsset Indicates whether the resource is stored within the asset library.
 */
@Keep
data class LanguageResource(
  val locale: String,
  val version: Float,
  val layouts: List<String>,
  val defaultLayout: String,
  val path: String,
  val isAsset: Boolean
)
