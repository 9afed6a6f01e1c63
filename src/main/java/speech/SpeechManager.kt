package speech

/** The keyboard's voice typing: the recognizer session and the speech panel it drives. */
typealias SpeechManager = app.speech.VoiceTypingController
