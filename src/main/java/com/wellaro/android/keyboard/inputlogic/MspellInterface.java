package com.wellaro.android.keyboard.inputlogic;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellaro.mobile.core.KeyRecord;
import com.wellaro.mobile.core.Predictor;
import com.wellaro.mobile.core.Replacement;
import com.wellaro.mobile.internal.Dialect;
import com.wellaro.mobile.internal.EmojiList;
import com.wellaro.mobile.libmspell.KeyboardCore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.inject.AppComponent;
import app.spell.SpellEngine;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import spell.SpellReplacement;

/**
 * The legacy typing engine's access to the spell engine: one per process, over the app's
 * {@link SpellEngine}. The words the user adds are kept in the "mspell" preferences and given to
 * the engine again when it starts.
 */
public final class MspellInterface {
    private static final String PREFS_NAME = "mspell";
    private static final String PREF_USER_WORDS = "user_words";
    private static MspellInterface sInstance;

    private final SpellEngine mSpellEngine;
    private final SharedPreferences mPrefs;
    private final Set<String> mUserWords = new HashSet<>();
    private com.wellaro.sdk.core.capi.Dialect mDialect = com.wellaro.sdk.core.capi.Dialect.Companion.getDEFAULT();
    private EmojiList mEmojiList = EmojiList.FULL;

    private MspellInterface(final Context context, final SpellEngine spellEngine) {
        mSpellEngine = spellEngine;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mUserWords.addAll(mPrefs.getStringSet(PREF_USER_WORDS, new HashSet<>()));
    }

    /** Null until the keyboard created it. */
    public static synchronized MspellInterface getInstance() {
        return sInstance;
    }

    public static synchronized MspellInterface getInstance(final Context context) {
        if (sInstance == null) {
            final AppComponent component = (AppComponent) ((GeneratedComponentManagerHolder)
                    context.getApplicationContext()).generatedComponent();
            sInstance = new MspellInterface(context.getApplicationContext(),
                    (SpellEngine) AppComponent.getSpellEngineProvider(component).get());
        }
        return sInstance;
    }

    /** Whether the engine has its core: its models are in place and it was initialized. */
    public static synchronized boolean isInitialized() {
        return sInstance != null && sInstance.core() != null;
    }

    private KeyboardCore core() {
        return mSpellEngine.getSpellCore() != null ? mSpellEngine.getSpellCore().core : null;
    }

    /** Starts the engine's core in the current dialect and gives it the user's words. */
    public void initialize() {
        mSpellEngine.updateDialect(mDialect);
        for (final String word : mUserWords) {
            mSpellEngine.addToDictionary(word);
        }
    }

    public void addToDictionary(final String word) {
        mUserWords.add(word);
        mSpellEngine.addToDictionary(word);
    }

    public void removeFromDictionary(final String word) {
        mUserWords.remove(word);
        if (core() != null) {
            core().removeFromDictionary(word);
        }
    }

    public void updateDialect(final Dialect dialect) {
        mDialect = com.wellaro.sdk.core.capi.Dialect.valueOf(dialect.name());
        mSpellEngine.updateDialect(mDialect);
    }

    public void updateEmojiList(final EmojiList emojiList) {
        mEmojiList = emojiList;
    }

    /** Forgets the words the user added. */
    public void resetPersonalization() {
        for (final String word : new ArrayList<>(mUserWords)) {
            removeFromDictionary(word);
        }
        storePersonalizedData();
    }

    public void resetCurrentSession() {
        if (core() != null) {
            core().resetCurrentSession();
        }
    }

    public void storePersonalizedData() {
        mPrefs.edit().putStringSet(PREF_USER_WORDS, new HashSet<>(mUserWords)).apply();
    }

    /** The correction is not offered again in this session; false when there is no engine. */
    public boolean ignoreCorrection(final String word) {
        return core() != null && core().ignoreCorrection(word);
    }

    /** The engine's replacements for the text before the cursor; emojis only while the list allows them. */
    public List<Replacement> checkText(final String context, final int cursorPosition,
                                       final boolean autocorrect, final boolean completions,
                                       final boolean synonymMode, final boolean personalizationEnabled) {
        final List<Replacement> replacements = new ArrayList<>();
        for (final SpellReplacement replacement : mSpellEngine.checkText(context, cursorPosition,
                autocorrect, completions, false)) {
            final Replacement.Type type = Replacement.Type.valueOf(replacement.type.name());
            if (type == Replacement.Type.EMOJI && mEmojiList == EmojiList.NONE) {
                continue;
            }
            replacements.add(new Replacement(replacement.beginIndex, replacement.endIndex,
                    replacement.confidence, replacement.confidence, replacement.pname,
                    replacement.replacementText, replacement.title, type));
        }
        return replacements;
    }

    /** The engine in this build reads keys from its own layout and offers no key predictor. */
    public Predictor getKeyPredictor(final List<KeyRecord> keyRecords) {
        return null;
    }
}
