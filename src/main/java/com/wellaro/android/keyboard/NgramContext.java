package com.wellaro.android.keyboard;

import java.util.Arrays;

/**
 * The words before the word being typed, nearest first; a sentence start counts as a word.
 */
public class NgramContext {
    public static final NgramContext EMPTY_PREV_WORDS_INFO =
            new NgramContext(new WordInfo[]{WordInfo.EMPTY_WORD_INFO});
    public static final NgramContext BEGINNING_OF_SENTENCE =
            new NgramContext(new WordInfo[]{WordInfo.BEGINNING_OF_SENTENCE_WORD_INFO});

    public final WordInfo[] mPrevWordsInfo;

    public NgramContext(final WordInfo[] prevWordsInfo) {
        mPrevWordsInfo = prevWordsInfo;
    }

    public boolean isBeginningOfSentenceContext() {
        return mPrevWordsInfo.length > 0 && mPrevWordsInfo[0].mIsBeginningOfSentence;
    }

    @Override
    public String toString() {
        return Arrays.toString(mPrevWordsInfo);
    }

    /** One previous word, or the start of a sentence. */
    public static class WordInfo {
        public static final WordInfo EMPTY_WORD_INFO = new WordInfo(null);
        public static final WordInfo BEGINNING_OF_SENTENCE_WORD_INFO = new WordInfo();

        public final CharSequence mWord;
        public final boolean mIsBeginningOfSentence;

        private WordInfo() {
            mWord = "";
            mIsBeginningOfSentence = true;
        }

        public WordInfo(final CharSequence word) {
            mWord = word;
            mIsBeginningOfSentence = false;
        }

        @Override
        public String toString() {
            return mIsBeginningOfSentence ? "<S>" : String.valueOf(mWord);
        }
    }
}
