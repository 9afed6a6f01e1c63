/*
 * Wraps a RichInputConnection and forwards nearly every editor query and edit to it unchanged. The
 * three calls that change text, commitText, setComposingText and deleteTextBeforeCursor, first
 * build an AlertsModel.AlertUpdateData describing where the edit happens and how much the text
 * length changes. They pass it to the handler of the parent LatinIME and only then apply the edit.
 * Because the update data is built before the connection sees the edit, it reads the composing
 * text and expected selection as they stood beforehand. Those three calls cast the parent service,
 * so at runtime it must be a LatinIME.
 */
package com.wellaro.android.keyboard;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.InputConnection;

import com.wellaro.sdk.alerts.InputLogicWordToCommit;
import com.wellaro.android.keyboard.settings.SpacingAndPunctuations;
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel;
import com.wellaro.android.keyboard.utils.TextRange;
import com.wellaro.logging.FELoggerService;

public class RichInputConnectionHelper {
    private static final String TAG = RichInputConnectionHelper.class.getSimpleName();
    /**
     * The one connection every method delegates to; it is made in the constructor and, being
     * final, is never replaced.
     */
    private final RichInputConnection mConnection;
    private final Context mContext;
    private final InputMethodService mParent;

    enum TEXT_OPERATIONS {CommitText, DeleteTextBeforeCursor, SetComposingText}

    public RichInputConnection getConnection() {
        return mConnection;
    }

    /**
     * Lets RichInputConnection obtain its input connection from the parent service itself.
     */
    public RichInputConnectionHelper(Context context, InputMethodService parent) {
        mContext = context;
        mParent = parent;
        mConnection = new RichInputConnection(context, parent);
    }

    /**
     * Variant that hands RichInputConnection an explicit InputConnection instead of leaving it to
     * the parent service.
     */
    public RichInputConnectionHelper(Context context, InputConnection conn, InputMethodService parent) {
        mContext = context;
        mParent = parent;
        mConnection = new RichInputConnection(context, conn, parent);
    }

    public void onStartInput() {
        this.mConnection.onStartInput();
    }

    public void tryFixLyingCursorPosition() {
        this.mConnection.tryFixLyingCursorPosition();
    }

    public boolean requestCursorUpdates(boolean enableMonitor, boolean requestImmediateCallback) {
        return this.mConnection.requestCursorUpdates(enableMonitor, requestImmediateCallback);
    }

    public void beginBatchEdit() {
        this.mConnection.beginBatchEdit();
    }

    public void endBatchEdit() {
        this.mConnection.endBatchEdit();
    }

    public void finishComposingText() {
        this.mConnection.finishComposingText();
    }

    /**
     * The alert update is computed and sent before the commit so its delta is measured against the
     * composing text still held by the connection. updateAlertsListForCommitText can return null,
     * and that null is still handed to the handler.
     */
    public void commitText(CharSequence text, InputLogicWordToCommit word, int newCursorPosition) {
        AlertsModel.AlertUpdateData updateData = updateAlertsListForCommitText(text, word);
        ((LatinIME) mParent).mHandler.onUpdateAlertsListWithTextOperations(updateData);
        this.mConnection.commitText(text, word, newCursorPosition);
    }

    public void commitCompletion(CompletionInfo completionInfo) {
        this.mConnection.commitCompletion(completionInfo);
    }

    public boolean isCursorFollowedByNonWordCharacter(SpacingAndPunctuations spacingAndPunctuations) {
        return this.mConnection.isCursorFollowedByNonWordCharacter(spacingAndPunctuations);
    }

    public int getCodePointBeforeComposingText() {
        return this.mConnection.getCodePointBeforeComposingText();
    }
    public int getCodePointBeforeComposingText(int n) {
        return this.mConnection.getCodePointBeforeComposingText(n);
    }

    public boolean isBelatedExpectedUpdate(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd) {
        return this.mConnection.isBelatedExpectedUpdate(oldSelStart, oldSelEnd, newSelStart, newSelEnd);
    }

    public boolean resetCachesUponCursorMoveAndReturnSuccess(int newStart, int newEnd, boolean shouldFinishComposition) {
        return this.mConnection.resetCachesUponCursorMoveAndReturnSuccess(newStart, newEnd, shouldFinishComposition);
    }

