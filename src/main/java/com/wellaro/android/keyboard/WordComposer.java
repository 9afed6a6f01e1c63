package com.wellaro.android.keyboard;

import com.wellaro.android.event.Event;
import com.wellaro.android.keyboard.common.StringUtils;

/**
 * The word being composed: its code points, where the cursor is inside it, how it was
 * capitalized when composing started, and the auto-correction proposed for it.
 */
public final class WordComposer {
    private static final int CAPS_MODE_OFF = 0;
    private static final int CAPS_MODE_AUTO_SHIFTED = 5;
    private static final int CAPS_MODE_AUTO_SHIFT_LOCKED = 7;

    /** The delete key's code in the keyboard's events. */
    private static final int CODE_DELETE = -5;

    private final StringBuilder mTypedWord = new StringBuilder();
    private String mCombiningSpec = "";
    private SuggestedWords.SuggestedWordInfo mAutoCorrection;
    private String mRejectedBatchModeSuggestion;
    private int mCursorPositionWithinWord;
    private int mCapsCount;
    private int mCapitalizedMode;
    private boolean mIsBatchMode;

    public WordComposer() {
        reset();
    }

    public void reset() {
        mTypedWord.setLength(0);
        mAutoCorrection = null;
        mRejectedBatchModeSuggestion = null;
        mCursorPositionWithinWord = 0;
        mCapsCount = 0;
        mCapitalizedMode = CAPS_MODE_OFF;
        mIsBatchMode = false;
    }

    /** A new combining spec (the subtype's) drops the word being composed. */
    public void restartCombining(final String combiningSpec) {
        final String spec = combiningSpec == null ? "" : combiningSpec;
        if (!spec.equals(mCombiningSpec)) {
            mCombiningSpec = spec;
            reset();
        }
    }

    /** The keyboard's layouts combine no keys, so each event stands as it is. */
    public Event processEvent(final Event event) {
        return event;
    }

    /** A delete removes the code point before the cursor; a key press inserts its code point. */
    public void applyProcessedEvent(final Event event) {
        if (event.mKeyCode == CODE_DELETE) {
            if (mCursorPositionWithinWord > 0) {
                final int end = mTypedWord.offsetByCodePoints(0, mCursorPositionWithinWord);
                final int start = mTypedWord.offsetByCodePoints(end, -1);
                if (Character.isUpperCase(mTypedWord.codePointAt(start))) {
                    mCapsCount--;
                }
                mTypedWord.delete(start, end);
                mCursorPositionWithinWord--;
            }
        } else if (!event.isFunctionalKeyEvent()) {
            final int at = mTypedWord.offsetByCodePoints(0, mCursorPositionWithinWord);
            mTypedWord.insert(at, StringUtils.newSingleCodePointString(event.mCodePoint));
            if (Character.isUpperCase(event.mCodePoint)) {
                mCapsCount++;
            }
            mCursorPositionWithinWord++;
        }
        if (mTypedWord.length() == 0) {
            mIsBatchMode = false;
        }
        mAutoCorrection = null;
    }

    public int size() {
        return StringUtils.codePointCount(mTypedWord);
    }

    public boolean isComposingWord() {
        return mTypedWord.length() > 0;
    }

    public boolean isSingleLetter() {
        return size() == 1;
    }

    public String getTypedWord() {
        return mTypedWord.toString();
    }

    public boolean isBatchMode() {
        return mIsBatchMode;
    }

    public boolean isCursorFrontOrMiddleOfComposingWord() {
        return mCursorPositionWithinWord != size();
    }

    public void setCursorPositionWithinWord(final int posWithinWord) {
        mCursorPositionWithinWord = posWithinWord;
    }

    /**
     * Moves the cursor by the given number of chars; false (and no move) when that would leave
     * the word or land inside a code point.
     */
    public boolean moveCursorByAndReturnIfInsideComposingWord(final int expectedMoveAmount) {
        final int[] codePoints = StringUtils.toCodePointArray(mTypedWord);
        int actualMoveAmount = 0;
        int cursorPos = mCursorPositionWithinWord;
        if (expectedMoveAmount >= 0) {
            while (actualMoveAmount < expectedMoveAmount && cursorPos < codePoints.length) {
                actualMoveAmount += Character.charCount(codePoints[cursorPos]);
                ++cursorPos;
            }
        } else {
            while (actualMoveAmount > expectedMoveAmount && cursorPos > 0) {
                --cursorPos;
                actualMoveAmount -= Character.charCount(codePoints[cursorPos]);
            }
        }
        if (actualMoveAmount != expectedMoveAmount) {
            return false;
        }
        mCursorPositionWithinWord = cursorPos;
        return true;
    }

    /** Composes an existing word again (the coordinates of its keys are not kept). */
    public void setComposingWord(final int[] codePoints, final int[] coordinates) {
        reset();
        for (final int codePoint : codePoints) {
            mTypedWord.appendCodePoint(codePoint);
            if (Character.isUpperCase(codePoint)) {
                mCapsCount++;
            }
        }
        mCursorPositionWithinWord = codePoints.length;
    }

    public void setBatchInputWord(final String word) {
        reset();
        mIsBatchMode = true;
        mTypedWord.append(word);
        for (final int codePoint : StringUtils.toCodePointArray(word)) {
            if (Character.isUpperCase(codePoint)) {
                mCapsCount++;
            }
        }
        mCursorPositionWithinWord = size();
    }

    public void setRejectedBatchModeSuggestion(final String rejectedSuggestion) {
        mRejectedBatchModeSuggestion = rejectedSuggestion;
    }

    public void setCapitalizedModeAtStartComposingTime(final int mode) {
        mCapitalizedMode = mode;
    }

    /** Before the first letter, the caps mode the suggestions should assume. */
    public void adviseCapitalizedModeBeforeFetchingSuggestions(final int mode) {
        if (!isComposingWord()) {
            mCapitalizedMode = mode;
        }
    }

    public boolean wasAutoCapitalized() {
        return mCapitalizedMode == CAPS_MODE_AUTO_SHIFT_LOCKED
                || mCapitalizedMode == CAPS_MODE_AUTO_SHIFTED;
    }

    public boolean isMostlyCaps() {
        return mCapsCount > 1;
    }

    public void setAutoCorrection(final SuggestedWords.SuggestedWordInfo autoCorrection) {
        mAutoCorrection = autoCorrection;
    }

    public SuggestedWords.SuggestedWordInfo getAutoCorrectionOrNull() {
        return mAutoCorrection;
    }

    /**
     * Ends the word: the record of what was typed and what was committed in its place, and a
     * fresh composer.
     */
    public LastComposedWord commitWord(final int type, final String committedWord,
                                       final String inputCode, final String separatorString,
                                       final NgramContext ngramContext) {
        final LastComposedWord lastComposedWord = new LastComposedWord(getTypedWord(),
                committedWord, separatorString, ngramContext);
        reset();
        return lastComposedWord;
    }
}
