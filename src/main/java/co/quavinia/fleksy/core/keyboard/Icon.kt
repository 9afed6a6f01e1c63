/*
 * Maps each keyboard glyph to its icon-font character string, an optional key and an isFLIcon
 * flag. The companion builds a lazily filled list of the flagged strings for isIcon, and toIcon
 * turns a string back into an entry by scanning in declaration order. Several entries share one
 * character, so a reverse lookup yields only the earliest of them, and isIcon answers for the
 * character rather than for an entry.
 */
package co.quavinia.fleksy.core.keyboard

import androidx.annotation.Keep

/**
 * Icon glyphs, each given as a private-use character of the icon font.
 */
@Keep
enum class Icon(val text: String, val key: String?, val isFLIcon: Boolean) {
    /**
     * TILE is the only entry with a non-null key; ROUNDREC_POP below reuses its character, so
     * toIcon of this string always returns TILE.
     */
    TILE("\ue646", "tile", false),
    SEND("\ue922", null, true),
    CWP("\ue923", null, true),
    KEYBOARD("\ue90e", null, true),
    IMOJI("\ue65b", null, true),
    RIFFSY("\ue657", null, true),
    CONTENT_CLOCK("\ue65d", null, true),
    CONTENT_FACE("\ue65e", null, true),
    CONTENT_BOLT("\ue902", null, true),
    FLICK_PUNCT("\ue900", null, false),
    FLICK_VARIATION("\ue901", null, false),
    ACTION_SHARE("\ue678", null, true),
    ACTION_PLAY("\ue679", null, true),
    ACTION_BUY("\ue67a", null, true),
    ACTION_UBER("\ue67b", null, true),
    ACTION_LYFT("\ue67c", null, true),
    JPN_1("\ue664", null, false),
    JPN_2("\ue665", null, false),
    JPN_3("\ue666", null, false),
    JPN_4("\ue667", null, false),
    JPN_5("\ue668", null, false),
    JPN_6("\ue669", null, false),
    JPN_7("\ue66a", null, false),
    JPN_8("\ue66b", null, false),
    JPN_9("\ue66c", null, false),
    JPN_0("\ue66d", null, false),
    IMOJI_HEAD("\ue662", null, true),
    JPN_SELECT("\ue661", null, false),
    HEART_POP("\ue647", null, true),
    PERIOD_COMMA("\ue655", null, false),
    AC_TOGGLE("\ue653", null, true),
    SPINNER("\ue659", null, true),
    AC_OFF("\ue654", null, true),
    /**
     * Shares TILE's character but is flagged, so that string reaches FLIcons through this entry
     * and isIcon returns true for it even though TILE itself is unflagged.
     */
    ROUNDREC_POP("\ue646", null, true),
    MAIL("\ue649", null, true),
    PHONE("\ue64a", null, true),
    DISMISS_KB("\ue648", null, true),
    PERSON("\ue64b", null, true),
    CLOUD("\ue64c", null, true),
    LOCATION("\ue64d", null, true),
    COLOR_POPS("\ue645", null, true),
    CIRCLE("\ue641", null, true),
    SQUARE("\ue642", null, true),
    CORNER("\ue643", null, true),
    HALFRAINBOW("\ue644", null, true),
    CLEAR("\ue640", null, true),
    LEFTHANDED("\ue63e", null, true),
    TWOHANDED("\ue63f", null, true),
    TRENDING("\ue63b", null, true),
    HOT("\ue63c", null, true),
    EXT_ONEHANDED("\ue63d", null, true),
    CURSOR2("\ue629", null, true),
    EXT_INVISIBLE("\ue637", null, true),
    EXT_RAINBOW("\ue638", null, true),
    EXT_SHORTCUTS("\ue639", null, true),
    EXT_STICKERS("\ue63a", null, true),
    LOGO("\ue62a", null, true),
    LEFT_HAND_2("\ue62b", null, true),
    RIGHT_HAND_2("\ue62c", null, true),
    SELECT_ALL("\ue62d", null, true),
    COPY("\ue62e", null, true),
    CUT("\ue62f", null, true),
    PASTE("\ue630", null, true),
    CURSOR("\ue631", null, true),
    EXT_EDITOR("\ue632", null, true),
    PLUS("\ue633", null, true),
    MINUS("\ue634", null, true),
    BLUR("\ue635", null, true),
    BLUR2("\ue636", null, true),
    LEFT_HAND("\ue626", null, true),
    RIGHT_HAND("\ue627", null, true),
    SYMBOLS_IOS("\ue624", null, true),
    GLOBE("\ue604", null, true),
    SETTINGS("\ue621", null, true),
    NEXT_LANG("\ue622", null, true),
    PREV_LANG("\ue623", null, true),
    DICTIONARY("\ue620", null, true),
    SPACE_NUMPAD("\ue600", null, true),
    SYMBOLS("\ue601", null, true),
    LETTERS("\ue602", null, true),
    PERIOD_NUMPAD("\ue603", null, false),
    CAPS_ON("\ue605", null, true),
    SHIFT_OFF("\ue606", null, true),
    SHIFT_ON("\ue685", null, true),
    ENTER("\ue607", null, true),
    SEARCH("\ue608", null, true),
    BACKSPACE("\ue609", null, true),
    NUMBERS("\ue60a", null, true),
    EMOJI("\ue60b", null, true),
    EMOJI_SETTINGS("\ue927", null, false),
    EMOJI_SYMBOLS("\ue60c", null, true),
    EMOJI_CLOCK("\ue60d", null, true),
    EMOJI_BELL("\ue610", null, true),
    EMOJI_FACE("\ue60e", null, true),
    EMOJI_FLOWER("\ue915", null, true),
    EMOJI_DRINK("\ue916", null, true),
    EMOJI_CAR("\ue919", null, true),
    EMOJI_BALL("\ue917", null, true),
    EMOJI_OBJECTS("\ue914", null, true),
    EMOJI_TRIANGLE("\ue616", null, true),
    EMOJI_FLAG("\ue918", null, true),
    EMOJI_EMOTICON("\ue61f", null, true),
    OLD_CAR("\ue617", null, true),
    OLD_FLOWER("\ue618", null, true),
    OLD_CROWN("\ue619", null, true),
    DONE("\ue612", null, true),
    DONE2("\ue613", null, true),
    GO("\ue614", null, true),
    /**
     * Shares its character with the earlier CONTENT_CLOCK, so toIcon never returns
     * EMOJI_FAVORITES.
     */
    EMOJI_FAVORITES("\ue65d", null, true),
    NEXT("\ue61a", null, true),
    PREVIOUS("\ue61b", null, true),
    MIC_OFF("\ue61c", null, true),
    MIC_ON("\ue61d", null, true),
    SYMBOLS_NUMPAD("\ue61e", null, true),
    /**
     * LANGUAGE_RIGHT and LANGUAGE_LEFT repeat the characters of NEXT_LANG and PREV_LANG, so toIcon
     * maps those strings to the earlier pair.
     */
    LANGUAGE_RIGHT("\ue622", null, true),
    LANGUAGE_LEFT("\ue623", null, true),
    COMMA("\ue625", null, false),
    GIFT("\ue677", null, true),
    /**
     * Every entry from here through THEMEBUILDER is unflagged and adds nothing to FLIcons; many
     * reuse characters taken above (SETTINGS_CLOUD matches LETTERS), and toIcon cannot reach any
     * whose string appears earlier.
     */
    SETTINGS_CLOUD("\ue602", null, false),
    SETTINGS_BOOK("\ue601", null, false),
    SETTINGS_BADGE("\ue608", null, false),
    SETTINGS_PLAY("\ue612", null, false),
    SETTINGS_WORLD("\ue611", null, false),
    SETTINGS_GEAR("\ue60e", null, false),
    SETTINGS_SPEECH("\ue60f", null, false),
    SETTINGS_TWITTER("\ue607", null, false),
    SETTINGS_PRIVACY("\ue613", null, false),
    SETTINGS_RESTORE("\ue614", null, false),
    SETTINGS_DELETE("\ue616", null, false),
    SETTINGS_MORE("\ue619", null, false),
    SETTINGS_LESS("\ue61b", null, false),
    SETTINGS_DURATION("\ue627", null, false),
    SETTINGS_VOLUME("\ue628", null, false),
    SETTINGS_VIBRATION_KEYS("\ue629", null, false),
    SETTINGS_VIBRATION_BTNS("\ue62a", null, false),
    SETTINGS_SWIPE("\ue60a", null, false),
    LANG_DOWNLOAD("\ue61f", null, false),
    LANG_LAYOUTS("\ue60e", null, false),
    LANG_DELETE("\ue622", null, false),
    LANG_CANCEL_DOWNLOAD("\ue616", null, false),
    PERSONALIZATION_SMS("\ue625", null, false),
    PERSONALIZATION_DEVICE("\ue623", null, false),
    PERSONALIZATION_FACEBOOK("\ue626", null, false),
    PERSONALIZATION_GMAIL("\ue624", null, false),
    /**
     * Badge characters overlap many entries above; since SPACE_NUMPAD carries this string and is
     * flagged, isIcon returns true for this badge's string too.
     */
    BADGES_FLEKSYEXPERT("\ue600", null, false),
    BADGES_FLEKSYBIRD("\ue601", null, false),
    BADGES_MYFLEKSY("\ue602", null, false),
    BADGES_SOCIALBUTTERFLY("\ue603", null, false),
    BADGES_EARLYSUPPORTER("\ue604", null, false),
    BADGES_GHOST("\ue605", null, false),
    BADGES_BILINGUAL("\ue606", null, false),
    BADGES_RADIOSTAR("\ue607", null, false),
    BADGES_GESTUREGURU("\ue608", null, false),
    BADGES_DASHSWIPER("\ue609", null, false),
    BADGES_FLEKSYMASTER("\ue60a", null, false),
    BADGES_EVANGELIST("\ue60b", null, false),
    BADGES_EYESFREE("\ue60c", null, false),
    BADGES_LOYALTY("\ue60d", null, false),
    BADGES_TASTETHERAINBOW("\ue60e", null, false),
    BADGES_EMOJIFANATIC("\ue60f", null, false),
    BADGES_WORLDRECORD("\ue610", null, false),
    BADGES_MINIME("\ue611", null, false),
    BADGES_SWIPETOENTER("\ue612", null, false),
    BADGES_SNAPSHOT("\ue613", null, false),
    BADGES_LEXICON("\ue614", null, false),
    BADGES_META("\ue615", null, false),
    BADGES_PRIVATECLUB("\ue616", null, false),
    BADGES_HIGHROLLER("\ue617", null, false),
    BADGES_BRONZECARD("\ue618", null, false),
    BADGES_CLOUDLIFE("\ue619", null, false),
    BADGES_ANNIVERSARY("\ue61a", null, false),
    BADGES_FREEFLEKSY("\ue61b", null, false),
    BADGES_VALENTINES("\ue61c", null, false),
    BADGES_RANK1("\ue61d", null, false),
    BADGES_RANK2("\ue61e", null, false),
    BADGES_RANK3("\ue61f", null, false),
    BADGES_QUESTIONMARK("\ue620", null, false),
    BADGES_GOAT("\ue621", null, false),
    BADGES_TWITTASTIC("\ue622", null, false),
    BADGES_EXEC_PRODUCER("\ue623", null, false),
    SEND_THEME_1("\ue803", null, false),
    SEND_THEME_2("\ue804", null, false),
    SEND_THEME_3("\ue805", null, false),
    GIFS("\ue802", null, false),
    STICKERS("\ue801", null, false),
    THEMEBUILDER("\ue800", null, false),
    /**
     * The last six entries are flagged again, so their strings join FLIcons.
     */
    DROP_DOWN("\ue64e", null, true),
    EMOJI_SMALL("\ue686", null, true),
    MICROPHONE_SMALL("\ue684", null, true),
    PHONEPAD_0("\ue687", null, true),
    PHONEPAD_NUMBERS("\ue689", null, true),
    PHONEPAD_SYMBOLS("\ue688", null, true);

    @Keep
    companion object {
        /**
         * Built on first access, using Kotlin's default synchronized lazy, from the texts of
         * flagged entries in declaration order; duplicates are kept, so the shared CONTENT_CLOCK
         * and EMOJI_FAVORITES string appears twice.
         */
        @JvmStatic
        val FLIcons by lazy { values()
                .filter { it.isFLIcon }
                .map { it.text } }

        @JvmStatic
        fun isIcon(text: String): Boolean {
            // Linear search: true when any flagged entry carries this string, even if an unflagged
            // one shares it, and false for strings held only by unflagged entries such as
            // FLICK_PUNCT.
            return FLIcons.contains(text)
        }

        @JvmStatic
        fun toIcon(text: String?): Icon? {
            // A null text skips the scan and falls through to null.
            text?.let {
                // values() copies the enum array on every call, so each lookup scans all entries
                // in declaration order.
                Icon.values().forEach {
                    if (it.text == text) {
                        // Non-local return from the inline forEach ends toIcon at the first match,
                        // which decides the entry chosen among those sharing a string.
                        return it
                    }
                }
            }
            // Reached for null input or a string no entry carries.
            return null
        }
    }
}
