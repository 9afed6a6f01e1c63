package com.wellaro.android.keyboard;

import com.wellaro.android.keyboard.settings.SettingsValues;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The typing engine's user-history dictionary for one locale: the words the user committed,
 * each with how often; words the user deletes again are unlearned.
 */
public class DictionaryFacilitator {
    private final Locale mLocale;
    private final Map<String, Integer> mUserHistory = new LinkedHashMap<>();

    public DictionaryFacilitator(final Locale locale) {
        mLocale = locale;
    }

    public Locale getLocale() {
        return mLocale;
    }

    /** A word capitalized only because it started a sentence is learned in lower case. */
    public synchronized void addToUserHistory(final String suggestion, final boolean wasAutoCapitalized,
                                              final NgramContext ngramContext, final int timeStampInSeconds,
                                              final boolean blockPotentiallyOffensive) {
        final String word = wasAutoCapitalized ? suggestion.toLowerCase(mLocale) : suggestion;
        final Integer count = mUserHistory.get(word);
        mUserHistory.put(word, count == null ? 1 : count + 1);
    }

    /** Forgets one use of the word; the event type tells why (typing, a rejected swipe, ...). */
    public synchronized void unlearnWord(final RichInputConnectionHelper connection, final String word,
                                         final SettingsValues settingsValues, final int eventType) {
        final Integer count = mUserHistory.get(word);
        if (count == null) {
            return;
        }
        if (count <= 1) {
            mUserHistory.remove(word);
        } else {
            mUserHistory.put(word, count - 1);
        }
    }

    /** Unlearns a learned word as it is deleted; false when it was never learned. */
    public synchronized boolean unlearnWordBeingDeleted(final RichInputConnectionHelper connection,
                                                        final SettingsValues settingsValues, final String word) {
        if (word == null || !mUserHistory.containsKey(word)) {
            return false;
        }
        unlearnWord(connection, word, settingsValues, 1);
        return true;
    }

    /** The learned words that start with the prefix (and differ from it), most used first. */
    public synchronized List<String> getWordsStartingWith(final String prefix) {
        final List<String> words = new ArrayList<>();
        for (final String word : mUserHistory.keySet()) {
            if (word.startsWith(prefix) && !word.equals(prefix)) {
                words.add(word);
            }
        }
        words.sort((a, b) -> mUserHistory.get(b) - mUserHistory.get(a));
        return words;
    }

    public synchronized void closeDictionaries() {
        mUserHistory.clear();
    }
}
