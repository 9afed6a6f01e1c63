/*
 * Collects emoji helpers for the keyboard: turning a code point into a string, checking whether
 * the font can draw a label, choosing the suggestion emoji list from preferences, and building and
 * caching the emoji palette category. loadEmojiCategory warms the cache on a background thread
 * when the keyboard height changes. getEmojiCategory returns or rebuilds the cached category under
 * the object lock. saveRecentlyUsedEmoji puts a label at the front of the stored recent list and
 * makes the cached category reload its recent keyboard.
 */
package com.wellaro.softkeyboard

import android.content.Context
import android.graphics.Paint
import androidx.core.graphics.PaintCompat
import androidx.preference.PreferenceManager
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.RichInputMethodSubtype
import com.wellaro.android.keyboard.inputlogic.InputLogicImpl
import com.wellaro.android.keyboard.utils.ResourceUtils
import com.wellaro.android.keyboardinternal.KeyboardLayoutSet
import com.wellaro.android.keyboardinternal.emoji.EmojiCategory
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.utils.JsonUtils
import com.wellaro.mobile.internal.EmojiList
import android.util.Log
import java.util.ArrayList
import java.util.Collections

object EmojiUtil {
    internal const val TAG = "EmojiUtil"

    private val strBuilder by lazy {
        StringBuilder()
    }

    private val paint = Paint()

    // stays true once emoji full mode is enabled, so no further upgrade is attempted.
    var lockToFullMode = false

    fun convertCodepointToLabel(codePoint: Int): String {
        strBuilder.setLength(0)
        strBuilder.appendCodePoint(codePoint)
        return strBuilder.toString()
    }

    fun hasGlyph(label: String) = PaintCompat.hasGlyph(paint, label)

    fun updateEmojiPrefs(context: Context) {
        if (!InputLogicImpl.isInitialized()) return

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Suggestions default to on and the full list to off, so preferences that were never set
        // give BASIC.
        if (prefs.getBoolean("pref_suggest_emoji", true)) {
            if (prefs.getBoolean("pref_suggest_emoji_full", false)) {
                InputLogicImpl.updateEmojiList(EmojiList.FULL)
                lockToFullMode = true
            } else {
                InputLogicImpl.updateEmojiList(EmojiList.BASIC)
            }
        } else {
            InputLogicImpl.updateEmojiList(EmojiList.NONE)
        }
    }

    fun upgradeToEmojiFullMode(context: Context) {
        if (lockToFullMode) return
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // commit writes synchronously, so updateEmojiPrefs reads true and, with suggestions on,
        // switches to FULL and sets the lock.
        prefs.edit().putBoolean("pref_suggest_emoji_full", true).commit()
        updateEmojiPrefs(context)
    }

    private var currentKeyboardHeight: Int = 0
    private var emojiCategory: EmojiCategory? = null

    fun invalidateEmojiCategory() {
        // Heights of 0 or less are rejected, so -1 never matches and the next positive height
        // rebuilds.
        currentKeyboardHeight = -1
        emojiCategory = null
    }

    /**
     * Synchronized so the warm-up thread and other callers build one category at a time; with
     * update false a cached category is returned as is.
     */
    @Synchronized
    fun getEmojiCategory(context: Context, keyboardHeight: Int, update: Boolean = false): EmojiCategory {
        emojiCategory?.let {
            if (!update) {
                return it
            }
        }
        val res = context.resources
        val themeId = R.style.EmojiPalettesView
        val stylableWithinTheme = null
        val attrId = R.attr.emojiPalettesViewStyle

        val a = context.obtainStyledAttributes(stylableWithinTheme, R.styleable.EmojiPalettesView, attrId, themeId)
        val suggestionStripHeight = res.getDimensionPixelSize(R.dimen.suggestion_strip_height)
        // Two suggestion strip heights, two spacing dimensions and the top padding are removed;
        // e.g. 800 px with a 100 px strip and 8, 2 and 10 px leaves 580.
        val emojiKeyboardHeight = keyboardHeight - suggestionStripHeight -
                suggestionStripHeight -
                res.getDimensionPixelSize(R.dimen.dp_8) -
                res.getDimensionPixelSize(R.dimen.dp_2) -
                res.getDimensionPixelSize(R.dimen.input_view_padding_top)

        val builder = KeyboardLayoutSet.Builder(context, null)
        builder.setSubtype(RichInputMethodSubtype.getEmojiSubtype())
        builder.setKeyboardGeometry(ResourceUtils.getDefaultKeyboardWidth(res), emojiKeyboardHeight)
        val keyboardSet = builder.build()

        val emojiCategory = EmojiCategory(
            PreferenceManager.getDefaultSharedPreferences(context),
            res, keyboardSet, a)
        this.emojiCategory = emojiCategory
        a.recycle()
        return emojiCategory
    }

    fun saveRecentlyUsedEmoji(context: Context, emojiLabel: String) {
        // Does nothing until a category exists; locking on it serializes concurrent saves.
        val category = emojiCategory ?: return
        Thread {
            synchronized(category) {
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val recentKeys = Settings.readEmojiRecentKeys(prefs)

                // persist new most recently used key
                val keys = JsonUtils.jsonStrToList(recentKeys).let {
                    // An empty parse result is replaced by a new ArrayList so that add at index 0
                    // has a mutable list.
                    if (it == Collections.EMPTY_LIST) {
                        ArrayList<Any>()
                    } else {
                        it
                    }
                }
                keys.add(0, emojiLabel)
                Settings.writeEmojiRecentKeys(prefs, JsonUtils.listToJsonStr(keys))

                // force reload of "recently used" emoji keyboard
                category.invalidateRecentlyUsedKeyboard()
            }
        }.start()
    }

    fun loadEmojiCategory(context: Context, keyboardHeight: Int) {
        // The height is recorded before the thread starts, so a failed build is not retried for
        // the same height.
        if (currentKeyboardHeight == keyboardHeight || keyboardHeight <= 0) {
            return
        }
        currentKeyboardHeight = keyboardHeight
        Thread {
            try {
                getEmojiCategory(context, keyboardHeight, true)
            } catch (e: Exception) {
                Log.e(TAG, "Emoji cache warm up failed.", e)
            }
        }.start()
    }
}
