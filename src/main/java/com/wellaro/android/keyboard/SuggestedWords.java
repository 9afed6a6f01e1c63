/*
 * Holds one snapshot of keyboard suggestions: an ordered list of SuggestedWordInfo entries
 * together with the typed word, validity and auto-correction flags, input style and sequence
 * number, all assigned once in the constructor, plus a timestamp, observer state and an
 * applied-auto-correction flag that can be set later. Each entry packs a kind and flag bits into
 * one int and may carry a Replacement; when one is set, it decides the commit text, range and
 * commit type. The commit arithmetic on an entry chains: the commit type picks a cursor position,
 * and that position with the text delta gives the cursor movement. Static helpers build entry
 * lists from application completions, strip duplicate words, and merge a typed word with earlier
 * suggestions.
 */
package com.wellaro.android.keyboard;

import android.text.TextUtils;
import android.view.inputmethod.CompletionInfo;

import com.wellaro.android.keyboard.common.StringUtils;
import com.wellaro.sdk.alerts.InputLogicWordToCommit;
import com.wellaro.logging.Logger;
import com.wellaro.mobile.core.Replacement;
import com.wellaro.softkeyboard.EmojiModifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SuggestedWords {
    /**
     * Input style codes stored in mInputStyle; only PREDICTION and
     * BEGINNING_OF_SENTENCE_PREDICTION count as prediction, which decides whether
     * getWordCountToShow drops one entry while typing.
     */
    public static final int INPUT_STYLE_NONE = 0;
    public static final int INPUT_STYLE_TYPING = 1;
    public static final int INPUT_STYLE_UPDATE_BATCH = 2;
    public static final int INPUT_STYLE_TAIL_BATCH = 3;
    public static final int INPUT_STYLE_APPLICATION_SPECIFIED = 4;
    public static final int INPUT_STYLE_RECORRECTION = 5;
    public static final int INPUT_STYLE_PREDICTION = 6;
    public static final int INPUT_STYLE_BEGINNING_OF_SENTENCE_PREDICTION = 7;

    /**
     * Both roles map to slot 0: getAutoCorrectCandidate reads the head for an auto-correction, and
     * getTypedWordInfoOrNull checks the same head for a typed-kind entry.
     */
    public static final int INDEX_OF_AUTO_CORRECTION = 0;
    public static final int INDEX_OF_TYPED_WORD = 0;

    /**
     * The maximum number of suggestions available.
     */
    public static final int MAX_SUGGESTIONS = 5;

    /**
     * Marks a snapshot tied to no request, as the shared empty instance is.
     */
    public static final int NOT_A_SEQUENCE_NUMBER = -1;

    private static final String TAG = SuggestedWords.class.getSimpleName();

    /**
     * The constructor argument is stored as given rather than copied, so changes the caller makes
     * to that list show up here, and getSuggestedWordInfoList returns this same object.
     */
    @Nonnull
    protected final ArrayList<SuggestedWordInfo> mSuggestedWordInfoList;
    @Nullable
    public final ArrayList<SuggestedWordInfo> mRawSuggestions;
    public final boolean mTypedWordValid;
    public final boolean mWillAutoCorrect;
    public final boolean mIsObsoleteSuggestions;
    public final int mInputStyle;
    public final int mSequenceNumber;
    @Nullable
    public final SuggestedWordInfo mTypedWordInfo;

    /**
     * Not set by the constructor; stays null, and the timestamp stays 0, until the setters are
     * called.
     */
    private GestureDataObserver.ObserverState observerState;
    private long timeStamp;

    @Nonnull private static final ArrayList<SuggestedWordInfo> EMPTY_WORD_INFO_LIST = new ArrayList<>(0);

    /**
     * One instance shared by every caller of getEmptyInstance, so its list, timestamp, observer
     * state and applied flag are shared by all of them.
     */
    @Nonnull
    private static final SuggestedWords EMPTY =
            new SuggestedWords(EMPTY_WORD_INFO_LIST, null /* rawSuggestions */,
            null /* typedWordInfo */,false /* typedWordValid */,
            false /* willAutoCorrect */, false /* isObsoleteSuggestions */,
            INPUT_STYLE_NONE, NOT_A_SEQUENCE_NUMBER);


    /**
     * One-way flag: autoCorrectApplied sets it and nothing in this class clears it.
     */
    private boolean mAutoCorrectApplied = false;



    public SuggestedWords(@Nonnull final ArrayList<SuggestedWordInfo> suggestedWordInfoList,
                          @Nullable final ArrayList<SuggestedWordInfo> rawSuggestions,
                          @Nullable final SuggestedWordInfo typedWordInfo,
                          final boolean typedWordValid,
                          final boolean willAutoCorrect,
                          final boolean isObsoleteSuggestions, final int inputStyle,
                          final int sequenceNumber) {
        mSuggestedWordInfoList = suggestedWordInfoList;
        mRawSuggestions = rawSuggestions;
        mTypedWordValid = typedWordValid;
        mWillAutoCorrect = willAutoCorrect;
        mIsObsoleteSuggestions = isObsoleteSuggestions;
        mInputStyle = inputStyle;
        mSequenceNumber = sequenceNumber;
        mTypedWordInfo = typedWordInfo;
    }

    public boolean isEmpty() {
        return mSuggestedWordInfoList.isEmpty();
    }

    public int size() {
        return mSuggestedWordInfoList.size();
    }

    public List<SuggestedWordInfo> getSuggestedWordInfoList() {
        return mSuggestedWordInfoList;
    }

    /**
     * Returns the head entry only when auto-correction is on and that entry carries a Replacement
     * of type AUTOCORRECT; an empty list, a missing replacement or any other replacement type
     * gives null.
     */
    public SuggestedWordInfo getAutoCorrectCandidate() {
        if (mWillAutoCorrect) {
            if (mSuggestedWordInfoList != null && !mSuggestedWordInfoList.isEmpty()) {
                SuggestedWordInfo suggestedWordInfo = mSuggestedWordInfoList.get(INDEX_OF_AUTO_CORRECTION);
                if (suggestedWordInfo.getReplacement() != null && suggestedWordInfo.getReplacement().getReplacementType() == Replacement.Type.AUTOCORRECT) {
                    return suggestedWordInfo;
                }
            }
        }
        return null;
    }

    /**
     * Outside prediction styles, typing hides one entry: with 4 entries and style TYPING this
     * returns 3, while a PREDICTION style returns 4; an empty list in the typing case gives -1.
     */
    public int getWordCountToShow(boolean isTyping) {
        if (!isPrediction() && isTyping) {
            return size() - 1;
        }
        return size();
    }

    public boolean willAutoCorrect() {
        return mWillAutoCorrect;
    }

    @Nullable
    public SuggestedWordInfo getTypedWordInfo() {
        return mTypedWordInfo;
    }

    public String getWord(final int indexInList) {
        return mSuggestedWordInfoList.get(indexInList).mWord;
    }

    /**
     * Same value as getWord; no separate label is stored.
     */
    public String getLabel(final int indexInList) {
        return mSuggestedWordInfoList.get(indexInList).mWord;
    }

    /**
     * Always null here, unlike the per-entry getDebugString, which defaults to an empty string.
     */
    public String getDebugString(final int indexInList) {
        return null;
    }

    /**
     * Indexes at or past the end give null, but a negative index still reaches ArrayList.get and
     * throws.
     */
    @Nullable
    public SuggestedWordInfo getInfo(final int indexInList) {
        if (indexInList >= size()) return null;
        return mSuggestedWordInfoList.get(indexInList);
    }

    /**
     * SuggestedWordInfo does not override equals, so this finds the entry by identity, not by
     * word; an equal-looking copy gives -1.
     */
    public int indexOf(final SuggestedWordInfo wordInfo) {
        return mSuggestedWordInfoList.indexOf(wordInfo);
    }

    @Override
    public String toString() {
        return "SuggestedWords: mTypedWordValid=" + mTypedWordValid + " mWillAutoCorrect=" + mWillAutoCorrect
                + " mInputStyle=" + mInputStyle + " words=" + Arrays.toString(mSuggestedWordInfoList.toArray());
    }

    /**
     * Null entries and entries with null text are skipped, but a null array throws in the loop;
     * each kept item becomes an APP_DEFINED entry with the maximum score.
     */
    public static ArrayList<SuggestedWordInfo> getFromApplicationSpecifiedCompletions(final CompletionInfo[] infos) {
        ArrayList<SuggestedWordInfo> result = new ArrayList<>();
        for (final CompletionInfo info : infos) {
            if (info != null && info.getText() != null) {
                result.add(new SuggestedWordInfo(info));
            }
        }
        return result;
    }

    /**
     * Get a dummy instance of SuggestedWords that has no words in it.
     *
     * @return a statically allocated empty SuggestedWords.
     */
    @Nonnull
    public static final SuggestedWords getEmptyInstance() {
        return EMPTY;
    }

    /**
     * Class representing a suggested word.
     */
    public static class SuggestedWordInfo implements InputLogicWordToCommit {
        @Deprecated
        public final Dictionary mSourceDict;
        public final int mScore;
        /**
         * Low 8 bits hold the KIND_* value; the KIND_FLAG_* bits sit in the top nibble and are
         * ignored by getKind.
         */
        private static final int KIND_MASK_KIND = 0x000000FF;
        public static final int KIND_FLAG_POSSIBLY_OFFENSIVE = 0x80000000;
        public static final int KIND_FLAG_EXACT_MATCH = 0x40000000;
        public static final int KIND_FLAG_EXACT_MATCH_WITH_INTENTIONAL_OMISSION = 0x20000000;
        public static final int KIND_FLAG_APPROPRIATE_FOR_AUTO_CORRECTION = 0x10000000;
        public static final int KIND_TYPED = 0;
        public static final int KIND_CORRECTION = 1;
        public static final int KIND_COMPLETION = 2;
        public static final int KIND_WHITELIST = 3;
        public static final int KIND_BLACKLIST = 4;
        public static final int KIND_HARDCODED = 5;
        public static final int KIND_APP_DEFINED = 6; // Suggested by the application
        public static final int KIND_SHORTCUT = 7;
        public static final int KIND_PREDICTION = 8;
        public static final int KIND_RESUMED = 9;
        public static final int KIND_OOV_CORRECTION = 10;
        /**
         * Kind and flags combined: for example KIND_CORRECTION | KIND_FLAG_EXACT_MATCH is
         * 0x40000001, for which getKind returns 1 and isExactMatch returns true.
         */
        public final int mKindAndFlags;
        public static final int MAX_SCORE = Integer.MAX_VALUE;
        public static final int NOT_A_CONFIDENCE = -1;
        public static final int NOT_AN_INDEX = -1;
        public final String mWord;
        public final String mPrevWordsContext;
        /**
         * Mutable through setReplacement; when non-null it overrides the word in getTextToCommit,
         * getBegin, getEnd, getWordToCommitType, the text delta and toString.
         */
        private Replacement mReplacement;
        private long mTimeToGetWord;
        public static final int POSITION_AUTOCORRECTION = 0;
        public static final int POSITION_TYPED_WORD = 1;
        @Nullable
        public final CompletionInfo mApplicationSpecifiedCompletionInfo;
        /**
         * Counted in code points, not chars: a word holding one surrogate-pair emoji has a count
         * of 1 but a String length of 2.
         */
        public final int mCodePointCount;
        public final int mAutoCommitFirstWordConfidence;

        /**
         * Entry for an application completion: empty context, no replacement and NOT_AN_INDEX for
         * the second-word touch point, so it is never eligible for auto-commit; info.getText()
         * must be non-null.
         */
        public SuggestedWordInfo(CompletionInfo info) {
            mWord = info.getText().toString();
            mPrevWordsContext = "";
            mApplicationSpecifiedCompletionInfo = info;
            mScore = Integer.MAX_VALUE;
            mKindAndFlags = SuggestedWordInfo.KIND_APP_DEFINED;
            mSourceDict = Dictionary.DICTIONARY_APPLICATION_DEFINED;
            mCodePointCount = StringUtils.codePointCount(mWord);
            mIndexOfTouchPointOfSecondWord = NOT_AN_INDEX;
            mAutoCommitFirstWordConfidence = NOT_A_CONFIDENCE;
        }

        public SuggestedWordInfo(final String word, final String previousWordsSequence, Replacement replacement, final int score,
                                 final int kindAndFlags, @Deprecated final Dictionary sourceDict,
                                 final int indexOfTouchPointOfSecondWord, final int autoCommitFirstWordConfidence) {
            mWord = word;
            mReplacement = replacement;
            mPrevWordsContext = previousWordsSequence;
            mApplicationSpecifiedCompletionInfo = null;
            mScore = score;
            mKindAndFlags = kindAndFlags;
            mSourceDict = sourceDict;
            mCodePointCount = StringUtils.codePointCount(word);
            mIndexOfTouchPointOfSecondWord = indexOfTouchPointOfSecondWord;
            mAutoCommitFirstWordConfidence = autoCommitFirstWordConfidence;
        }

        /**
         * Only a CORRECTION-kind entry that was given a second-word touch index qualifies; flag
         * bits do not matter because isKindOf compares the masked kind.
         */
        public boolean isEligibleForAutoCommit() {
            return isKindOf(KIND_CORRECTION) && NOT_AN_INDEX != mIndexOfTouchPointOfSecondWord;
        }

        public int getKind() {
            return mKindAndFlags & KIND_MASK_KIND;
        }

        public boolean isKindOf(final int kind) {
            return getKind() == kind;
        }

        public boolean isPossiblyOffensive() {
            return (mKindAndFlags & KIND_FLAG_POSSIBLY_OFFENSIVE) != 0;
        }

        public boolean isExactMatch() {
            return (mKindAndFlags & KIND_FLAG_EXACT_MATCH) != 0;
        }

        /**
         * @return true when this suggestion is an exact match of user-typed word, except intentional
         * omission.
         */
        public boolean isExactMatchWithIntentionalOmission() {
            return (mKindAndFlags & KIND_FLAG_EXACT_MATCH_WITH_INTENTIONAL_OMISSION) != 0;
        }

        public boolean isAprapreateForAutoCorrection() {
            return (mKindAndFlags & KIND_FLAG_APPROPRIATE_FOR_AUTO_CORRECTION) != 0;
        }

        /**
         * NOT_AN_INDEX (-1) means there is no second-word touch point, which rules the entry out
         * for auto-commit.
         */
        public final int mIndexOfTouchPointOfSecondWord;

        private String mDebugString = "";

        /**
         * Null is rejected so the field stays a string; the empty default makes toString print the
         * bare word.
         */
        public void setDebugString(final String str) {
            if (null == str) throw new NullPointerException("Debug info is null");
            mDebugString = str;
        }

        public String getDebugString() {
            return mDebugString;
        }

        public String getWord() {
            return mWord;
        }

        @Deprecated
        public Dictionary getSourceDictionary() {
            return mSourceDict;
        }

        /**
         * The argument is a char index into the word, as String.codePointAt expects, not a code
         * point index.
         */
        public int codePointAt(final int i) {
            return mWord.codePointAt(i);
        }

        /**
         * With a replacement this prints its text and range, for example "hello 3 8"; otherwise
         * the word, followed by the debug string in parentheses when one is set.
         */
        @Override
        public String toString() {
            if (getReplacement() != null) {
                return getReplacement().getReplacement() + " " + getReplacement().getBegin() + " " + getReplacement().getEnd();
            }
            if (TextUtils.isEmpty(mDebugString)) return mWord;
            return mWord + " (" + mDebugString + ")";
        }

        /**
         * Remove exact duplicate words from a list of SuggestedWordInfo and compact it.
         * <p>
         * This method may alter the content of the received list.
         *
         * @param typedWord  the user-entered word.
         * @param suggestions suggestions.
         * @return the index of the first removed occurrence of the typed word, or -1.
         */
        public static int removeDups(@Nullable final String typedWord, @Nonnull final ArrayList<SuggestedWordInfo> suggestions) {
            // An empty list returns -1 at once, even when a typed word is given.
            if (suggestions.isEmpty()) {
                return -1;
            }
            // First every copy of the typed word is removed, starting at index 0; then, for each
            // remaining word, later repeats are removed, keeping the first occurrence. Example:
            // typed "a" on [b, a, c, b, a] removes both a's and records 1, giving [b, c, b]; then
            // i=0 removes the second b, leaving [b, c]; the method returns 1.
            int separatorIndex = TextUtils.isEmpty(typedWord) ? -1
                    : removeSuggestedWordInfoFromList(typedWord, suggestions, -1);
            for (int i = 0; i < suggestions.size(); ++i) {
                removeSuggestedWordInfoFromList(suggestions.get(i).mWord, suggestions, i);
            }
            return separatorIndex;
        }

        /**
         * @param word        the word to search for.
         * @param suggestions the suggestions array
         * @param pos         entries after this position are checked and removed.
         * @return the index of the first removed entry, or -1.
         */
        private static int removeSuggestedWordInfoFromList(@Nonnull final String word, @Nonnull final ArrayList<SuggestedWordInfo> suggestions, int pos) {

            // Records the position of the first match in the list as it was before any removal in
            // this call.
            int separatorIndex = -1;

            for (int i = pos + 1; i < suggestions.size(); ++i) {
                if (word.equals(suggestions.get(i).mWord)) {
                    if (separatorIndex == -1) {
                        separatorIndex = i;
                    }
                    // Stepping i back after the removal rechecks the element that shifted into
                    // slot i, so runs of adjacent duplicates are all removed.
                    suggestions.remove(i--);
                }
            }
            return separatorIndex;
        }

        /**
         * Plain holder for a timing value; nothing in this class reads it.
         */
        public long getmTimeToGetWord() {
            return mTimeToGetWord;
        }

        public void setmTimeToGetWord(long mTimeToGetWord) {
            this.mTimeToGetWord = mTimeToGetWord;
        }

        public Replacement getReplacement() {
            return mReplacement;
        }

        public void setReplacement(Replacement replacement) {
            this.mReplacement = replacement;
        }

        @Override
        public InputLogicWordToCommit.WordCommitType getWordToCommitType() {
            // Each known replacement type maps to the commit type of the same name; an unknown
            // type is logged and falls through, and like a missing replacement it gives
            // COMPLETION.
            if (getReplacement() != null) {
                switch (getReplacement().getReplacementType()) {
                    case AUTOCORRECT:
                        return InputLogicWordToCommit.WordCommitType.AUTOCORRECT;
                    case COMPLETION:
                        return InputLogicWordToCommit.WordCommitType.COMPLETION;
                    case SYNONYM:
                        return InputLogicWordToCommit.WordCommitType.SYNONYM;
                    case EMOJI:
                        return InputLogicWordToCommit.WordCommitType.EMOJI;
                    case SWIPE:
                        return InputLogicWordToCommit.WordCommitType.SWIPE;
                    default:
                        Logger.unknownReplacementType(TAG, "Unknown Replacement Type " +
                                getReplacement().getReplacementType().toString());
                }
            }
            return InputLogicWordToCommit.WordCommitType.COMPLETION;
        }

        @Override
        public int getBegin() {
            // Without a replacement there is no range, so begin and end are both NOT_AN_INDEX
            // (-1).
            if (getReplacement() != null) {
                return getReplacement().getBegin();
            } else {
                return NOT_AN_INDEX;
            }
        }

        @Override
        public int getEnd() {
            if (getReplacement() != null) {
                return getReplacement().getEnd();
            } else {
                return NOT_AN_INDEX;
            }
        }

        @Override
        public String getTextToCommit() {
            if (getReplacement() != null) {
                // Emoji replacement text goes through EmojiModifier.INSTANCE.modify before commit;
                // other replacements commit as stored, and entries without one commit the word.
                if (getReplacement().getReplacementType() == Replacement.Type.EMOJI) {
                    return EmojiModifier.INSTANCE.modify(getReplacement().getReplacement());
                } else {
                    return getReplacement().getReplacement();
                }
            } else {
                return mWord;
            }
        }

        @Override
        public int calculateCommitTextCursorPosition(int cursorPosition) {
            // AUTOCORRECT gives cursor - end + 1, so cursor 10 and end 7 give 4; SYNONYM and EMOJI
            // use the same formula only when end is before the cursor, otherwise 1; everything
            // else, including entries with no replacement, gives 1.
            switch (getWordToCommitType()) {
                case AUTOCORRECT: {
                    return cursorPosition - getEnd() + 1;
                }
                case SYNONYM:
                case EMOJI: {
                    return getEnd() < cursorPosition ? cursorPosition - getEnd() + 1 : 1;
                }
                default: {
                    return 1;
                }
            }
        }

        @Override
        public int calculateCommittedTextDelta() {
            // With a replacement, the delta is the new text length minus the replaced span:
            // replacing begin 3, end 7 (4 chars) with "hello" (5) gives +1. Without one, it is the
            // whole word length.
            int wordLength = getWord().length();
            if (getReplacement() != null) {
                int newWordLength = getReplacement().getReplacement().length();
                return newWordLength - (getReplacement().getEnd() - getReplacement().getBegin());
            } else {
                return wordLength;
            }
        }

        @Override
        public int calculateCursorMovementDelta(int cursorPosition) {
            // A position of 1 moves to the end of the committed text: end 7, delta +1 and cursor 7
            // give 1; a position above 1 moves by the delta alone; below 1, which only AUTOCORRECT
            // produces when end is past the cursor, gives 0. With no replacement, end is -1, so
            // "cat" at cursor 5 gives -1 + 3 - 5 = -3.
            int moveTo = calculateCommitTextCursorPosition(cursorPosition);
            if (moveTo == 1) {
                return getEnd() + calculateCommittedTextDelta() - cursorPosition;
            } else if (moveTo > 1) {
                return calculateCommittedTextDelta();
            } else {
                return 0;
            }
        }
    }

    /**
     * Merges typed word and top suggestions, excluding any suggestion whose word was already
     * added.
     *
     * @param typedWordInfo TypedWordInfo object.
     * @param suggestedWords suggestedWord list to merge suggestions from.
     * @return top suggestions with typed word.
     */
    @Nonnull
    public static ArrayList<SuggestedWordInfo> getTypedWordAndPreviousSuggestions(
            @Nonnull final SuggestedWordInfo typedWordInfo,
            @Nonnull final SuggestedWords suggestedWords) {
        // The typed word always comes first, and previous suggestions start at index 1, so the old
        // head is never copied; any word already present is skipped. Example: typed "teh" and
        // previous [x, the, teh, the] give [teh, the].
        final ArrayList<SuggestedWordInfo> suggestionsList = new ArrayList<>();
        final HashSet<String> alreadySeen = new HashSet<>();
        // Put the typed word first
        suggestionsList.add(typedWordInfo);
        alreadySeen.add(typedWordInfo.mWord);
        final int previousSuggestionsSize = suggestedWords.size();
        for (int positionInEntries = 1; positionInEntries < previousSuggestionsSize;
             ++positionInEntries) {
            // Filter out the suggestions that we have already seen so far
            final SuggestedWordInfo entry = suggestedWords.getInfo(positionInEntries);
            final String word = entry.mWord;
            if (alreadySeen.contains(word)) continue;
            suggestionsList.add(entry);
            alreadySeen.add(word);
        }
        return suggestionsList;
    }

    /**
     * Only the head entry is considered, and it is returned only when isEligibleForAutoCommit
     * holds.
     */
    public SuggestedWordInfo getAutoCommitCandidate() {
        if (mSuggestedWordInfoList.size() <= 0) return null;
        final SuggestedWordInfo firstSuggestion = mSuggestedWordInfoList.get(0);
        return firstSuggestion.isEligibleForAutoCommit() ? firstSuggestion : null;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * On the shared empty instance, these setters change the state seen by every holder of that
     * instance.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public GestureDataObserver.ObserverState getObserverState() {
        return observerState;
    }

    public void setObserverState(GestureDataObserver.ObserverState observerState) {
        this.observerState = observerState;
    }

    public boolean isPrediction() {
        return isPrediction(mInputStyle);
    }

    /**
     * Always false here, so no snapshot from this class is treated as punctuation suggestions.
     */
    public boolean isPunctuationSuggestions() {
        return false;
    }

    public void autoCorrectApplied() {
        mAutoCorrectApplied = true;
    }

    public boolean isAutoCorrectApplied() {
        return mAutoCorrectApplied;
    }

    /**
     * The head is returned only when its masked kind is KIND_TYPED, so flag bits on the entry do
     * not prevent a match; otherwise, and for an empty list, the result is null.
     */
    public SuggestedWordInfo getTypedWordInfoOrNull() {
        if (size() <= 0) return null;
        final SuggestedWordInfo firstSuggestion = getInfo(0);
        return firstSuggestion.getKind() == SuggestedWordInfo.KIND_TYPED
                ? firstSuggestion : null;
    }

    private static boolean isPrediction(final int inputStyle) {
        return INPUT_STYLE_PREDICTION == inputStyle
                || INPUT_STYLE_BEGINNING_OF_SENTENCE_PREDICTION == inputStyle;
    }
}
