/*
 * Holds the fixed catalogue of keyboard language subtypes and the live list of the ones the user
 * has enabled. resetLanguages subscribes to the repository's enabled list, copies each update into
 * enabledLanguages and reloads LatinIME. The lookups that serve switching and dictionary checks
 * search that list by matching locale strings against a java.util.Locale's language. The top-level
 * Subtype constants, made through buildSubtype, feed supportedLanguages, the dictionary set,
 * LOCALE_LAYOUT_MAP and localeMap. subtypeToInputMethodSubtype turns a Subtype into the platform's
 * InputMethodSubtype, and getSuggestedLanguage offers supported languages that are not yet
 * enabled, based on the system locales and on other enabled input methods.
 */
package com.wellaro.android.keyboard.settings.languages

import android.content.Context
import android.view.inputmethod.InputMethodSubtype

import androidx.lifecycle.Observer

import com.wellaro.android.keyboard.LatinIME
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.logging.Logger

import java.io.File
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import android.content.res.Resources
import android.view.inputmethod.InputMethodManager
import androidx.core.os.ConfigurationCompat
import com.wellaro.android.keyboard.R

object SupportedLanguages {

    /**
     * ENGLISH is not in this list, so getSuggestedLanguage, which walks this list, can never
     * suggest English.
     */
    val supportedLanguages = listOf(
            ARABIC,
            BULGARIAN,
            CZECH,
            CROATIAN,
            DANISH,
            DUTCH,
            FINNISH,
            FRENCH,
            GERMAN,
            GEORGIAN,
            GREEK,
            HEBREW,
            HUNGARIAN,
            ITALIAN,
            Latvian,
            Lithuanian,
            NORWEGIAN,
            POLISH,
            Portuguese_Brazil,
            Portuguese_Portugal,
            Romanian,
            RUSSIAN,
            SERBIAN,
            Slovenian,
            SWEDISH,
            SPANISH,
            THAI,
            Turkish,
            Ukrainian
    )

    /**
     * Compared by extraValue, not by locale, in both dictionary checks, so any subtype whose
     * extraValue string equals a member's counts too; ARABIC and THAI have unique strings that are
     * absent here, so they never need a dictionary.
     */
    private val subtypeWithDictionary = setOf(
            BULGARIAN,
            CZECH,
            CROATIAN,
            DANISH,
            DUTCH,
            FINNISH,
            FRENCH,
            GERMAN,
            GEORGIAN,
            GREEK,
            HEBREW,
            HUNGARIAN,
            ITALIAN,
            Latvian,
            Lithuanian,
            NORWEGIAN,
            POLISH,
            Portuguese_Brazil,
            Portuguese_Portugal,
            Romanian,
            RUSSIAN,
            SERBIAN,
            Slovenian,
            SWEDISH,
            SPANISH,
            Turkish,
            Ukrainian
    )

    /**
     * Holds only ENGLISH until the observer first delivers; getEnglishIMESubtype returns index 0,
     * which is English only while ENGLISH stays first.
     */
    var enabledLanguages = mutableListOf(ENGLISH)

    /**
     * Remembered so that calling resetLanguages again detaches the previous observer;
     * observeForever is not bound to a lifecycle, so nothing else removes it.
     */
    private var enabledListObserver: Observer<List<Subtype>>? = null

    fun resetLanguages(latinIME: LatinIME) {
        val enabledSubtypeList = LanguageRepository.getInstance(latinIME.application, GlobalScope).allEnabledSubtypeList
        // Only an observer registered by an earlier call is removed, and only from the LiveData
        // returned now.
        enabledListObserver?.let { enabledSubtypeList.removeObserver(it) }
        val observer = Observer<List<Subtype>> {
            // An empty update falls back to a new list holding ENGLISH, so the list stays
            // non-empty for the modulo in nextIMESubtype and the index 0 read in
            // getEnglishIMESubtype.
            if (it.size == 0) {
                Logger.subtypeListSizeWrong(TAG, "subtype list size 0")
                enabledLanguages = mutableListOf(ENGLISH)
            } else {
                // A non-empty update is copied into the existing list object in place; only the
                // empty branch swaps in a new object.
                enabledLanguages.clear()
                enabledLanguages.addAll(it)
            }
            // The keyboard reloads its configuration after every change to the enabled list.
            latinIME.reloadConfiguration()
        }
        enabledListObserver = observer
        enabledSubtypeList.observeForever(observer)
    }

