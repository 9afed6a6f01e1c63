package com.wellaro.android.keyboard;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.wellaro.android.keyboard.inputlogic.PrivateCommandPerformer;
import com.wellaro.android.keyboard.settings.SpacingAndPunctuations;
import com.wellaro.android.keyboard.utils.TextRange;
import com.wellaro.sdk.alerts.InputLogicWordToCommit;

/**
 * The editor's input connection with a cache of the text before the cursor (committed text and
 * the composing text after it) and of where the cursor is expected to be, so the typing engine
 * can read them without asking the editor each time.
 */
public final class RichInputConnection implements PrivateCommandPerformer {
    private static final int INVALID_CURSOR_POSITION = -1;
    private static final int NOT_A_CODE = -1;
    private static final int EDITOR_CONTENTS_CACHE_SIZE = 1024;
    private static final int LOOKBACK_CHARACTER_NUM = 192;
    private static final int NUM_CHARS_TO_GET_AROUND_CURSOR = 40;
    private static final long SLOW_INPUT_CONNECTION_ON_FULL_RELOAD_MS = 1000;
    private static final long SLOW_INPUT_CONNECTION_PERSIST_MS = 10 * 60 * 1000;

    private final InputMethodService mParent;
    private final InputConnection mGivenIC;
    private int mExpectedSelStart = INVALID_CURSOR_POSITION;
    private int mExpectedSelEnd = INVALID_CURSOR_POSITION;
    private final StringBuilder mCommittedTextBeforeComposingText = new StringBuilder();
    private final StringBuilder mComposingText = new StringBuilder();
    private int mNestLevel;
    private boolean mDisableRichIC;
    private long mLastSlowInputConnectionTime = -SLOW_INPUT_CONNECTION_PERSIST_MS;

    public RichInputConnection(final Context context, final InputMethodService parent) {
        this(context, null, parent);
    }

    public RichInputConnection(final Context context, final InputConnection ic,
                               final InputMethodService parent) {
        mParent = parent;
        mGivenIC = ic;
    }

    private InputConnection ic() {
        return mGivenIC != null ? mGivenIC : mParent.getCurrentInputConnection();
    }

    public void onStartInput() {
        final EditorInfo editorInfo = mParent.getCurrentInputEditorInfo();
        mNestLevel = 0;
        resetCachesUponCursorMoveAndReturnSuccess(
                editorInfo != null ? editorInfo.initialSelStart : INVALID_CURSOR_POSITION,
                editorInfo != null ? editorInfo.initialSelEnd : INVALID_CURSOR_POSITION, false);
    }

    public void beginBatchEdit() {
        if (++mNestLevel == 1 && ic() != null) {
            ic().beginBatchEdit();
        }
    }

    public void endBatchEdit() {
        if (mNestLevel <= 0) {
            return;
        }
        if (--mNestLevel == 0 && ic() != null) {
            ic().endBatchEdit();
        }
    }

    public boolean requestCursorUpdates(final boolean enableMonitor, final boolean requestImmediateCallback) {
        final int mode = (enableMonitor ? InputConnection.CURSOR_UPDATE_MONITOR : 0)
                | (requestImmediateCallback ? InputConnection.CURSOR_UPDATE_IMMEDIATE : 0);
        return ic() != null && ic().requestCursorUpdates(mode);
    }

    /** Forgets the composing text and reads the text before the new cursor again. */
    public boolean resetCachesUponCursorMoveAndReturnSuccess(final int newSelStart, final int newSelEnd,
                                                             final boolean shouldFinishComposition) {
        mExpectedSelStart = newSelStart;
        mExpectedSelEnd = newSelEnd;
        mComposingText.setLength(0);
        if (!reloadTextCache()) {
            return false;
        }
        if (ic() != null && shouldFinishComposition) {
            ic().finishComposingText();
        }
        return true;
    }

    private boolean reloadTextCache() {
        mCommittedTextBeforeComposingText.setLength(0);
        final InputConnection ic = ic();
        final long start = SystemClock.uptimeMillis();
        final CharSequence textBeforeCursor = ic == null ? null
                : ic.getTextBeforeCursor(EDITOR_CONTENTS_CACHE_SIZE, 0);
        if (SystemClock.uptimeMillis() - start >= SLOW_INPUT_CONNECTION_ON_FULL_RELOAD_MS) {
            mLastSlowInputConnectionTime = SystemClock.uptimeMillis();
        }
        if (textBeforeCursor == null) {
            mExpectedSelStart = INVALID_CURSOR_POSITION;
            mExpectedSelEnd = INVALID_CURSOR_POSITION;
            return false;
        }
        mCommittedTextBeforeComposingText.append(textBeforeCursor);
        return true;
    }

