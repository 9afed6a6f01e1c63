package com.wellaro.android.keyboard;

/**
 * The source a suggested word came from; the keyboard's own sources are the named constants.
 */
public class Dictionary {
    public static final Dictionary DICTIONARY_USER_TYPED = new Dictionary("user_typed");
    public static final Dictionary DICTIONARY_RESUMED = new Dictionary("resumed");
    public static final Dictionary DICTIONARY_APPLICATION_DEFINED =
            new Dictionary("application_defined");

    public final String mDictType;

    public Dictionary(final String dictType) {
        mDictType = dictType;
    }

    public String getDictType() {
        return mDictType;
    }

    @Override
    public String toString() {
        return mDictType;
    }
}
