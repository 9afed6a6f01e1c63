package com.wellaro.android.keyboard.utils;

import android.view.inputmethod.EditorInfo;

/**
 * Reads the action the editor asks the enter key to perform.
 */
public final class InputTypeUtils {
    /** The editor's own actionId stands in place of an IME option. */
    public static final int IME_ACTION_CUSTOM_LABEL = EditorInfo.IME_MASK_ACTION + 1;

    private InputTypeUtils() {
    }

    public static int getImeOptionsActionIdFromEditorInfo(final EditorInfo editorInfo) {
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return EditorInfo.IME_ACTION_NONE;
        } else if (editorInfo.actionLabel != null) {
            return IME_ACTION_CUSTOM_LABEL;
        } else {
            return editorInfo.imeOptions & EditorInfo.IME_MASK_ACTION;
        }
    }
}
