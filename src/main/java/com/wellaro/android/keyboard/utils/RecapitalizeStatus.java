package com.wellaro.android.keyboard.utils;

import java.util.Arrays;
import java.util.Locale;

/**
 * Recapitalization of the selected text: each rotate moves to the next of original, lower case,
 * first letter of each word upper, and upper case, skipping modes that would not change the text.
 */
public class RecapitalizeStatus {
    public static final int NOT_A_RECAPITALIZE_MODE = -1;
    public static final int CAPS_MODE_ORIGINAL_MIXED_CASE = 0;
    public static final int CAPS_MODE_ALL_LOWER = 1;
    public static final int CAPS_MODE_FIRST_WORD_UPPER = 2;
    public static final int CAPS_MODE_ALL_UPPER = 3;

    private static final int[] ROTATION_STYLE = {
            CAPS_MODE_ORIGINAL_MIXED_CASE,
            CAPS_MODE_ALL_LOWER,
            CAPS_MODE_FIRST_WORD_UPPER,
            CAPS_MODE_ALL_UPPER
    };

    private int mCursorStartBefore;
    private String mStringBefore;
    private int mCursorStartAfter;
    private int mCursorEndAfter;
    private int mRotationStyleCurrentIndex;
    private boolean mSkipOriginalMixedCaseMode;
    private Locale mLocale;
    private int[] mSortedSeparators;
    private String mStringAfter;
    private boolean mIsStarted;
    private boolean mIsEnabled = true;

    public void start(final int cursorStart, final int cursorEnd, final String string,
                      final Locale locale, final int[] sortedSeparators) {
        if (!mIsEnabled) {
            return;
        }
        mCursorStartBefore = cursorStart;
        mStringBefore = string;
        mCursorStartAfter = cursorStart;
        mCursorEndAfter = cursorEnd;
        mStringAfter = string;
        final int initialMode = getStringMode(mStringBefore, sortedSeparators, locale);
        mLocale = locale;
        mSortedSeparators = sortedSeparators;
        if (CAPS_MODE_ORIGINAL_MIXED_CASE == initialMode) {
            mRotationStyleCurrentIndex = 0;
            mSkipOriginalMixedCaseMode = false;
        } else {
            int currentMode = 0;
            while (currentMode < ROTATION_STYLE.length && ROTATION_STYLE[currentMode] != initialMode) {
                currentMode++;
            }
            mRotationStyleCurrentIndex = currentMode;
            mSkipOriginalMixedCaseMode = true;
        }
        mIsStarted = true;
    }

    public void stop() {
        mIsStarted = false;
    }

    public boolean isStarted() {
        return mIsStarted;
    }

    public void enable() {
        mIsEnabled = true;
    }

    public void disable() {
        mIsEnabled = false;
    }

    public boolean mIsEnabled() {
        return mIsEnabled;
    }

    public boolean isSetAt(final int cursorStart, final int cursorEnd) {
        return cursorStart == mCursorStartAfter && cursorEnd == mCursorEndAfter;
    }

    /** Moves to the next mode that changes the text, if any does. */
    public void rotate() {
        final String oldResult = mStringAfter;
        int count = 0;
        do {
            mRotationStyleCurrentIndex = (mRotationStyleCurrentIndex + 1) % ROTATION_STYLE.length;
            if (CAPS_MODE_ORIGINAL_MIXED_CASE == ROTATION_STYLE[mRotationStyleCurrentIndex]
                    && mSkipOriginalMixedCaseMode) {
                mRotationStyleCurrentIndex = (mRotationStyleCurrentIndex + 1) % ROTATION_STYLE.length;
            }
            ++count;
            switch (ROTATION_STYLE[mRotationStyleCurrentIndex]) {
                case CAPS_MODE_ALL_LOWER:
                    mStringAfter = mStringBefore.toLowerCase(mLocale);
                    break;
                case CAPS_MODE_FIRST_WORD_UPPER:
                    mStringAfter = capitalizeEachWord(mStringBefore, mSortedSeparators, mLocale);
                    break;
                case CAPS_MODE_ALL_UPPER:
                    mStringAfter = mStringBefore.toUpperCase(mLocale);
                    break;
                default:
                    mStringAfter = mStringBefore;
            }
        } while (mStringAfter.equals(oldResult) && count < ROTATION_STYLE.length + 1);
        mCursorEndAfter = mCursorStartAfter + mStringAfter.length();
    }

    /** Drops leading and trailing whitespace from the selection, unless it is all whitespace. */
    public void trim() {
        final int len = mStringBefore.length();
        int nonWhitespaceStart = 0;
        while (nonWhitespaceStart < len
                && Character.isWhitespace(mStringBefore.codePointAt(nonWhitespaceStart))) {
            nonWhitespaceStart = mStringBefore.offsetByCodePoints(nonWhitespaceStart, 1);
        }
        int nonWhitespaceEnd = len;
        while (nonWhitespaceEnd > 0
                && Character.isWhitespace(mStringBefore.codePointBefore(nonWhitespaceEnd))) {
            nonWhitespaceEnd = mStringBefore.offsetByCodePoints(nonWhitespaceEnd, -1);
        }
        if ((0 != nonWhitespaceStart || len != nonWhitespaceEnd)
                && nonWhitespaceStart < nonWhitespaceEnd) {
            mCursorEndAfter = mCursorStartBefore + nonWhitespaceEnd;
            mCursorStartBefore = mCursorStartAfter = mCursorStartBefore + nonWhitespaceStart;
            mStringAfter = mStringBefore = mStringBefore.substring(nonWhitespaceStart, nonWhitespaceEnd);
        }
    }

    public String getRecapitalizedString() {
        return mStringAfter;
    }

    public int getNewCursorStart() {
        return mCursorStartAfter;
    }

    public int getNewCursorEnd() {
        return mCursorEndAfter;
    }

    public int getCurrentMode() {
        return ROTATION_STYLE[mRotationStyleCurrentIndex];
    }

    private static int getStringMode(final String string, final int[] sortedSeparators,
                                     final Locale locale) {
        if (string.equals(string.toUpperCase(locale))) {
            return CAPS_MODE_ALL_UPPER;
        } else if (string.equals(string.toLowerCase(locale))) {
            return CAPS_MODE_ALL_LOWER;
        } else if (string.equals(capitalizeEachWord(string, sortedSeparators, locale))) {
            return CAPS_MODE_FIRST_WORD_UPPER;
        }
        return CAPS_MODE_ORIGINAL_MIXED_CASE;
    }

    private static String capitalizeEachWord(final String text, final int[] sortedSeparators,
                                             final Locale locale) {
        final StringBuilder builder = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            final int codePoint = text.codePointAt(i);
            final String character = new String(Character.toChars(codePoint));
            final boolean separator = Character.isWhitespace(codePoint)
                    || (sortedSeparators != null && Arrays.binarySearch(sortedSeparators, codePoint) >= 0);
            builder.append(startOfWord && !separator ? character.toUpperCase(locale)
                    : character.toLowerCase(locale));
            startOfWord = separator;
        }
        return builder.toString();
    }
}
