package com.wellaro.android.keyboard.utils;

import android.text.Spanned;
import android.text.style.SuggestionSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * The word around the cursor within the text read from the editor: its bounds, the cursor's
 * place in it, and whether it carries URL or suggestion spans.
 */
public final class TextRange {
    private final CharSequence mTextAtCursor;
    private final int mWordAtCursorStartIndex;
    private final int mWordAtCursorEndIndex;
    private final int mCursorIndex;

    public final CharSequence mWord;
    public final boolean mHasUrlSpans;

    public TextRange(final CharSequence textAtCursor, final int wordAtCursorStartIndex,
                     final int wordAtCursorEndIndex, final int cursorIndex, final boolean hasUrlSpans) {
        mTextAtCursor = textAtCursor;
        mWordAtCursorStartIndex = wordAtCursorStartIndex;
        mWordAtCursorEndIndex = wordAtCursorEndIndex;
        mCursorIndex = cursorIndex;
        mHasUrlSpans = hasUrlSpans;
        mWord = mTextAtCursor.subSequence(mWordAtCursorStartIndex, mWordAtCursorEndIndex);
    }

    public int length() {
        return mWord.length();
    }

    public int getNumberOfCharsInWordBeforeCursor() {
        return mCursorIndex - mWordAtCursorStartIndex;
    }

    public int getNumberOfCharsInWordAfterCursor() {
        return mWordAtCursorEndIndex - mCursorIndex;
    }

    /** The suggestion spans that cover exactly the word. */
    public SuggestionSpan[] getSuggestionSpansAtWord() {
        if (!(mTextAtCursor instanceof Spanned)) {
            return new SuggestionSpan[0];
        }
        final Spanned text = (Spanned) mTextAtCursor;
        final List<SuggestionSpan> spans = new ArrayList<>();
        for (final SuggestionSpan span : text.getSpans(mWordAtCursorStartIndex,
                mWordAtCursorEndIndex, SuggestionSpan.class)) {
            if (text.getSpanStart(span) == mWordAtCursorStartIndex
                    && text.getSpanEnd(span) == mWordAtCursorEndIndex) {
                spans.add(span);
            }
        }
        return spans.toArray(new SuggestionSpan[0]);
    }
}
