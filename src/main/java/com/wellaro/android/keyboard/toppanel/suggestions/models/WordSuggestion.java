/*
 * Wraps one batch of suggested words for the top panel, keeping the full source list separate from
 * the subset actually shown, which callers set afterwards through setDisplayedWords. The commit
 * type is read from the first source entry at construction, and the request time falls back to the
 * current clock when there is no source. isSwiping reads the gesture observer state of the source
 * to tell gesture input apart from other input.
 */
package com.wellaro.android.keyboard.toppanel.suggestions.models;

import com.wellaro.android.keyboard.GestureDataObserver;
import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.sdk.alerts.InputLogicWordToCommit;

import javax.annotation.Nullable;

public class WordSuggestion implements Suggestion {
    private final long requestTime;
    private SuggestedWords suggestedWords;
    private SuggestedWords.SuggestedWordInfo[] displayedWords;
    /**
     * Default used when the source is null, empty or has a null first entry; otherwise the
     * constructor replaces it.
     */
    private InputLogicWordToCommit.WordCommitType type = InputLogicWordToCommit.WordCommitType.COMPLETION;

    public WordSuggestion(SuggestedWords words) {
        // A null source has no timestamp, so the current time is used instead.
        this(words, words != null ? words.getTimeStamp() : System.currentTimeMillis());
    }

    public WordSuggestion(SuggestedWords words, long requestTime) {
        this.suggestedWords = words;
        this.requestTime = requestTime;
        if (words != null && words.size() != 0 && words.getInfo(0) != null)
            type = words.getInfo(0).getWordToCommitType();
    }

    public void setDisplayedWords(SuggestedWords.SuggestedWordInfo[] words) {
        displayedWords = words;
    }

    @Nullable
    public SuggestedWords getSuggestedWords() {
        return suggestedWords;
    }

    public SuggestedWords.SuggestedWordInfo getDisplayedWordInfoAt(int index) {
        if (displayedWords != null && index < displayedWords.length) {
            return displayedWords[index];
        }
        return null;
    }

    public int getDisplayWordSize() {
        if (displayedWords != null) return displayedWords.length;
        return 0;
    }

    public boolean isSourceEmpty() {
        return suggestedWords == null || suggestedWords.size() == 0;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public InputLogicWordToCommit.WordCommitType getType() {
        return type;
    }

    public boolean isSwiping() {
        return suggestedWords != null && (
                suggestedWords.getObserverState() == GestureDataObserver.ObserverState.IN_GESTURE ||
                        suggestedWords.getObserverState() == GestureDataObserver.ObserverState.GESTURE_DONE);
    }
}
