package com.wellaro.android.keyboard;

import android.view.inputmethod.InputMethodSubtype;

/**
 * An input method subtype of the keyboard: its locale and keyboard layout.
 */
public final class RichInputMethodSubtype {
    private static final String NO_LANGUAGE = "zz";
    private static final String EMOJI_LAYOUT = "KeyboardLayoutSet=emoji";

    private final InputMethodSubtype mSubtype;

    public RichInputMethodSubtype(final InputMethodSubtype subtype) {
        mSubtype = subtype;
    }

    public InputMethodSubtype getRawSubtype() {
        return mSubtype;
    }

    /** The subtype of the emoji palettes: no language, the emoji layout. */
    public static RichInputMethodSubtype getEmojiSubtype() {
        return new RichInputMethodSubtype(new InputMethodSubtype.InputMethodSubtypeBuilder()
                .setSubtypeLocale(NO_LANGUAGE)
                .setSubtypeMode("keyboard")
                .setSubtypeExtraValue(EMOJI_LAYOUT)
                .setIsAuxiliary(false)
                .build());
    }
}
