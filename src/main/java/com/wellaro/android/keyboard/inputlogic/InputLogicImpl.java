/*
 * Turns keyboard events into edits of the focused text field and keeps the composing word, the
 * space state and the suggestion strip in step with those edits. Entry points such as onCodeInput,
 * onTextInput, onPickSuggestionManually, the batch (gesture) callbacks and onUpdateSelection wrap
 * their edits in a batch edit on the RichInputConnectionHelper, update mWordComposer and
 * mSpaceState, and report what changed through an InputTransaction. Suggestions come from
 * getMspellSuggestedWords, which asks the static mspell engine or a key predictor for Replacement
 * objects and turns them into SuggestedWords. setSuggestedWords stores them and releases mLatch,
 * which commitCurrentAutoCorrection waits on before it commits. Most committed text passes through
 * commitTextHelper, which also flushes pending auto-correct and swipe feedback through LatinIME.
 * startInput replaces the placeholder NULL_HANDLER with a real InputLogicHandler, and finishInput
 * calls into mspell, which only initialize assigns.
 */
package com.wellaro.android.keyboard.inputlogic;

import android.content.Context;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.SuggestionSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;

import com.wellaro.android.MspellReplacementDataToCAPI;
import com.wellaro.android.compat.SuggestionSpanUtils;
import com.wellaro.android.event.Event;
import com.wellaro.android.event.InputTransaction;
import com.wellaro.android.heartbeat.PerformanceMonitor;
import com.wellaro.android.keyboard.Dictionary;
import com.wellaro.android.keyboard.DictionaryFacilitator;
import com.wellaro.android.keyboard.GestureDataObserver;
import com.wellaro.android.keyboard.LastComposedWord;
import com.wellaro.android.keyboard.LatinIME;
import com.wellaro.android.keyboard.NgramContext;
import com.wellaro.android.keyboard.RichInputConnectionHelper;
import com.wellaro.android.keyboard.Suggest;
import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.android.keyboard.SuggestedWords.SuggestedWordInfo;
import com.wellaro.android.keyboard.SwipeDataToCAPI;
import com.wellaro.android.keyboard.UIHandler;
import com.wellaro.android.keyboard.WordComposer;
import com.wellaro.android.keyboard.common.CoordinateUtils;
import com.wellaro.android.keyboard.common.InputPointers;
import com.wellaro.android.keyboard.common.StringUtils;
import com.wellaro.android.keyboard.onlinedictionary.OnlineDictionaryUtils;
import com.wellaro.android.keyboard.settings.SettingsValues;
import com.wellaro.android.keyboard.settings.SettingsValuesForSuggestion;
import com.wellaro.android.keyboard.settings.SpacingAndPunctuations;
import com.wellaro.android.keyboard.swipe.SwipeHeuristicsKt;
import com.wellaro.android.keyboard.utils.AsyncResultHolder;
import com.wellaro.android.keyboard.utils.InputTypeUtils;
import com.wellaro.android.keyboard.utils.RecapitalizeStatus;
import com.wellaro.android.keyboard.utils.StatsUtils;
import com.wellaro.android.keyboard.utils.TextRange;
import com.wellaro.android.keyboardinternal.WellaroKeyPredictor;
import com.wellaro.android.keyboardinternal.Keyboard;
import com.wellaro.android.keyboardinternal.KeyboardSwitcher;
import com.wellaro.icore.Alert;
import com.wellaro.logging.FELoggerService;
import com.wellaro.logging.Logger;
import com.wellaro.mobile.core.Point;
import com.wellaro.mobile.core.PointRecord;
import com.wellaro.mobile.core.Replacement;
import com.wellaro.mobile.internal.Dialect;
import com.wellaro.mobile.internal.EmojiList;
import com.wellaro.softkeyboard.EmojiUtil;
import com.wellaro.softkeyboard.EmojiUtilKt;
import com.wellaro.sdk.alerts.InputLogicWordToCommit;
import com.wellaro.tracking.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * The state kept here belongs to one text field at a time. startInput clears the per-field fields,
 * and finishInput and resetComposingState clear the composing word, so handlers can assume that
 * the fields describe the current editor.
 */
public final class InputLogicImpl implements InputLogic {
    private static final String TAG = InputLogicImpl.class.getSimpleName();
    /**
     * Shared by every instance and assigned only in initialize. The static helpers below reach the
     * engine through MspellInterface.getInstance() with a null check. The instance methods use
     * this field directly, so they depend on initialize having run first.
     */
    private static MspellInterface mspell;

    @Nonnull
    private final LatinIME mLatinIME;
    @Nonnull
    private final WordComposer mWordComposer;
    @Nonnull
    private final RecapitalizeStatus mRecapitalizeStatus;

    // Never null.
    @Nonnull
    private InputLogicHandler mInputLogicHandler;

    private final Context latinImeContext;
    /**
     * Holds small integers from 0 to 5, which the handlers compare against and assign. Each
     * InputTransaction copies the value when it is created. Handlers therefore read the value from
     * before the event through inputTransaction.mSpaceState and write the new value here.
     * getCurrentAutoCapsState reads the field directly, so its answer reflects the latest write.
     */
    private int mSpaceState;

    /**
     * Set to the transaction timestamp of the last space typed, and to 0 when cancelled. With 0
     * stored, isDoubleSpacePeriodCountdownActive compares the whole uptime against the timeout,
     * which makes the countdown inactive once uptime exceeds that timeout.
     */
    private long mDoubleSpacePeriodCountdownStart;

    // Hardware keys that are currently held down.
    private final TreeSet<Long> mCurrentlyPressedHardwareKeys = new TreeSet<>();
    /**
     * Replaced by updateEditorInfo when a new field starts. For that reason, callers should use
     * getConnectionHelper rather than hold on to the old instance.
     */
    @Nonnull
    private RichInputConnectionHelper mConnectionHelper;
    // The textfield's Editor Info
    private EditorInfo mEditorInfo;

    private final Suggest mSuggest;
    /**
     * Starts as the shared empty instance. Identity with SuggestedWords.getEmptyInstance() is
     * checked in performUpdateSuggestionStripSync to decide whether any newer result may replace
     * it.
     */
    @Nonnull
    private SuggestedWords mSuggestedWords = SuggestedWords.getEmptyInstance();
    /**
     * NOT_A_COMPOSED_WORD is a sentinel compared by identity in
     * getNgramContextFromNthPreviousWordForSuggestion. commitChosenWord replaces it on every
     * non-alert commit. revertCommit reads it and then puts the sentinel back, so a second
     * backspace does not revert the same word again.
     */
    @Nonnull
    private LastComposedWord mLastComposedWord = LastComposedWord.NOT_A_COMPOSED_WORD;

    private final DictionaryFacilitator mDictionaryFacilitator;

    /**
     * Counts the backspaces in the current quick run. onCodeInput resets it unless the key is -5
     * and arrives within 200 ms of the previous key. handleBackspaceEvent switches to word and
     * chunk deletion above 30. isAcceleratedDelete treats 4 or more as accelerated.
     */
    private int mDeleteCount;
    private long mLastKeyTime;
    /**
     * Feedback about the last auto-correction, waiting to be sent through
     * LatinIME.sendMspellReplacementData. It is created in commitCurrentAutoCorrection. It is sent
     * and nulled by onCodeInput, handleSeparatorEvent or commitTextHelper, depending on whether
     * its feedback is still the accept state.
     */
    private MspellReplacementDataToCAPI mLastAutoCorrectData = null;
    /**
     * Swipe feedback for the current gesture word. onUpdateTailBatchInputCompleted creates it or
     * extends it. It is sent and cleared in commitTextHelper once non-empty, non-space text is
     * committed.
     */
    private SwipeDataToCAPI mSwipeDataToCAPI = null;
    /**
     * Set by onCodeInput to the word under the cursor after a word character or a backspace when
     * no word is being composed. onUpdateSelection adds it to user history when the cursor leaves,
     * and then clears it.
     */
    private String mWordBeingCorrectedByCursor = null;
    /**
     * Selects whether getTextWithUnderline wraps composing text in the auto-correction indicator
     * span.
     */
    private boolean mIsAutoCorrectionIndicatorOn;
    // Text committed by the last text input, used to undo it on backspace.
    private String mEnteredText;
    /**
     * The trimmed typed word of the suggestion set that was current when getMspellSuggestedWords
     * last ran. It is read before the new set is stored.
     */
    String mPrevTypedWord = "";
    /**
     * The last gesture result. getMspellSuggestedWords returns it again while the gesture observer
     * is waiting on the user, instead of asking the predictor a second time.
     */
    private List<Replacement> prevAllReplacements;
    /**
     * The number of whole words removed by handleAcceleratedDeleteStage2 in the current backspace
     * run. At 5, handleAcceleratedDeleteStage3 takes over. onCodeInput resets it together with
     * mDeleteCount.
     */
    private int mDeletedWordCount;
    /**
     * Shared by both accelerated delete stages. Each stage returns early on three calls and acts
     * on the fourth, so one word or chunk goes per four repeats.
     */
    private int mDeletePauseCount;

    /**
     * Serializes the calls to mspell.checkText made from getMspellSuggestedWords, including the
     * second fallback call, so two lookups never run on the engine at once.
     */
    final private Object mspellMutex = new Object();
    // Released when new suggestions have been set.
    private CountDownLatch mLatch;
    /**
     * Passed with every batch update. It is incremented when a gesture starts and again after its
     * tail, so the updates of each gesture carry a number distinct from the previous gesture.
     */
    private int mAutoCommitSequenceNumber = 1;

    /**
     * Does not touch the engine or the editor. mInputLogicHandler stays the placeholder until
     * startInput, and mEditorInfo stays null until updateEditorInfo.
     */
    public InputLogicImpl(@Nonnull final LatinIME latinIME, @Nonnull final Context latinImeContext,
                          @Nonnull final DictionaryFacilitator dictionaryFacilitator,
                          @Nonnull final RichInputConnectionHelper connection, @Nonnull final WordComposer wc,
                          @Nonnull RecapitalizeStatus recapitalizeStatus) {
        mLatinIME = latinIME;
        this.latinImeContext = latinImeContext;
        mWordComposer = wc;
        mRecapitalizeStatus = recapitalizeStatus;
        mConnectionHelper = connection;
        mInputLogicHandler = InputLogicHandler.NULL_HANDLER;
        mSuggest = new Suggest(dictionaryFacilitator);
        mDictionaryFacilitator = dictionaryFacilitator;
    }

    /**
     * Must be called when focus moves to another field. While mEditorInfo is null,
     * getCurrentAutoCapsState returns 0 and getMspellSuggestedWords skips the engine lookup
     * entirely.
     */
    @Override
    public void updateEditorInfo(EditorInfo edInfo, @Nonnull RichInputConnectionHelper connection) {
        mEditorInfo = edInfo;
        mConnectionHelper = connection;
    }

    @Override
    public Suggest getSuggest() {
        return mSuggest;
    }

    @Override
    public SuggestedWords getSuggestedWords() {
        return mSuggestedWords;
    }

    @Override
    public RichInputConnectionHelper getConnectionHelper() {
        return mConnectionHelper;
    }

    @Override
    public TreeSet<Long> getCurrentlyPressedHardwareKeys() {
        return mCurrentlyPressedHardwareKeys;
    }

    @Override
    public int getSpaceState() {
        return mSpaceState;
    }

    @Override
    public void setSpaceState(int value) {
        mSpaceState = value;
    }

    @Override
    public MspellReplacementDataToCAPI getLastAutoCorrectData() {
        return mLastAutoCorrectData;
    }

    @Override
    public void setLastAutoCorrectData(MspellReplacementDataToCAPI data) {
        mLastAutoCorrectData = data;
    }

    @Override
    public SwipeDataToCAPI getSwipeDataToCAPI() {
        return mSwipeDataToCAPI;
    }

    @Override
    public void setSwipeDataToCAPI(SwipeDataToCAPI data) {
        mSwipeDataToCAPI = data;
    }

    /**
     * Each of these static forwarders does nothing when the engine singleton has not been created
     * yet. Calls made before initialize are therefore dropped, not queued.
     */
    public static void addToDictionary(String word) {
        if (MspellInterface.getInstance() != null) {
            MspellInterface.getInstance().addToDictionary(word);
        }
    }

    public static void removeFromDictionary(String word) {
        if (MspellInterface.getInstance() != null) {
            MspellInterface.getInstance().removeFromDictionary(word);
        }
    }

    public static void updateDialect(Dialect dialect) {
        if (MspellInterface.getInstance() != null) {
            MspellInterface.getInstance().updateDialect(dialect);
        }
    }

    public static void updateEmojiList(EmojiList emojiList) {
        if (MspellInterface.getInstance() != null) {
            MspellInterface.getInstance().updateEmojiList(emojiList);
        }
    }

    public static boolean isInitialized() {
        return MspellInterface.isInitialized();
    }

    /**
     * Decides whether "X  " may become a sentence end. Letters, digits, closing brackets and
     * quotes, '+', '%' and OTHER_SYMBOL characters such as many emoji qualify. For example, "hi"
     * followed by a double space qualifies, while "hi," does not.
     */
    private static boolean canBeFollowedByDoubleSpacePeriod(final int codePoint) {
        return Character.isLetterOrDigit(codePoint)
                || '\'' == codePoint
                || '"' == codePoint
                || ')' == codePoint
                || ']' == codePoint
                || '}' == codePoint
                || '>' == codePoint
                || '+' == codePoint
                || '%' == codePoint
                || Character.getType(codePoint) == Character.OTHER_SYMBOL;
    }

    /**
     * Whether we are considering this application to potentially resume suggestions on tap.
     */
    private static boolean isResumableWord(final SettingsValues settingsValues,
                                           final String word) {
        // Assumes a non-empty word, since String.codePointAt(0) throws on an empty string. Words
        // starting with an apostrophe or a hyphen are rejected even when these count as word code
        // points.
        final int firstCodePoint = word.codePointAt(0);
        return settingsValues.isWordCodePoint(firstCodePoint)
                && '\'' != firstCodePoint
                && '-' != firstCodePoint;
    }

    /**
     * Builds obsolete suggestions from the typed word and the previous suggestions.
     *
     * @param suggestedWordInfo the typed word.
     * @param previousSuggestedWords the previous suggestions.
     * @return an instance of SuggestedWords containing the older suggestions.
     */
    @Nonnull
    static SuggestedWords retrieveOlderSuggestions(@Nonnull SuggestedWordInfo suggestedWordInfo,
                                                   @Nonnull SuggestedWords previousSuggestedWords) {
        // Punctuation suggestions are not kept.
        if (previousSuggestedWords.isPunctuationSuggestions()) {
            // Punctuation suggestions are replaced by the empty set, so only the typed word
            // survives into the obsolete list.
            previousSuggestedWords = SuggestedWords.getEmptyInstance();
        }
        final ArrayList<SuggestedWordInfo> suggestionsList =
                SuggestedWords.getTypedWordAndPreviousSuggestions(
                        suggestedWordInfo, previousSuggestedWords);
        // Marked obsolete and not auto-correcting, with the typed word flagged invalid, so the
        // strip can show it without any commit acting on it.
        return new SuggestedWords(suggestionsList,
                null /* rawSuggestions */,
                suggestedWordInfo,
                false /* typedWordValid */,
                false /* willAutoCorrect */,
                true /* isObsoleteSuggestions */,
                previousSuggestedWords.mInputStyle,
                -1);
    }

    @Override
    public void initialize() {
        // Creates or fetches the engine singleton with the IME context and initializes it. This
        // must run before finishInput or any suggestion lookup, because those use the static field
        // without a null check.
        mspell = MspellInterface.getInstance(latinImeContext);
        mspell.initialize();
    }

