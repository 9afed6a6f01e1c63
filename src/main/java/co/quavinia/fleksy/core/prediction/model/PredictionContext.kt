package co.quavinia.fleksy.core.prediction.model

/** The text around a prediction and the range of it that the prediction replaces. */
data class PredictionContext(val context: String, val start: Int, val end: Int)
