package co.quavinia.fleksy.core.languages

import androidx.annotation.Keep

/**
 * List of available language repositories and their language buckets.
 */
@Keep
enum class LanguageRepository(val languageBucket: String) {
  ALPHA("tt-fk-langpacks-alpha"),
  BETA("tt-fk-langpacks-beta"),
  PRODUCTION("android-v2-keyboard-dictionaries"),
  PREVIEW("tt-fk-new-langpacks-beta")
}
