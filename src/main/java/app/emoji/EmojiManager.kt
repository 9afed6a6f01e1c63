package app.emoji

import android.content.Context
import android.content.SharedPreferences
import c0.DimensionUtils

class EmojiManager(
    private val context: Context,
    val legacyStore: SettingsHolder
) {

    /**
     * Lazy, so the preferences file opens on first use, not when the manager is built.
     */
    val preferences: SharedPreferences by lazy {
        DimensionUtils
            .preferencesContext(context)
            .getSharedPreferences("emoji-settings", Context.MODE_PRIVATE)
    }

    /** The recently sent emoji, newest first. */
    var recentEmojis: Set<String> = emptySet()

    /** Base emoji to the variation last sent for it. */
    var emojiVariations: MutableMap<String, String> = LinkedHashMap()
    /**
     * LinkedHashMap keeps emojis in the order they were first counted.
     */
    private var emojiCounts = LinkedHashMap<String, Int>()

    /**
     * A sent emoji: it is counted, becomes the newest recent emoji, and, when it is a variation
     * of [variationSource], is remembered as that emoji's variation. Recents and variations are
     * stored in the forms they are read back in ("{emoji}..." and "{base=>variation}...").
     */
    fun updateEmojiUsage(emoji: String, variationSource: String?) {
        emojiCounts[emoji] = (emojiCounts[emoji] ?: 0) + 1
        recentEmojis = (linkedSetOf(emoji) + recentEmojis).take(MAX_RECENT_EMOJIS).toSet()
        if (variationSource != null && variationSource != emoji) {
            emojiVariations[variationSource] = emoji
        }
        preferences.edit()
            .putString("emojiOldFavs611", recentEmojis.joinToString("") { "{$it}" })
            .putString("emojiVariations", emojiVariations.entries.joinToString("") { "{${it.key}=>${it.value}}" })
            .apply()
    }

    companion object {
        const val MAX_RECENT_EMOJIS = 36

        // The lazy +? stops at the first closing brace, so "{a}{b}" gives two matches, "a" and
        // "b".
        val favoritesRegex = Regex("\\{(.+?)\\}")
        // Both key and value need at least one character; "{=>b}" does not match.
        val variationsRegex = Regex("\\{(.+?)=>(.+?)\\}")
        // Each entry is one emoji as UTF-16 text. A pair written whole or joined with plus gives
        // the same string.
        val defaultRecentEmojis = setOf(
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