    public boolean hasSlowInputConnection() {
        return SystemClock.uptimeMillis() - mLastSlowInputConnectionTime <= SLOW_INPUT_CONNECTION_PERSIST_MS;
    }

    /** Some editors report a wrong cursor at start: the length of the text before it wins. */
    public void tryFixLyingCursorPosition() {
        final CharSequence textBeforeCursor = getTextBeforeCursor(EDITOR_CONTENTS_CACHE_SIZE, 0);
        final CharSequence selectedText = ic() != null ? ic().getSelectedText(0) : null;
        if (textBeforeCursor == null
                || (!TextUtils.isEmpty(selectedText) && mExpectedSelEnd == mExpectedSelStart)) {
            mExpectedSelStart = mExpectedSelEnd = INVALID_CURSOR_POSITION;
        } else {
            final int textLength = textBeforeCursor.length();
            if (textLength < EDITOR_CONTENTS_CACHE_SIZE
                    && (textLength > mExpectedSelStart || mExpectedSelStart < EDITOR_CONTENTS_CACHE_SIZE)) {
                final boolean wasEqual = mExpectedSelStart == mExpectedSelEnd;
                mExpectedSelStart = textLength;
                if (wasEqual || mExpectedSelStart > mExpectedSelEnd) {
                    mExpectedSelEnd = mExpectedSelStart;
                }
            }
        }
    }

    /** An update the editor sends late, for a cursor move already expected, is ignored. */
    public boolean isBelatedExpectedUpdate(final int oldSelStart, final int oldSelEnd,
                                           final int newSelStart, final int newSelEnd) {
        if (mExpectedSelStart == newSelStart && mExpectedSelEnd == newSelEnd) {
            return true;
        }
        if (mExpectedSelStart == oldSelStart && mExpectedSelEnd == oldSelEnd
                && (oldSelStart != newSelStart || oldSelEnd != newSelEnd)) {
            return false;
        }
        return newSelStart == newSelEnd
                && (newSelStart - oldSelStart) * (mExpectedSelStart - newSelStart) >= 0
                && (newSelEnd - oldSelEnd) * (mExpectedSelEnd - newSelEnd) >= 0;
    }

    public void finishComposingText() {
        mCommittedTextBeforeComposingText.append(mComposingText);
        mComposingText.setLength(0);
        if (ic() != null) {
            ic().finishComposingText();
        }
    }

    public void commitText(final CharSequence text, final InputLogicWordToCommit word,
                           final int newCursorPosition) {
        mCommittedTextBeforeComposingText.append(text);
        mExpectedSelStart += text.length() - mComposingText.length();
        mExpectedSelEnd = mExpectedSelStart;
        mComposingText.setLength(0);
        if (ic() != null) {
            ic().commitText(text, newCursorPosition);
        }
    }

    public void commitCompletion(final CompletionInfo completionInfo) {
        final CharSequence text = completionInfo.getText() == null ? "" : completionInfo.getText();
        mCommittedTextBeforeComposingText.append(text);
        mExpectedSelStart += text.length() - mComposingText.length();
        mExpectedSelEnd = mExpectedSelStart;
        mComposingText.setLength(0);
        if (ic() != null) {
            ic().commitCompletion(completionInfo);
        }
    }

    public void commitCorrection(final CorrectionInfo correctionInfo) {
        if (ic() != null) {
            ic().commitCorrection(correctionInfo);
        }
    }

    public void setComposingText(final CharSequence text, final int newCursorPosition) {
        mExpectedSelStart += text.length() - mComposingText.length();
        mExpectedSelEnd = mExpectedSelStart;
        mComposingText.setLength(0);
        mComposingText.append(text);
        if (ic() != null) {
            ic().setComposingText(text, newCursorPosition);
        }
    }

    /** The text between start and the cursor becomes the composing text. */
    public void setComposingRegion(final int start, final int end) {
        final CharSequence textBeforeCursor = getTextBeforeCursor(EDITOR_CONTENTS_CACHE_SIZE + (end - start), 0);
        mCommittedTextBeforeComposingText.setLength(0);
        mComposingText.setLength(0);
        if (!TextUtils.isEmpty(textBeforeCursor)) {
            final int indexOfStartOfComposingText = Math.max(textBeforeCursor.length() - (end - start), 0);
            mComposingText.append(textBeforeCursor.subSequence(indexOfStartOfComposingText,
                    textBeforeCursor.length()));
            mCommittedTextBeforeComposingText.append(textBeforeCursor.subSequence(0,
                    indexOfStartOfComposingText));
        }
        if (ic() != null) {
            ic().setComposingRegion(start, end);
        }
    }

