package co.quavinia.fleksy.core.languages

import androidx.annotation.Keep
import co.quavinia.fleksy.core.languages.models.LanguagesManifest

/**
 * Represents a collection of language resource files for a specific language.
 *
 * This data class encapsulates all external resources associated with a language,
 * organized by resource type. It provides convenient accessors for the dictionary
 * and highlights resources.
 *
 * @property language The language code (e.g., "en", "fr", "de") that these resources belong to
 * @property files A map of resource types to their corresponding external resource information.
 *
 * @see LanguagesManifest.LanguageExternalResource
 * @see LanguagesManifest.LanguageResourceType
 */
@Keep
data class LanguageResourceFiles(
  val language: String,
  val files: Map<LanguagesManifest.LanguageResourceType, LanguagesManifest.LanguageExternalResource>
) {
  /**
   * Convenience accessor for the dictionary resource file.
   *
   * @return The external resource containing dictionary data, or `null` if no dictionary
   *         resource is available for this language.
   */
  val dictionary get() = files[LanguagesManifest.LanguageResourceType.DICTIONARY]

  /**
   * Convenience accessor for the highlights resource file.
   *
   * @return The external resource containing highlight data, or `null` if no highlights
   *         resource is available for this language.
   */
  val highlights get() = files[LanguagesManifest.LanguageResourceType.HIGHLIGHTS]
}
