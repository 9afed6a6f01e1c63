/*
 * Pairs a locale string with an optional layout name, which defaults to null.
 */
package co.quavinia.fleksy.core.languages

import androidx.annotation.Keep

@Keep
data class KeyboardLanguage(
  val locale: String,
  val layout: String? = null
)
