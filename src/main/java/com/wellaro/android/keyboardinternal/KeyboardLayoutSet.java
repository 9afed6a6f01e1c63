package com.wellaro.android.keyboardinternal;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.wellaro.android.keyboard.RichInputMethodSubtype;

/**
 * The layouts of one subtype at one size, for one editor.
 */
public final class KeyboardLayoutSet {
    public final RichInputMethodSubtype mSubtype;
    public final EditorInfo mEditorInfo;
    public final int mKeyboardWidth;
    public final int mKeyboardHeight;

    private KeyboardLayoutSet(final Builder builder) {
        mSubtype = builder.mSubtype;
        mEditorInfo = builder.mEditorInfo;
        mKeyboardWidth = builder.mKeyboardWidth;
        mKeyboardHeight = builder.mKeyboardHeight;
    }

    public static final class Builder {
        private final Context mContext;
        private final EditorInfo mEditorInfo;
        private RichInputMethodSubtype mSubtype;
        private int mKeyboardWidth;
        private int mKeyboardHeight;

        public Builder(final Context context, final EditorInfo editorInfo) {
            mContext = context;
            mEditorInfo = editorInfo != null ? editorInfo : new EditorInfo();
        }

        public Builder setSubtype(final RichInputMethodSubtype subtype) {
            mSubtype = subtype;
            return this;
        }

        public Builder setKeyboardGeometry(final int keyboardWidth, final int keyboardHeight) {
            mKeyboardWidth = keyboardWidth;
            mKeyboardHeight = keyboardHeight;
            return this;
        }

        public KeyboardLayoutSet build() {
            if (mSubtype == null) {
                throw new IllegalStateException("KeyboardLayoutSet subtype is not specified");
            }
            return new KeyboardLayoutSet(this);
        }
    }
}
