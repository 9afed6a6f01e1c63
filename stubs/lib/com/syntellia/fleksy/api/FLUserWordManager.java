/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api): only the members the keyboard
 * calls.
 */
package com.syntellia.fleksy.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The words the host adds to the engine's dictionary, by locale. */
public class FLUserWordManager {
    private final Map<String, List<String>> words = new LinkedHashMap<>();

    public FLUserWordManager(boolean persistent) {
    }

    public void clear() {
        words.clear();
    }

    /** Adds the newline-separated [list] of words for [locale]. */
    public void addWords(String list, String locale) {
        List<String> forLocale = words.computeIfAbsent(locale, k -> new ArrayList<>());
        for (String word : list.split("\n")) {
            if (!word.isEmpty()) {
                forLocale.add(word);
            }
        }
    }

    public void removeWord(String word, String locale) {
        List<String> forLocale = words.get(locale);
        if (forLocale != null) {
            forLocale.remove(word);
        }
    }

    public boolean contains(String locale, String word) {
        List<String> forLocale = words.get(locale);
        return forLocale != null && forLocale.contains(word);
    }
}