    public boolean hasSlowInputConnection() {
        return this.mConnection.hasSlowInputConnection();
    }

    public int getExpectedSelectionStart() {
        return mConnection.getExpectedSelectionStart();
    }

    public int getExpectedSelectionEnd() {
        return this.mConnection.getExpectedSelectionEnd();
    }

    public boolean isCursorTouchingWord(SpacingAndPunctuations spacingAndPunctuations, boolean checkTextAfter) {
        return this.mConnection.isCursorTouchingWord(spacingAndPunctuations, checkTextAfter);
    }

    /**
     * Only one code point is checked and removed, so two trailing spaces leave one behind.
     */
    public void removeTrailingSpace() {
        final int codePointBeforeCursor = getCodePointBeforeComposingText();
        // 32 is the space character
        if (32 == codePointBeforeCursor) this.deleteTextBeforeCursor(1);
    }

    public boolean isInsideDoubleQuoteOrAfterDigit() {
        return this.mConnection.isInsideDoubleQuoteOrAfterDigit();
    }

    public boolean sameAsTextBeforeCursor(CharSequence chars) {
        return this.mConnection.sameAsTextBeforeCursor(chars);
    }

    /**
     * Returns before notifying the handler when the connection reports it cannot delete, so the
     * alert list is not shifted for a deletion that is never made.
     */
    public void deleteTextBeforeCursor(int lengthToDelete) {
        if (!canDeleteCharacters()) return;

        AlertsModel.AlertUpdateData updateData = updateAlertsListFordeleteText(lengthToDelete);
        ((LatinIME) mParent).mHandler.onUpdateAlertsListWithTextOperations(updateData);
        this.mConnection.deleteTextBeforeCursor(lengthToDelete);
    }

    public boolean hasSelection() {
        return this.mConnection.hasSelection();
    }

    public CharSequence getSelectedText(int flags) {
        return this.mConnection.getSelectedText(flags);
    }

    public boolean setSelection(int start, int end) {
        return this.mConnection.setSelection(start, end);
    }

    public boolean isCursorFollowedByWordCharacter(SpacingAndPunctuations spacingAndPunctuations) {
        return this.mConnection.isCursorFollowedByWordCharacter(spacingAndPunctuations);
    }

    public boolean isCursorAfterWordCharacter(SpacingAndPunctuations spacingAndPunctuations) {
        return this.mConnection.isCursorAfterWordCharacter(spacingAndPunctuations);
    }

    public boolean setWordBeforeCursorAsComposingText(SpacingAndPunctuations spacingAndPunctuations) {
        return this.mConnection.setWordBeforeCursorAsComposingText(spacingAndPunctuations);
    }

    public TextRange getWordRangeAtCursor(SpacingAndPunctuations spacingAndPunctuations, int n) {
        return this.mConnection.getWordRangeAtCursor(spacingAndPunctuations, n);
    }

    public NgramContext getNgramContextFromNthPreviousWord(SpacingAndPunctuations spacingAndPunctuations, int n) {
        return this.mConnection.getNgramContextFromNthPreviousWord(spacingAndPunctuations, n);
    }

    public CharSequence getTextBeforeCursor(int n, int flags) {
        return this.mConnection.getTextBeforeCursor(n, flags);
    }

    public void maybeMoveTheCursorAroundAndRestoreToWorkaroundABug() {
        this.mConnection.maybeMoveTheCursorAroundAndRestoreToWorkaroundABug();
    }

    public void setComposingRegion(int start, int end) {
        this.mConnection.setComposingRegion(start, end);
    }

    public int getCursorCapsMode(int inputType, SpacingAndPunctuations spacingAndPunctuations, boolean isHardwareKeyboardShown) {
        return this.mConnection.getCursorCapsMode(inputType, spacingAndPunctuations, isHardwareKeyboardShown);
    }

    public void performEditorAction(int editorAction) {
        this.mConnection.performEditorAction(editorAction);
    }

    public void sendKeyEvent(KeyEvent keyEvent) {
        this.mConnection.sendKeyEvent(keyEvent);
    }

