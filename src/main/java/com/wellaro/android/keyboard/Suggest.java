package com.wellaro.android.keyboard;

import com.wellaro.android.keyboard.settings.SettingsValuesForSuggestion;
import com.wellaro.android.keyboardinternal.Keyboard;

import java.util.ArrayList;

/**
 * Suggestions for the word being composed from the user-history dictionary: the typed word
 * first, then the learned words it begins, most used first.
 */
public final class Suggest {
    private static final int MAX_SUGGESTIONS = 18;

    private final DictionaryFacilitator mDictionaryFacilitator;

    public interface OnGetSuggestedWordsCallback {
        void onGetSuggestedWords(final SuggestedWords suggestedWords);
    }

    public Suggest(final DictionaryFacilitator dictionaryFacilitator) {
        mDictionaryFacilitator = dictionaryFacilitator;
    }

    public void getSuggestedWords(final WordComposer wordComposer, final NgramContext ngramContext,
                                  final Keyboard keyboard, final SettingsValuesForSuggestion settingsValuesForSuggestion,
                                  final boolean isCorrectionEnabled, final int inputStyle, final int sequenceNumber,
                                  final OnGetSuggestedWordsCallback callback) {
        final String typedWord = wordComposer.getTypedWord();
        final String context = ngramContext.toString();
        final SuggestedWords.SuggestedWordInfo typedWordInfo = new SuggestedWords.SuggestedWordInfo(
                typedWord, context, null, SuggestedWords.SuggestedWordInfo.MAX_SCORE,
                SuggestedWords.SuggestedWordInfo.KIND_TYPED, Dictionary.DICTIONARY_USER_TYPED,
                SuggestedWords.SuggestedWordInfo.NOT_AN_INDEX,
                SuggestedWords.SuggestedWordInfo.NOT_A_CONFIDENCE);
        final ArrayList<SuggestedWords.SuggestedWordInfo> suggestions = new ArrayList<>();
        if (!typedWord.isEmpty()) {
            suggestions.add(typedWordInfo);
            int score = SuggestedWords.SuggestedWordInfo.MAX_SCORE - 1;
            for (final String word : mDictionaryFacilitator.getWordsStartingWith(typedWord)) {
                if (suggestions.size() >= MAX_SUGGESTIONS) {
                    break;
                }
                suggestions.add(new SuggestedWords.SuggestedWordInfo(word, context, null, score--,
                        SuggestedWords.SuggestedWordInfo.KIND_COMPLETION,
                        Dictionary.DICTIONARY_USER_TYPED, SuggestedWords.SuggestedWordInfo.NOT_AN_INDEX,
                        SuggestedWords.SuggestedWordInfo.NOT_A_CONFIDENCE));
            }
        }
        callback.onGetSuggestedWords(new SuggestedWords(suggestions, null, typedWordInfo,
                false /* typedWordValid */, false /* willAutoCorrect */,
                false /* isObsoleteSuggestions */, inputStyle, sequenceNumber));
    }
}
