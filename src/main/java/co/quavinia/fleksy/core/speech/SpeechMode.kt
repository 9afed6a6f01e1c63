package co.quavinia.fleksy.core.speech

/** How voice input runs: through the system's voice IME or the keyboard's own recognizer. */
enum class SpeechMode { SystemIME, Recognizer }
