package com.wellaro.android.keyboard.settings;

import java.util.Arrays;
import java.util.Locale;

/**
 * The punctuation rules of the keyboard's language: which symbols separate words, which join
 * them, which take a space before or after, and whether the language writes spaces at all.
 */
public final class SpacingAndPunctuations {
    private static final String WORD_SEPARATORS = " \n.,;:!?()[]{}<>\"&*/@#$%+=\\|~^_`";
    private static final String WORD_CONNECTORS = "'-";
    private static final String PRECEDED_BY_SPACE = "([{&";
    private static final String FOLLOWED_BY_SPACE = ".,;:!?)]}&";
    private static final String CLUSTERING_TOGETHER = "";
    /** Languages written without spaces between words. */
    private static final String[] LANGUAGES_WITHOUT_SPACES = {"ja", "zh", "th", "km", "lo", "my"};

    public final int[] mSortedWordSeparators;
    private final int[] mSortedWordConnectors;
    private final int[] mSortedSymbolsPrecededBySpace;
    private final int[] mSortedSymbolsFollowedBySpace;
    private final int[] mSortedSymbolsClusteringTogether;
    public final boolean mCurrentLanguageHasSpaces;
    public final String mSentenceSeparatorAndSpace = ". ";

    public SpacingAndPunctuations(final Locale locale) {
        mSortedWordSeparators = sorted(WORD_SEPARATORS);
        mSortedWordConnectors = sorted(WORD_CONNECTORS);
        mSortedSymbolsPrecededBySpace = sorted(PRECEDED_BY_SPACE);
        mSortedSymbolsFollowedBySpace = sorted(FOLLOWED_BY_SPACE);
        mSortedSymbolsClusteringTogether = sorted(CLUSTERING_TOGETHER);
        mCurrentLanguageHasSpaces =
                !Arrays.asList(LANGUAGES_WITHOUT_SPACES).contains(locale.getLanguage());
    }

    private static int[] sorted(final String symbols) {
        final int[] codePoints = symbols.codePoints().toArray();
        Arrays.sort(codePoints);
        return codePoints;
    }

    public boolean isWordSeparator(final int code) {
        return Arrays.binarySearch(mSortedWordSeparators, code) >= 0;
    }

    public boolean isWordConnector(final int code) {
        return Arrays.binarySearch(mSortedWordConnectors, code) >= 0;
    }

    public boolean isWordCodePoint(final int code) {
        return Character.isLetter(code) || isWordConnector(code);
    }

    public boolean isUsuallyPrecededBySpace(final int code) {
        return Arrays.binarySearch(mSortedSymbolsPrecededBySpace, code) >= 0;
    }

    public boolean isUsuallyFollowedBySpace(final int code) {
        return Arrays.binarySearch(mSortedSymbolsFollowedBySpace, code) >= 0;
    }

    public boolean isClusteringSymbol(final int code) {
        return Arrays.binarySearch(mSortedSymbolsClusteringTogether, code) >= 0;
    }
}
