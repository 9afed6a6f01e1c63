package com.wellaro.android.keyboard;

/**
 * The last word committed: what was typed, what was committed in its place and the separator
 * that followed. An auto-correction can be reverted while the record is active.
 */
public final class LastComposedWord {
    public static final String NOT_A_SEPARATOR = "";

    public static final LastComposedWord NOT_A_COMPOSED_WORD =
            new LastComposedWord("", "", NOT_A_SEPARATOR, NgramContext.EMPTY_PREV_WORDS_INFO);

    public final String mTypedWord;
    public final CharSequence mCommittedWord;
    public final String mSeparatorString;
    public final NgramContext mNgramContext;
    private boolean mActive;

    public LastComposedWord(final String typedWord, final CharSequence committedWord,
                            final String separatorString, final NgramContext ngramContext) {
        mTypedWord = typedWord;
        mCommittedWord = committedWord;
        mSeparatorString = separatorString;
        mNgramContext = ngramContext;
        mActive = true;
    }

    public void deactivate() {
        mActive = false;
    }

    public boolean canRevertCommit() {
        return mActive && !android.text.TextUtils.isEmpty(mCommittedWord)
                && !android.text.TextUtils.equals(mTypedWord, mCommittedWord);
    }
}
