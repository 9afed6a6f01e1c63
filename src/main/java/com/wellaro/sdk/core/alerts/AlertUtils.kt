/*
 * Turns a suggestion title into a shorter, localized title for display. getShortAlertTitle
 * replaces non-breaking spaces with ordinary spaces and lowercases the input. It then looks the
 * result up in a map of known English phrases to string resources and capitalizes the first letter
 * of the match. Titles not in the map come back unchanged, and null input returns null. The map is
 * built lazily on the first lookup, so its resource strings are read from the Context once per
 * instance.
 */
package com.wellaro.sdk.core.alerts

import android.content.Context
import com.wellaro.sdk.R
import java.util.Locale

class AlertUtils(private val context: Context) {

    companion object {
        /**
         * Replaced in the incoming title so that titles with non-breaking spaces between words
         * still match the map keys, which use plain spaces.
         */
        private const val NON_BREAKING_SPACE = '\u00a0'
        private const val NORMAL_SPACE = ' '
    }

    /**
     * Example: "Change the Verb Tense" lowercases to "change the verb tense", matches
     * R.string.title_change_verb_tense, and comes back with its first letter upper-cased. An
     * unmatched title such as "Fix this" falls through to the elvis and is returned as given, not
     * lowercased.
     */
    fun getShortAlertTitle(suggestionTitle: String?): String? =
        suggestionTitle?.replace(NON_BREAKING_SPACE, NORMAL_SPACE)?.lowercase(Locale.ROOT)
            ?.let { shortAlertTitlesMap[it] }
            ?.let {
                // make first letter upper-case
                if (it.isNotEmpty()) {
                    // Locale.ROOT keeps this case change independent of the device locale, as with
                    // the lowercasing used for the lookup.
                    it.substring(0, 1).uppercase(Locale.ROOT) + it.substring(1)
                } else {
                    // An empty resource string is returned as is, since substring(0, 1) would
                    // throw on it.
                    it
                }
            } ?: suggestionTitle

    /**
     * Keys are lowercase with plain spaces so they match the normalized title. "change the form of
     * the verb" and "change the verb form" share one resource. Adding a phrase needs a lowercase
     * key here and a matching string resource.
     */
    private val shortAlertTitlesMap by lazy {
        mapOf(
            "replace the contraction" to context.getString(R.string.title_replace_contraction),
            "replace the punctuation" to context.getString(R.string.title_replace_punctuation),
            "remove the extra space" to context.getString(R.string.title_remove_extra_space),
            "remove the intensive pronoun" to context.getString(R.string.title_remove_intensive_pronoun),
            "remove the preposition" to context.getString(R.string.title_remove_preposition),
            "change the capitalization" to context.getString(R.string.title_change_capitalization),
            "remove the redundant word" to context.getString(R.string.title_remove_redundant_word),
            "change the punctuation" to context.getString(R.string.title_change_punctuation),
            "correct the comma splice" to context.getString(R.string.title_correct_comma_splice),
            "change the determiner" to context.getString(R.string.title_change_determiner),
            "change to a plural noun" to context.getString(R.string.title_use_plural_noun),
            "change to a singular noun" to context.getString(R.string.title_use_singular_noun),
            "add the possessive form" to context.getString(R.string.title_add_possessive_form),
            "change to a genitive case" to context.getString(R.string.title_use_genitive_case),
            "change the preposition" to context.getString(R.string.title_change_preposition),
            "unsplit the infinitive" to context.getString(R.string.title_unsplit_infinitive),
            "replace the to-infinitive" to context.getString(R.string.title_replace_to_infinitive),
            "replace the quantifier" to context.getString(R.string.title_replace_quantifier),
            "change the verb tense" to context.getString(R.string.title_change_verb_tense),
            "change to the active voice" to context.getString(R.string.title_use_active_voice),
            "add the auxiliary verb" to context.getString(R.string.title_add_auxiliary_verb),
            "choose a different word" to context.getString(R.string.title_use_different_word),
            "change the word order" to context.getString(R.string.title_change_word_order),
            "change the form of the verb" to context.getString(R.string.title_change_verb_form),
            "replace the adjective" to context.getString(R.string.title_replace_adjective),
            "remove the conjunction" to context.getString(R.string.title_remove_conjunction),
            "replace the conjunction" to context.getString(R.string.title_replace_conjunction),
            "move the negative adverb" to context.getString(R.string.title_move_negative_adverb),
            "correct the article-noun agreement" to context.getString(R.string.title_correct_article_noun_agreement),
            "change the verb form" to context.getString(R.string.title_change_verb_form),
            "correct your spelling" to context.getString(R.string.title_correct_spelling),
            "change the spelling" to context.getString(R.string.title_change_spelling),
            "add the punctuation" to context.getString(R.string.title_add_punctuation),
            "remove the ellipsis" to context.getString(R.string.title_remove_ellipsis),
            "remove a modal verb" to context.getString(R.string.title_remove_modal_verb),
            "change the adjective" to context.getString(R.string.title_change_adjective),
            "rewrite the sentence" to context.getString(R.string.title_rewrite_sentence),
            "change the noun form" to context.getString(R.string.title_change_noun_form),
            "remove the particle" to context.getString(R.string.title_remove_particle),
        )
    }
}
