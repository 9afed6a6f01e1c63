package com.wellaro.android.keyboard.utils;

import com.wellaro.android.keyboard.DictionaryFacilitator;
import com.wellaro.android.keyboard.NgramContext;
import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.logging.Logger;

/**
 * The typing engine's statistics hooks: each event goes to the local debug log.
 */
public final class StatsUtils {
    private static final String TAG = StatsUtils.class.getSimpleName();

    private StatsUtils() {
    }

    public static void onAutoCorrection(final String typedWord, final String autoCorrectionWord,
                                        final boolean isBatchInput, final DictionaryFacilitator dictionaryFacilitator,
                                        final String prevWordsContext) {
        Logger.dlocal(TAG, "autocorrection " + typedWord + " -> " + autoCorrectionWord
                + " batch=" + isBatchInput + " after [" + prevWordsContext + "]");
    }

    public static void onWordCommitUserTyped(final String commitWord, final boolean isBatchMode) {
        Logger.dlocal(TAG, "typed " + commitWord + " batch=" + isBatchMode);
    }

    public static void onWordCommitAutoCorrect(final String commitWord, final boolean isBatchMode) {
        Logger.dlocal(TAG, "autocorrected " + commitWord + " batch=" + isBatchMode);
    }

    public static void onWordCommitSuggestionPickedManually(final String commitWord,
                                                            final boolean isBatchMode) {
        Logger.dlocal(TAG, "picked " + commitWord + " batch=" + isBatchMode);
    }

    public static void onPickSuggestionManually(final SuggestedWords suggestedWords,
                                                final SuggestedWords.SuggestedWordInfo suggestionInfo,
                                                final DictionaryFacilitator dictionaryFacilitator) {
        Logger.dlocal(TAG, "pick " + suggestionInfo.mWord + " of " + suggestedWords.size());
    }

    public static void onBackspacePressed(final int lengthToDelete) {
        Logger.dlocal(TAG, "backspace " + lengthToDelete);
    }

    public static void onBackspaceWordDelete(final int wordLength) {
        Logger.dlocal(TAG, "backspace word " + wordLength);
    }

    public static void onBackspaceSelectedText(final int selectedTextLength) {
        Logger.dlocal(TAG, "backspace selection " + selectedTextLength);
    }

    public static void onDeleteMultiCharInput(final int multiCharLength) {
        Logger.dlocal(TAG, "delete multi-char input " + multiCharLength);
    }

    public static void onRevertAutoCorrect() {
        Logger.dlocal(TAG, "revert autocorrection");
    }

    public static void onDoubleSpacePeriod() {
        Logger.dlocal(TAG, "double space period");
    }
}