    /**
     * Resets the input state when input starts in a text field.
     * @param rccLocaleString the locale string used to restart combining.
     * @param settingsValues the current values of the settings.
     */
    @Override
    public void startInput(final String rccLocaleString, final SettingsValues settingsValues) {
        mEnteredText = null;
        mWordBeingCorrectedByCursor = null;
        mConnectionHelper.onStartInput();
        // A word still being composed from the previous field is counted as typed before the
        // composer is restarted and cleared.
        if (!mWordComposer.getTypedWord().isEmpty()) {
            StatsUtils.onWordCommitUserTyped(mWordComposer.getTypedWord(), mWordComposer.isBatchMode());
        }
        mWordComposer.restartCombining(rccLocaleString);
        resetComposingState(true /* alsoResetLastComposedWord */);
        mDeleteCount = 0;
        mDeletedWordCount = 0;
        mDeletePauseCount = 0;
        mSpaceState = 0;
        mRecapitalizeStatus.disable(); // Do not perform recapitalize until the cursor is moved once
        mCurrentlyPressedHardwareKeys.clear();

        mSuggestedWords = SuggestedWords.getEmptyInstance();

        // Runs after the helper has been reset by onStartInput, so the cursor correction works on
        // fresh caches.
        mConnectionHelper.tryFixLyingCursorPosition();
        cancelDoubleSpacePeriodCountdown();

        // The handler is created lazily on the first start and only reset afterwards. recycle puts
        // the placeholder back, so the next startInput builds a new one.
        if (InputLogicHandler.NULL_HANDLER == mInputLogicHandler) {
            mInputLogicHandler = new InputLogicHandler(mLatinIME, this, mWordComposer);
        } else {
            mInputLogicHandler.reset();
        }

        if (settingsValues.mShouldShowLxxSuggestionUi) {
            mConnectionHelper.requestCursorUpdates(true /* enableMonitor */,
                    true /* requestImmediateCallback */);
        }

        // Gesture heuristics and the engine session are reset per field, so state learned in one
        // field does not carry into the next. The session reset is skipped when the singleton does
        // not exist.
        SwipeHeuristicsKt.resetHeuristics();
        if (MspellInterface.getInstance() != null) {
            mspell.resetCurrentSession();
        }
    }

    public static void resetPersonalization() {
        if (MspellInterface.getInstance() != null) {
            MspellInterface.getInstance().resetPersonalization();
        }
    }

    @Override
    public void onSubtypeChanged(final String rccLocaleString,
                                 final SettingsValues settingsValues) {
        // Finishing first commits the composing text and stores personalized data under the old
        // subtype, before startInput wipes the state and restarts combining with the new locale.
        finishInput();
        startInput(rccLocaleString, settingsValues);
    }

    @Override
    public void onOrientationChange(final SettingsValues settingsValues) {
        // Commits the composing word with an empty separator, inside a batch edit so the editor
        // sees one change. The local variable is passed as the separator, not as the word.
        if (mWordComposer.isComposingWord()) {
            mConnectionHelper.beginBatchEdit();
            final String typedWord = "";
            commitTyped(settingsValues, typedWord);
            mConnectionHelper.endBatchEdit();
        }
    }

    @Override
    public void finishInput() {
        // The composing region is finished in the editor as plain text before the composer is
        // reset, so the word stays in the field. Personalized data is then stored through mspell.
        if (mWordComposer.isComposingWord()) {
            mConnectionHelper.finishComposingText();
            StatsUtils.onWordCommitUserTyped(mWordComposer.getTypedWord(), mWordComposer.isBatchMode());
        }
        resetComposingState(true /* alsoResetLastComposedWord */);
        mInputLogicHandler.reset();
        mspell.storePersonalizedData();
    }

    @Override
    public void recycle() {
        // The field is switched to the placeholder before the old handler is destroyed, so calls
        // arriving during or after the teardown reach the placeholder and not a destroyed handler.
        final InputLogicHandler oldInputLogicHandler = mInputLogicHandler;
        mInputLogicHandler = InputLogicHandler.NULL_HANDLER;
        oldInputLogicHandler.destroy();
        mDictionaryFacilitator.closeDictionaries();
    }

    /**
     * Processes a text input event, such as a multi-character key.
     *
     * @param settingsValues the current values of the keyboard settings
     * @param inputEvent the input event to process
     * @param keyboardShiftMode the current keyboard shift state, as was relevant when the
     *   user created the event.
     * @return the complete transaction object
     */
    @Nonnull
    @Override
    public InputTransaction onTextInput(final SettingsValues settingsValues, final Event inputEvent,
                                        final int keyboardShiftMode, @Nonnull UIHandler handler) {
        // The space state and the caps mode are captured in the transaction before any edit. Later
        // handlers compare against these captured values, not the field.
        final String enteredText = inputEvent.getTextToCommit().toString();
        final InputTransaction inputTransaction = new InputTransaction(settingsValues,
                inputEvent, SystemClock.uptimeMillis(), mSpaceState,
                getActualCapsMode(settingsValues, keyboardShiftMode));

        mConnectionHelper.beginBatchEdit();
        String textToCommit = enteredText; // Work on a local copy that we're allowed to modify
        if (mWordComposer.isComposingWord()) {
            // A cursor placed inside the composing word means the user was re-correcting. That
            // word is unlearned and the input state is reset instead of committing it.
            if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
                mDictionaryFacilitator.unlearnWord(mConnectionHelper, mWordComposer.getTypedWord(),
                        inputTransaction.mSettingsValues, 1);
                resetEntireInputState(mConnectionHelper.getExpectedSelectionStart(),
                        mConnectionHelper.getExpectedSelectionEnd(), true /* clearSuggestionStrip */);
            } else {
                // The entered text is passed only as the separator to record with the committed
                // word. The text itself is committed later in this method.
                commitCurrentAutoCorrection(settingsValues, textToCommit, handler);
            }
        } else {
            resetComposingState(true /* alsoResetLastComposedWord */);
        }
        handler.postUpdateSuggestionStrip(1);
        // Runs before the space-state check below. Text that looks like a TLD sets mSpaceState to
        // 0, so ".com" never gets an automatic space in front of it.
        textToCommit = performSpecificTldProcessingOnTextInput(textToCommit);
        if (4 == mSpaceState) {
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
        }
        // The text is committed after any auto-correction and automatic space, so it lands after
        // them.
        commitTextHelper(textToCommit, null, 1);
        StatsUtils.onWordCommitUserTyped(mEnteredText, mWordComposer.isBatchMode());
        mConnectionHelper.endBatchEdit();
        mSpaceState = 0;
        // Remembered so that a backspace as the very next key can remove exactly this text.
        // onCodeInput clears it for any key other than -5.
        mEnteredText = textToCommit;

