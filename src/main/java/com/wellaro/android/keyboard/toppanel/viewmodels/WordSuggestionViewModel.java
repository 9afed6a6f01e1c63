/*
 * Drives one slot of a suggestion strip: from streams of the slot index, the current word
 * suggestion and the strip layout mode, it derives the slot's text, clickability and visual state,
 * and turns taps into picked-word events. The constructor combines the word and index streams to
 * keep currentSuggestedWordInfo matched to what the slot shows, so onClick can emit that word on
 * the shared picked stream. onDestroy completes the picked stream and disposes the internal
 * subscriptions; the observables returned to views are not added to those disposables.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels;

import android.view.View;

import com.google.common.base.Optional;
import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.sdk.alerts.InputLogicWordToCommit;
import com.wellaro.android.keyboard.toppanel.suggestions.WellaroSuggestionsStripView;
import com.wellaro.android.keyboard.toppanel.suggestions.WordSuggestionView;
import com.wellaro.android.keyboard.toppanel.suggestions.models.WordSuggestion;
import com.wellaro.mobile.core.Replacement;
import com.wellaro.softkeyboard.EmojiModifier;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

public class WordSuggestionViewModel implements View.OnClickListener {
    /**
     * Null when the slot has no displayed word, or after a tap has emitted it, until the next word
     * or index emission sets it again.
     */
    private SuggestedWords.SuggestedWordInfo currentSuggestedWordInfo;
    private Observable<Integer> index;
    Observable<WordSuggestion> wordStream;
    private Observable<WellaroSuggestionsStripView.LayoutMode> layoutModeStream;
    private Observable<SuggestedWords.SuggestedWordInfo> pickedSuggestedWordInfoStream;
    private ObservableEmitter<SuggestedWords.SuggestedWordInfo> pickedSuggestedWordInfoEmitter;
    /**
     * Reused across calls of getTextToDisplay and cleared before each use, so it only ever holds
     * one quoted word.
     */
    private StringBuilder userTypedStringBuilder = new StringBuilder();
    private final CompositeDisposable disposables = new CompositeDisposable();

    WordSuggestionViewModel(Observable<Integer> index,
                            Observable<WordSuggestion> wordStream,
                            Observable<WellaroSuggestionsStripView.LayoutMode> layoutModeStream) {
        this.index = index;
        this.wordStream = wordStream;
        // Without a starting value, the three-way combineLatest in wordSuggestionState would emit
        // nothing until a layout mode arrived; until then the strip is treated as NO_ALERT_3.
        this.layoutModeStream = layoutModeStream.startWith(WellaroSuggestionsStripView.LayoutMode.NO_ALERT_3);
        // The create callback runs when the shared upstream is first subscribed, and share() keeps
        // a single upstream, so one emitter serves every subscriber of pickedSuggestedWord.
        this.pickedSuggestedWordInfoStream = Observable.<SuggestedWords.SuggestedWordInfo>create(emitter -> {
            pickedSuggestedWordInfoEmitter = emitter;
        }).share();

        // Subscribing at once runs the create callback, so the emitter is set before any onClick
        // or onDestroy reads it. It also keeps the shared upstream alive while outside subscribers
        // come and go.
        disposables.add(this.pickedSuggestedWordInfoStream.subscribe());

        // combineLatest emits only after both streams have emitted once; until then
        // currentSuggestedWordInfo stays null and taps are ignored.
        disposables.add(Observable.combineLatest(this.wordStream, this.index, this::getSuggestedWordInfoOptional)
                .subscribe(it -> updateCurrentSuggestedWordInfo(it)));
    }


    private void updateCurrentSuggestedWordInfo(Optional<SuggestedWords.SuggestedWordInfo> it) {
        if (it.isPresent()) {
            currentSuggestedWordInfo = it.get();
        } else {
            currentSuggestedWordInfo = null;
        }
    }

    public Observable<String> wordSuggestionTextToDisplay() {
        return Observable.combineLatest(wordStream, index, this::getTextToDisplay);
    }

    /**
     * A replacement's title wins, with emoji titles passed through EmojiModifier; otherwise a word
     * from the user_typed dictionary is wrapped in double quotes, so cat shows as "cat"; otherwise
     * the raw word is shown.
     */
    private String getTextToDisplay(WordSuggestion wordSuggestion, int index) {
        final SuggestedWords.SuggestedWordInfo suggestedWordInfoAt
                = wordSuggestion.getDisplayedWordInfoAt(index);

        String textToDisplay = null;
        if (suggestedWordInfoAt != null) {
            if (suggestedWordInfoAt.getReplacement() != null) {
                textToDisplay = suggestedWordInfoAt.getReplacement().getTitle();
                if (suggestedWordInfoAt.getReplacement().getReplacementType() == Replacement.Type.EMOJI) {
                    textToDisplay = EmojiModifier.INSTANCE.modify(textToDisplay);
                }
            } else if (suggestedWordInfoAt.getSourceDictionary() != null &&
                    "user_typed".equals(suggestedWordInfoAt.getSourceDictionary().getDictType())) {
                userTypedStringBuilder.setLength(0);
                userTypedStringBuilder.append("\"");
                userTypedStringBuilder.append(suggestedWordInfoAt.getWord());
                userTypedStringBuilder.append("\"");
                textToDisplay = userTypedStringBuilder.toString();
            } else {
                textToDisplay = suggestedWordInfoAt.getWord();
            }
        }

        // RxJava 2 rejects null values from a combiner, so a missing entry or a null title or word
        // becomes an empty string.
        if (textToDisplay == null) {
            textToDisplay = "";
        }

        return textToDisplay;
    }

    public Observable<Boolean> clickable() {
        return Observable.combineLatest(wordStream, index, this::isSuggestionClickable);
    }

    /**
     * A slot is clickable exactly when a displayed word exists at its index, matching when onClick
     * has a word to emit.
     */
    private boolean isSuggestionClickable(WordSuggestion wordSuggestion, int index) {
        return wordSuggestion.getDisplayedWordInfoAt(index) != null;
    }

    public Observable<WordSuggestionView.State> wordSuggestionState() {
        return Observable.combineLatest(wordStream, index, layoutModeStream,
                (wordSuggestion, index, layoutMode) -> {
                    // With no suggested words, or while a swipe is still in progress, every slot
                    // shows the plain state whatever the layout.
                    if (wordSuggestion.getSuggestedWords() == null) {
                        return WordSuggestionView.State.NORMAL;
                    }

                    if (wordSuggestion.getType() == InputLogicWordToCommit.WordCommitType.SWIPE && wordSuggestion.isSwiping()) {
                        return WordSuggestionView.State.NORMAL;
                    }

                    SuggestedWords.SuggestedWordInfo suggestedWordInfo = wordSuggestion.getDisplayedWordInfoAt(index);

                    // Index 1 is the centre slot, and only it can show auto-correct states; an
                    // applied correction takes priority over a pending one, which also needs a
                    // word in that slot.
                    boolean isCenter = index == 1;
                    boolean willCorrect = isCenter && wordSuggestion.getSuggestedWords().willAutoCorrect();
                    boolean correctionApplied = isCenter && wordSuggestion.getSuggestedWords().isAutoCorrectApplied();

                    if (correctionApplied) {
                        return WordSuggestionView.State.AUTO_CORRECT_APPLIED;
                    }

                    if (suggestedWordInfo != null && willCorrect) {
                        return WordSuggestionView.State.AUTO_CORRECT_SUGGESTED;
                    }

                    // In the alert layouts the centre slot gets a right divider instead of the
                    // plain middle style.
                    if (isCenter) {
                        if (layoutMode == WellaroSuggestionsStripView.LayoutMode.HAVE_ALERT_3
                                || layoutMode == WellaroSuggestionsStripView.LayoutMode.HAVE_ALERT_4
                                || layoutMode == WellaroSuggestionsStripView.LayoutMode.HAVE_ALERT_5) {
                            return WordSuggestionView.State.MIDDLE_RIGHT_DIV;
                        }

                        return WordSuggestionView.State.NORMAL_MIDDLE;
                    } else {
                        // For side slots, three-slot layouts stay plain and four-slot layouts give
                        // slot 2 a right divider. Any other mode falls past the switch, so with
                        // HAVE_ALERT_5 index 3 gets NORMAL_MIDDLE and index 0 gets NORMAL.
                        switch (layoutMode) {
                            case HAVE_ALERT_3:
                            case NO_ALERT_3:
                                return WordSuggestionView.State.NORMAL;
                            case HAVE_ALERT_4:
                            case NO_ALERT_4:
                                return index == 2 ? WordSuggestionView.State.MIDDLE_RIGHT_DIV : WordSuggestionView.State.NORMAL;
                        }

                        return index == 3 ? WordSuggestionView.State.NORMAL_MIDDLE : WordSuggestionView.State.NORMAL;
                    }
                });
    }

    public Observable<SuggestedWords.SuggestedWordInfo> pickedSuggestedWord() {
        return pickedSuggestedWordInfoStream;
    }

    private Optional<SuggestedWords.SuggestedWordInfo> getSuggestedWordInfoOptional(WordSuggestion text, int index) {
        return Optional.fromNullable(text.getDisplayedWordInfoAt(index));
    }

    @Override
    public void onClick(View v) {
        if (!pickedSuggestedWordInfoEmitter.isDisposed() && currentSuggestedWordInfo != null) {
            pickedSuggestedWordInfoEmitter.onNext(currentSuggestedWordInfo);
            // Clearing the word means a second tap before the next word or index emission emits
            // nothing, so one word is not picked twice.
            currentSuggestedWordInfo = null;
        }
    }

    void onDestroy() {
        // Completing first tells subscribers of pickedSuggestedWord that no more picks will come;
        // disposing then stops the internal subscriptions.
        pickedSuggestedWordInfoEmitter.onComplete();
        disposables.dispose();
    }
}