    public boolean textBeforeCursorLooksLikeURL() {
        return this.mConnection.textBeforeCursorLooksLikeURL();
    }

    public void commitCorrection(CorrectionInfo correctionInfo) {
        this.mConnection.commitCorrection(correctionInfo);
    }

    public boolean isCursorPositionKnown() {
        return this.mConnection.isCursorPositionKnown();
    }

    public String getWordTouchingLeftOfTheCursor(SpacingAndPunctuations spacingAndPunctuations) {
        return this.mConnection.getWordTouchingLeftOfTheCursor(spacingAndPunctuations);
    }

    /**
     * Same order as commitText: the delta between the new and the current composing text is
     * computed and sent before the connection replaces the composing text.
     */
    public void setComposingText(CharSequence charSequence, int newCursorPosition) {
        AlertsModel.AlertUpdateData updateData = updateAlertsListForComposingText(charSequence);
        ((LatinIME) mParent).mHandler.onUpdateAlertsListWithTextOperations(updateData);
        this.mConnection.setComposingText(charSequence, newCursorPosition);
    }

    public String getCommitedTextBeforeComposingText() {
        return mConnection.getCommitedTextBeforeComposingText();
    }

    public void setDisableRichIC(boolean mDisableRichIC) {
        mConnection.setDisableRichIC(mDisableRichIC);
    }

    public boolean canDeleteCharacters() {
        return this.mConnection.canDeleteCharacters();
    }

    /**
     * Picks one of three cases. With no word, the change is placed at the expected selection and
     * the delta is the committed length minus the current composing length. With a word whose
     * begin and end are both at least zero, the change covers begin to end and carries the full
     * length of the text to commit, not a difference. Any other word gives null, and is logged as
     * invalid unless both bounds are exactly -1.
     */
    protected AlertsModel.AlertUpdateData updateAlertsListForCommitText(CharSequence completedText, InputLogicWordToCommit word) {
        AlertsModel.AlertUpdateData updateData = null;
        if (word == null) {
            // Example: composing "hel" and committing "hello" gives 5 - 3 = 2.
            int textLengthDelta = completedText.length() - mConnection.getComposingText().length();
            updateData = new AlertsModel.AlertUpdateData(getExpectedSelectionStart(), getExpectedSelectionEnd(), textLengthDelta);
        }
        else if (word.getBegin() != -1 || word.getEnd() != -1){
            if (word.getBegin() > -1 && word.getEnd() > -1) {
                updateData = new AlertsModel.AlertUpdateData(word.getBegin(), word.getEnd(), word.getTextToCommit().length());
            }
            else {
                // Reached when only one bound is -1 or either bound is below -1, for example begin
                // 5 and end -1. The method then still returns null.
                FELoggerService.sendRICLog(mContext, "ERROR", "Invalid InputLogicWordToCommit Object Detect in Method: [updateAlertsListForCommitText]");
            }
        }

        return updateData;
    }

    /**
     * Builds the update for a deletion at the expected selection.
     */
    protected AlertsModel.AlertUpdateData updateAlertsListFordeleteText(int lengthToDelete) {
        // Converts the length into a negative delta. Deleting 3 gives -3, while 0 or a negative
        // length gives 0, so the update never reports growth.
        int textLengthDelta = lengthToDelete > 0 ? -1 * lengthToDelete : 0;
        AlertsModel.AlertUpdateData updateData = new AlertsModel.AlertUpdateData(getExpectedSelectionStart(), getExpectedSelectionEnd(), textLengthDelta);

        return updateData;
    }

    /**
     * Measures the change from the connection's current composing text to the new one.
     */
    protected AlertsModel.AlertUpdateData updateAlertsListForComposingText(CharSequence composingText) {
        // Example: replacing composing "wor" with "word" gives +1, and replacing it with "wo"
        // gives -1. Replacing it with the same text gives 0.
        int textLengthDelta = composingText.length() - mConnection.getComposingText().length();
        AlertsModel.AlertUpdateData updateData = new AlertsModel.AlertUpdateData(getExpectedSelectionStart(), getExpectedSelectionEnd(), textLengthDelta);

        return updateData;
    }
}
