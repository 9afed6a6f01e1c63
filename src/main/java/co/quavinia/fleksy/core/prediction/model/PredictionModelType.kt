package co.quavinia.fleksy.core.prediction.model

/** The prediction kinds a keyboard configuration can turn on. */
enum class PredictionModelType { WORD, EMOJI }