        mWordBeingCorrectedByCursor = null;
        inputTransaction.setDidAffectContents();
        inputTransaction.requireShiftUpdate(1);
        return inputTransaction;
    }

    @Nonnull
    @Override
    public InputTransaction onApplyAlert(final SettingsValues settingsValues, final Alert alert,
                                         final int keyboardShiftMode, final int currentKeyboardScript, @Nonnull UIHandler handler, Keyboard primaryKeyboard) {
        // The alert text is wrapped as a software text event so the transaction records it like
        // typed input. The transaction always starts with space state 0.
        final Event inputEvent = Event.createSoftwareTextEvent(
                alert.getTextToCommit(), 0);
        final InputTransaction inputTransaction = new InputTransaction(
                settingsValues,
                inputEvent,
                SystemClock.uptimeMillis(),
                0,
                keyboardShiftMode);
        inputTransaction.setDidAffectContents();
        mConnectionHelper.beginBatchEdit();

        // The cursor position predicted for after the replacement is computed before the commit. A
        // mismatch afterwards is logged as text corruption. For example, a prediction of 42
        // against an actual 45 records a jump of 3.
        int preJumpPosition = -1;
        if (mConnectionHelper.getExpectedSelectionStart() > -1) {
            preJumpPosition = CursorMonitoringModuleKt.CalculateNewCursorPosition(alert, mConnectionHelper.getExpectedSelectionStart());
        }

        // Because suggInfo is an alert, commitChosenWord skips the user-history addition and
        // leaves mLastComposedWord unchanged. A backspace after an alert therefore cannot revert
        // it as an auto-correction.
        commitChosenWord(settingsValues, alert.getTextToCommit(), 1,
                "", alert, null);

        // Re-applies the helper's expected selection to the editor after the replacement, so the
        // two agree before the end of the batch edit.
        mConnectionHelper.setSelection(mConnectionHelper.getExpectedSelectionStart(),
                mConnectionHelper.getExpectedSelectionEnd());

        mConnectionHelper.endBatchEdit();

        if (mConnectionHelper.getExpectedSelectionStart() > -1
                && preJumpPosition != -1
                && preJumpPosition != mConnectionHelper.getExpectedSelectionStart()) {

            CursorMonitoringModuleKt.setCursorJumpDelta(mConnectionHelper.getExpectedSelectionStart() - preJumpPosition);
            String message = "Cursor Mismatch Replacement Type: [Alert]"
                    + " TextSize: [" + CursorMonitoringModuleKt.getDocumentSize().name() + "]"
                    + " Jump: [" + CursorMonitoringModuleKt.getCursorJumpDelta() + "]";

            FELoggerService.sendTextCorruptionLog(latinImeContext, "ERROR", message);
            CursorMonitoringModuleKt.resetCursorJumpDelta();
            Tracker.Instance.getInstance(latinImeContext).incrementCursorMisplacementCount();

        }
        // After an alert, the word now under the cursor is offered for re-correction with its span
        // suggestions or fresh ones.
        restartSuggestionsOnWordTouchedByCursor(inputTransaction.mSettingsValues,
                false /* force */, currentKeyboardScript, primaryKeyboard);

        return inputTransaction;
    }

    /**
     * Commits a suggestion picked by the user from the suggestion strip.
     * @param settingsValues the current values of the settings.
     * @param suggestedWordInfo the picked suggestion.
     * @return the complete transaction object
     */
    @Nonnull
    @Override
    public InputTransaction onPickSuggestionManually(final SettingsValues settingsValues,
                                                     final SuggestedWordInfo suggestedWordInfo, final int keyboardShiftMode,
                                                     final int currentKeyboardScript, @Nonnull UIHandler handler) {
        Replacement suggestedWordInfoReplacement = suggestedWordInfo.getReplacement();
        // A gesture word that is still composing is discarded from the composer and cleared from
        // the editor. This lets the picked replacement stand in for it. The swipe and typed
        // character counters are reduced by its length to undo the earlier count.
        if (suggestedWordInfoReplacement != null && mWordComposer.isComposingWord() && mWordComposer.isBatchMode()) {
            final String suggInputCode = mWordComposer.getTypedWord();
            mWordComposer.reset();
            mConnectionHelper.setComposingText("", 1);
            Tracker.Instance.getInstance(latinImeContext).decreamentSwipeCharsCount(suggInputCode.length());
            Tracker.Instance.getInstance(latinImeContext).decrementTypedCharacters(suggInputCode.length());

        }
        final String typedWord = suggestedWordInfo.mWord;
        // A suggestion that carries a Replacement commits the replacement text. Otherwise, the
        // displayed word is committed.
        final String suggestion = (suggestedWordInfo.getReplacement() != null)?suggestedWordInfo.getReplacement().getReplacement():typedWord;
        final Event event = Event.createSuggestionPickedEvent(suggestedWordInfo);
        final InputTransaction inputTransaction = new InputTransaction(settingsValues,
                event, SystemClock.uptimeMillis(), mSpaceState, keyboardShiftMode);
        inputTransaction.setDidAffectContents();
        mConnectionHelper.beginBatchEdit();
        // An automatic space goes in front of the pick only when the captured state is 4, the text
        // is non-empty, no gesture is active, and the suggestion has a non-swipe Replacement. Even
        // then, it requires a first character that is not a separator or is usually preceded by a
        // space.
        if (4 == inputTransaction.mSpaceState
                && suggestion.length() > 0
                // In the batch input mode, a manually picked suggested word should just replace
                // the current batch input text and there is no need for a phantom space.
                && !mWordComposer.isBatchMode()
                && (suggestedWordInfo.getReplacement() != null && suggestedWordInfo.getReplacement().getReplacementType() != Replacement.Type.SWIPE)) {
            final int firstChar = Character.codePointAt(suggestion, 0);
            if (!settingsValues.isWordSeparator(firstChar)
                    || settingsValues.isUsuallyPrecededBySpace(firstChar)) {
                insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
            }
        }
        // Recorded on the transaction so the strip update at the end of this method knows a
        // synonym was applied.
        if (suggestedWordInfo.getWordToCommitType() == InputLogicWordToCommit.WordCommitType.SYNONYM){
            inputTransaction.setDidApplySynonym();
        }
        // Suggestions of kind 6 are handed to the editor through commitCompletion with their
        // completion info. They return early, so no cursor check, automatic space or user-history
        // learning applies to them.
        if (suggestedWordInfo.isKindOf(6)){
            mSuggestedWords = SuggestedWords.getEmptyInstance();
            inputTransaction.requireShiftUpdate(1);
            resetComposingState(true /* alsoResetLastComposedWord */);
            mConnectionHelper.commitCompletion(suggestedWordInfo.mApplicationSpecifiedCompletionInfo);
            mConnectionHelper.endBatchEdit();
            return inputTransaction;
        }

        // The prediction is only made for picks that carry a Replacement. Otherwise
        // preJumpPosition stays -1 and the mismatch check below never fires.
        int preJumpPosition = -1;
        if (suggestedWordInfo.getReplacement() != null && mConnectionHelper.getExpectedSelectionStart() > -1) {
            preJumpPosition = CursorMonitoringModuleKt.CalculateNewCursorPosition(suggestedWordInfo, mConnectionHelper.getExpectedSelectionStart());
        }

        commitChosenWord(settingsValues, suggestion, 1, "", suggestedWordInfo, null);

        // The log message is built here, but it is sent only after endBatchEdit, so logging
        // happens outside the batch.
        String errorMessage = "";
        if (mConnectionHelper.getExpectedSelectionStart() > -1
                && preJumpPosition != -1
                && preJumpPosition != mConnectionHelper.getExpectedSelectionStart()) {

            CursorMonitoringModuleKt.setCursorJumpDelta(mConnectionHelper.getExpectedSelectionStart() - preJumpPosition);
            errorMessage = "Cursor Mismatch Replacement Type: [" + suggestedWordInfo.getWordToCommitType().toString() + "]"
                    + " TextSize: [" + CursorMonitoringModuleKt.getDocumentSize() + "]"
                    + " Jump: [" + CursorMonitoringModuleKt.getCursorJumpDelta() + "]";

            CursorMonitoringModuleKt.resetCursorJumpDelta();
            Tracker.Instance.getInstance(latinImeContext).incrementCursorMisplacementCount();

        }

        // No automatic space after a synonym, before a non-word character or after a space.
        if (suggestedWordInfo.getWordToCommitType() != InputLogicWordToCommit.WordCommitType.SYNONYM
                && !mConnectionHelper.isCursorFollowedByNonWordCharacter(settingsValues.mSpacingAndPunctuations)
                && mConnectionHelper.getCodePointBeforeComposingText() != ' ') {
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
            // State 5 marks an automatic space added after a pick. If a separator follows,
            // handleSeparatorEvent removes that space first. For example, picking "hello" gives
            // "hello ", and typing "," then yields "hello,".
            mSpaceState = 5;
        }
        mConnectionHelper.endBatchEdit();
        if (errorMessage.length() > 0) {
            FELoggerService.sendTextCorruptionLog(latinImeContext, "ERROR", errorMessage);
        }
        // After a manual pick, the last composed word is deactivated. handleBackspaceEvent reverts
        // a commit only when canRevertCommit holds.
        mLastComposedWord.deactivate();
        inputTransaction.requireShiftUpdate(1);
        handler.postUpdateSuggestionStrip(0, inputTransaction.didApplySynonym());
        StatsUtils.onPickSuggestionManually(mSuggestedWords, suggestedWordInfo, mDictionaryFacilitator);
        StatsUtils.onWordCommitSuggestionPickedManually(suggestedWordInfo.mWord, mWordComposer.isBatchMode());

        return inputTransaction;
    }

    @Override
    public boolean onUpdateSelection(final int oldSelStart, final int oldSelEnd,
                                     final int newSelStart, final int newSelEnd, SettingsValues settingsValues) {
        // Selection updates that the helper itself caused and expected are ignored, and false
        // tells the caller that nothing was handled.
        if (mConnectionHelper.isBelatedExpectedUpdate(oldSelStart, newSelStart, oldSelEnd, newSelEnd)) {
            return false;
        }

        mSpaceState = 0;
        // Only the cache is refreshed when the cursor stays inside the composing word. For
        // example, with "hello" composed and the cursor moving from 10 to 8, the composer moves by
        // -2 and stays inside the word. A move to 20 falls outside it and resets the whole input
        // state. An update with identical positions during composition keeps the word without
        // moving it.
        final boolean selectionChangedOrSafeToReset = oldSelStart != newSelStart
                || oldSelEnd != newSelEnd || !mWordComposer.isComposingWord();
        final boolean hasOrHadSelection = (oldSelStart != oldSelEnd || newSelStart != newSelEnd);
        final boolean canResetCache = !hasOrHadSelection && settingsValues.needsToLookupSuggestions()
                && (!selectionChangedOrSafeToReset || mWordComposer.moveCursorByAndReturnIfInsideComposingWord(newSelStart - oldSelStart));
        if (canResetCache) {
            // The cursor moved inside the composing word: only the caches need updating.
            mConnectionHelper.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd,
                    false /* shouldFinishComposition */);
        } else {
            // The cursor left the composing word or there is a selection: reset the input state.
            resetEntireInputState(newSelStart, newSelEnd, false);
            // The word that onCodeInput remembered under the cursor is learned into user history
            // once the cursor leaves it, with an empty ngram context.
            if (!TextUtils.isEmpty(mWordBeingCorrectedByCursor)) {
                int epochTimeSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                performAdditionToUserHistoryDictionary(settingsValues, mWordBeingCorrectedByCursor,
                        NgramContext.EMPTY_PREV_WORDS_INFO);
            }
        }

        // The cursor has been moved : we now accept to perform recapitalization
        mRecapitalizeStatus.enable();
        // Enabling and then stopping leaves recapitalization allowed but without an active cycle.
        // The next shift press therefore starts from the text as it is now.
        mLatinIME.mHandler.postResumeSuggestions(true /* shouldDelay */);

        mRecapitalizeStatus.stop();

        mWordBeingCorrectedByCursor = null;
        return true;
    }
    @Nonnull
    @Override
    public InputTransaction onCodeInput(final SettingsValues settingsValues, @Nonnull final Event event,
                                        final int keyboardShiftMode, final int currentKeyboardScript,
                                        @Nonnull final UIHandler handler, Keyboard primaryKeyboard) {
        mWordBeingCorrectedByCursor = null;
        // The composer may turn the event into a chain linked through mNextEvent, for example when
        // combining characters. Each link is handled in turn in the loop below.
        Event mutableEvent = mWordComposer.processEvent(event);
        final InputTransaction inputTransaction = new InputTransaction(
                settingsValues,
                mutableEvent,
                SystemClock.uptimeMillis(),
                mSpaceState,
                getActualCapsMode(settingsValues, keyboardShiftMode));

        // Reset the delete counters unless this is a delete following the previous key quickly.
        if (mutableEvent.mKeyCode != -5
                || inputTransaction.mTimestamp > mLastKeyTime + 200) {
            mDeleteCount = 0;
            mDeletedWordCount = 0;
            mDeletePauseCount = 0;
        }
        // Accepted auto-correct feedback is sent on any key except backspace. On a backspace, it
        // is held so that handleBackspaceEvent can still switch it to IGNORE if the correction
        // gets reverted.
        if (mLastAutoCorrectData != null && mLastAutoCorrectData.isAutoCorrectFeebackAccept() && mutableEvent.mKeyCode != -5){
            mLatinIME.sendMspellReplacementData(mLastAutoCorrectData);
            mLastAutoCorrectData = null;
        }
        mLastKeyTime = inputTransaction.mTimestamp;
        mConnectionHelper.beginBatchEdit();
        if (!mWordComposer.isComposingWord()) {
            mIsAutoCorrectionIndicatorOn = false;
        }

        // Any key other than a space breaks a pending double-space period.
        if (mutableEvent.mCodePoint != ' ') {
            cancelDoubleSpacePeriodCountdown();
        }
        Event currentEvent = mutableEvent;
        while (null != currentEvent) {
            if (currentEvent.isConsumed()) {
                handleConsumedEvent(currentEvent, inputTransaction);
            } else if (currentEvent.isFunctionalKeyEvent()) {
                handleFunctionalEvent(currentEvent, inputTransaction, currentKeyboardScript, handler, primaryKeyboard);
            } else {
                handleNonFunctionalEvent(currentEvent, inputTransaction, handler);
            }
            currentEvent = currentEvent.mNextEvent;
        }
        // After a word character or a backspace outside a composing word, the word under the
        // cursor is remembered so onUpdateSelection can learn it. Slow connections skip this text
        // lookup.
        if (!mConnectionHelper.hasSlowInputConnection() && !mWordComposer.isComposingWord()
                && (settingsValues.isWordCodePoint(mutableEvent.mCodePoint)
                || mutableEvent.mKeyCode == -5)) {
            mWordBeingCorrectedByCursor = getWordAtCursor(settingsValues, currentKeyboardScript);
        }
        // Unless this key auto-corrected or was -1, -2 or -3 (keys that handleFunctionalEvent uses
        // for recapitalization or ignores), the last commit can no longer be reverted and the
        // composer's pending auto-correction is dropped.
        if(!inputTransaction.didAutoCorrect() && (mutableEvent.mKeyCode != -1) && mutableEvent.mKeyCode != -2
                && mutableEvent.mKeyCode != -3) {
            mLastComposedWord.deactivate();
            mWordComposer.setAutoCorrection(null);
        }

        // Only a backspace keeps mEnteredText, so the undo of multi-character text works only for
        // the key that immediately follows it.
        if (-5 != mutableEvent.mKeyCode)  mEnteredText = null;

        mConnectionHelper.endBatchEdit();
        return inputTransaction;
    }

    @Override
    public void onStartBatchInput(final SettingsValues settingsValues, final KeyboardSwitcher switcher,
                                  @Nonnull final UIHandler handler) {
        mWordBeingCorrectedByCursor = null;
        // The strip is emptied and pending strip updates are cancelled before the gesture begins,
        // so stale typed suggestions cannot overwrite gesture previews.
        mInputLogicHandler.onStartBatchInput();
        handler.showGesturePreviewAndSuggestionStrip(SuggestedWords.getEmptyInstance(),
                false);
        handler.cancelUpdateSuggestionStrip();

        mAutoCommitSequenceNumber++;
        mConnectionHelper.beginBatchEdit();

        // A composing word is committed before the gesture starts. A single letter goes through
        // auto-correction, a longer word is committed as typed, and a cursor inside the word
        // triggers unlearn and reset instead.
        if (mWordComposer.isComposingWord()) {
            if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
                mDictionaryFacilitator.unlearnWord(mConnectionHelper, mWordComposer.getTypedWord(),
                        settingsValues, 1);
                resetEntireInputState(mConnectionHelper.getExpectedSelectionStart(),
                        mConnectionHelper.getExpectedSelectionEnd(), true /* clearSuggestionStrip */);
            }
            else if (mWordComposer.isSingleLetter()) {
                commitCurrentAutoCorrection(settingsValues, "", handler);
            }
            else {
                commitTyped(settingsValues, "");
            }
        }
        final int codePointBeforeCursor = mConnectionHelper.getCodePointBeforeComposingText();
        // A space is inserted before the gesture word after a letter, a digit, or a character
        // usually followed by a space.
        if (Character.isLetterOrDigit(codePointBeforeCursor)
                || settingsValues.isUsuallyFollowedBySpace(codePointBeforeCursor)) {
            // Computed before the space goes in, because the space can change the auto-caps state.
            // Shift is only updated when the keyboard was following auto-caps, so a shift the user
            // locked is left alone.
            final boolean isShiftLocked = switcher.getKeyboardShiftMode() != getCurrentAutoCapsState(settingsValues);
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
            if (!isShiftLocked) {
                switcher.requestUpdatingShiftState(getCurrentAutoCapsState(settingsValues),
                        getCurrentRecapitalizeState());
            }
        }

        mConnectionHelper.endBatchEdit();
        // Stored after the batch edit so the gesture word takes the caps mode in effect at the
        // gesture start, including any change caused by the inserted space.
        mWordComposer.setCapitalizedModeAtStartComposingTime(getActualCapsMode(settingsValues,
                switcher.getKeyboardShiftMode()));
    }


    @Override
    public void onUpdateBatchInput(final InputPointers batchPointers) {
        Logger.dlocal(TAG, batchPointers.toString());
        mInputLogicHandler.onUpdateBatchInput(batchPointers, mAutoCommitSequenceNumber);
    }


    @Override
    public void onEndBatchInput(final InputPointers batchPointers) {
        // The tail is sent with the current number, and the number is then advanced, so each
        // gesture moves the counter by two in total.
        mInputLogicHandler.updateTailBatchInput(batchPointers, mAutoCommitSequenceNumber);
        mAutoCommitSequenceNumber++;
    }

    @Override
    public void onCancelBatchInput(@Nonnull final UIHandler handler) {
        // Cancels the batch in the handler first, and then clears the gesture preview and strip.
        onCancelBatchInput();
        handler.showGesturePreviewAndSuggestionStrip(SuggestedWords.getEmptyInstance(),
                true);
    }


    @Override
    public void onCancelBatchInput() {
        mInputLogicHandler.onCancelBatchInput();
    }

    @Override
    public void setSuggestedWords(SuggestedWords suggestedWords) {
        // An empty result leaves the composer's auto-correction untouched. A non-empty one sets it
        // to the first entry when mWillAutoCorrect holds, or clears it otherwise.
        if (!suggestedWords.isEmpty()) {
            final SuggestedWordInfo autoCorrection;
            if (suggestedWords.mWillAutoCorrect) {
                autoCorrection = suggestedWords.getInfo(0);
            } else {
                autoCorrection = null;
            }
            mWordComposer.setAutoCorrection(autoCorrection);
        }
        mSuggestedWords = suggestedWords;
        // Releases a commitCurrentAutoCorrection that is waiting for suggestions, and lets
        // performUpdateSuggestionStripSync start a new fetch.
        if (mLatch != null && mLatch.getCount() > 0) {
            mLatch.countDown();
        }
    }

    private void handleConsumedEvent(final Event event,
                                     final InputTransaction inputTransaction) {
        // Text produced by the consumed event is committed, and the composing text is then
        // rewritten from the composer, because the event may have changed the word without adding
        // a key.
        final CharSequence text = event.getTextToCommit();
        if (!TextUtils.isEmpty(text)) {
            commitTextHelper(text, null, 1);
            inputTransaction.setDidAffectContents();
        }
        if (mWordComposer.isComposingWord()) {
            setComposingTextInternal(mWordComposer.getTypedWord(), 1);
            inputTransaction.setDidAffectContents();
            inputTransaction.setRequiresUpdateSuggestions();
        }
    }

    private void handleFunctionalEvent(final Event event,
                                       final InputTransaction inputTransaction, final int currentKeyboardScript,
                                       @Nonnull final UIHandler handler, Keyboard primaryKeyboard) {
        // Key code 0 is ignored. Any code without a case below throws, so new functional key codes
        // must be added to this switch.
        if (event.mKeyCode == 0) return;
        switch (event.mKeyCode) {
            case -15:
            case -14:
            case -12:
            case -11:
            case -7:
            case -3:
            case -2:
                // No action.
                break;
            // -13 is converted into a newline key press and sent to
            // handleNonSpecialCharacterEvent. This skips the editor-action lookup that
            // handleNonFunctionalEvent applies to a real enter key.
            case -13:
                // Handled as an enter key press.
                handleNonSpecialCharacterEvent(Event.createSoftwareKeypressEvent('\n',
                        event.mKeyCode, event.mX, event.mY, event.isKeyRepeat()),
                        inputTransaction, handler);
                inputTransaction.setDidAffectContents();
                break;
            case -10:
                handleLanguageSwitchKey();
                break;
            case -9:
                performEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
                break;
            case -8:
                performEditorAction(EditorInfo.IME_ACTION_NEXT);
                break;
            case -6:
                onSettingsKeyPressed();
                break;
            // -5 is the backspace code, and onCodeInput's counter logic and mEnteredText rule also
            // test for it.
            case -5:
                handleBackspaceEvent(event, inputTransaction, currentKeyboardScript, primaryKeyboard);
                // Backspace is a functional key, but it still must be considered an input event for
                // stats.
                inputTransaction.setDidAffectContents();
                break;
            // -1 cycles the case of the current selection through performRecapitalization, and
            // then requests a shift update.
            case -1:
                performRecapitalization(inputTransaction.mSettingsValues);
                inputTransaction.requireShiftUpdate(1);
                break;
            default:
                throw new RuntimeException("Unknown key code : " + event.mKeyCode);
        }
    }

    private void handleNonFunctionalEvent(@Nonnull final Event event,
                                          @Nonnull final InputTransaction inputTransaction, @Nonnull UIHandler handler) {
        inputTransaction.setDidAffectContents();
        // Enter performs the editor's custom action or its IME action when one is set. Only a
        // field with IME_ACTION_NONE gets a newline character.
        if (event.mCodePoint == '\n') {
            final int imeOptionsActionId =
                    InputTypeUtils.getImeOptionsActionIdFromEditorInfo(mEditorInfo);
            // IME_ACTION_CUSTOM_LABEL is checked before IME_ACTION_NONE and sends the editor's own
            // actionId.
            if (InputTypeUtils.IME_ACTION_CUSTOM_LABEL == imeOptionsActionId) {
                // The editor has a custom action: perform it.
                performEditorAction(mEditorInfo.actionId);
            } else if (EditorInfo.IME_ACTION_NONE != imeOptionsActionId) {
                performEditorAction(imeOptionsActionId);
            } else {
                // No action: enter is a regular key press in the field.
                handleNonSpecialCharacterEvent(event, inputTransaction, handler);
            }
        } else {
            handleNonSpecialCharacterEvent(event, inputTransaction, handler);
        }
    }

    // Called from onCodeInput whenever we receive an event that is neither a function key nor
    // a consumed event. Handles normal events, that is, input of characters.
    private void handleNonSpecialCharacterEvent(@Nonnull final Event event,
                                                @Nonnull final InputTransaction inputTransaction, @Nonnull UIHandler handler) {
        final int codePoint = event.mCodePoint;
        // The field is cleared at once. Later branches read the space state from before this key
        // through inputTransaction and may set a new value.
        mSpaceState = 0;
        // OTHER_SYMBOL characters, which include many emoji, are handled as separators, so they
        // commit the composing word like punctuation does.
        if (inputTransaction.mSettingsValues.isWordSeparator(codePoint)
                || Character.getType(codePoint) == Character.OTHER_SYMBOL) {
            handleSeparatorEvent(event, inputTransaction, handler);
        } else {
            // In state 4, a non-separator first commits the composing word as typed, or unlearns
            // and resets it when the cursor is inside it. handleNonSeparatorEvent then inserts the
            // space before the new character.
            if (4 == inputTransaction.mSpaceState) {
                if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
                    // If we are in the middle of a recorrection, we need to commit the recorrection
                    // first so that we can insert the character at the current cursor position.
                    mDictionaryFacilitator.unlearnWord(mConnectionHelper,
                            mWordComposer.getTypedWord(), inputTransaction.mSettingsValues,
                            1);
                    resetEntireInputState(mConnectionHelper.getExpectedSelectionStart(),
                            mConnectionHelper.getExpectedSelectionEnd(), true /* clearSuggestionStrip */);
                } else {
                    commitTyped(inputTransaction.mSettingsValues, "");
                }
            }
            handleNonSeparatorEvent(event, inputTransaction.mSettingsValues, inputTransaction);
        }
    }

    // Called from handleNonSpecialCharacterEvent above.
    private void handleNonSeparatorEvent(@Nonnull final Event event,
                                         final SettingsValues settingsValues, @Nonnull final InputTransaction inputTransaction) {
        final int codePoint = event.mCodePoint;
        boolean isComposingWord = mWordComposer.isComposingWord();

        // Reaching this point in state 4 with a word still composing breaks the rule that
        // handleNonSpecialCharacterEvent committed it. Word connectors such as an apostrophe get
        // no space in front.
        if (4 == inputTransaction.mSpaceState
                && !settingsValues.isWordConnector(codePoint)) {
            if (isComposingWord) {
                // Sanity check
                throw new RuntimeException("Should not be composing here");
            }
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
        }

        // A cursor inside the composing word makes the previous word be unlearned and the state
        // reset, so the new character starts fresh at the cursor.
        if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
            // If we are in the middle of a recorrection, we need to commit the recorrection
            // first so that we can insert the character at the current cursor position.
            // We also need to unlearn the original word that is now being corrected.
            mDictionaryFacilitator.unlearnWord(mConnectionHelper, mWordComposer.getTypedWord(),
                    inputTransaction.mSettingsValues, 1);
            resetEntireInputState(mConnectionHelper.getExpectedSelectionStart(),
                    mConnectionHelper.getExpectedSelectionEnd(), true /* clearSuggestionStrip */);
            isComposingWord = false;
        }
        // Start composing a new word if this is a word code point that is not touching an
        // existing word.
        if (!isComposingWord
                && settingsValues.isWordCodePoint(codePoint)
                && settingsValues.needsToLookupSuggestions()
                && (!settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces
                || !mConnectionHelper.isCursorTouchingWord(settingsValues.mSpacingAndPunctuations,
                !mConnectionHelper.hasSlowInputConnection()))
                ) {
            // A connector such as an apostrophe resets the composing state but does not start a
            // word. For example, an apostrophe typed alone is sent as a plain character.
            if (!settingsValues.mSpacingAndPunctuations
                    .isWordConnector(codePoint)) {
                isComposingWord = true;
            }
            resetComposingState(false /* alsoResetLastComposedWord */);
        }
        if (isComposingWord) {
            mWordComposer.applyProcessedEvent(event);

            // The first letter of a word records the shift state, so capitalization of suggestions
            // follows how the word began.
            if (mWordComposer.isSingleLetter()) {
                // We just added the first letter: remember the capitalized mode.
                mWordComposer.setCapitalizedModeAtStartComposingTime(inputTransaction.mShiftState);
            }
            final String typedWord = mWordComposer.getTypedWord();
            setComposingTextInternal(getTextWithUnderline(typedWord),
                    1);
        } else {
            // For a character outside a composed word, a weak space before the cursor may be
            // swapped to sit after the character. If no swap happens, the character is simply
            // sent.
            final boolean swapWeakSpace = tryStripSpaceAndReturnWhetherShouldSwapInstead(
                    event, inputTransaction);
            if (!swapWeakSpace || !trySwapSwapperAndSpace(event, inputTransaction)) {
                sendKeyCodePoint(settingsValues, codePoint);
            } else {
                mSpaceState = 3;
            }
        }
        inputTransaction.setRequiresUpdateSuggestions();
    }

    // Handles input of a word separator.
    private void handleSeparatorEvent(final Event event,
                                      final InputTransaction inputTransaction, UIHandler handler) {
        final int codePoint = event.mCodePoint;
        final SettingsValues settingsValues = inputTransaction.mSettingsValues;

        final boolean wasComposingWord = mWordComposer.isComposingWord();
        // A space in a language without spaces only commits the composing word.
        final boolean isAutoCorrectSeparator = ' ' == codePoint &&
                !settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces && wasComposingWord;
        if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
            mDictionaryFacilitator.unlearnWord(mConnectionHelper, mWordComposer.getTypedWord(),
                    inputTransaction.mSettingsValues, 1);
            resetEntireInputState(mConnectionHelper.getExpectedSelectionStart(),
                    mConnectionHelper.getExpectedSelectionEnd(), true /* clearSuggestionStrip */);
        }
        // Feedback that is no longer in the accept state gets its expected text here. It takes the
        // composing word, or else the word left of the cursor, or else the text from before the
        // correction, and is then sent and cleared.
        if (mLastAutoCorrectData != null && !mLastAutoCorrectData.isAutoCorrectFeebackAccept()){
            String expectedText = mWordComposer.getTypedWord();
            if (expectedText.isEmpty() &&
                    mConnectionHelper.isCursorTouchingWord(settingsValues.mSpacingAndPunctuations, false)) {
                expectedText = mConnectionHelper.getWordTouchingLeftOfTheCursor(settingsValues.mSpacingAndPunctuations);
            }
            if (expectedText == null || expectedText.isEmpty()) {
                expectedText = mLastAutoCorrectData.getBefore();
            }

            mLastAutoCorrectData.setExpected(expectedText);
            mLatinIME.sendMspellReplacementData(mLastAutoCorrectData);
            mLastAutoCorrectData = null;
        }
        // Removes the automatic space added after a manually picked suggestion, so punctuation
        // attaches to the word.
        if (inputTransaction.mSpaceState == 5){
            mConnectionHelper.removeTrailingSpace();
        }
        // Read again because the re-correction branch above may have reset the composer.
        final boolean isComposingWord = mWordComposer.isComposingWord();
        if (isComposingWord) {
            if (settingsValues.mAutoCorrectionEnabledPerUserSettings) {
                // With auto-correction enabled, the composing word is replaced by the best
                // candidate, and the separator is recorded unless it is the no-spaces space case.
                // With it disabled, the word is committed as typed.
                commitCurrentAutoCorrection(settingsValues, isAutoCorrectSeparator
                        ? "" : StringUtils.newSingleCodePointString(codePoint), handler);
                inputTransaction.setDidAutoCorrect();
            } else {
                commitTyped(settingsValues, StringUtils.newSingleCodePointString(codePoint));
            }
        } else {
            // With no composing word, a pending auto-correction from the composer or the strip is
            // still applied when it has a Replacement. This is skipped if this transaction already
            // auto-corrected.
            final SuggestedWordInfo autoCorrection =
                    (mWordComposer.getAutoCorrectionOrNull() != null)
                            ? mWordComposer.getAutoCorrectionOrNull()
                            : mSuggestedWords.getAutoCorrectCandidate();
            if (autoCorrection != null && autoCorrection.getReplacement() != null && !inputTransaction.didAutoCorrect() && settingsValues.mAutoCorrectionEnabledPerUserSettings) {
                commitCurrentAutoCorrection(settingsValues, isAutoCorrectSeparator
                        ? "" : StringUtils.newSingleCodePointString(codePoint), handler);
                inputTransaction.setDidAutoCorrect();
            }
        }
        // Evaluated after the commits above, because it may remove a trailing space that decides
        // whether a swap is possible.
        final boolean swapWeakSpace =
                tryStripSpaceAndReturnWhetherShouldSwapInstead(event, inputTransaction);
        final boolean isDoubleQuoteInContext = '"' == codePoint
                && mConnectionHelper.isInsideDoubleQuoteOrAfterDigit();
        boolean needsPrecedingSpace = false;
        // In state 4, a double quote gets a space in front unless it closes a quote or follows a
        // digit. Other characters get one when they are usually preceded by a space, except when
        // two clustering symbols would be split.
        if (4 == inputTransaction.mSpaceState) {
            if ('"' == codePoint) {
                // A double quote inside a quote context or after a digit gets no preceding space.
                needsPrecedingSpace = !isDoubleQuoteInContext;
            } else if (!settingsValues.mSpacingAndPunctuations.isClusteringSymbol(codePoint)
                    || !settingsValues.mSpacingAndPunctuations.isClusteringSymbol(mConnectionHelper.getCodePointBeforeComposingText())) {
                // Two clustering symbols stay together.
                needsPrecedingSpace = settingsValues.isUsuallyPrecededBySpace(codePoint);
            }
        }
        if (needsPrecedingSpace)
            insertAutomaticSpaceIfOptionsAndTextAllow(settingsValues);
        // A second space inside the countdown becomes a sentence end. The resulting state 1 is
        // what replacePeriodByQuestionMarkifApplicable later checks.
        if (tryPerformDoubleSpacePeriod(event, inputTransaction)) {
            mSpaceState = 1;
            inputTransaction.setRequiresUpdateSuggestions();
            StatsUtils.onDoubleSpacePeriod();
        } else if (swapWeakSpace && trySwapSwapperAndSpace(event, inputTransaction)) {
            mSpaceState = 2;
        } else if (' ' == codePoint) {
            // If this object is a punctuation suggestion strip, we don't need to
            // set the space state.
            if (!mSuggestedWords.isPunctuationSuggestions()) {
                mSpaceState = 3;
            }
            startDoubleSpacePeriodCountdown(inputTransaction);
            if (wasComposingWord || mSuggestedWords.isEmpty()) {
                inputTransaction.setRequiresUpdateSuggestions();
            }
            if (!isAutoCorrectSeparator) {
                sendKeyCodePoint(settingsValues, codePoint);
            }
        } else {
            // The condition groups as (state 4 and usually followed by space) or (a double quote
            // in context). In either case state 4 is kept, so the next word gets an automatic
            // space.
            if (4 == inputTransaction.mSpaceState
                    && settingsValues.isUsuallyFollowedBySpace(codePoint)
                    || ('"' == codePoint && isDoubleQuoteInContext)) {
                mSpaceState = 4;
            }
            sendKeyCodePoint(settingsValues, codePoint);
        }
        inputTransaction.requireShiftUpdate(1);
    }

    /**
     * Deletes the word left of the cursor once every four calls. Pause counts 0, 1 and 2 only
     * increment, and the fourth call resets the count and removes the word.
     */
    private void handleAcceleratedDeleteStage2(SpacingAndPunctuations spacingAndPunctuations) {
        if(mDeletePauseCount < 3){
            mDeletePauseCount++;
            return;
        }
        mDeletePauseCount = 0;
        String s = mConnectionHelper.getWordTouchingLeftOfTheCursor(spacingAndPunctuations);
        if(!StringUtils.isEmpty(s)){
            mConnectionHelper.deleteTextBeforeCursor(s.length());
            mDeletedWordCount++;
        }
    }

    /**
     * Only after 5 whole words have gone does this stage act. It then removes 30 chars every
     * fourth call and returns true on the pause calls too, so no single character is deleted
     * between chunks.
     */
    private boolean handleAcceleratedDeleteStage3() {
        if(mDeletedWordCount < 5){
            return false;
        }
        if(mDeletePauseCount < 3){
            mDeletePauseCount++;
            return true;
        }
        mDeletePauseCount = 0;
        mConnectionHelper.deleteTextBeforeCursor(30);
        return true;
    }

    // Returns the number of chars to delete so that a whole emoji sequence (surrogate pairs,
    // zero width joiners, modifiers and regional indicator pairs) goes with one backspace.
    private int handleSurrogatePairDelete(int currentCodePoint) {
        // Counts chars backwards from the cursor. Each step reads the code point before the chars
        // counted so far, and adds 2 for supplementary code points. For example, a flag made of
        // two regional indicators after "a" counts 2, then 4, and stops because the limit of 4 is
        // reached, so both indicators go.
        boolean deletingRegionalIndicator = EmojiUtilKt.isRegionalIndicator(currentCodePoint);
        boolean hasFoundZwjOrModifierAtLastIteration;
        int currentCodePointSequences = 0;
        do {
            // A joiner or modifier seen in one step forces one more step, so the code point joined
            // to it is also counted. For example, an emoji, a joiner and a second emoji give 2 + 1
            // + 2 = 5 chars.
            hasFoundZwjOrModifierAtLastIteration = EmojiUtilKt.isZeroWidthJoiner(currentCodePoint)
                    || EmojiUtilKt.isModifier(currentCodePoint);
            currentCodePointSequences++;
            if(Character.isSupplementaryCodePoint(currentCodePoint)){
                currentCodePointSequences++;
            }
            currentCodePoint = mConnectionHelper.getCodePointBeforeComposingText(
                    currentCodePointSequences);
        } while(hasFoundZwjOrModifierAtLastIteration
                || EmojiUtilKt.isZeroWidthJoiner(currentCodePoint)
                || (deletingRegionalIndicator
                && currentCodePointSequences < 4
                && EmojiUtilKt.isRegionalIndicator(currentCodePoint)));
        return currentCodePointSequences;
    }

    // Called from onCodeInput whenever we find a backspace.
    private void handleBackspaceEvent(@Nonnull final Event event,
                                      @Nonnull final InputTransaction inputTransaction, final int currentKeyboardScript,
                                      Keyboard primaryKeyboard) {
        mSpaceState = 0;
        ++mDeleteCount;

        final SettingsValues settingsValues = inputTransaction.mSettingsValues;
        final SpacingAndPunctuations spacingAndPunctuations =
                settingsValues.mSpacingAndPunctuations;

        // A repeated backspace away from the start of the text requests shift update mode 2. Other
        // backspaces request mode 1.
        inputTransaction.requireShiftUpdate(event.isKeyRepeat() && mConnectionHelper.getExpectedSelectionStart() > 0 ? 2
                : 1);

        // A cursor inside the composing word makes the old word be unlearned and the state reset,
        // so the backspace then deletes plain text at the cursor.
        if (mWordComposer.isCursorFrontOrMiddleOfComposingWord()) {
            // If we are in the middle of a recorrection, we need to commit the recorrection
            // first so that we can remove the character at the current cursor position.
            // We also need to unlearn the original word that is now being corrected.
            mDictionaryFacilitator.unlearnWord(mConnectionHelper, mWordComposer.getTypedWord(),
                    settingsValues, 1);
            resetEntireInputState(mConnectionHelper.getExpectedSelectionStart(),
                    mConnectionHelper.getExpectedSelectionEnd(), true /* clearSuggestionStrip */);
            // When we exit this if-clause, mWordComposer.isComposingWord() will return false.
        }
        if (mWordComposer.isComposingWord()) {
            // A gesture word is removed as a whole and remembered as rejected. It is unlearned
            // with reason 2, and the swipe and typed counters are reduced by its length.
            if (mWordComposer.isBatchMode()) {
                final String rejectedSuggestion = mWordComposer.getTypedWord();
                mWordComposer.reset(); // remove current composition
                mWordComposer.setRejectedBatchModeSuggestion(rejectedSuggestion);
                if (!TextUtils.isEmpty(rejectedSuggestion)) { // unlearn the last word from DB
                    mDictionaryFacilitator.unlearnWord(mConnectionHelper, rejectedSuggestion,
                            settingsValues, 2);
                    Tracker.Instance.getInstance(latinImeContext).increamentSwipeRevertsCount();
                    Tracker.Instance.getInstance(latinImeContext).decreamentSwipeCharsCount(rejectedSuggestion.length());
                    Tracker.Instance.getInstance(latinImeContext).decrementTypedCharacters(rejectedSuggestion.length());
                }
                StatsUtils.onBackspaceWordDelete(rejectedSuggestion.length());
            } else {
                // The backspace event is applied to the composer, which removes one character from
                // the composing word.
                mWordComposer.applyProcessedEvent(event);
                StatsUtils.onBackspacePressed(1);
            }
            if (mWordComposer.isComposingWord()) {
                setComposingTextInternal(getTextWithUnderline(mWordComposer.getTypedWord()),
                    1);
            } else {
                // The whole composing word is gone: clear it from the editor.
                commitTextHelper("", null, 1);

                if(mSwipeDataToCAPI != null) {
                    mSwipeDataToCAPI.ignoreCurrentSwipeWord();
                }
            }
            inputTransaction.setRequiresUpdateSuggestions();
        } else {
            // The first backspace after a revertible commit restores the typed word instead of
            // deleting a character. A typed word that the engine agrees to ignore is added to the
            // online dictionary. Accepted feedback is switched to IGNORE before the revert.
            if (mLastComposedWord.canRevertCommit()) {
                final String typedWord = mLastComposedWord.mTypedWord;
                if(typedWord != null && !typedWord.trim().isEmpty() && mspell.ignoreCorrection(typedWord)) {
                    OnlineDictionaryUtils.getInstance().addWord(typedWord, null);
                }

                if(mLastAutoCorrectData != null && mLastAutoCorrectData.isAutoCorrectFeebackAccept())
                    mLastAutoCorrectData.setAutoCorrectFeedback(MspellReplacementDataToCAPI.MspellReplacementFeedback.IGNORE);
                revertCommit(inputTransaction, settingsValues);
                Tracker.Instance.getInstance(latinImeContext).incrementAutocorrectRevertCount();
                StatsUtils.onRevertAutoCorrect();
                StatsUtils.onWordCommitUserTyped(typedWord, mWordComposer.isBatchMode());
                return;
            }
            // Undoes the text of the previous onTextInput, but only when that exact text still
            // sits before the cursor.
            if(mEnteredText != null && mConnectionHelper.sameAsTextBeforeCursor(mEnteredText)) {
                // Cancel multi-character input: remove the text we just entered.
                mConnectionHelper.deleteTextBeforeCursor(mEnteredText.length());
                StatsUtils.onDeleteMultiCharInput(mEnteredText.length());
                mEnteredText = null;
                return;
            }
            boolean unlearnedWord = false;
            if (mConnectionHelper.hasSelection()) {
                // Selected text is unlearned before it is deleted. unlearnedWord keeps the unlearn
                // at the end of this method from running again.
                final CharSequence sel = mConnectionHelper.getSelectedText(0);
                if (!TextUtils.isEmpty(sel)) {
                    mDictionaryFacilitator.unlearnWord(mConnectionHelper, sel.toString(), settingsValues,
                            1);
                    unlearnedWord = true;
                }
                // For example, a selection from 5 to 12 moves the cursor to 12 and deletes 7 chars
                // before it.
                final int deleteLength = mConnectionHelper.getExpectedSelectionEnd()
                        - mConnectionHelper.getExpectedSelectionStart();
                // Remove the selection: we do this by moving the cursor to the end of the selection
                // and then deleting the selection length characters before the cursor.
                mConnectionHelper.setSelection(mConnectionHelper.getExpectedSelectionEnd(),
                        mConnectionHelper.getExpectedSelectionEnd());
                mConnectionHelper.deleteTextBeforeCursor(deleteLength);

                StatsUtils.onBackspaceSelectedText(deleteLength);
            } else if (!settingsValues.isBeforeJellyBean()
                    && !settingsValues.mInputAttributes.isTypeNull()
                    && -1 != mConnectionHelper.getExpectedSelectionEnd()) {
                // Delete before the cursor, by words when the key has been held for a while.
                if(handleAcceleratedDeleteStage3()) {
                    Logger.dlocal(TAG, "Handled accelerated delete");
                } else if((mDeleteCount > 30)
                        && mConnectionHelper.isCursorAfterWordCharacter(inputTransaction.mSettingsValues.mSpacingAndPunctuations)) {
                    handleAcceleratedDeleteStage2(inputTransaction.mSettingsValues.mSpacingAndPunctuations);
                } else {
                    final int candidateCodePoint = mConnectionHelper.getCodePointBeforeComposingText();
                    // -1 means no valid code point was found. A single char is still deleted
                    // unless the backspace run is accelerated.
                    if (candidateCodePoint == -1) {
                        // No valid code point is found from the cursor left
                        if (mDeleteCount <= 30) {
                            mConnectionHelper.deleteTextBeforeCursor(1);
                        }
                        return;
                    }
                    final int deleteLength = handleSurrogatePairDelete(candidateCodePoint);
                    mConnectionHelper.deleteTextBeforeCursor(deleteLength);
                    StatsUtils.onBackspacePressed(deleteLength);
                }
            } else {
                // Without a usable cursor position or text access, raw DEL key events are sent.
                // After 30 repeats, two are sent per press and the word at the cursor is
                // unlearned.
                sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL);
                if (mDeleteCount > 30) {
                    // The key has been held: unlearn the word being deleted and delete faster.
                    final String currentWord = getWordAtCursor(settingsValues, currentKeyboardScript);
                    unlearnedWord |= mDictionaryFacilitator.unlearnWordBeingDeleted(
                            mConnectionHelper, settingsValues, currentWord);
                    sendDownUpKeyEvent(KeyEvent.KEYCODE_DEL);
                    StatsUtils.onBackspacePressed(2);
                } else {
                    StatsUtils.onBackspacePressed(1);
                }
            }
            if (!unlearnedWord) {
                final String currentWord = getWordAtCursor(settingsValues, currentKeyboardScript);
                mDictionaryFacilitator.unlearnWordBeingDeleted(
                        mConnectionHelper, inputTransaction.mSettingsValues, currentWord);
            }

            // Suggestions on the word left of the cursor are resumed only for slow deletion (under
            // 4 quick presses) in spaced languages with suggestions on, and when no word character
            // follows the cursor.
            if (!isAcceleratedDelete() && settingsValues.isSuggestionsEnabledPerUserSettings()
                    && spacingAndPunctuations.mCurrentLanguageHasSpaces
                    && !(mConnectionHelper.isCursorFollowedByWordCharacter(
                    spacingAndPunctuations))) {
                restartSuggestionsOnWordTouchedByCursor(
                        settingsValues, false /* forStartInput */, currentKeyboardScript, primaryKeyboard);
            }
        }
    }

    private boolean isAcceleratedDelete() {
        return mDeleteCount >= 4;
    }

    private void handleLanguageSwitchKey() {
        mLatinIME.switchToNextSubtype();
    }

    // returns true if done, false to fall through and commit the space instead.
    private boolean trySwapSwapperAndSpace(final Event event, @Nonnull final InputTransaction inputTransaction) {
        // Needs a space right before the cursor. That space is deleted and the character is
        // committed followed by a space. For example, "hello " plus "." gives "hello. ".
        if (' ' != mConnectionHelper.getCodePointBeforeComposingText())
            return false;
        mConnectionHelper.deleteTextBeforeCursor(1);
        commitTextHelper(event.getTextToCommit() + " ", null, 1);
        inputTransaction.requireShiftUpdate(1);
        return true;
    }

    // returns true if we should interpret this as swap instead of fall through.
    private boolean tryStripSpaceAndReturnWhetherShouldSwapInstead(final Event event,
                                                                   @Nonnull final InputTransaction inputTransaction) {
        final int codePoint = event.mCodePoint;
        final boolean isFromSuggestionStrip = event.isSuggestionStripPress();

        // Enter after a swapped space (state 2) drops the trailing space so the line does not end
        // with one.
        if ('\n' == codePoint
                && 2 == inputTransaction.mSpaceState) {
            mConnectionHelper.removeTrailingSpace();
            return false;
        }
        // Only states 3 and 2 and presses from the suggestion strip take part. A character usually
        // preceded by a space keeps it, one usually followed by a space swaps with it, and any
        // other drops it.
        if (3 != inputTransaction.mSpaceState &&
                2 != inputTransaction.mSpaceState) return false;
        if (!isFromSuggestionStrip) return false;
        if (inputTransaction.mSettingsValues.isUsuallyPrecededBySpace(codePoint)) return false;
        if (inputTransaction.mSettingsValues.isUsuallyFollowedBySpace(codePoint)) return true;

        mConnectionHelper.removeTrailingSpace();
        return false;
    }

    @Override
    public void startDoubleSpacePeriodCountdown(@Nonnull final InputTransaction inputTransaction) {
        mDoubleSpacePeriodCountdownStart = inputTransaction.mTimestamp;
    }

    @Override
    public void cancelDoubleSpacePeriodCountdown() {
        mDoubleSpacePeriodCountdownStart = 0;
    }

    @Override
    public boolean isDoubleSpacePeriodCountdownActive(@Nonnull final InputTransaction inputTransaction) {
        // For example, with a timeout of 1100 ms, a space at 1000 and another at 1900 leave 900 <
        // 1100, so the countdown is still active.
        return inputTransaction.mTimestamp - mDoubleSpacePeriodCountdownStart
                < inputTransaction.mSettingsValues.mDoubleSpacePeriodTimeout;
    }

    private boolean tryPerformDoubleSpacePeriod(final Event event,
                                                @Nonnull final InputTransaction inputTransaction) {
        if (!inputTransaction.mSettingsValues.mUseDoubleSpacePeriod
                || ' ' != event.mCodePoint
                || !isDoubleSpacePeriodCountdownActive(inputTransaction)) {
            return false;
        }
        // Up to three chars are read, which allows for a surrogate pair before the space. For
        // example, "hi " gives the code point 'i', while an emoji pair followed by a space gives
        // the emoji's code point from offset 0.
        final CharSequence lastTwo = mConnectionHelper.getTextBeforeCursor(3, 0);
        if (lastTwo == null)
            return false;
        final int length = lastTwo.length();
        // At least one character and a space are needed before the cursor.
        if (length < 2)
            return false;
        // And the last char before the cursor should be a space.
        if (lastTwo.charAt(length - 1) != ' ') return false;
        final int firstCodePoint;
        if (Character.isSurrogatePair(lastTwo.charAt(0), lastTwo.charAt(1))) {
            firstCodePoint = Character.codePointAt(lastTwo, length - 3);
        } else {
            firstCodePoint = lastTwo.charAt(length - 2);
        }
        if (!canBeFollowedByDoubleSpacePeriod(firstCodePoint))
            return false;

        // The countdown is cancelled before the edit, so a third space cannot trigger again. The
        // space is deleted and the language's sentence separator with its space is committed in
        // its place.
        cancelDoubleSpacePeriodCountdown();
        final String textToInsert = inputTransaction.mSettingsValues.mSpacingAndPunctuations.mSentenceSeparatorAndSpace;
        mConnectionHelper.deleteTextBeforeCursor(1);

        commitTextHelper(textToInsert, null, 1);
        mLatinIME.performDoubleSpacePeriod(textToInsert);

        inputTransaction.requireShiftUpdate(1);
        inputTransaction.setRequiresUpdateSuggestions();
        return true;
    }

    private void performRecapitalization(final SettingsValues settingsValues) {
        if (!mConnectionHelper.hasSelection() || !mRecapitalizeStatus.mIsEnabled()) {
            return;  // No selection or recapitalization is not enabled
        }

        final int selectionStart = mConnectionHelper.getExpectedSelectionStart();
        final int selectionEnd = mConnectionHelper.getExpectedSelectionEnd();
        final int length = selectionEnd - selectionStart;
        // Selections longer than 102400 chars are not recapitalized.
        if (length > 1024 * 100) return;

        // A new cycle starts when none is running or the selection moved. The text is trimmed, so
        // surrounding whitespace does not take part.
        if (!mRecapitalizeStatus.isStarted()
                || !mRecapitalizeStatus.isSetAt(selectionStart, selectionEnd)) {
            final CharSequence selectedText =
                    mConnectionHelper.getSelectedText(0 /* flags, 0 is no styles */);
            if (TextUtils.isEmpty(selectedText)) return;

            mRecapitalizeStatus.start(selectionStart, selectionEnd, selectedText.toString(),
                    settingsValues.mLocale, settingsValues.mSpacingAndPunctuations.mSortedWordSeparators);
            // We trim leading and trailing whitespace.
            mRecapitalizeStatus.trim();
        }
        // Composing text is finished first, so the replacement does not merge with a composing
        // region. The selection is then replaced by deleting backwards from its end, committing
        // the rotated text and selecting the new range.
        mConnectionHelper.finishComposingText();
        mRecapitalizeStatus.rotate();
        mConnectionHelper.setSelection(selectionEnd, selectionEnd);
        mConnectionHelper.deleteTextBeforeCursor(length);
        commitTextHelper(mRecapitalizeStatus.getRecapitalizedString(), null /* event */,
                0);
        mConnectionHelper.setSelection(mRecapitalizeStatus.getNewCursorStart(),
                mRecapitalizeStatus.getNewCursorEnd());
    }

    private void performAdditionToUserHistoryDictionary(final SettingsValues settingsValues,
                                                        final String suggestion, @Nonnull final NgramContext ngramContext) {
        // If correction is not enabled, we don't add words to the user history dictionary.
        if (!settingsValues.mAutoCorrectionEnabledPerUserSettings) return;
        // Learning is skipped when auto-correction is off, on a slow connection, or for an empty
        // word.
        if(mConnectionHelper.hasSlowInputConnection()) {
            // Since we don't unlearn when the user backspaces on a slow InputConnection,
            // turn off learning to guard against adding typos that the user later deletes.
            Logger.dlocal(TAG, "Skipping learning due to slow InputConnection.");
            return;
        }
        if (TextUtils.isEmpty(suggestion)) return;

        // A word counts as auto-capitalized only if it was capitalized automatically and is not
        // mostly capitals.
        boolean wasAutoCapitalized =
                mWordComposer.wasAutoCapitalized() && !mWordComposer.isMostlyCaps();
        final int timeStampInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis());
        mDictionaryFacilitator.addToUserHistory(suggestion, wasAutoCapitalized, ngramContext,
                timeStampInSeconds, settingsValues.mBlockPotentiallyOffensive);
    }

    @Override
    public void performUpdateSuggestionStripSync(@Nonnull final SettingsValues settingsValues,
                                                 int currentKeyboardScript,
                                                 boolean tryQuickUpdateForCommonEvent) {
        // Check if we have a suggestion engine attached.
        if (!settingsValues.needsToLookupSuggestions()) {
            if (mWordComposer.isComposingWord()) {
                Logger.dlocal(TAG, "Called updateSuggestionsOrPredictions but suggestions "
                        + "were not requested!");
            }
            return;
        }

        // Outside the IME's own package, suggestions are fetched synchronously with a 200 ms
        // limit. A fetch is not started while a previous latch is still open.
        if (!"com.wellaro.android.keyboard".equals((mEditorInfo!=null)?mEditorInfo.packageName:null)) {
            if (mLatch!=null && mLatch.getCount()>0) return;
            mLatch = new CountDownLatch(1);

            AsyncResultHolder<SuggestedWords> holder =
                    new AsyncResultHolder<>("Suggest");
            mInputLogicHandler.getSuggestedWords(currentKeyboardScript,
                    -1, tryQuickUpdateForCommonEvent, holder::set);

            // A timeout returns null. The latch is then released here, so a waiting
            // commitCurrentAutoCorrection and the next fetch are not blocked.
            final SuggestedWords suggestedWords = holder.get(null, 200);
            if (suggestedWords != null) {
                mLatinIME.setSuggestedWords(suggestedWords);
            } else {
                if (null != mLatch && mLatch.getCount() > 0) {
                    mLatch.countDown();
                }
            }
        }
        else {
            // Within the keyboard's own app, suggestions are fetched asynchronously without
            // blocking the main thread.
            mLatinIME.getSuggestedWords(currentKeyboardScript, -1, latestContextSuggestions -> {
                // Inside its own package, the result is applied on the main handler. It is only
                // applied if nothing is shown yet or it is newer than the current set, by the
                // timestamp set in getMspellSuggestedWords.
                mLatinIME.mHandler.post(() -> {
                    if (latestContextSuggestions!=null && (mSuggestedWords == SuggestedWords.getEmptyInstance() || mSuggestedWords.getTimeStamp() < latestContextSuggestions.getTimeStamp())) {
                        mLatinIME.setSuggestedWords(latestContextSuggestions);
                    }
                });
            }, tryQuickUpdateForCommonEvent);
        }
        // Runs against whatever set is current when this is reached. In the async branch, that may
        // still be the previous set.
        replacePeriodByQuestionMarkifApplicable();
    }

    /**
     * Right after a double-space period (state 1), a top auto-correction whose pname matches the
     * fixed string below and whose text is "?" is applied. The trailing space is removed first,
     * and the pick goes through LatinIME.pickSuggestionManually.
     */
    private void replacePeriodByQuestionMarkifApplicable() {
        if (mSuggestedWords != null && !mSuggestedWords.isEmpty() && mSuggestedWords.mWillAutoCorrect) {
            SuggestedWordInfo sinfo = mSuggestedWords.getInfo(0);
            if (mSpaceState == 1) {
                Replacement replacement = sinfo.getReplacement();

                if (replacement != null) {
                    if (replacement.getPname().equals("Punctuation/ClosingPunct/NoQuestionMark/MobileNoQuestionMark") && replacement.getReplacement().equalsIgnoreCase("?")) {
                        mConnectionHelper.removeTrailingSpace();
                        mLatinIME.pickSuggestionManually(sinfo);
                    }
                }

            }
        }
    }

    @Override
    public void restartSuggestionsOnWordTouchedByCursor(final SettingsValues settingsValues,
                                                        final boolean forStartInput,
                                                        final int currentKeyboardScript,
                                                        Keyboard primaryKeyboard) {
        final boolean isBrokenByRecorrection = settingsValues.isBrokenByRecorrection();
        // Suggestions are resumed only for languages with spaces, without a selection and
        // with a known cursor position.
        final boolean resumable = !isBrokenByRecorrection
                && settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces
                && settingsValues.needsToLookupSuggestions()
                && !mInputLogicHandler.isInBatchInput()
                && !mConnectionHelper.hasSelection()
                && mConnectionHelper.getExpectedSelectionStart() >= 0; // We should be able to get the surrounding text
        if (!resumable) return;

        final int expectedCursorPosition = mConnectionHelper.getExpectedSelectionStart();
        // With the cursor not touching a word, the strip shows predictions, starting with caps
        // mode 0.
        if (!mConnectionHelper.isCursorTouchingWord(settingsValues.mSpacingAndPunctuations, true)) {
            // Show predictions.
            mWordComposer.setCapitalizedModeAtStartComposingTime(0);
            mLatinIME.mHandler.postUpdateSuggestionStrip(5);
            return;
        }

        final TextRange range = mConnectionHelper.getWordRangeAtCursor(settingsValues.mSpacingAndPunctuations, currentKeyboardScript);
        // Happens if we don't have an input connection at all
        if (null == range) return;
        // An empty range shows the neutral strip. A range inside a URL span is left alone.
        if (range.length() <= 0) {
            mLatinIME.setNeutralSuggestionStrip();
            return;
        }

        // Words inside URLs are not resumed.
        if (range.mHasUrlSpans) {
            return;
        }
        final int numberOfCharsInWordBeforeCursor = range.getNumberOfCharsInWordBeforeCursor();
        // Guards against a range that claims more chars before the cursor than the cursor position
        // allows, which would give a negative composing-region start.
        if (numberOfCharsInWordBeforeCursor > expectedCursorPosition) return;
        final ArrayList<SuggestedWordInfo> suggestions = new ArrayList<>();
        final String typedWordString = range.mWord.toString();
        final SuggestedWordInfo typedWordInfo = new SuggestedWordInfo(typedWordString, "" /* prevWordsContext */,
                null,
                6, 0, Dictionary.DICTIONARY_USER_TYPED,
                -1 /* indexOfTouchPointOfSecondWord */,
                -1 /* autoCommitFirstWordConfidence */);
        suggestions.add(typedWordInfo);
        // Checked after the typed word is added, but the list is local, so returning simply
        // discards it.
        if (!isResumableWord(settingsValues, typedWordString))
            return;
        // Add the suggestions held by the suggestion spans at the word.
        int suggestionCandidates = 0;
        // Span suggestions are scored 5 minus their running index, and the typed word is skipped
        // while still counted. For example, "teh", "the", "tea" for typed "teh" give "the" a score
        // of 3 and "tea" a score of 2.
        for (final SuggestionSpan span : range.getSuggestionSpansAtWord()) {
            for (final String word : span.getSuggestions()) {
                ++suggestionCandidates;
                if (TextUtils.equals(word, typedWordString)) continue;
                suggestions.add(new SuggestedWordInfo(word, "" /* prevWordsContext */,
                        null,
                        5 - suggestionCandidates, 9,
                        Dictionary.DICTIONARY_RESUMED, -1 /* indexOfTouchPointOfSecondWord */,
                        -1 /* autoCommitFirstWordConfidence */));
            }
        }

        final int[] codePoints = StringUtils.toCodePointArray(typedWordString);
        // The composer takes the word with key coordinates from the current keyboard. Its cursor
        // index is converted from chars to code points.
        mWordComposer.setComposingWord(codePoints, getCoordinatesForCurrentKeyboard(codePoints));
        mWordComposer.setCursorPositionWithinWord(
                typedWordString.codePointCount(0, numberOfCharsInWordBeforeCursor));

        mConnectionHelper.beginBatchEdit();
        if (forStartInput) {
            mConnectionHelper.maybeMoveTheCursorAroundAndRestoreToWorkaroundABug();
        }
        // Makes the whole word a composing region around the cursor. For example, a cursor at 10
        // with 3 chars before and 2 after marks 7 to 12.
        mConnectionHelper.setComposingRegion(expectedCursorPosition - numberOfCharsInWordBeforeCursor,
                expectedCursorPosition + range.getNumberOfCharsInWordAfterCursor());
        mConnectionHelper.endBatchEdit();

        // Without span suggestions, fetch fresh suggestions for the word.
        if ((suggestions.size() <= 1)){
            Tracker.Instance.getInstance(latinImeContext).setHasPendingCursorSynonym();
            mInputLogicHandler.getSuggestedWords(0 /* shiftState */, -1,
                    true, new Suggest.OnGetSuggestedWordsCallback(){
                        @Override
                        public void onGetSuggestedWords(SuggestedWords suggestedWords) {
                            mLatinIME.setSuggestedWords(suggestedWords);
                        }
                    });
        } else {
            doShowSuggestionsAndClearAutoCorrectionIndicator(new SuggestedWords(suggestions,
                    null /* rawSuggestions */,
                    typedWordInfo,
                    false /* typedWordValid */,
                    false /* willAutoCorrect */,
                    false /* isObsoleteSuggestions */,
                    5,
                    -1));
        }
    }

    private void doShowSuggestionsAndClearAutoCorrectionIndicator(final SuggestedWords suggestedWords) {
        mIsAutoCorrectionIndicatorOn = false;
        mLatinIME.mHandler.showSuggestionStrip(suggestedWords);
    }

    // Replaces the last committed word and its separator with the originally typed word.
    private void revertCommit(@Nonnull final InputTransaction inputTransaction, SettingsValues settingsValues) {
        final CharSequence originallyTypedWord = mLastComposedWord.mTypedWord;
        if (originallyTypedWord != null) {
            originallyTypedWord.toString();
        }
        // The committed word and its separator are deleted together. For example, "the" with
        // separator " " deletes 4 chars.
        final CharSequence previousWord = mLastComposedWord.mCommittedWord;
        final String previousWordString = previousWord.toString();

        final int length = previousWord.length();
        final String separatorString = mLastComposedWord.mSeparatorString;
        final boolean isSpaceSeparator = separatorString.equals(" ");
        final int deleteCount = length + separatorString.length();
        mConnectionHelper.deleteTextBeforeCursor(deleteCount);

        if(!TextUtils.isEmpty(previousWord)){
            // The corrected word is unlearned with reason 3, so the engine stops preferring the
            // correction the user rejected.
            mDictionaryFacilitator.unlearnWord(mConnectionHelper,
                    previousWordString, inputTransaction.mSettingsValues, 3);
        }
        // A space separator is dropped from the restored text, while other separators are kept.
        // For example, "teh" with "," becomes "teh,", but "teh" with " " becomes "teh".
        final String originalTypedWord = new StringBuilder().append((Object) originallyTypedWord)
                .append(isSpaceSeparator ? "" : separatorString).toString();
        SpannableString reverted_word = new SpannableString(originalTypedWord);
        // Spans of the committed word are copied onto the restored text. Its suggestions are
        // merged into a new SuggestionSpan, with the committed word first, so it can be picked
        // again.
        if(previousWord instanceof SpannableString){
            SpannableString sp = ((SpannableString)previousWord);
            Object[] spans = sp.getSpans(0, previousWord.length(),Object.class);
            int rev_len = reverted_word.length()-1;
            ArrayList<String> wordList =  new ArrayList<String>();
            wordList.add(previousWordString);
            for(Object span : spans){
                if(span instanceof SuggestionSpan){
                    String[] suggestions = ((SuggestionSpan) span).getSuggestions();
                    for(String sug :suggestions){
                        if(!sug.equals(previousWordString))
                            wordList.add(sug);
                    }
                }
                else{
                    reverted_word.setSpan(span, 0,rev_len, sp.getSpanFlags(span));
                }
            }
            reverted_word.setSpan(new SuggestionSpan(latinImeContext, inputTransaction.mSettingsValues.mLocale, wordList.toArray(new String[wordList.size()]), 0, null), 0, rev_len, 0);
        }
        // Spaced languages commit the restored text. Languages without spaces put it back into the
        // composer as composing text.
        if(inputTransaction.mSettingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces){
            commitTextHelper(reverted_word, null, 1);
        }
        else{
            final int[] codePoints = StringUtils.toCodePointArray(originalTypedWord);
            mWordComposer.setComposingWord(codePoints,
                    getCoordinatesForCurrentKeyboard(codePoints));
            setComposingTextInternal(reverted_word,1);
        }
        mLastComposedWord = LastComposedWord.NOT_A_COMPOSED_WORD;
        mLatinIME.revertAutoCorrect();
    }

    /**
     * Only mode 5 is resolved against auto-caps. CAP_MODE_CHARACTERS gives 7, any other non-zero
     * state gives 5, and 0 gives 0. Every other mode is returned unchanged.
     */
    private int getActualCapsMode(final SettingsValues settingsValues, final int keyboardShiftMode) {
        if (keyboardShiftMode != 5) {
            return keyboardShiftMode;
        }
        final int auto = getCurrentAutoCapsState(settingsValues);
        if ((auto & TextUtils.CAP_MODE_CHARACTERS) != 0) {
            return 7;
        }
        return (0 != auto) ? 5
                : 0;
    }

    /**
     * Gets the caps modes we should be in at the cursor.
     * @param settingsValues the current values of the settings.
     * @return the caps mode we should be in: a bit array of TextUtils#CAP_MODE_*, or 0 if
     * auto-caps is off or there is no editor info.
     */
    @Override
    public int getCurrentAutoCapsState(@Nonnull final SettingsValues settingsValues) {
        if (!settingsValues.mAutoCap) return 0;

        if(mEditorInfo == null) return 0;

        final int inputType = mEditorInfo.inputType;
        // Warning: this depends on mSpaceState, which may not be the most current value. If
        // mSpaceState gets updated later, whoever called this may need to be told about it.
        return mConnectionHelper.getCursorCapsMode(inputType, settingsValues.mSpacingAndPunctuations,
                4 == mSpaceState);
    }

    /**
     * Fetches the current recapitalization mode.
     * @return the current mode if recapitalization is set at the selection, -1 otherwise.
     */
    @Override
    public int getCurrentRecapitalizeState() {
        // Returns -1 when no cycle is running or when the selection differs from where the cycle
        // started.
        if (!mRecapitalizeStatus.isStarted()
                || !mRecapitalizeStatus.isSetAt(mConnectionHelper.getExpectedSelectionStart(),
                mConnectionHelper.getExpectedSelectionEnd())) {
            return -1;
        }
        return mRecapitalizeStatus.getCurrentMode();
    }

    /**
     * @param spacingAndPunctuations the values for spacing and punctuation rules.
     * @param nthPreviousWord distance from the first previous word before cursor.
     *  "first previous word" is 1, generally.
     * @return a correctly initialized ngram context.
     */
    @Nonnull
    @Override
    public NgramContext getNgramContextFromNthPreviousWordForSuggestion(
            SpacingAndPunctuations spacingAndPunctuations, int nthPreviousWord) {
        // Spaced languages read the context from the text. Otherwise, only the last committed word
        // is used, or the beginning of a sentence when nothing was committed.
        if (spacingAndPunctuations.mCurrentLanguageHasSpaces) {
            return mConnectionHelper.getNgramContextFromNthPreviousWord(
                    spacingAndPunctuations, nthPreviousWord);
        }

        // Without spaces, the last committed word is the context.
        if (LastComposedWord.NOT_A_COMPOSED_WORD == mLastComposedWord) {
            return NgramContext.BEGINNING_OF_SENTENCE;
        }
        return new NgramContext(new NgramContext.WordInfo[]{
                new NgramContext.WordInfo(mLastComposedWord.mCommittedWord.toString())});
    }

    private void performEditorAction(final int actionId) {
        mConnectionHelper.performEditorAction(actionId);
    }

    private String performSpecificTldProcessingOnTextInput(final String text) {
        // Text of at least two chars starting with "." followed by a letter counts as a TLD. For
        // example, ".com" typed after "example." becomes "com", so no double period appears.
        if (text.length() <= 1 || text.charAt(0) != '.'
                || !Character.isLetter(text.charAt(1))) {
            // Not a tld: do nothing.
            return text;
        }

        // We have a TLD (or something that looks like this): make sure we don't add
        // a space even if currently in phantom mode.
        mSpaceState = 0;
        // If there is already a period before the cursor, drop the leading period of the text.
        if ('.' == mConnectionHelper.getCodePointBeforeComposingText()) {
            return text.substring(1);
        }
        return text;
    }

    private void onSettingsKeyPressed() {
        mLatinIME.invokeSettingsOfThisIme();
    }

    /**
     * Resets the composing state and the input connection caches for a new cursor position.
     *
     * @param newSelStart the new selection start, in java characters.
     * @param newSelEnd the new selection end, in java characters.
     * @param clearSuggestionStrip whether this method should clear the suggestion strip.
     */
    private void resetEntireInputState(final int newSelStart, final int newSelEnd,
                                       final boolean clearSuggestionStrip) {
        // The composing flag is read before the reset. This way, the helper is told to finish a
        // composition only when one existed.
        final boolean shouldFinishComposition = mWordComposer.isComposingWord();
        resetComposingState(true /* alsoResetLastComposedWord */);
        mConnectionHelper.resetCachesUponCursorMoveAndReturnSuccess(newSelStart, newSelEnd,
                shouldFinishComposition);
    }

    private void resetComposingState(final boolean alsoResetLastComposedWord) {
        mWordComposer.reset();
        if (alsoResetLastComposedWord) {
            mLastComposedWord = LastComposedWord.NOT_A_COMPOSED_WORD;
        }
    }

    @Nonnull
    private Locale getDictionaryFacilitatorLocale() {
        // Falls back to Locale.ROOT when there is no facilitator.
        return (mDictionaryFacilitator != null) ?
                mDictionaryFacilitator.getLocale() : Locale.ROOT;
    }

    private CharSequence getTextWithUnderline(final String text) {
        return mIsAutoCorrectionIndicatorOn
                ? SuggestionSpanUtils.getTextWithAutoCorrectionIndicatorUnderline(latinImeContext, text,
                getDictionaryFacilitatorLocale())
                : text;
    }

    private void sendDownUpKeyEvent(final int keyEventCode) {
        final long eventTime = SystemClock.uptimeMillis();
        // Both events share the down time, while the up event gets a fresh event time. They are
        // flagged as soft-keyboard events that keep touch mode.
        mConnectionHelper.sendKeyEvent(new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, keyEventCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        mConnectionHelper.sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime,
                KeyEvent.ACTION_UP, keyEventCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));

    }

    private void sendKeyCodePoint(final SettingsValues settingsValues, final int code) {
        // Digits go out as key events. For example, '7' becomes KEYCODE_0 + 7, which is KEYCODE_7.
        if (code >= '0' && code <= '9') {
            sendDownUpKeyEvent(code - '0' + KeyEvent.KEYCODE_0);
            return;
        }

        // Enter is sent as KEYCODE_ENTER only before Jelly Bean. Everything else is committed
        // through commitTextHelper, so feedback handling runs.
        if ('\n' == code && settingsValues.isBeforeJellyBean()) {
            sendDownUpKeyEvent(KeyEvent.KEYCODE_ENTER);
        } else {
            commitTextHelper(StringUtils.newSingleCodePointString(code), null, 1);
        }
    }

    private void insertAutomaticSpaceIfOptionsAndTextAllow(SettingsValues settingsValues) {
        // No space is added when automatic spaces are off, in languages without spaces, or when
        // the text before the cursor looks like a URL.
        if(settingsValues.shouldInsertSpacesAutomatically()
                && settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces
                && !mConnectionHelper.textBeforeCursorLooksLikeURL()) {
            sendKeyCodePoint(settingsValues, ' ');
        }
    }

    @Override
    public void onUpdateTailBatchInputCompleted(SettingsValues settingsValues,
                                                @Nonnull final SuggestedWords suggestedWords,
                                                @Nonnull final KeyboardSwitcher keyboardSwitcher) {
        // Only the top suggestion is used, and an empty result changes nothing, including the
        // counters.
        final String batchInputText = suggestedWords.isEmpty() ? null
                : suggestedWords.getWord(0);
        if (TextUtils.isEmpty(batchInputText)) return;
        Tracker.Instance.getInstance(latinImeContext).increamentSwipeWordsCount();
        Tracker.Instance.getInstance(latinImeContext).increamentSwipeCharsCount(batchInputText.length());
        Tracker.Instance.getInstance(latinImeContext).incrementTypedCharacters(batchInputText.length());
        mConnectionHelper.beginBatchEdit();
        mWordComposer.setBatchInputWord(batchInputText);
        // The first word of a gesture run creates swipe data with the text before the composing
        // region. Later words in the same run are appended to it.
        if (mSwipeDataToCAPI == null) {
            mSwipeDataToCAPI = new SwipeDataToCAPI(SwipeDataToCAPI.SwipeDataFeedback.ACCEPT,
                    mConnectionHelper.getCommitedTextBeforeComposingText(), "",
                    batchInputText,
                    suggestedWords.getSuggestedWordInfoList().get(0).getReplacement().getPname(),
                    PerformanceMonitor.getInstance().getMspellPredictReturnLatency()
            );
        }
        else {  // We are appending new swipe text for the same swipe data
            mSwipeDataToCAPI.updateAfterString(batchInputText);
        }

        // The word stays composing text, so a backspace or a manual pick can replace it. State 4
        // makes the next typed letter commit it and insert a space, for example "hello" then "w"
        // gives "hello w".
        setComposingTextInternal(batchInputText, 1);
        mConnectionHelper.endBatchEdit();
        mSpaceState = 4;
        keyboardSwitcher.requestUpdatingShiftState(
                getCurrentAutoCapsState(settingsValues),
                getCurrentRecapitalizeState());

    }

    /**
     * Commits the typed word as it is.
     * @param settingsValues the current values of the settings.
     * @param separatorString the separator that's causing the commit.
     */
    @Override
    public void commitTyped(final SettingsValues settingsValues, final String separatorString) {
        // Commit type 0 marks a word committed as typed. An empty word commits nothing.
        if (!mWordComposer.isComposingWord()) return;
        final String typedWord = mWordComposer.getTypedWord();
        if (typedWord.length() > 0) {
            final boolean isBatchMode = mWordComposer.isBatchMode();
            commitChosenWord(settingsValues, typedWord, 0, separatorString);
            StatsUtils.onWordCommitUserTyped(typedWord, isBatchMode);
        }
    }

    /**
     * Commit the current auto-correction.
     * @param settingsValues the current values of the settings.
     * @param separatorString the separator that's causing the commit.
     * @param handler the handler to return the suggestions to.
     */
    private void commitCurrentAutoCorrection(@Nonnull final SettingsValues settingsValues,
                                             final String separatorString, @Nonnull final UIHandler handler) {
        // Complete any pending suggestions query first
        if (handler.hasPendingUpdateSuggestions()) {
            handler.cancelUpdateSuggestionStrip();
            performUpdateSuggestionStripSync(settingsValues, 1, false);
        } else {
            if (mLatch!=null && mLatch.getCount()>0) {
                try {
                    mLatch.await(200, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Logger.somethingGoingWrongAssertion(TAG, "commitCurrentAutoCorrection : Interrupted after 200 ms");
                }
            }
        }

        String autocorrectedWord;
        SuggestedWordInfo correctSuggestion;
        // The composer's auto-correction wins over the strip's candidate. With neither present,
        // the typed word is committed unchanged.
        correctSuggestion = (mWordComposer.getAutoCorrectionOrNull() != null)?mWordComposer.getAutoCorrectionOrNull():mSuggestedWords.getAutoCorrectCandidate();
        String typedWord = mWordComposer.getTypedWord();
        Replacement replacement = null;
        if(correctSuggestion != null && correctSuggestion.getReplacement() != null){
            replacement = correctSuggestion.getReplacement();
            autocorrectedWord = replacement.getReplacement();
        } else if (correctSuggestion != null) {
            autocorrectedWord = correctSuggestion.mWord;
        } else {
            autocorrectedWord = typedWord;
        }
        if (replacement != null) {
            ExtractedText extractedText = mConnectionHelper.getConnection().getCurrentText();
            if (extractedText != null) {
                if (extractedText.text.toString().length() >= replacement.getEnd() && replacement.getEnd() > replacement.getBegin()) {
                    typedWord = extractedText.text.toString().substring(replacement.getBegin(), replacement.getEnd());
                }
            }
        }
        if (null != autocorrectedWord) {
            final boolean isBatchMode = mWordComposer.isBatchMode();
            if(!settingsValues.isEnglish()) {
                Tracker.Instance.getInstance(latinImeContext).incrementAutocorrectTriggerCount();
            }
            if (replacement != null) {
                // Feedback is created only when the editor text differs from the replacement. The
                // suggestion set is marked applied and sent back to LatinIME before the commit.
                if (typedWord != null && !typedWord.equals(replacement.getReplacement())) {
                    mSuggestedWords.autoCorrectApplied();
                    mLatinIME.setSuggestedWords(mSuggestedWords, false);
                    mLatinIME.autoCorrect(replacement);
                    mLastAutoCorrectData = new MspellReplacementDataToCAPI(
                            MspellReplacementDataToCAPI.MspellReplacementFeedback.ACCEPT,
                            mConnectionHelper.getTextBeforeCursor(1024, 0).toString(),
                            typedWord,
                            replacement.getReplacement(),
                            null,
                            replacement.getPname(),
                            correctSuggestion.getmTimeToGetWord()
                    );
                }
            }
            // Commit type 2 marks an auto-correction. The original text is kept as the input code,
            // so revertCommit can restore it.
            commitChosenWord(settingsValues, autocorrectedWord, 2,
                    separatorString, correctSuggestion, typedWord);
            if (!TextUtils.isEmpty(typedWord) && !typedWord.equals(autocorrectedWord)) {
                // The correction offset is the cursor minus the corrected length. For example, a
                // cursor at 5 after committing "the" gives 2.
                int cursor = mConnectionHelper.getExpectedSelectionEnd();
                mConnectionHelper.commitCorrection(
                        new CorrectionInfo(cursor  - autocorrectedWord.length(),
                                typedWord, autocorrectedWord));
                String prevWordContext = correctSuggestion!=null ? correctSuggestion.mPrevWordsContext : "";
                StatsUtils.onAutoCorrection(typedWord, autocorrectedWord, isBatchMode, mDictionaryFacilitator, prevWordContext);
                StatsUtils.onWordCommitAutoCorrect(autocorrectedWord, isBatchMode);
            } else {
                StatsUtils.onWordCommitUserTyped(autocorrectedWord, isBatchMode);
            }
        }
    }

    /**
     * @param settingsValues the current values of the settings.
     * @param suggestion the word to commit.
     * @param commitType the commit type recorded with the committed word.
     * @param separatorString the separator that's causing the commit.
     */
    private void commitChosenWord(final SettingsValues settingsValues, final String suggestion,
                                  final int commitType, final String separatorString) {
        commitChosenWord(settingsValues, suggestion, commitType, separatorString, null, null);
    }


    /**
     * Alerts are committed but not learned. mLastComposedWord is left unchanged for them, so they
     * are never reverted as auto-corrections.
     */
    private void commitChosenWord(final SettingsValues settingsValues, final String suggestion, final int commitType,
                                  final String separatorString, final InputLogicWordToCommit suggInfo, final String inputCode) {
        getDictionaryFacilitatorLocale();
        boolean isAlert = false;

        if (suggInfo!=null && suggInfo.getWordToCommitType() == InputLogicWordToCommit.WordCommitType.ALERT) {
            isAlert = true;
        }

        // Context captured before the commit, for user history.
        final NgramContext ngramContext = mConnectionHelper.getNgramContextFromNthPreviousWord(
                settingsValues.mSpacingAndPunctuations, (mWordComposer.isComposingWord()) ? 2 : 1);

        commitTextHelper(suggestion, suggInfo, 1);

        if (!isAlert) {
            performAdditionToUserHistoryDictionary(settingsValues, suggestion, ngramContext);
        }

        if (!isAlert) {
            mLastComposedWord = mWordComposer.commitWord(commitType,
                    suggestion, inputCode, separatorString, ngramContext);
        }
    }

    @Override
    public boolean retryResetCachesAndReturnSuccess(final boolean tryResumeSuggestions,
                                                    final int remainingTries, @Nonnull final UIHandler handler) {
        // Composition is finished when there is a selection or the cursor position is unknown.
        boolean shouldFinishComposition = mConnectionHelper.hasSelection()
                || !mConnectionHelper.isCursorPositionKnown();

        final boolean success = mConnectionHelper.resetCachesUponCursorMoveAndReturnSuccess(
                mConnectionHelper.getExpectedSelectionStart(), mConnectionHelper.getExpectedSelectionEnd(),
                shouldFinishComposition);

        // On failure, a retry is posted with one fewer try and false is returned. For example, 3
        // tries allow up to three more attempts. When the tries run out, the method carries on and
        // returns true.
        if (!success && remainingTries > 0) {
            handler.postResetCaches(tryResumeSuggestions, remainingTries - 1);
            return  false;
        }

        mConnectionHelper.tryFixLyingCursorPosition();
        if (tryResumeSuggestions) {
            handler.postResumeSuggestions(true);
        }

        return true;
    }

    /**
     * Gets the suggested words synchronously.
     * @param settingsValues the current values of the settings.
     * @param keyboardShiftMode the keyboard shift mode.
     * @param sequenceNumber the sequence number of the current input transaction.
     * @param gestureDataObserver the observer holding the gesture data.
     * @return the suggested words for immediate use.
     */
    @Override
    public SuggestedWords getSuggestedWordsNoCallback(final SettingsValues settingsValues,
                                                      final int keyboardShiftMode,
                                                      final int sequenceNumber,
                                                      final GestureDataObserver gestureDataObserver, final WellaroKeyPredictor wellaroKeyPredictor,
                                                      boolean spaceAfterSwipe) {
        // The caps mode is given to the composer before the lookup, so the suggestions follow the
        // shift state.
        final int unsureInitialCapsState = getActualCapsMode(settingsValues, keyboardShiftMode);
        mWordComposer.adviseCapitalizedModeBeforeFetchingSuggestions(unsureInitialCapsState);
        return getMspellSuggestedWords(settingsValues, gestureDataObserver, gestureDataObserver.getPointers(), wellaroKeyPredictor,
                sequenceNumber, spaceAfterSwipe, unsureInitialCapsState);
    }

    /**
     * Call to fetch suggestions.
     *
     * @param settingsValues the current values of the settings.
     * @param keyboard the keyboard we are using.
     * @param keyboardShiftMode the keyboard shift mode.
     * @param sequenceNumber the sequence number of the current input transaction.
     * @param nextwordResultsCallback the callback for the suggestions.
     */
    @Override
    public void getSuggestedWords(@Nonnull final SettingsValues settingsValues,
                                  @Nonnull final Keyboard keyboard, final int keyboardShiftMode,
                                  final int inputStyle, final int sequenceNumber,
                                  final Suggest.OnGetSuggestedWordsCallback nextwordResultsCallback,
                                  final GestureDataObserver gestureDataObserver,
                                  final WellaroKeyPredictor keyPredictor, boolean spaceAfterSwipe) {
        final int unsureInitialCapsState = getActualCapsMode(settingsValues, keyboardShiftMode);
        mWordComposer.adviseCapitalizedModeBeforeFetchingSuggestions(unsureInitialCapsState);
        // English goes through getMspellSuggestedWords and calls back at once. Other languages use
        // Suggest with an ngram context.
        if(settingsValues.isEnglish()){
            SuggestedWords allSortedSuggestions = getMspellSuggestedWords(settingsValues, gestureDataObserver, gestureDataObserver.getPointers(), keyPredictor,
                    sequenceNumber, spaceAfterSwipe, unsureInitialCapsState);
            if(nextwordResultsCallback != null)
                nextwordResultsCallback.onGetSuggestedWords(allSortedSuggestions);
        }
        else {
            NgramContext ngramContext;
            ngramContext = getNgramContextFromNthPreviousWordForSuggestion(
                    settingsValues.mSpacingAndPunctuations,
                    mWordComposer.isComposingWord() ? 2 : 1);
            // Text ending in "." replaces the first previous word with the marker "<S>", and a
            // beginning-of-sentence context uses "<s>". The array is cloned so the original
            // context is not changed.
            if(mConnectionHelper.getCommitedTextBeforeComposingText().endsWith(".")) {
                final NgramContext.WordInfo[] prevWordsInfo = ngramContext.mPrevWordsInfo.clone();
                prevWordsInfo[0] = new NgramContext.WordInfo("<S>");
                ngramContext = new NgramContext(prevWordsInfo);
            }
            else if(ngramContext.isBeginningOfSentenceContext()) {
                final NgramContext.WordInfo[] prevWordsInfo = ngramContext.mPrevWordsInfo.clone();
                prevWordsInfo[0] = new NgramContext.WordInfo("<s>");
                ngramContext = new NgramContext(prevWordsInfo);
            }
            mSuggest.getSuggestedWords(mWordComposer, ngramContext,
                    keyboard, new SettingsValuesForSuggestion(settingsValues.mBlockPotentiallyOffensive),
                    settingsValues.mAutoCorrectionEnabledPerUserSettings, inputStyle, sequenceNumber,
                    nextwordResultsCallback);
        }
    }

    protected List<PointRecord> getPointRecordListFromInputPointers(InputPointers inputPointers) {
        List<PointRecord> traceList = new ArrayList<>();

        int[] x = inputPointers.getXCoordinates();

        int[] y = inputPointers.getYCoordinates();
        int[] t = inputPointers.getTimes();

        // The arrays are read only up to the shortest length. Points with an x of 0 are dropped as
        // unset.
        int minLength = Math.min(x.length, Math.min(y.length, t.length));

        // save only points whose x coordinate is set
        for (int i = 0; i < minLength; i++) {
            if (x[i] != 0) {
                PointRecord p = new PointRecord(new Point(x[i], y[i]), t[i]);
                traceList.add(p);
            }
        }

        return traceList;
    }

    static boolean shouldHandleSynonymSpecialCaseForLastWord(String context, int cursorPos){
        // True when the char before the cursor is a space or a period and no ASCII letter follows.
        // For example, "good day " with the cursor at 9 qualifies, while cursor positions of 1 or
        // less never do.
        if (cursorPos <= 1 || cursorPos > context.length()) return false;
        char lastChar = context.charAt(cursorPos-1);
        if(isCursorRightAlphabet(context, cursorPos)) return false;
        return ((lastChar == ' ' || lastChar == '.'));
    }

    static boolean isCursorRightAlphabet(String context, int cursorPos){
        return (cursorPos >= 0 && cursorPos < context.length()) && isAlphabet(context.charAt(cursorPos));
    }

    static String findLeftSynonymWord(String context, int cursorPos){
        // end is the space or period. The scan stops at the first non-letter or at index 0. For
        // example, "good day " with the cursor at 9 yields "day", and "day " with the cursor at 4
        // also yields "day".
        int end = cursorPos-1;
        for(int i=end-1; i>=0; i--){
            if(i == 0 || !isAlphabet(context.charAt(i))){
                return context.substring(isAlphabet(context.charAt(i)) ? i : i + 1, end);
            }
        }
        return "";
    }

    static String findRightSynonymWord(String context, int cursorPos)
    {
        // Reads ASCII letters from the cursor onward. For example, "good day" with the cursor at 5
        // yields "day".
        for(int i=cursorPos; i<context.length(); i++){
            if(!isAlphabet(context.charAt(i))){
                return context.substring(cursorPos,i);
            }
        }
        return context.substring(cursorPos);
    }

    @Override
    public SuggestedWords getMspellSuggestedWords(SettingsValues settingsValues,
                                                  GestureDataObserver gestureDataObserver,
                                                  InputPointers singleTouchPointers,
                                                  WellaroKeyPredictor keyPredictor,
                                                  int sequenceNumber,
                                                  boolean experimentalSynonymMode,
                                                  int keyboardShiftMode){
        // Synonym mode needs both the caller's flag and the user setting. The auto-correction and
        // completion flags may be turned off below for synonym lookups.
        final boolean isSynonymMode = experimentalSynonymMode && settingsValues.mSynonymsEnabled;
        boolean isAutoCorrectionOn = settingsValues.mAutoCorrectionEnabledPerUserSettings;
        boolean isCompletionOn = settingsValues.mEnableCompletion;
        final long startTime;
        synchronized(InputLogicImpl.class) {
            startTime = System.currentTimeMillis();
        }
        String word = mWordComposer.getTypedWord();
        final CharSequence cachedTextBeforeCursor = mConnectionHelper.getConnection().getCachedTextBeforeCursor();
        int cursorPosition = mConnectionHelper.getExpectedSelectionStart();
        String context;
        // Outside synonym mode, with a known cursor, the cached text before the cursor is the
        // context. Otherwise, the full extracted text and its own selection start are used.
        if (!isSynonymMode && cursorPosition >= 0 && cachedTextBeforeCursor != null) {
            context = cachedTextBeforeCursor.toString();
        } else {
            final ExtractedText et = mConnectionHelper.getConnection().getCurrentText();
            // et is null if the connection is down
            if (et != null && et.text != null) {
                // In synonym mode, a cursor that disagrees with the editor's selection is logged
                // as out of sync before the editor's value is adopted.
                if(cursorPosition >= 0 && isSynonymMode && cachedTextBeforeCursor != null && cursorPosition != et.selectionStart) {
                    CursorMonitoringModuleKt.setCursorJumpDelta(et.selectionStart - cursorPosition);
                    String message = "Cursor Mismatch Replacement Type: [OutOfSync]"
                            + " TextSize: [" + CursorMonitoringModuleKt.getDocumentSize().name() + "]"
                            + " Jump: [" + CursorMonitoringModuleKt.getCursorJumpDelta() + "]";
                    CursorMonitoringModuleKt.resetCursorJumpDelta();
                    FELoggerService.sendTextCorruptionLog(latinImeContext, "ERROR", message);
                }
                context = et.text.toString();
                cursorPosition = et.selectionStart;
            } else {
                // When the connection is down, the context is empty at position 0.
                context = "";
                cursorPosition = 0;
            }
        }
        List<Replacement> allReplacements = null;
        if (context != null && mEditorInfo != null && settingsValues.needsToLookupSuggestions() && mspell!=null ) {
            // During or right after a gesture, the trace goes to the key predictor with the shift
            // flag from bit value 2 of the mode.
            if(keyPredictor.isKeyPredictorAvailable() &&
                    (gestureDataObserver.getState() == GestureDataObserver.ObserverState.IN_GESTURE ||
                            gestureDataObserver.getState() == GestureDataObserver.ObserverState.GESTURE_DONE)) {
                List<PointRecord> traceList = getPointRecordListFromInputPointers(singleTouchPointers);

                PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.SWIPE_CALLING_MSPELL_PREDICT);

                allReplacements = keyPredictor.getKeyPredictor().predict(traceList, context, cursorPosition, (keyboardShiftMode & 2) != 0);

                PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.SWIPE_MSPELL_PREDICT_RETURN);

                // A finished gesture is marked used, and the heuristics adjust a non-empty result.
                if(gestureDataObserver.getState() == GestureDataObserver.ObserverState.GESTURE_DONE) {
                    gestureDataObserver.onEvent(GestureDataObserver.Event.GESTURE_USED, null, null);
                    if(!allReplacements.isEmpty()) {
                        SwipeHeuristicsKt.applyHeuristics(allReplacements);

                    }
                }

                prevAllReplacements = allReplacements;

            } else if (gestureDataObserver.getState() == GestureDataObserver.ObserverState.WAITING_ON_USER && !isSynonymMode){
                // No feedback given yet: reuse the previous suggestions.
                Logger.dlocal(TAG, "gestureData observer state: " + gestureDataObserver.getState());
                allReplacements = prevAllReplacements;
            } else {

                // Synonyms for the word before a trailing space or period: the cursor moves back
                // one, and auto-correction and completion are turned off. With nothing typed and a
                // letter right of the cursor, the word to the right is used instead.
                boolean previousCharHack = false;
                if (isSynonymMode) {

                    if (shouldHandleSynonymSpecialCaseForLastWord(context, cursorPosition)){ // synonym for the word before the space or period
                        previousCharHack = true;
                        word = findLeftSynonymWord(context, cursorPosition);
                        cursorPosition -= 1;
                        isAutoCorrectionOn = false;
                        isCompletionOn = false;
                    }
                    else if(word.isEmpty() && isCursorRightAlphabet(context, cursorPosition))
                    {
                        // The cursor is right before a letter: take the word to the right.
                        word = findRightSynonymWord(context, cursorPosition);
                    }
                }

                synchronized (mspellMutex) {
                    if (isSynonymMode) {
                        PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.INPUTLOGIC_BEFORE_CHECKTEXT_SYNONYM_CALL);
                    } else {
                        PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.INPUTLOGIC_BEFORE_CHECKTEXT_CALL);
                    }
                    allReplacements = mspell.checkText(context, cursorPosition, isAutoCorrectionOn, isCompletionOn, isSynonymMode, settingsValues.mPersonalizationEnabled);
                    if (isSynonymMode) {
                        PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.INPUTLOGIC_AFTER_CHECKTEXT_SYNONYM_CALL, "" + "size: " + ((allReplacements==null)?"null":allReplacements.size()));
                    } else {
                        PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.INPUTLOGIC_AFTER_CHECKTEXT_CALL, "" + "size: " + ((allReplacements==null)?"null":allReplacements.size()));
                    }
                    // When no synonym is found for the word to the left, the cursor is restored
                    // and a normal check runs with auto-correction and completion on.
                    if (isSynonymMode && previousCharHack && (allReplacements == null || allReplacements.isEmpty())) {
                        // No synonyms: check the text at the original cursor position instead.
                        cursorPosition += 1;
                        PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.INPUTLOGIC_BEFORE_CHECKTEXT_CALL);
                        allReplacements = mspell.checkText(context, cursorPosition, true, true, false, settingsValues.mPersonalizationEnabled);
                        PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.INPUTLOGIC_AFTER_CHECKTEXT_CALL);
                    }
                }
            }
        }
        long timeToGet = System.currentTimeMillis() - startTime;

        ArrayList<SuggestedWordInfo> allSortedSuggestions = new ArrayList<SuggestedWordInfo>();

        // With nothing typed, the word left of the cursor becomes the typed word shown with the
        // results.
        if (word.isEmpty() && mConnectionHelper.isCursorTouchingWord(settingsValues.mSpacingAndPunctuations, false)) {
            word = mConnectionHelper.getWordTouchingLeftOfTheCursor(settingsValues.mSpacingAndPunctuations);
        }
        // The typed word gets the highest score. It is inserted second only when an
        // auto-correction is placed first and completion is on.
        final SuggestedWordInfo typedSuggestionInfo = new SuggestedWordInfo(word, "" /* prevWordsContext */,
                null,
                Integer.MAX_VALUE, 0, Dictionary.DICTIONARY_USER_TYPED,
                -1 /* indexOfTouchPointOfSecondWord */,
                -1 /* autoCommitFirstWordConfidence */);
        boolean willAutoCorrect = false;
        // At most 4 swipe results are kept, synonyms are unlimited, and other non-emoji types stop
        // at 3. Swipe and other types share numSwipeAdded, so two swipes leave room for only one
        // more. Up to 3 emoji with glyphs are added by title.
        if(allReplacements != null && allReplacements.size() > 0) {
            int numSwipeAdded = 0;
            int numEmojiAdded = 0;
            for(int index=0; index < allReplacements.size(); index++) {
                Replacement current = allReplacements.get(index);
                Replacement.Type t = current.getReplacementType();
                if(t == Replacement.Type.SWIPE) {
                    if (numSwipeAdded < 4) {
                        allSortedSuggestions.add(new SuggestedWordInfo(current.getReplacement(), "", current,
                                0, 2, null, 0, 0));
                        numSwipeAdded++;
                    }
                } else if(t == Replacement.Type.SYNONYM) {
                    allSortedSuggestions.add(new SuggestedWordInfo(current.getReplacement(), "", current,
                            0, 2, null, 0, 0));
                } else if (t != Replacement.Type.EMOJI) {
                    if (numSwipeAdded < 3) {
                        SuggestedWordInfo suggestion = new SuggestedWordInfo(current.getReplacement(), "", current,
                                0, 2, null, 0, 0);
                        // The first auto-correction goes first and makes the set auto-correcting.
                        // Later entries are appended with their range as debug text.
                        if (!willAutoCorrect && current.getReplacementType() == Replacement.Type.AUTOCORRECT) {
                            // The first auto-correction goes first, followed by the typed word.
                            allSortedSuggestions.add(0, suggestion);
                            if (settingsValues.mEnableCompletion && word != null && !word.isEmpty()) {
                                allSortedSuggestions.add(1, typedSuggestionInfo);
                            }
                            willAutoCorrect = true;
                        } else {
                            suggestion.setDebugString("NAC " + current.getBegin() + "-" + current.getEnd());
                            allSortedSuggestions.add(suggestion);
                        }

                        if (timeToGet > 0) {
                            suggestion.setmTimeToGetWord(timeToGet);
                        }

                        numSwipeAdded++;
                    }
                } else if(numEmojiAdded < 3) {
                    String repl = current.getTitle();
                    if(EmojiUtil.INSTANCE.hasGlyph(repl)) {
                        allSortedSuggestions.add(new SuggestedWordInfo(repl, "", current, 0, 8, null, 0, 0));
                        numEmojiAdded++;
                    }
                }
            }
        }

        // Read before the caller stores the new set, so this is the typed word of the previous
        // suggestions.
        if (mSuggestedWords != null && mSuggestedWords.mTypedWordInfo != null && mSuggestedWords.mTypedWordInfo.mWord != null) {
            mPrevTypedWord = mSuggestedWords.mTypedWordInfo.mWord.trim();
        }

        SuggestedWords allSuggestions = new SuggestedWords(allSortedSuggestions,
                null /* rawSuggestions */,
                typedSuggestionInfo,
                true /* typedWordValid */,
                willAutoCorrect,
                false /* isObsoleteSuggestions */,
                5,
                -1);

        // The start time is used as the timestamp, and performUpdateSuggestionStripSync compares
        // it to drop older results.
        allSuggestions.setTimeStamp(startTime); // for synchronisation purposes
        allSuggestions.setObserverState(gestureDataObserver.getState());

        return allSuggestions;
    }

    private void setComposingTextInternal(CharSequence text, int newCursorPosition) {
        setComposingTextInternalWithBackgroundColor(text, newCursorPosition,
                0, text.length());
    }

    private void setComposingTextInternalWithBackgroundColor(
            final CharSequence text, final int newCursorPosition,
            final int backgroundColor, final int coloredTextLength) {
        // A background color of 0 means no span. The text is set as given.
        if (backgroundColor == 0) {
            mConnectionHelper.setComposingText(text, newCursorPosition);
            return;
        }

        final SpannableString spannableString = new SpannableString(text);
        // The color covers at most the text length and is marked composing, so it goes away when
        // composition ends.
        spannableString.setSpan(new BackgroundColorSpan(backgroundColor), 0,
                Math.min(coloredTextLength, spannableString.length()),
                Spanned.SPAN_COMPOSING | Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mConnectionHelper.setComposingText(spannableString, newCursorPosition);
    }

    @Override
    public PrivateCommandPerformer getPrivateCommandPerformer() {
        return mConnectionHelper.getConnection();
    }

    @Override
    public int getComposingStart() {
        // If there is a selection or if the cursor position is unknown then we can't get the
        // composing start.
        if(!mConnectionHelper.isCursorPositionKnown() || mConnectionHelper.hasSelection()) return -1;
        // For example, a cursor at 10 with a composer size of 4 gives 6. A selection or an unknown
        // cursor gives -1.
        return mConnectionHelper.getExpectedSelectionStart() - mWordComposer.size();
    }

    @Override
    public int getComposingLength() {
        return mWordComposer.size();
    }

    void commitTextHelper(CharSequence text, InputLogicWordToCommit suggInfo, int i) {
        mConnectionHelper.commitText(text, suggInfo,i);
        if(mLastAutoCorrectData != null) {
            // Accepted feedback is held until other non-empty, non-space text is committed that
            // differs from the accepted replacement, and is then sent. The method returns in this
            // branch, so swipe feedback is not handled on this call.
            if(mLastAutoCorrectData.isAutoCorrectFeebackAccept())
            {
                // Send the accepted auto-correction once other text gets committed.
                if((suggInfo == null || !suggInfo.getTextToCommit().equals(mLastAutoCorrectData.getAfter()))
                        && !text.equals(" ") && !text.toString().isEmpty()) {
                    mLatinIME.sendMspellReplacementData(mLastAutoCorrectData);
                    mLastAutoCorrectData = null;
                }
                return;
            }
            // Feedback no longer in the accept state is sent with the first commit that carries
            // suggestion info. The expected text falls back from that commit to the typed word to
            // the text from before the correction.
            if (suggInfo != null) {
                String expectedText = suggInfo.getTextToCommit();
                if (expectedText.isEmpty() || expectedText.equals(" ")) {
                    expectedText = mWordComposer.getTypedWord(); // can be empty
                }
                if (expectedText.isEmpty() || expectedText.equals(" ")) {
                    expectedText = mLastAutoCorrectData.getBefore();
                }

                mLastAutoCorrectData.setExpected(expectedText);
                mLatinIME.sendMspellReplacementData(mLastAutoCorrectData);
                mLastAutoCorrectData = null;
            }
        }
        // Swipe feedback is settled on the first non-empty, non-space commit. An accepted swipe
        // reports an IGNORE record when a swipe suggestion replaces it. Otherwise, each ignored
        // word is reported against the expected text.
        if (mSwipeDataToCAPI != null && !text.toString().isEmpty() && !text.equals(" ")) {
            if(mSwipeDataToCAPI.isSwipeDataFeebackAccept()) {
                if (suggInfo != null && suggInfo.getWordToCommitType() == InputLogicWordToCommit.WordCommitType.SWIPE) {
                    String committedText = suggInfo.getTextToCommit();
                    MspellReplacementDataToCAPI rcapi = new MspellReplacementDataToCAPI(MspellReplacementDataToCAPI.MspellReplacementFeedback.IGNORE,
                            mSwipeDataToCAPI.getText() + mSwipeDataToCAPI.getAfter(),
                            mSwipeDataToCAPI.getAfter(),
                            committedText,
                            null,
                            mSwipeDataToCAPI.getPname(),
                            mSwipeDataToCAPI.getLatency()
                    );
                    mLatinIME.sendMspellReplacementData(rcapi);
                }
            }
            else {
                // Report the swiped words that were not kept.
                String expectedText = "";
                if (suggInfo != null) {
                    expectedText = suggInfo.getTextToCommit();
                }
                if (expectedText.isEmpty() || expectedText.equals(" ")) {
                    expectedText = mWordComposer.getTypedWord(); // can be empty
                }
                if (expectedText.isEmpty() || expectedText.equals(" ")) {
                    expectedText = mSwipeDataToCAPI.getAfter();
                }
                mSwipeDataToCAPI.setAfter(expectedText);
                for(String word :mSwipeDataToCAPI.getIgnoredWordList()) {
                    MspellReplacementDataToCAPI rcapi = new MspellReplacementDataToCAPI(MspellReplacementDataToCAPI.MspellReplacementFeedback.IGNORE,
                            mSwipeDataToCAPI.getText() + word,
                            word,
                            mSwipeDataToCAPI.getAfter(),
                            null,
                            mSwipeDataToCAPI.getPname(),
                            mSwipeDataToCAPI.getLatency()
                    );
                    mLatinIME.sendMspellReplacementData(rcapi);
                }
            }
            mSwipeDataToCAPI = null;
        }
    }

    private String getWordAtCursor(SettingsValues settingsValues, int currentKeyboardScript) {
        // Returns "" with a selection, with suggestions off, in languages without spaces, or when
        // no range is found.
        if (mConnectionHelper.hasSelection()
                || !settingsValues.isSuggestionsEnabledPerUserSettings()
                || !settingsValues.mSpacingAndPunctuations.mCurrentLanguageHasSpaces) return "";
        final TextRange currentWordRange = mConnectionHelper.getWordRangeAtCursor(
                settingsValues.mSpacingAndPunctuations, currentKeyboardScript);
        return currentWordRange != null ? currentWordRange.mWord.toString() : "";
    }

    private int[] getCoordinatesForCurrentKeyboard(final int[] codePoints) {
        final Keyboard keyboard = KeyboardSwitcher.getInstance().getKeyboard();
        // Without a keyboard, each code point gets the coordinates -1, -1.
        if (null == keyboard) {
            return CoordinateUtils.newCoordinateArray(codePoints.length,
                    -1, -1);
        }
        return keyboard.getCoordinates(codePoints);
    }

    static boolean isAlphabet(char currentChar) {
        // Only ASCII letters count. An accented letter ends a word in the synonym searches above.
        return 'a' <= currentChar && currentChar <= 'z' || 'A' <= currentChar && currentChar <= 'Z';

    }
}
