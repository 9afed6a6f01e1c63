/*
 * Turns the keyboard's suggested-word lists and alert-list change callbacks into reactive streams
 * that drive a suggestion strip: display-ready words, alert states, layout mode, visible layer and
 * picked words. Words drop out if their request time is not newer than the last accepted one.
 * Survivors are arranged into display slots on the computation thread, then pause the pipeline
 * briefly after auto-correct. Alerts split into applied and unapplied groups, the unapplied ones
 * debounced, then combined with the latest words and folded by a reducer. Embedded alert changes
 * are queued until sendDelayedAlerts or the next non-embedded alert, and the constructor must run,
 * capturing both emitters, before anything is pushed.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels;

import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.android.keyboard.SuggestedWords.SuggestedWordInfo;
import com.wellaro.sdk.alerts.InputLogicWordToCommit;
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel;
import com.wellaro.android.keyboard.toppanel.suggestions.WellaroSuggestionsStripView;
import com.wellaro.android.keyboard.toppanel.suggestions.models.WordSuggestion;
import com.wellaro.auth.AuthManager;
import com.wellaro.icore.Alert;
import com.wellaro.mobile.core.Replacement;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.mutable.MutableLong;

public class SuggestionStripViewModel implements AlertsModel.AlertsBinderListener {
    /**
     * Sets how many word view models the strip creates and caps the number of display slots
     * setupWordAndEmoji returns.
     */
    public static final int MAX_NUMBER_OF_WORD_SUGGESTIONS = 5;
    /**
     * Lower bound on display slots, and the most plain words shown when no emoji is present.
     */
    private static final int MIN_NUMBER_OF_WORD_SUGGESTIONS = 3;
    /**
     * Each map sends the i-th filled entry (words first, then placeholders, then emojis) to a slot
     * index; with {1, 2, 0} the top word lands in slot 1, the second in slot 2 and the third in
     * slot 0.
     */
    private static final int[] DISPLAY_IDX_MAP_3 = {1, 2, 0};
    private static final int[] DISPLAY_IDX_MAP_3_ONE_EMOJI = {1, 0, 2};
    private static final int[] DISPLAY_IDX_MAP_4 = {1, 0, 2, 3};
    private static final int[] DISPLAY_IDX_MAP_5 = {1, 0, 2, 3, 4};
    private static final long ALERT_APPLIED_DELAY = 300;
    private static final long WORD_SUGGESTION_APPLIED_DELAY = 300;
    public static final long ALERT_DEBOUNCE_TIME = 150;
    /**
     * Read once, in the constructor, as the debounce window for unapplied alerts, so changing it
     * only affects instances built afterwards.
     */
    public static long debouceTime = ALERT_DEBOUNCE_TIME;
    private static final long ALERT_EMISSION_PERIOD = 300;
    public static final long LAYER_ANIMATION_DELAY = 500;
    /**
     * Assigned when the constructor's subscription reaches Observable.create;
     * onNextAlertSuggestion, sendDelayedAlerts and onDestroy all push through it.
     */
    private ObservableEmitter<AlertSuggestion> alertsStreamEmitter;
    private ObservableEmitter<WordSuggestion> wordStreamEmitter;
    private Subject<AlertSuggestion> outAlertStream;
    private Subject<WordSuggestion> outWordStream;

    private Subject<WellaroSuggestionsStripView.LayoutMode> layoutModeStream;
    private Subject<SuggestedWordInfo> pickedSuggestedWordStream;
    private Subject<WellaroSuggestionsStripView.VisibleLayer> visibleLayerStream;
    private WordSuggestionViewModel[] wordSuggestionViewModels;
    private SynonymViewModel synonymViewModel;
    /**
     * Holds alert changes reported as embedded, in arrival order, until they are flushed into the
     * alert stream.
     */
    private Queue<AlertSuggestion> delayedAlertSuggestionQueue;
    private AlertsSuggestionViewModel alertsSuggestionViewModel;
    private CompositeDisposable disposable;
    private AuthManager mAuthManager;
    /**
     * True from the moment an unapplied alert arrives until the debounce for it fires; read by
     * shouldUpdateCurrentAlert.
     */
    private boolean hasIncomingAlert = false;

    public SuggestionStripViewModel(AuthManager authManager) {
        mAuthManager = authManager;
        disposable = new CompositeDisposable();
        outAlertStream = PublishSubject.create();
        outWordStream = PublishSubject.create();
        layoutModeStream = PublishSubject.create();
        pickedSuggestedWordStream = PublishSubject.create();
        visibleLayerStream = PublishSubject.create();
        // Sentinel returned for stale word suggestions; it is removed below by reference
        // comparison, so it must be this exact instance.
        WordSuggestion ignoreSuggestion = new WordSuggestion(null);
        // merge word suggestion stream to filter out the out dated word suggestions
        Observable<WordSuggestion> bufferWordSuggestionStream = Observable.combineLatest(
                // word suggestion stream from keyboard
                Observable.<WordSuggestion>create(emitter -> wordStreamEmitter = emitter),
                // holder for the latest accepted request time
                Observable.just(new MutableLong(0L)), (word, time) -> {
                    // Observable.just emits once, so combineLatest pairs every incoming word with
                    // the same MutableLong; the class-level lock makes the compare-and-update
                    // atomic across threads and instances. Example: request times 5, 7, 6 give 5
                    // and 7 through, while 6 becomes the sentinel.
                    synchronized (SuggestionStripViewModel.class) {
                        if (word.getRequestTime() > time.getValue()) {
                            time.setValue(word.getRequestTime());
                            return word;
                        }
                    }
                    // Request time not newer than the last accepted one, so this suggestion is
                    // outdated.
                    return ignoreSuggestion;
                }
        );
        // After the sentinel is dropped, slots are built, then concatMap lets an auto-corrected
        // suggestion hold back the next one; share gives one upstream subscription for the
        // subject.
        bufferWordSuggestionStream.filter(flatMap -> flatMap != ignoreSuggestion)
                // setup display words for word suggestion inside computation thread
                .observeOn(Schedulers.computation())
                .map(this::setupWordSuggestion)
                .concatMap(this::delayAfterWordSuggestionApplied)
                .share()
                .subscribe(outWordStream);

        // Receives only alerts whose action is APPLIED; these skip debouncing.
        Subject<AlertSuggestion> appliedAlertStream = PublishSubject.create();
        Subject<AlertSuggestion> unappliedAlertStream = PublishSubject.create();
        // The groupBy key comes from isAppliedAlert, so at most two groups appear, true for
        // APPLIED and false for everything else, each forwarded to its subject.
        disposable.add(Observable.<AlertSuggestion>create(emitter -> alertsStreamEmitter = emitter)
                .share()
                .map(new NonApplicableAlertFilter())
                .observeOn(Schedulers.computation())
                .groupBy(this::isAppliedAlert)
                .subscribe(groupedObservable -> {
                    if (groupedObservable.getKey())
                        groupedObservable.subscribe(appliedAlertStream);
                    else
                        groupedObservable.subscribe(unappliedAlertStream);
                }
        ));

        // Raises the incoming flag on every unapplied alert, before the debounce below has
        // settled.
        disposable.add(unappliedAlertStream.subscribe(this::setHasIncomingAlert));
        Subject<AlertSuggestion> debouncedAlertStream = PublishSubject.create();
        // Passes an unapplied alert on only after the debounce window (150 ms by default) elapses
        // with no newer one.
        unappliedAlertStream.debounce(debouceTime, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe(debouncedAlertStream);
        // Subscribed before the filtered merge below, so the flag is cleared before
        // shouldUpdateCurrentAlert reads it; a debounced alert is then dropped only if another
        // unapplied alert raised the flag again in between.
        disposable.add(debouncedAlertStream.subscribe(this::setAlertIsUpToDate));

        // debounce alert suggestions to filter out irrelevant alert suggestions
        // merge filtered outAlert suggestion with outWordStream to update previous outAlert suggestions to current state base on outWordStream content
        // start with a NONE alert so words can be combined before any alert arrives
        Observable<AlertSuggestion> outAlertStream =
                Observable.combineLatest(Observable.merge(
                        debouncedAlertStream.filter(this::shouldUpdateCurrentAlert),
                        appliedAlertStream).startWith(new AlertSuggestion(null,
                                AlertSuggestion.Action.NONE, 0)),
                        outWordStream.startWith(new WordSuggestion(null)),
                        new WordDuplicateAlertFilter())
                .scan(new AlertSuggestionReduce());
        // The local stream shadows the field here; alerts whose action is NONE, such as the start
        // seed, are filtered out, and the tailing delay keeps emissions into the field subject at
        // least 300 ms apart.
        outAlertStream.filter(this::hasActionTaken).concatMap(this::addTailingDelay).subscribe(this.outAlertStream);

        // map outAlertStream and outWordStream to check which layout to display
        Observable.combineLatest(this.outAlertStream
                        // start with none to help setup the layout mode for current words
                        .startWith(new AlertSuggestion(null, AlertSuggestion.Action.NONE, 0))
                        // delay layout mode change if action taken is applied
                        .concatMap(this::delayLayoutModeChangeOnAlertApplied), outWordStream
                        // skip word suggestions of synonym type
                        .filter(checkIfTypeIsSynonym()),
                this::convertToLayoutMode).subscribe(layoutModeStream);

        // watch for word changes on the computation thread
        outWordStream.observeOn(Schedulers.computation())
                // get visible layer based on the current words
                .map(this::convertToVisibleLayer)
                .subscribe(visibleLayerStream);

        // One view model per possible display slot, each told its slot index through
        // Observable.just(i).
        wordSuggestionViewModels = new WordSuggestionViewModel[MAX_NUMBER_OF_WORD_SUGGESTIONS];
        List<Observable<SuggestedWordInfo>> pickedSuggestedWordInfos = new ArrayList<>();
        for (int i = 0; i < wordSuggestionViewModels.length; i++) {
            // Each view model gets its own copy of the word stream in which suggestions holding a
            // synonym arrive 500 ms late, after the layer animation.
            wordSuggestionViewModels[i] = new WordSuggestionViewModel(
                    Observable.just(i),
                    outWordStream.concatMap(this::delayDisplayIfSynonymIsPresent),
                    layoutModeStream
            );
            pickedSuggestedWordInfos.add(wordSuggestionViewModels[i].pickedSuggestedWord());
        }

        synonymViewModel = new SynonymViewModel(outWordStream);
        pickedSuggestedWordInfos.add(synonymViewModel.getPickedSuggestedWordInfoStream());
        // All slot and synonym picks are merged into one stream exposed by pickedSuggestedWord.
        Observable.merge(pickedSuggestedWordInfos).subscribe(pickedSuggestedWordStream);

        // The alert view model sees only alerts that passed the action filter and tailing delay.
        alertsSuggestionViewModel = new AlertsSuggestionViewModel(this.outAlertStream);
        delayedAlertSuggestionQueue = new LinkedList<>();
    }

    private Predicate<WordSuggestion> checkIfTypeIsSynonym() {
        // True for every type except SYNONYM, so synonym suggestions never change the layout mode.
        return word -> word.getType() != InputLogicWordToCommit.WordCommitType.SYNONYM;
    }

    /**
     * Shared by all word view models; suggestions without a synonym replacement pass through at
     * once.
     */
    private Observable<WordSuggestion> delayDisplayIfSynonymIsPresent(WordSuggestion wordSuggestion) {
        if (hasSynonyms(wordSuggestion))
            return Observable.just(wordSuggestion).delay(LAYER_ANIMATION_DELAY, TimeUnit.MILLISECONDS);
        return Observable.just(wordSuggestion);
    }

    private WellaroSuggestionsStripView.LayoutMode convertToLayoutMode(AlertSuggestion alertSuggestion, WordSuggestion wordSuggestion) {
        // Display sizes 3, 4 and 5 pick a mode by whether the alert source is empty; any other
        // size falls through to NO_ALERT_3.
        int visibleWordsSize = wordSuggestion.getDisplayWordSize();
        if (alertSuggestion.isSourceEmpty()) {
            if (visibleWordsSize == 3)
                return WellaroSuggestionsStripView.LayoutMode.NO_ALERT_3;
            else if (visibleWordsSize == 4)
                return WellaroSuggestionsStripView.LayoutMode.NO_ALERT_4;
            else if (visibleWordsSize == 5)
                return WellaroSuggestionsStripView.LayoutMode.NO_ALERT_5;
        } else {
            if (visibleWordsSize == 3)
                return WellaroSuggestionsStripView.LayoutMode.HAVE_ALERT_3;
            else if (visibleWordsSize == 4)
                return WellaroSuggestionsStripView.LayoutMode.HAVE_ALERT_4;
            else if (visibleWordsSize == 5)
                return WellaroSuggestionsStripView.LayoutMode.HAVE_ALERT_5;
        }
        return WellaroSuggestionsStripView.LayoutMode.NO_ALERT_3;
    }

    /**
     * Scans every entry's replacement; a null word list counts as no synonyms.
     */
    private boolean hasSynonyms(WordSuggestion wordSuggestion) {
        if (wordSuggestion.getSuggestedWords() != null) {
            for (int i = 0; i < wordSuggestion.getSuggestedWords().size(); i++) {
                Replacement replacement = wordSuggestion.getSuggestedWords().getInfo(i).getReplacement();
                // check if there any synonyms
                if (replacement != null && replacement.getReplacementType() == Replacement.Type.SYNONYM) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * SYNONYM layer when any entry carries a synonym replacement, otherwise COMPLETION.
     */
    WellaroSuggestionsStripView.VisibleLayer convertToVisibleLayer(WordSuggestion wordSuggestion) {
        if (hasSynonyms(wordSuggestion)) {
            return WellaroSuggestionsStripView.VisibleLayer.SYNONYM;
        }
        return WellaroSuggestionsStripView.VisibleLayer.COMPLETION;
    }

    /**
     * Runs on the computation thread; both branches fill the displayed words and return the same
     * object.
     */
    WordSuggestion setupWordSuggestion(WordSuggestion wordSuggestion) {
        if (wordSuggestion.getType() == InputLogicWordToCommit.WordCommitType.SWIPE)
            return setupSwipeSuggestion(wordSuggestion);
        else
            return setupCompletionAndEmojiSuggestion(wordSuggestion);
    }

    private WordSuggestion setupCompletionAndEmojiSuggestion(WordSuggestion wordSuggestion) {
        SuggestedWordInfo[] displayedWords = setupWordAndEmoji(wordSuggestion, false);
        wordSuggestion.setDisplayedWords(displayedWords);
        return wordSuggestion;
    }

    /**
     * With a null word list the suggestion is returned without displayed words being set.
     */
    private WordSuggestion setupSwipeSuggestion(WordSuggestion wordSuggestion) {
        SuggestedWords suggestedWords = wordSuggestion.getSuggestedWords();
        if (suggestedWords != null) {
            if (wordSuggestion.isSwiping()) {
                // While swiping, only the first entry is shown, in the middle slot 1; slots 0 and
                // 2 stay empty.
                SuggestedWordInfo[] displayedWords = new SuggestedWordInfo[3];
                displayedWords[0] = null;
                displayedWords[1] = suggestedWords.getInfo(0);
                displayedWords[2] = null;
                wordSuggestion.setDisplayedWords(displayedWords);
            } else {
                // After a swipe ends, the first entry is skipped and the rest are laid out as
                // normal words and emojis.
                SuggestedWordInfo[] displayedWords = setupWordAndEmoji(wordSuggestion, true);
                wordSuggestion.setDisplayedWords(displayedWords);
            }
        }
        return wordSuggestion;
    }

    /**
     * Counts words and emojis, decides how many words, empty placeholders and emojis to show, then
     * fills them in that order and scatters them through a slot map. Example: 3 words and 2 emojis
     * show 2 words and 2 emojis in 4 slots, with words to slots 1 and 0 and emojis to slots 2 and
     * 3.
     */
    private SuggestedWordInfo[] setupWordAndEmoji(WordSuggestion wordSuggestion, boolean ignoreFirst) {
        SuggestedWords suggestedWords = wordSuggestion.getSuggestedWords();
        int numberOfSuggestedWords = suggestedWords != null ? suggestedWords.size() : 0;
        int firstEmojiIdx = 0;
        int numberOfEmojis = 0;
        int numberOfWords = 0;
        // Starts at 1 when ignoreFirst is set, so the swiped word is neither counted nor shown.
        for (int i = ignoreFirst ? 1 : 0; i < numberOfSuggestedWords; i++) {
            SuggestedWordInfo info = suggestedWords.getInfo(i);
            if (info.getReplacement() != null && info.getReplacement().getReplacementType() == Replacement.Type.EMOJI) {
                // Records only the first emoji's index; later emojis are read from consecutive
                // positions after it.
                if (numberOfEmojis == 0)
                    firstEmojiIdx = i;
                numberOfEmojis += 1;
            } else {
                numberOfWords += 1;
            }
        }
        // Show up to three words, or up to two when emojis are present
        int numOfDisplayedWords = Math.min(numberOfWords, numberOfEmojis == 0 ? MIN_NUMBER_OF_WORD_SUGGESTIONS : Math.min(MIN_NUMBER_OF_WORD_SUGGESTIONS, 2));
        // Number of words to be filled with placeholders
        int numOfholders = Math.max(Math.min(MIN_NUMBER_OF_WORD_SUGGESTIONS, 2) - numOfDisplayedWords, 0);
        // At most three emojis are shown. Placeholders fill the gap up to two words, so 1 word and
        // 1 emoji gives 1 word, 1 placeholder and 1 emoji.
        int numOfDisplayedEmoji = Math.min(numberOfEmojis, 3);
        // Slot count is clamped to 3..5; an empty list gives 0 words, 2 placeholders, 0 emojis,
        // hence 3 slots all left null.
        int mapNum = Math.max(MIN_NUMBER_OF_WORD_SUGGESTIONS, Math.min(MAX_NUMBER_OF_WORD_SUGGESTIONS, numOfDisplayedWords + numOfDisplayedEmoji + numOfholders));
        SuggestedWordInfo[] displayedWords = new SuggestedWordInfo[mapNum];
        int[] sortOrder;
        if (mapNum == 5) {
            sortOrder = DISPLAY_IDX_MAP_5;
        } else if (mapNum == 4) {
            sortOrder = DISPLAY_IDX_MAP_4;
        } else {
            // With emojis in three slots the emoji is always filled last and lands in slot 2.
            if (numberOfEmojis > 0)
                sortOrder = DISPLAY_IDX_MAP_3_ONE_EMOJI;
            else
                sortOrder = DISPLAY_IDX_MAP_3;
        }
        int emojiCount = 0;
        int wordIdx = ignoreFirst ? 1 : 0;
        for (int i = 0; i < mapNum; i++) {
            SuggestedWordInfo word = null;
            // Words come first, then placeholders (left null), then emojis, each phase ending when
            // its counter reaches zero.
            if (numOfDisplayedWords > 0) {
                // Words are taken from the start of the list in order, skipping the first entry
                // when ignoreFirst is set. Emoji entries are passed over.
                word = suggestedWords.getInfo(wordIdx++);
                // Skips emoji entries; the count of words checked above keeps wordIdx within the
                // list for the number of words taken.
                while (word.getReplacement() != null && word.getReplacement().getReplacementType() == Replacement.Type.EMOJI)
                    word = suggestedWords.getInfo(wordIdx++);
                numOfDisplayedWords -= 1;
            } else if (numOfholders > 0) {
                numOfholders -= 1;
            } else if (numOfDisplayedEmoji > 0) {
                // Takes emojis from consecutive indexes starting at the first emoji found.
                word = suggestedWords.getInfo(firstEmojiIdx + emojiCount);
                numOfDisplayedEmoji -= 1;
                emojiCount += 1;
            }
            // The fill order i is mapped to the on-screen slot, so slot positions differ from list
            // order.
            displayedWords[sortOrder[i]] = word;
        }
        return displayedWords;
    }
    /**
     * Holds an APPLIED alert for 300 ms before it reaches the layout mode; concatMap keeps later
     * alerts behind it.
     */
    private Observable<AlertSuggestion> delayLayoutModeChangeOnAlertApplied(AlertSuggestion alertSuggestion) {
        if (alertSuggestion.getActionTaken() == AlertSuggestion.Action.APPLIED) {
            return Observable.just(alertSuggestion).delay(ALERT_APPLIED_DELAY, TimeUnit.MILLISECONDS);
        }
        return Observable.just(alertSuggestion);
    }

    private Observable<WordSuggestion> delayAfterWordSuggestionApplied(WordSuggestion wordSuggestion) {
        if (wordSuggestion.getSuggestedWords() != null && wordSuggestion.getSuggestedWords().isAutoCorrectApplied()) {
            // The suggestion goes out at once, while the delayed empty source keeps the concatMap
            // busy for 300 ms, so the next suggestion waits.
            return Observable.concat(Observable.just(wordSuggestion), Observable.<WordSuggestion>empty().delay(WORD_SUGGESTION_APPLIED_DELAY, TimeUnit.MILLISECONDS));
        }
        return Observable.just(wordSuggestion);
    }

    /**
     * Boxed Boolean because it serves as the groupBy key.
     */
    private Boolean isAppliedAlert(AlertSuggestion alertSuggestion) {
        return alertSuggestion.getActionTaken() == AlertSuggestion.Action.APPLIED;
    }

    private boolean hasActionTaken(AlertSuggestion alertSuggestion) {
        return alertSuggestion.getActionTaken() != AlertSuggestion.Action.NONE;
    }

    /**
     * Emits immediately, then occupies the concatMap for 300 ms so the next alert cannot follow
     * sooner.
     */
    private ObservableSource<AlertSuggestion> addTailingDelay(AlertSuggestion alertSuggestion) {
        return Observable.concat(Observable.just(alertSuggestion),
                Observable.<AlertSuggestion>empty().delay(ALERT_EMISSION_PERIOD, TimeUnit.MILLISECONDS));
    }

    private void setHasIncomingAlert(AlertSuggestion alertSuggestion) {
        hasIncomingAlert = true;
    }
    private void setAlertIsUpToDate(AlertSuggestion alertSuggestion) {
        hasIncomingAlert = false;
    }
    /**
     * Ignores the alert itself and checks only whether a newer unapplied alert is pending.
     */
    private boolean shouldUpdateCurrentAlert(AlertSuggestion alertSuggestion) {
        return !hasIncomingAlert;
    }

    /**
     * Entry point for new word lists; each is wrapped and enters the stale-request filter in the
     * constructor.
     */
    public void onNextSuggestedWords(SuggestedWords suggestedWords) {
        if (!wordStreamEmitter.isDisposed()) {
            wordStreamEmitter.onNext(new WordSuggestion(suggestedWords));
        }
    }

    public Observable<SuggestedWordInfo> pickedSuggestedWord() {
        return pickedSuggestedWordStream;
    }

    public Observable<AlertSuggestion> alertSuggestion() {
        return outAlertStream;
    }

    Observable<WordSuggestion> wordSuggestion() {
        return outWordStream;
    }

    public Observable<WellaroSuggestionsStripView.LayoutMode> layoutMode() {
        return layoutModeStream;
    }

    public Observable<WellaroSuggestionsStripView.VisibleLayer> visibleLayer() {
        return visibleLayerStream;
    }

    public WordSuggestionViewModel getWordSuggestionVMAt(int idx) {
        return wordSuggestionViewModels[idx];
    }

    public AlertsSuggestionViewModel getAlertsSuggestionViewModel() {
        return alertsSuggestionViewModel;
    }

    public SynonymViewModel getSynonymViewModel() {
        return synonymViewModel;
    }

    /**
     * Clears the strip with a REMOVE carrying an empty list, sent at once after any queued alerts.
     */
    public void resetSuggestionStrip() {
        onNextAlertSuggestion(new AlertSuggestion(Collections.emptyList(), AlertSuggestion.Action.REMOVE, 0));
    }

    /**
     * Child view models are destroyed first, then both emitters complete and the tracked
     * subscriptions are disposed.
     */
    public void onDestroy() {
        for (int i = 0; i < wordSuggestionViewModels.length; i++) {
            wordSuggestionViewModels[i].onDestroy();
        }
        alertsSuggestionViewModel.onDestroy();
        alertsStreamEmitter.onComplete();
        wordStreamEmitter.onComplete();
        disposable.dispose();
    }

    @Override
    public void datasetChanged(List<Alert> alerts, boolean embedded) {
        // Embedded changes are queued; others go out immediately after the queue is flushed. A
        // full dataset change always uses position 0.
        if (embedded)
            onDelayNextAlertSuggestion(new AlertSuggestion(
                    alerts, AlertSuggestion.Action.CHANGED, 0));
        else
            onNextAlertSuggestion(new AlertSuggestion(
                    alerts, AlertSuggestion.Action.CHANGED, 0));
    }

    @Override
    public void itemInserted(int position, List<Alert> alert, boolean emebedded) {
        // Same queue-or-send rule as the other callbacks, with ADD and the inserted position.
        if (emebedded)
            onDelayNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.ADD, position));
        else
            onNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.ADD, position));
    }

    @Override
    public void itemRemoved(int position, List<Alert> alert, boolean emebedded) {
        // REMOVE at the given position, queued when embedded.
        if (emebedded)
            onDelayNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.REMOVE, position));
        else
            onNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.REMOVE, position));
    }

    @Override
    public void itemChanged(int position, List<Alert> alert, boolean emebedded) {
        // CHANGED at the given position, queued when embedded.
        if (emebedded)
            onDelayNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.CHANGED, position));
        else
            onNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.CHANGED, position));
    }

    @Override
    public void itemApplied(int position, List<Alert> alert, boolean emebedded) {
        // APPLIED alerts later skip debouncing and delay the layout mode by 300 ms.
        if (emebedded)
            onDelayNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.APPLIED, position));
        else
            onNextAlertSuggestion(new AlertSuggestion(
                    alert, AlertSuggestion.Action.APPLIED, position));
    }

    @Override
    public void sendDelayedAlerts() {
        // Drains the queue in FIFO order straight into the alert emitter.
        while (!delayedAlertSuggestionQueue.isEmpty()) {
            this.alertsStreamEmitter.onNext(delayedAlertSuggestionQueue.poll());
        }
    }

    void onDelayNextAlertSuggestion(AlertSuggestion alertSuggestion) {
        delayedAlertSuggestionQueue.add(alertSuggestion);
    }

    void onNextAlertSuggestion(AlertSuggestion alertSuggestion) {
        if (!alertsStreamEmitter.isDisposed()) {
            // Queued alerts are flushed first so they precede the new one and the arrival order is
            // kept.
            sendDelayedAlerts();
            alertsStreamEmitter.onNext(alertSuggestion);
        }
    }

    /**
     * Forwards to the alert view model; the same holds for the two methods below.
     */
    public Observable<Alert> applyAlert() {
        return alertsSuggestionViewModel.applyAlertSuggestion();
    }

    public Observable<Alert> longClickedAlert() {
        return alertsSuggestionViewModel.longClickedAlertSuggestion();
    }

    public Observable<Alert> ignoreAlertSuggestion() {
        return alertsSuggestionViewModel.ignoreAlertSuggestion();
    }
}
