/*
 * Keeps an in-memory map from an emoji label to the label last chosen for it, stored as JSON in
 * default shared preferences. initEmojiMap fills the map on a background thread, updateModifier
 * edits it, saveEmojiMap writes it back on another thread, and modify looks a label up; every
 * method but modify locks on the object itself.
 */
package com.wellaro.softkeyboard

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.GsonBuilder

object EmojiModifier {
    internal const val PREF_EMOJI_MODIFIER = "pref_emoji_modifier"

    private val gson by lazy {
        GsonBuilder().create()
    }

    /**
     * Stays null until the loading thread finishes; until then updates are dropped and modify
     * returns labels unchanged.
     */
    private var emojiMap: HashMap<String, String>? = null

    fun initEmojiMap(context: Context) {
        if (emojiMap != null) return
        Thread {
            synchronized(EmojiModifier) {
                val pref =
                    PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_EMOJI_MODIFIER, null)
                emojiMap = if (pref != null) {
                    gson.fromJson(pref, HashMap::class.java) as HashMap<String, String>
                } else {
                    HashMap()
                }
            }
        }.start()
    }

    fun saveEmojiMap(context: Context) {
        if (emojiMap == null) return
        Thread {
            synchronized(EmojiModifier) {
                val pref = PreferenceManager.getDefaultSharedPreferences(context)
                val emojiMapString = gson.toJson(emojiMap)
                pref.edit()
                        .putString(PREF_EMOJI_MODIFIER, emojiMapString)
                        .commit()
            }
        }.start()
    }

    fun updateModifier(label: String, modifiedLabel: String) {
        synchronized(EmojiModifier) {
            emojiMap?.let {
                it[label] = modifiedLabel
            }
        }
    }

    fun modify(label: String?): String? {
        return emojiMap?.get(label) ?: label
    }
}