    /**
     * Returns the enabled subtype after the one matching currentLocale, wrapping at the end. With
     * [en_US, de, fr] and language "de": index 1, plus 1 gives 2, so fr; with "fr": (2 + 1) % 3 =
     * 0, so en_US. With no match, indexOfFirst gives -1, then 0, so the first entry.
     */
    fun nextIMESubtype(currentLocale: Locale): InputMethodSubtype {
        // Portuguese variants are told apart by the full language tag
        val index = (enabledLanguages.indexOfFirst {
            // The tag "pt-BR" matches only "pt_br", and "pt-PT" only "pt_pt"; a bare "pt" locale
            // falls to the else branch and takes whichever pt_ entry comes first.
            when {
                it.locale.contains("pt") && currentLocale.toLanguageTag() == "pt-BR" -> it.locale == "pt_br"
                it.locale.contains("pt") && currentLocale.toLanguageTag() == "pt-PT" -> it.locale == "pt_pt"
                else -> it.locale.contains(currentLocale.language)
            }
        } + 1) % enabledLanguages.size
        // The modulo keeps the index in range only while the list is non-empty.
        return subtypeToInputMethodSubtype(enabledLanguages[index])
    }

    /**
     * Returns index 0 whatever it holds, so the result is English only when ENGLISH comes first in
     * the enabled list.
     */
    fun getEnglishIMESubtype(): InputMethodSubtype = subtypeToInputMethodSubtype(enabledLanguages[0])

    fun size() = enabledLanguages.size

    /**
     * The caller must pass a locale whose language some enabled locale contains; otherwise
     * indexOfFirst gives -1 and the list read throws IndexOutOfBoundsException.
     */
    fun getSubtypeLocale(currentLocale: Locale) = enabledLanguages[enabledLanguages.indexOfFirst {
        it.locale.contains(currentLocale.language)
    }].locale

    fun shouldShowRetryDownloadDictionary(
        context: Context,
        currentLocale: Locale
    ): Boolean {
        // The extraValue set is rebuilt from subtypeWithDictionary on every call.
        val dictionaryExtraValue = subtypeWithDictionary.map { subtype ->
            subtype.extraValue
        }.toSet()

        // Finds the first enabled subtype whose locale contains the language, so for "pt" either
        // Portuguese variant may match.
        val index = enabledLanguages.indexOfFirst { subtype ->
            subtype.locale.contains(currentLocale.language)
        }

        // No enabled subtype for this language, so there is nothing to retry.
        if (index < 0) return false

        val subtype = enabledLanguages[index]

        // English subtypes are never flagged, whatever their extraValue.
        if (subtype.locale.startsWith("en")) {
            return false
        } else if (dictionaryExtraValue.contains(subtype.extraValue)) {
            // Returns true when either filesDir/dictionary or the file in it is missing; for
            // German the file is main_de.dict.
            val folder = File(context.filesDir, "dictionary")
            if (!folder.exists()) return true

            val dictionary = File(folder, "main_${subtype.locale}.dict")
            if (!dictionary.exists()) return true
        }

        // Also reached when the extraValue is not in the set (for example ARABIC) and when the
        // dictionary file exists.
        return false
    }

    /**
     * Applies the same rules as shouldShowRetryDownloadDictionary, but without the file checks:
     * true for SPANISH, false for en locales and for ARABIC and THAI.
     */
    fun shouldDownloadDictionary(subtype: Subtype): Boolean {
        val dictionaryExtraValue = subtypeWithDictionary.map { subtype ->
            subtype.extraValue
        }.toSet()


        if (subtype.locale.startsWith("en")) {
            return false
        } else if (dictionaryExtraValue.contains(subtype.extraValue)) {
            return true
        }

        return false
    }

    /**
     * Prefix match on extraValue: "KeyboardLayoutSet=qwertz" is true if any of CZECH, GERMAN,
     * HUNGARIAN or CROATIAN is enabled.
     */
    fun isSubtypeEnabled(extraValue: String): Boolean = enabledLanguages.any {
        it.extraValue.startsWith(extraValue)
    }

    fun getLocaleMap(): Map<String, Int> = localeMap

    private const val TAG = "SupportedLanguages"
}

/**
 * Only ENGLISH sets hasDictionary to true and has a locale with a region ("en_US"); the others use
 * bare language codes, apart from the lowercase "pt_br" and "pt_pt", which the startsWith and
 * contains matches above depend on.
 */
val ENGLISH = buildSubtype(
    locale = "en_US",
    mode = "keyboard",
    nameResId = R.string.subtype_en_US,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,TrySuppressingImeSwitcher,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable",
    hasDictionary = true
)

val SPANISH = buildSubtype(
    locale = "es",
    mode = "keyboard",
    nameResId = R.string.subtype_es_US,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=spanish,AsciiCapable,EmojiCapable"
)

