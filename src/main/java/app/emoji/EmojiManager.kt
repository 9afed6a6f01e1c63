package app.emoji

import android.content.Context
import android.content.SharedPreferences
import c0.DimensionUtils

class EmojiManager(
    private val context: Context,
    private val settings: SettingsHolder
) {

    /**
     * Lazy, so the preferences file opens on first use, not when the manager is built.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        DimensionUtils
            .preferencesContext(context)
            .getSharedPreferences("emoji-settings", Context.MODE_PRIVATE)
    }

    private var recentEmojis: Set<String> = emptySet()
    /**
     * LinkedHashMap keeps emojis in the order they were first counted.
     */
    private var emojiCounts = LinkedHashMap<String, Int>()

    companion object {
        // The lazy +? stops at the first closing brace, so "{a}{b}" gives two matches, "a" and
        // "b".
        val PLACEHOLDER_REGEX = Regex("\\{(.+?)\\}")
        // Both key and value need at least one character; "{=>b}" does not match.
        val PLACEHOLDER_KEY_VALUE_REGEX = Regex("\\{(.+?)=>(.+?)\\}")
        // Each entry is one emoji as UTF-16 text. A pair written whole or joined with plus gives
        // the same string.
        private val EMOJIS = setOf(
            "\uD83D\uDE02", // face with tears of joy
            "\uD83D".plus("\uDE0D"), // smiling face with heart-eyes
            "\uD83D\uDE2D", // loudly crying face
            "\u263A\uFE0F", // white smiling face
            "\uD83D\uDE18", // face blowing a kiss
            "\uD83D".plus("\uDC4F"), // clapping hands sign
            "\uD83D\uDE4F", // person with folded hands
            "\uD83D".plus("\uDC4C"), // OK hand sign
            "\uD83D".plus("\uDC4D"), // thumbs up sign
            "\uD83D\uDE4C", // person raising both hands in celebration
            "\u2764\uFE0F", // heavy black heart
            "\uD83D".plus("\uDC95"), // two hearts
            "\uD83D".plus("\uDC93"), // beating heart
            "\uD83D".plus("\uDC99"), // blue heart
            "\uD83D".plus("\uDC97"), // growing heart
            "\u2728", // sparkles
            "\uD83D\uDD25", // fire
            "\uD83C\uDF89", // party popper
            "\uD83D\uDCAF", // hundred points symbol
            "\uD83D\uDE48", // see-no-evil monkey
            "\uD83C\uDF82", // birthday cake
            "\uD83C\uDF55", // slice of pizza
            "\uD83C".plus("\uDF53"), // strawberry
            "\uD83C\uDF7B", // beer mugs
            "\u2615" // hot beverage
        )
    }
}
