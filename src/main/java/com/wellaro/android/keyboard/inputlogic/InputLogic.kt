/*
 * Declares the operations the keyboard's input handling exposes, without implementing any of them.
 * Callers drive it through lifecycle calls (initialize, startInput, onSubtypeChanged, finishInput,
 * recycle), key and text input, batch gesture input, manual suggestion picks and alert
 * application. Most input calls return an InputTransaction describing the change. Suggestions are
 * offered both through a callback and as a direct return value. The composing-region position,
 * current suggestions and space state are properties shared across these calls.
 */
package com.wellaro.android.keyboard.inputlogic

import android.view.inputmethod.EditorInfo

import com.wellaro.android.MspellReplacementDataToCAPI
import com.wellaro.android.annotations.UsedForTesting
import com.wellaro.android.event.Event
import com.wellaro.android.event.InputTransaction
import com.wellaro.android.keyboard.GestureDataObserver
import com.wellaro.android.keyboard.NgramContext
import com.wellaro.android.keyboard.RichInputConnectionHelper
import com.wellaro.android.keyboard.Suggest
import com.wellaro.android.keyboard.SuggestedWords
import com.wellaro.android.keyboard.SwipeDataToCAPI
import com.wellaro.android.keyboard.UIHandler
import com.wellaro.android.keyboard.common.InputPointers
import com.wellaro.android.keyboard.settings.SettingsValues
import com.wellaro.android.keyboard.settings.SpacingAndPunctuations
import com.wellaro.android.keyboardinternal.WellaroKeyPredictor
import com.wellaro.android.keyboardinternal.Keyboard
import com.wellaro.android.keyboardinternal.KeyboardSwitcher
import com.wellaro.icore.Alert

import java.util.TreeSet

import javax.annotation.Nonnull

interface InputLogic {
    fun initialize()
    fun recycle()
    /**
     * Receives the selection range both before and after the change, plus current settings, and
     * reports a Boolean result to the caller.
     */
    fun onUpdateSelection(oldSelStart: Int,
                          oldSelEnd: Int,
                          newSelStart: Int,
                          newSelEnd: Int,
                          settingsValues: SettingsValues): Boolean

    /**
     * Read-only to callers, as is composingStart below; only suggestedWords and spaceState can be
     * assigned through this interface.
     */
    val composingLength: Int
    val composingStart: Int
    var suggestedWords: SuggestedWords

    var spaceState: Int

    /**
     * Nullable, like suggest, so callers must handle its absence.
     */
    val privateCommandPerformer: PrivateCommandPerformer?
    val connectionHelper: RichInputConnectionHelper
    val suggest: Suggest?
    val currentRecapitalizeState: Int

    /**
     * Annotated for testing and kept mutable, as is lastAutoCorrectData.
     */
    @UsedForTesting
    var swipeDataToCAPI: SwipeDataToCAPI
    @UsedForTesting
    var lastAutoCorrectData: MspellReplacementDataToCAPI

    /**
     * Synchronous variant that returns the suggestions directly, built from gesture pointers, a
     * key predictor and an explicit caps mode.
     */
    fun getMspellSuggestedWords(settingsValues: SettingsValues,
                                observer: GestureDataObserver,
                                inputPointers: InputPointers,
                                keyPredictor: WellaroKeyPredictor,
                                sequenceNumber: Int,
                                includeSynonyms: Boolean,
                                actualCapsMode: Int): SuggestedWords

    fun updateEditorInfo(info: EditorInfo, richInputConnectionHelper: RichInputConnectionHelper)
    /**
     * The forStartInput flag lets callers distinguish a restart at input start from one caused by
     * later cursor movement.
     */
    fun restartSuggestionsOnWordTouchedByCursor(settingsValues: SettingsValues, forStartInput: Boolean,
                                                currentKeyboardScriptId: Int,
                                                keyboard: Keyboard)