    public void deleteTextBeforeCursor(final int beforeLength) {
        final int remainingChars = mComposingText.length() - beforeLength;
        if (remainingChars >= 0) {
            mComposingText.setLength(remainingChars);
        } else {
            mComposingText.setLength(0);
            final int len = Math.max(mCommittedTextBeforeComposingText.length() + remainingChars, 0);
            mCommittedTextBeforeComposingText.setLength(len);
        }
        if (mExpectedSelStart > beforeLength) {
            mExpectedSelStart -= beforeLength;
            mExpectedSelEnd -= beforeLength;
        } else {
            mExpectedSelEnd -= mExpectedSelStart;
            mExpectedSelStart = 0;
        }
        if (ic() != null) {
            ic().deleteSurroundingText(beforeLength, 0);
        }
    }

    public boolean canDeleteCharacters() {
        return mExpectedSelStart > 0;
    }

    public boolean setSelection(final int start, final int end) {
        if (start < 0 || end < 0) {
            return false;
        }
        mExpectedSelStart = start;
        mExpectedSelEnd = end;
        if (ic() != null && !ic().setSelection(start, end)) {
            return false;
        }
        return reloadTextCache();
    }

    public CharSequence getSelectedText(final int flags) {
        return ic() == null ? null : ic().getSelectedText(flags);
    }

    public boolean hasSelection() {
        return mExpectedSelEnd != mExpectedSelStart;
    }

    public boolean isCursorPositionKnown() {
        return INVALID_CURSOR_POSITION != mExpectedSelStart;
    }

    public int getExpectedSelectionStart() {
        return mExpectedSelStart;
    }

    public int getExpectedSelectionEnd() {
        return mExpectedSelEnd;
    }

    public void performEditorAction(final int actionId) {
        if (ic() != null) {
            ic().performEditorAction(actionId);
        }
    }

