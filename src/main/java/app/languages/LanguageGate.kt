/*
 * Defines the checks that decide whether a language, a keyboard configuration or a locale string
 * passes.
 */
package app.languages

import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration

interface LanguageGate {
    fun isLanguageEnabled(language: String): Boolean
    fun accepts(configuration: KeyboardConfiguration): Boolean
    val localeFilter: (String) -> Boolean
}
