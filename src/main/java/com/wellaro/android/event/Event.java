package com.wellaro.android.event;

import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.android.keyboard.common.StringUtils;

/**
 * One input event of the typing engine: a key press (a code point or a functional key code),
 * a piece of text, or a suggestion picked from the strip. Events can be chained through
 * mNextEvent.
 */
public class Event {
    public static final int EVENT_TYPE_INPUT_KEYPRESS = 1;
    public static final int EVENT_TYPE_SUGGESTION_PICKED = 5;
    public static final int EVENT_TYPE_SOFTWARE_GENERATED_STRING = 6;

    public static final int NOT_A_CODE_POINT = -1;
    /** The key codes below 0 are the keyboard's functional keys (shift, delete, ...). */
    public static final int NOT_A_KEY_CODE = 0;
    public static final int NOT_A_COORDINATE = -1;

    private static final int FLAG_NONE = 0;
    private static final int FLAG_REPEAT = 0x2;
    private static final int FLAG_CONSUMED = 0x4;

    private final int mEventType;
    public final int mCodePoint;
    public final int mKeyCode;
    public final int mX;
    public final int mY;
    private final CharSequence mText;
    private final int mFlags;
    public final SuggestedWords.SuggestedWordInfo mSuggestedWordInfo;
    public final Event mNextEvent;

    private Event(final int type, final CharSequence text, final int codePoint, final int keyCode,
                  final int x, final int y, final SuggestedWords.SuggestedWordInfo suggestedWordInfo,
                  final int flags, final Event next) {
        mEventType = type;
        mText = text;
        mCodePoint = codePoint;
        mKeyCode = keyCode;
        mX = x;
        mY = y;
        mSuggestedWordInfo = suggestedWordInfo;
        mFlags = flags;
        mNextEvent = next;
    }

    public static Event createSoftwareKeypressEvent(final int codePoint, final int keyCode,
                                                    final int x, final int y, final boolean isKeyRepeat) {
        return new Event(EVENT_TYPE_INPUT_KEYPRESS, null, codePoint, keyCode, x, y, null,
                isKeyRepeat ? FLAG_REPEAT : FLAG_NONE, null);
    }

    public static Event createSoftwareTextEvent(final CharSequence text, final int keyCode) {
        return new Event(EVENT_TYPE_SOFTWARE_GENERATED_STRING, text, NOT_A_CODE_POINT, keyCode,
                NOT_A_COORDINATE, NOT_A_COORDINATE, null, FLAG_NONE, null);
    }

    public static Event createSuggestionPickedEvent(final SuggestedWords.SuggestedWordInfo suggestedWordInfo) {
        return new Event(EVENT_TYPE_SUGGESTION_PICKED, suggestedWordInfo.mWord, NOT_A_CODE_POINT,
                NOT_A_KEY_CODE, NOT_A_COORDINATE, NOT_A_COORDINATE, suggestedWordInfo, FLAG_NONE,
                null);
    }

    /** A key press whose code point is none: a functional key such as delete or shift. */
    public boolean isFunctionalKeyEvent() {
        return NOT_A_CODE_POINT == mCodePoint;
    }

    public boolean isKeyRepeat() {
        return 0 != (FLAG_REPEAT & mFlags);
    }

    public boolean isConsumed() {
        return 0 != (FLAG_CONSUMED & mFlags);
    }

    public boolean isSuggestionStripPress() {
        return EVENT_TYPE_SUGGESTION_PICKED == mEventType;
    }

    public CharSequence getTextToCommit() {
        if (isConsumed()) {
            return "";
        }
        switch (mEventType) {
            case EVENT_TYPE_SUGGESTION_PICKED:
            case EVENT_TYPE_SOFTWARE_GENERATED_STRING:
                return mText;
            case EVENT_TYPE_INPUT_KEYPRESS:
                return NOT_A_CODE_POINT == mCodePoint ? ""
                        : StringUtils.newSingleCodePointString(mCodePoint);
            default:
                return "";
        }
    }
}
