package com.wellaro.android.keyboardinternal;

/**
 * One key of a keyboard layout: its label, the code it types and its rectangle in pixels.
 */
public class Key {
    private final String mLabel;
    private final int mCode;
    private final int mX;
    private final int mY;
    private final int mWidth;
    private final int mHeight;

    public Key(final String label, final int code, final int x, final int y, final int width,
               final int height) {
        mLabel = label;
        mCode = code;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getCode() {
        return mCode;
    }

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
