package com.wellaro.android.keyboard.settings;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

/**
 * What the editor in focus accepts, read from its EditorInfo; without one, the editor is of
 * type null.
 */
public final class InputAttributes {
    private final int mInputType;
    final boolean mShouldShowSuggestions;
    final boolean mShouldInsertSpacesAutomatically;

    public InputAttributes(final EditorInfo editorInfo) {
        mInputType = editorInfo != null ? editorInfo.inputType : InputType.TYPE_NULL;
        final int inputClass = mInputType & InputType.TYPE_MASK_CLASS;
        final int variation = mInputType & InputType.TYPE_MASK_VARIATION;
        final boolean isText = inputClass == InputType.TYPE_CLASS_TEXT;
        final boolean isPassword = isText && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        final boolean isAddress = isText && (variation == InputType.TYPE_TEXT_VARIATION_URI
                || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
        mShouldShowSuggestions = isText && !isPassword
                && (mInputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
        mShouldInsertSpacesAutomatically = isText && !isPassword && !isAddress;
    }

    /** An editor of type null takes key events, not text. */
    public boolean isTypeNull() {
        return InputType.TYPE_NULL == mInputType;
    }
}