val ARABIC = buildSubtype(
    locale = "ar",
    mode = "keyboard",
    nameResId = R.string.subtype_ar,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=arabic,SupportTouchPositionCorrection,EmojiCapable"
)

val BULGARIAN = buildSubtype(
    locale = "bg",
    mode = "keyboard",
    nameResId = R.string.subtype_bg,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=bulgarian,EmojiCapable"
)

val CZECH = buildSubtype(
    locale = "cs",
    mode = "keyboard",
    nameResId = R.string.subtype_cs,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwertz,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val DANISH = buildSubtype(
    locale = "da",
    mode = "keyboard",
    nameResId = R.string.subtype_da,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=nordic,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val GERMAN = buildSubtype(
    locale = "de",
    mode = "keyboard",
    nameResId = R.string.subtype_de,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwertz,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val GREEK = buildSubtype(
    locale = "el",
    mode = "keyboard",
    nameResId = R.string.subtype_el,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=greek,EmojiCapable"
)

val FINNISH = buildSubtype(
    locale = "fi",
    mode = "keyboard",
    nameResId = R.string.subtype_fi,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=nordic,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val FRENCH = buildSubtype(
    locale = "fr",
    mode = "keyboard",
    nameResId = R.string.subtype_fr,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=azerty,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val HUNGARIAN = buildSubtype(
    locale = "hu",
    mode = "keyboard",
    nameResId = R.string.subtype_hu,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwertz,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val CROATIAN = buildSubtype(
    locale = "hr",
    mode = "keyboard",
    nameResId = R.string.subtype_hr,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwertz,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val ITALIAN = buildSubtype(
    locale = "it",
    mode = "keyboard",
    nameResId = R.string.subtype_it,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

/**
 * The locale is "iw", so the contains lookups against Locale.language find this entry only when
 * the current Locale reports "iw".
 */
val HEBREW = buildSubtype(
    locale = "iw",
    mode = "keyboard",
    nameResId = R.string.subtype_iw,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=hebrew,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val GEORGIAN = buildSubtype(
    locale = "ka",
    mode = "keyboard",
    nameResId = R.string.subtype_ka,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=georgian,EmojiCapable"
)

val Lithuanian = buildSubtype(
    locale = "lt",
    mode = "keyboard",
    nameResId = R.string.subtype_lt,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,EmojiCapable"
)

val Latvian = buildSubtype(
    locale = "lv",
    mode = "keyboard",
    nameResId = R.string.subtype_lv,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,EmojiCapable"
)

val NORWEGIAN = buildSubtype(
    locale = "nb",
    mode = "keyboard",
    nameResId = R.string.subtype_nb,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=nordic,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val DUTCH = buildSubtype(
    locale = "nl",
    mode = "keyboard",
    nameResId = R.string.subtype_nl,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val POLISH = buildSubtype(
    locale = "pl",
    mode = "keyboard",
    nameResId = R.string.subtype_pl,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val Portuguese_Brazil = buildSubtype(
    locale = "pt_br",
    mode = "keyboard",
    nameResId = R.string.subtype_pt_br,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,EmojiCapable"
)

val Portuguese_Portugal = buildSubtype(
    locale = "pt_pt",
    mode = "keyboard",
    nameResId = R.string.subtype_pt_pt,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,EmojiCapable"
)

val Romanian = buildSubtype(
    locale = "ro",
    mode = "keyboard",
    nameResId = R.string.subtype_ro,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,EmojiCapable"
)

val RUSSIAN = buildSubtype(
    locale = "ru",
    mode = "keyboard",
    nameResId = R.string.subtype_ru,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=east_slavic,SupportTouchPositionCorrection,EmojiCapable"
)

val Slovenian = buildSubtype(
    locale = "sl",
    mode = "keyboard",
    nameResId = R.string.subtype_sl,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=qwerty,AsciiCapable,EmojiCapable"
)

val SERBIAN = buildSubtype(
    locale = "sr",
    mode = "keyboard",
    nameResId = R.string.subtype_sr,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=south_slavic,SupportTouchPositionCorrection,EmojiCapable"
)

val SWEDISH = buildSubtype(
    locale = "sv",
    mode = "keyboard",
    nameResId = R.string.subtype_sv,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "KeyboardLayoutSet=nordic,AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

/**
 * This is the only constant whose extraValue has no KeyboardLayoutSet entry, so a
 * KeyboardLayoutSet prefix passed to isSubtypeEnabled never matches it.
 */
val Turkish = buildSubtype(
    locale = "tr",
    mode = "keyboard",
    nameResId = R.string.subtype_tr,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = true,
    extraValue = "AsciiCapable,SupportTouchPositionCorrection,EmojiCapable"
)

val THAI = buildSubtype(
    locale = "th",
    mode = "keyboard",
    nameResId = R.string.subtype_th,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=thai,EmojiCapable"
)

val Ukrainian = buildSubtype(
    locale = "uk",
    mode = "keyboard",
    nameResId = R.string.subtype_uk,
    iconResId = R.drawable.ic_ime_switcher_dark,
    isAsciiCapable = false,
    extraValue = "KeyboardLayoutSet=east_slavic,EmojiCapable"
)

/**
 * Unless given, order is -1 and hasDictionary is false; the values go to the Subtype constructor
 * by position, so the argument order there matters.
 */
fun buildSubtype(
    locale: String,
    mode: String,
    nameResId: Int,
    iconResId: Int,
    isAsciiCapable: Boolean,
    extraValue: String,
    order: Int = -1,
    hasDictionary: Boolean = false
): Subtype = Subtype(locale, mode, nameResId, iconResId, isAsciiCapable, extraValue, order, hasDictionary)

/**
 * The name resource comes from localeMap when the locale is listed, otherwise from the subtype's
 * own nameResId; for the constants in this file both give the same id.
 */
fun subtypeToInputMethodSubtype(subtype: Subtype): InputMethodSubtype =
    InputMethodSubtype.InputMethodSubtypeBuilder()
        .setSubtypeLocale(subtype.locale)
        .setSubtypeMode(subtype.mode)
        .setSubtypeNameResId(localeMap[subtype.locale] ?: subtype.nameResId)
        .setSubtypeIconResId(subtype.iconResId)
        .setIsAsciiCapable(subtype.isAsciiCapable)
        .setSubtypeExtraValue(subtype.extraValue)
        .build()


/**
 * Subtypes that seem common in the sense that any language
 * keyboard can reuse them and system keyboards has them.
 */
val QWERTY_COMMON_LAYOUT = listOf("qwerty", "qwertz", "azerty", "dvorak", "colemak", "pcqwerty")
/**
 * Holds the same six layouts as QWERTY_COMMON_LAYOUT, reordered so that the language's own layout
 * comes first; AZERTY_COMMON_LAYOUT below does the same for azerty.
 */
val QWERTZ_COMMON_LAYOUT = listOf("qwertz", "qwerty", "azerty", "dvorak", "colemak", "pcqwerty")
/**
 * LOCALE_LAYOUT_MAP below has no entry for BULGARIAN, GEORGIAN or Ukrainian, so a lookup for "bg",
 * "ka" or "uk" returns null.
 */
val AZERTY_COMMON_LAYOUT = listOf("azerty", "qwerty", "qwertz", "dvorak", "colemak", "pcqwerty")

/**
 * Defines the layouts that should be shown for every language.
 */
val LOCALE_LAYOUT_MAP = mapOf(
    ENGLISH.locale to QWERTY_COMMON_LAYOUT,
    ARABIC.locale to listOf("arabic"),
    CZECH.locale to QWERTZ_COMMON_LAYOUT,
    CROATIAN.locale to QWERTZ_COMMON_LAYOUT,
    DANISH.locale to listOf("nordic") + QWERTY_COMMON_LAYOUT,
    DUTCH.locale to QWERTY_COMMON_LAYOUT,
    FINNISH.locale to listOf("nordic") + QWERTY_COMMON_LAYOUT,
    FRENCH.locale to AZERTY_COMMON_LAYOUT,
    GERMAN.locale to QWERTZ_COMMON_LAYOUT,
    GREEK.locale to listOf("greek"),
    HEBREW.locale to listOf("hebrew"),
    HUNGARIAN.locale to QWERTZ_COMMON_LAYOUT,
    ITALIAN.locale to QWERTY_COMMON_LAYOUT,
    Latvian.locale to QWERTY_COMMON_LAYOUT,
    Lithuanian.locale to QWERTY_COMMON_LAYOUT,
    NORWEGIAN.locale to listOf("nordic") + QWERTY_COMMON_LAYOUT,
    POLISH.locale to QWERTY_COMMON_LAYOUT,
    Portuguese_Brazil.locale to QWERTY_COMMON_LAYOUT,
    Portuguese_Portugal.locale to QWERTY_COMMON_LAYOUT,
    Romanian.locale to QWERTY_COMMON_LAYOUT,
    RUSSIAN.locale to listOf("east_slavic"),
    SERBIAN.locale to listOf("south_slavic"),
    Slovenian.locale to QWERTY_COMMON_LAYOUT,
    SWEDISH.locale to listOf("nordic") + QWERTY_COMMON_LAYOUT,
    SPANISH.locale to listOf("spanish") + QWERTY_COMMON_LAYOUT,
    THAI.locale to listOf("thai"),
    Turkish.locale to QWERTY_COMMON_LAYOUT
)

/**
 * Has an entry for every Subtype constant in this file. It is declared after them because
 * top-level properties initialize in file order, and reading a constant before it is initialized
 * gives null.
 */
val localeMap = mapOf(
    // English
    ENGLISH.locale to R.string.subtype_en_US,

    SPANISH.locale to R.string.subtype_es_US,

    ARABIC.locale to R.string.subtype_ar,
    BULGARIAN.locale to R.string.subtype_bg,
    CZECH.locale to R.string.subtype_cs,
    DANISH.locale to R.string.subtype_da,
    GERMAN.locale to R.string.subtype_de,
    GREEK.locale to R.string.subtype_el,
    FINNISH.locale to R.string.subtype_fi,
    FRENCH.locale to R.string.subtype_fr,
    HUNGARIAN.locale to R.string.subtype_hu,
    CROATIAN.locale to R.string.subtype_hr,
    ITALIAN.locale to R.string.subtype_it,
    HEBREW.locale to R.string.subtype_iw,
    GEORGIAN.locale to R.string.subtype_ka,
    Lithuanian.locale to R.string.subtype_lt,
    Latvian.locale to R.string.subtype_lv,
    NORWEGIAN.locale to R.string.subtype_nb,
    DUTCH.locale to R.string.subtype_nl,
    POLISH.locale to R.string.subtype_pl,
    Portuguese_Brazil.locale to R.string.subtype_pt_br,
    Portuguese_Portugal.locale to R.string.subtype_pt_pt,
    Romanian.locale to R.string.subtype_ro,
    RUSSIAN.locale to R.string.subtype_ru,
    Slovenian.locale to R.string.subtype_sl,
    SERBIAN.locale to R.string.subtype_sr,
    SWEDISH.locale to R.string.subtype_sv,
    Turkish.locale to R.string.subtype_tr,
    THAI.locale to R.string.subtype_th,
    Ukrainian.locale to R.string.subtype_uk
)

/**
 * Returns supported languages that are not in enabledList. Each system locale whose language does
 * not start with "en" adds every supported subtype whose locale starts with that language, and
 * each "keyboard" subtype enabled in any input method adds the supported languages that share its
 * first two characters.
 */
fun getSuggestedLanguage(
    context: Context,
    enabledList: List<Subtype>
) : List<Subtype>  {

    // Being a set, this drops a language found both through the system locales and through another
    // input method; mutableSetOf keeps insertion order, so the result lists languages in the order
    // they were first found.
    val suggestedLanguages = mutableSetOf<Subtype>()

    // Resources.getSystem() gives the device-wide locale list, not one overridden for this app.
    val localeList = ConfigurationCompat.getLocales(Resources.getSystem().configuration)

    for (i in 0 until localeList.size()) {
        // skip suggestions for en locales
        if (!localeList.get(i)!!.language.startsWith("en")) {
            // Matching by prefix means a system "pt" locale adds both pt_br and pt_pt, while "sr"
            // adds only SERBIAN.
            SupportedLanguages.supportedLanguages.forEach { subtype ->
                val isLanguageSuggested = subtype.locale.startsWith(localeList.get(i)!!.language)

                // Whether a language is already enabled is decided by Subtype's equals.
                if (isLanguageSuggested && !enabledList.contains(subtype)) {
                    suggestedLanguages.add(subtype)
                }
            }
        }

        // Basically a system suggestions (if user has installed some other keyboard).
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This scan of input methods is inside the system-locale loop, so it repeats once per
        // system locale; the set absorbs the repeats.
        imm.enabledInputMethodList.forEach { iMInfo ->
            val subtypes = imm.getEnabledInputMethodSubtypeList(iMInfo, true)

            subtypes.forEach {
                // The length guard makes substring(0, 2) valid. For example, "de_DE" gives "de",
                // which matches GERMAN, and "en_US" gives "en", which matches no entry in
                // supportedLanguages.
                if (it.mode == "keyboard" && it.locale.length >= 2) {
                    SupportedLanguages.supportedLanguages.forEach { language ->
                        if (language.locale.startsWith(it.locale.substring(0, 2)) &&
                            !enabledList.contains(language)
                        ) {
                            suggestedLanguages.add(language)
                        }
                    }
                }
            }
        }

    }

    return suggestedLanguages.toList()

}