    fun startInput(combiningSpec: String, settingsValues: SettingsValues)
    fun onSubtypeChanged(combiningSpec: String, settingsValues: SettingsValues)
    fun finishInput()
    fun onEndBatchInput(batchPointers: InputPointers)
    fun onUpdateBatchInput(batchPointers: InputPointers)
    fun onStartBatchInput(settingsValues: SettingsValues, keyboardSwitcher: KeyboardSwitcher, handler: UIHandler)
    fun onUpdateTailBatchInputCompleted(settingsValues: SettingsValues, suggestedWords: SuggestedWords, keyboardSwitcher: KeyboardSwitcher)
    /**
     * Delivers results through the callback and accepts nullable settings;
     * getSuggestedWordsNoCallback returns them instead and may yield null.
     */
    fun getSuggestedWords(settingsValues: SettingsValues?, keyboard: Keyboard, keyboardShiftMode: Int,
                          inputStyle: Int, sequenceNumber: Int,
                          callback: Suggest.OnGetSuggestedWordsCallback,
                          gestureDataObserver: GestureDataObserver,
                          keyPredictor: WellaroKeyPredictor, includeSynonyms: Boolean)

    fun getSuggestedWordsNoCallback(settingsValues: SettingsValues?, keyboardShiftMode: Int,
                                    sequenceNumber: Int,
                                    gestureDataObserver: GestureDataObserver,
                                    keyPredictor: WellaroKeyPredictor, includeSynonyms: Boolean): SuggestedWords?

    fun performUpdateSuggestionStripSync(settingsValues: SettingsValues?,
                                         inputStyle: Int, includeSynonyms: Boolean)

    /**
     * Starting and checking the countdown both take the current transaction, while cancelling
     * takes none.
     */
    fun startDoubleSpacePeriodCountdown(inputTransaction: InputTransaction)
    fun isDoubleSpacePeriodCountdownActive(inputTransaction: InputTransaction): Boolean
    fun cancelDoubleSpacePeriodCountdown()
    /**
     * Takes a count of remaining tries and a nullable handler, and reports success as a Boolean.
     */
    fun retryResetCachesAndReturnSuccess(tryResumeSuggestions: Boolean, remainingTries: Int, handler: UIHandler?): Boolean
    fun onPickSuggestionManually(settingsValues: SettingsValues, suggestionInfo: SuggestedWords.SuggestedWordInfo,
                                 keyboardShiftState: Int, currentKeyboardScriptId: Int, handler: UIHandler): InputTransaction

    fun commitTyped(settingsValues: SettingsValues, separatorString: String)
    fun onTextInput(settingsValues: SettingsValues, event: Event, keyboardShiftMode: Int, handler: UIHandler): InputTransaction

    /**
     * The CalculateNewCursorPosition(alert, …) helper in this package computes where the cursor
     * lands once an alert's begin–end range is replaced.
     */
    fun onApplyAlert(
        settingsValues: SettingsValues,
        alert: Alert,
        keyboardShiftState: Int,
        currentKeyboardScriptId: Int, handler: UIHandler,
        keyboard: Keyboard
    ): InputTransaction

    fun getCurrentAutoCapsState(settingsValues: SettingsValues): Int

    fun onCodeInput(settingsValues: SettingsValues, @Nonnull event: Event, keyboardShiftMode: Int, currentKeyboardScriptId: Int,
                    handler: UIHandler,
                    keyboard: Keyboard): InputTransaction

    /**
     * Overloaded with a variant below that also takes a UI handler.
     */
    fun onCancelBatchInput()
    fun onOrientationChange(settingsValues: SettingsValues)
    fun onCancelBatchInput(handler: UIHandler)

    /**
     * Returns null when no context can be produced for the requested previous word.
     */
    fun getNgramContextFromNthPreviousWordForSuggestion(spacingAndPunctuations: SpacingAndPunctuations,
                                                        nthPreviousWord: Int): NgramContext?

    val currentlyPressedHardwareKeys: TreeSet<Long>

}
