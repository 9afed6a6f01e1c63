package co.quavinia.fleksy.core.prediction.model

/** One entry shown in the prediction bar: a word, an emoji or a synonym. */
sealed class PredictionModel {
    abstract val content: String

    val label: String get() = content

    data class Word(
        override val content: String,
        val type: PredictionWordType = PredictionWordType.UNKNOWN,
        val context: PredictionContext? = null,
        val title: String? = null,
    ) : PredictionModel()

    data class Emoji(
        override val content: String,
        val context: PredictionContext? = null,
        val title: String? = null,
        val isSwipeEmoji: Boolean = false,
    ) : PredictionModel()

    data class Synonym(override val content: String) : PredictionModel()
}