    /** Keeps the cache in step with the enter, delete and character keys sent. */
    public void sendKeyEvent(final KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    mCommittedTextBeforeComposingText.append("\n");
                    mExpectedSelStart += 1;
                    mExpectedSelEnd = mExpectedSelStart;
                    break;
                case KeyEvent.KEYCODE_DEL:
                    if (mComposingText.length() > 0) {
                        mComposingText.setLength(mComposingText.length() - 1);
                    } else if (mCommittedTextBeforeComposingText.length() > 0) {
                        mCommittedTextBeforeComposingText.setLength(mCommittedTextBeforeComposingText.length() - 1);
                    }
                    if (mExpectedSelStart > 0 && mExpectedSelStart == mExpectedSelEnd) {
                        mExpectedSelStart -= 1;
                    }
                    mExpectedSelEnd = mExpectedSelStart;
                    break;
                default:
                    final int unicodeChar = keyEvent.getUnicodeChar();
                    if (unicodeChar != 0) {
                        mCommittedTextBeforeComposingText.appendCodePoint(unicodeChar);
                        mExpectedSelStart += Character.charCount(unicodeChar);
                        mExpectedSelEnd = mExpectedSelStart;
                    }
            }
        }
        if (ic() != null) {
            ic().sendKeyEvent(keyEvent);
        }
    }

    @Override
    public boolean performPrivateCommand(final String action, final Bundle data) {
        return ic() != null && ic().performPrivateCommand(action, data);
    }

    public void setDisableRichIC(final boolean disableRichIC) {
        mDisableRichIC = disableRichIC;
    }

    /** The cached text, or the editor's when the cache does not reach far enough or is off. */
    public CharSequence getTextBeforeCursor(final int n, final int flags) {
        final int cachedLength = mCommittedTextBeforeComposingText.length() + mComposingText.length();
        if (mDisableRichIC || INVALID_CURSOR_POSITION == mExpectedSelStart
                || (cachedLength < n && cachedLength < mExpectedSelStart)) {
            return ic() == null ? null : ic().getTextBeforeCursor(n, flags);
        }
        final StringBuilder s = new StringBuilder(mCommittedTextBeforeComposingText);
        s.append(mComposingText);
        if (s.length() > n) {
            s.delete(0, s.length() - n);
        }
        return s;
    }

    public CharSequence getCachedTextBeforeCursor() {
        return new StringBuilder(mCommittedTextBeforeComposingText).append(mComposingText);
    }

    public int getCachedTextLength() {
        return mCommittedTextBeforeComposingText.length() + mComposingText.length();
    }

    public CharSequence getComposingText() {
        return mComposingText;
    }

    public String getCommitedTextBeforeComposingText() {
        return mCommittedTextBeforeComposingText.toString();
    }

    public ExtractedText getCurrentText() {
        return ic() == null ? null : ic().getExtractedText(new ExtractedTextRequest(), 0);
    }

    public int getCodePointBeforeComposingText() {
        return getCodePointBeforeComposingText(1);
    }

    /** The nth code point before the composing text (1 is the last one). */
    public int getCodePointBeforeComposingText(final int n) {
        int index = mCommittedTextBeforeComposingText.length();
        int codePoint = NOT_A_CODE;
        for (int i = 0; i < n; i++) {
            if (index < 1) {
                return NOT_A_CODE;
            }
            codePoint = Character.codePointBefore(mCommittedTextBeforeComposingText, index);
            index -= Character.charCount(codePoint);
        }
        return codePoint;
    }

    public boolean sameAsTextBeforeCursor(final CharSequence text) {
        return TextUtils.equals(text, getTextBeforeCursor(text.length(), 0));
    }

    private static boolean isPartOfComposition(final int codePoint, final SpacingAndPunctuations sp) {
        return !sp.isWordSeparator(codePoint) || sp.isWordConnector(codePoint);
    }

    public boolean isCursorTouchingWord(final SpacingAndPunctuations sp, final boolean checkTextAfter) {
        if (checkTextAfter && isCursorFollowedByWordCharacter(sp)) {
            return true;
        }
        return isCursorAfterWordCharacter(sp);
    }

    public boolean isCursorAfterWordCharacter(final SpacingAndPunctuations sp) {
        final CharSequence before = getTextBeforeCursor(1, 0);
        return !TextUtils.isEmpty(before)
                && sp.isWordCodePoint(Character.codePointBefore(before, before.length()));
    }

    public boolean isCursorFollowedByWordCharacter(final SpacingAndPunctuations sp) {
        final CharSequence after = ic() == null ? null : ic().getTextAfterCursor(1, 0);
        if (TextUtils.isEmpty(after)) {
            return false;
        }
        final int codePoint = Character.codePointAt(after, 0);
        return !sp.isWordSeparator(codePoint) && !sp.isWordConnector(codePoint);
    }

    public boolean isCursorFollowedByNonWordCharacter(final SpacingAndPunctuations sp) {
        final CharSequence after = ic() == null ? null : ic().getTextAfterCursor(1, 0);
        return !TextUtils.isEmpty(after) && !sp.isWordCodePoint(Character.codePointAt(after, 0));
    }

    /** After a digit, or after an opening double quote that is not closed yet. */
    public boolean isInsideDoubleQuoteOrAfterDigit() {
        final CharSequence text = mCommittedTextBeforeComposingText;
        if (text.length() < 1) {
            return false;
        }
        if (Character.isDigit(Character.codePointBefore(text, text.length()))) {
            return true;
        }
        int quotes = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '"') {
                quotes++;
            }
        }
        return quotes % 2 == 1;
    }

    /** The last run of non-space text looks like a web or mail address. */
    public boolean textBeforeCursorLooksLikeURL() {
        final String text = mCommittedTextBeforeComposingText.toString();
        int start = text.length();
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        final String lastPart = text.substring(start);
        return lastPart.contains("://") || lastPart.startsWith("www.")
                || lastPart.matches(".*\\w[.@]\\w.*");
    }

    public String getWordTouchingLeftOfTheCursor(final SpacingAndPunctuations sp) {
        final CharSequence before = getTextBeforeCursor(NUM_CHARS_TO_GET_AROUND_CURSOR, 0);
        if (before == null) {
            return "";
        }
        int start = before.length();
        while (start > 0) {
            final int codePoint = Character.codePointBefore(before, start);
            if (!isPartOfComposition(codePoint, sp)) {
                break;
            }
            start -= Character.charCount(codePoint);
        }
        return before.subSequence(start, before.length()).toString();
    }

    public boolean setWordBeforeCursorAsComposingText(final SpacingAndPunctuations sp) {
        final String word = getWordTouchingLeftOfTheCursor(sp);
        if (word.isEmpty() || !isCursorPositionKnown()) {
            return false;
        }
        setComposingRegion(mExpectedSelStart - word.length(), mExpectedSelStart);
        return true;
    }

    /** The word around the cursor, with the spans the editor put on it. */
    public TextRange getWordRangeAtCursor(final SpacingAndPunctuations sp, final int scriptId) {
        if (ic() == null) {
            return null;
        }
        final CharSequence before = ic().getTextBeforeCursor(NUM_CHARS_TO_GET_AROUND_CURSOR,
                InputConnection.GET_TEXT_WITH_STYLES);
        final CharSequence after = ic().getTextAfterCursor(NUM_CHARS_TO_GET_AROUND_CURSOR,
                InputConnection.GET_TEXT_WITH_STYLES);
        if (before == null || after == null) {
            return null;
        }
        int startIndexInBefore = before.length();
        while (startIndexInBefore > 0) {
            final int codePoint = Character.codePointBefore(before, startIndexInBefore);
            if (!isPartOfComposition(codePoint, sp)) {
                break;
            }
            startIndexInBefore -= Character.charCount(codePoint);
        }
        int endIndexInAfter = 0;
        while (endIndexInAfter < after.length()) {
            final int codePoint = Character.codePointAt(after, endIndexInAfter);
            if (!isPartOfComposition(codePoint, sp)) {
                break;
            }
            endIndexInAfter += Character.charCount(codePoint);
        }
        final boolean hasUrlSpans = hasUrlSpans(before, startIndexInBefore, before.length())
                || hasUrlSpans(after, 0, endIndexInAfter);
        final SpannableStringBuilder text = new SpannableStringBuilder(before).append(after);
        return new TextRange(text, startIndexInBefore, before.length() + endIndexInAfter,
                before.length(), hasUrlSpans);
    }

    private static boolean hasUrlSpans(final CharSequence text, final int start, final int end) {
        return text instanceof Spanned
                && ((Spanned) text).getSpans(start, end, URLSpan.class).length > 0;
    }

    /** The previous words before the cursor, the nth nearest first. */
    public NgramContext getNgramContextFromNthPreviousWord(final SpacingAndPunctuations sp, final int n) {
        final CharSequence prev = getTextBeforeCursor(LOOKBACK_CHARACTER_NUM, 0);
        if (prev == null) {
            return NgramContext.EMPTY_PREV_WORDS_INFO;
        }
        final String[] words = prev.toString().split("\\s+");
        final int index = words.length - n;
        if (index < 0) {
            return NgramContext.BEGINNING_OF_SENTENCE;
        }
        final String word = words[index];
        if (word.isEmpty()) {
            return index == 0 || endsSentence(words[index - 1])
                    ? NgramContext.BEGINNING_OF_SENTENCE : NgramContext.EMPTY_PREV_WORDS_INFO;
        }
        if (endsSentence(word)) {
            return NgramContext.BEGINNING_OF_SENTENCE;
        }
        if (sp.isWordSeparator(word.codePointBefore(word.length()))) {
            return NgramContext.EMPTY_PREV_WORDS_INFO;
        }
        return new NgramContext(new NgramContext.WordInfo[]{new NgramContext.WordInfo(word)});
    }

    private static boolean endsSentence(final String word) {
        if (word.isEmpty()) {
            return false;
        }
        final char last = word.charAt(word.length() - 1);
        return last == '.' || last == '!' || last == '?';
    }

    /** Some editors only notice a cursor change after the cursor moved away and back. */
    public void maybeMoveTheCursorAroundAndRestoreToWorkaroundABug() {
        if (ic() == null || !isCursorPositionKnown()) {
            return;
        }
        if (mExpectedSelStart > 0) {
            ic().setSelection(mExpectedSelStart - 1, mExpectedSelStart - 1);
        } else {
            ic().setSelection(mExpectedSelStart + 1, mExpectedSelStart + 1);
        }
        ic().setSelection(mExpectedSelStart, mExpectedSelEnd);
    }

    /** Editors ask for capitals where a sentence or word starts; none inside a composing word. */
    public int getCursorCapsMode(final int inputType, final SpacingAndPunctuations sp,
                                 final boolean isHardwareKeyboardShown) {
        if (ic() == null || mComposingText.length() > 0) {
            return 0;
        }
        return TextUtils.getCapsMode(mCommittedTextBeforeComposingText,
                mCommittedTextBeforeComposingText.length(), inputType);
    }
}
