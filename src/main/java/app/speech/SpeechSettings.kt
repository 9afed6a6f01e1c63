/*
 * Mutable holder for a speech language, language model and active flag.
 */
package app.speech

import app.model.LanguageModel

class SpeechSettings {

  var language: String? = null

  var model: LanguageModel? = null

  var isActive: Boolean = false
}
