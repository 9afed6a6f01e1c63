package co.quavinia.fleksy.core.engine.models

/**
 * The engine's highlight-suggestions JSON, read with Gson: next-word and emoji predictions, each
 * list may be absent.
 */
data class EngineEventsModel(
    val nextWordList: NextWordList? = null,
    val emojisList: EmojisList? = null
) {
    data class NextWordList(val nextWordList: List<String>? = null)

    data class EmojisList(val emojis: List<String>? = null)
}
