package com.wellaro.android.keyboardinternal.emoji;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.android.keyboard.utils.JsonUtils;
import com.wellaro.android.keyboardinternal.KeyboardLayoutSet;

import java.util.List;

/**
 * The emoji palettes' categories for one keyboard size; the recently used category is read
 * from the stored recent keys.
 */
public final class EmojiCategory {
    private final SharedPreferences mPrefs;
    private final KeyboardLayoutSet mLayoutSet;
    private List<Object> mRecentKeys;

    public EmojiCategory(final SharedPreferences prefs, final Resources res,
                         final KeyboardLayoutSet layoutSet, final TypedArray emojiPaletteViewAttr) {
        mPrefs = prefs;
        mLayoutSet = layoutSet;
        mRecentKeys = JsonUtils.jsonStrToList(Settings.readEmojiRecentKeys(prefs));
    }

    /** The recently used emoji are read again from the stored keys. */
    public void invalidateRecentlyUsedKeyboard() {
        mRecentKeys = JsonUtils.jsonStrToList(Settings.readEmojiRecentKeys(mPrefs));
    }
}
