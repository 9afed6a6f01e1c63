package com.wellaro.android.keyboardinternal;

import com.wellaro.android.keyboard.LatinIME;

/**
 * The legacy typing engine's view of the keyboard on screen: the input method it belongs to,
 * the layout shown (none until one is set) and its shift mode.
 */
public final class KeyboardSwitcher {
    private static final KeyboardSwitcher sInstance = new KeyboardSwitcher();

    private LatinIME mLatinIME;
    private Keyboard mKeyboard;
    private int mKeyboardShiftMode;

    private KeyboardSwitcher() {
    }

    public static KeyboardSwitcher getInstance() {
        return sInstance;
    }

    public LatinIME getLatinIME() {
        return mLatinIME;
    }

    public void setLatinIME(final LatinIME latinIME) {
        mLatinIME = latinIME;
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public int getKeyboardShiftMode() {
        return mKeyboardShiftMode;
    }

    /** The shift state follows the editor's caps mode once the recapitalization is over. */
    public void requestUpdatingShiftState(final int autoCapsFlags, final int recapitalizeMode) {
        if (recapitalizeMode == -1) {
            mKeyboardShiftMode = autoCapsFlags;
        }
    }
}
