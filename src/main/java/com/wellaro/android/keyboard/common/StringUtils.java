package com.wellaro.android.keyboard.common;

/**
 * Code-point helpers for strings.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static int codePointCount(final CharSequence text) {
        if (text == null || text.length() == 0) {
            return 0;
        }
        return Character.codePointCount(text, 0, text.length());
    }

    public static boolean isEmpty(final CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String newSingleCodePointString(final int codePoint) {
        return new String(Character.toChars(codePoint));
    }

    public static int[] toCodePointArray(final CharSequence text) {
        return text.toString().codePoints().toArray();
    }
}
