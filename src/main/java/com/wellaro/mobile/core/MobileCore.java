package com.wellaro.mobile.core;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.wellaro.mobile.ex.MSpellModelsCopyException;
import com.wellaro.mobile.internal.ByteList;
import com.wellaro.mobile.internal.Configuration;
import com.wellaro.mobile.internal.Dialect;
import com.wellaro.mobile.internal.EmojiList;
import com.wellaro.mobile.internal.KeyPredictor;
import com.wellaro.mobile.internal.KeyRecordList;
import com.wellaro.mobile.internal.MSpell;
import com.wellaro.mobile.internal.MSpellContext;
import com.wellaro.mobile.internal.Month;
import com.wellaro.mobile.internal.ReplacementList;
import com.wellaro.mobile.internal.StringList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.Validate;

/**
 * MobileGrammar provided via java-native interface
 * This class is responsible for holding local java-object reference to native library
 * It also holds static reference to counter of all instances to warn about
 * possibly leaking instances.
 */
public class MobileCore {
    public final static int TOKENS_TO_CHECK = 2;
    /**
     * Counts live instances. It goes up in initialize and down in finalize, and is used only to
     * warn about leaks.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger();
    private static final int THRESHOLD = 10;
    private final MSpell mspell;
    private KeyPredictor keyPredictor;

    static {
        // The native libraries must be loaded before any MSpell or KeyPredictor object is built.
        loadLibraries();
    }


    static void loadLibraries() {
        try {
            // The shared C++ runtime is loaded before the JNI library that links against it.
            System.loadLibrary("c++_shared");
            System.loadLibrary("mspell-jni");
        } catch(Throwable nosuch) {
            System.err.println("Library: mspell-jni wasn't found.");
            System.exit(1);
        }
    }

    /**
     * Creates a new instance of MobileCore that allows to use internal mSpell service
     */
    private MobileCore(MSpell mSpell, KeyPredictor keyPredictor) {
        this.mspell = mSpell;
        this.keyPredictor = keyPredictor;
    }

    /**
     * Creates a new instance of MobileCore that allows to use internal mSpell service.
     * @param provider {@link ConfigurationProvider} for mSpell and KeyPredictor
     * @return new instance of MobileCore
     * @throws MSpellModelsCopyException if any IO problems occur
     */
    public static MobileCore initialize(ConfigurationProvider provider) throws MSpellModelsCopyException {
        // Models are copied to the device first, since both native objects read from the resulting
        // paths.
        Configuration config = provider.getConfiguration();
        MSpell mSpell = new MSpell(config);
        // The key predictor shares this MSpell instance.
        KeyPredictor keyPredictor = new KeyPredictor(config.getPred_dawg_path(), mSpell);

        // The count rises only after both native objects exist, so a failed copy does not count.
        // Passing the threshold only prints; the 11th live instance is the first to warn.
        int currentCount = instanceCounter.incrementAndGet();
        if (currentCount > THRESHOLD) {
            System.err.printf("WARNING: make sure that MobileCore instances are not leaking, more than %d instances already created\n", currentCount);
        }

        return new MobileCore(mSpell, keyPredictor);
    }

    /**
     * Checks text
     * @param context text to check
     * @param alternatesCount maximum amount of replacements per suggestion
     * @param limited if user should have limits on the requests amount
     * @return list of replacements
     */
    public List<Replacement> checkText(String context, int alternatesCount, boolean limited) {
        // Null is passed to native code as an empty string.
        context = Strings.nullToEmpty(context);
        return toList(mspell.allChecks(context, alternatesCount, limited));
    }

    /**
     * Checks text allowing multiple checks.
     * Advanced method where user can disable autocorrect and/or completion functionality.
     * @param context text to check
     * @param alternatesCount maximum amount of replacements per suggestion
     * @param limited if user should have limits on the requests amount
     * @param isAutocorrect if want include autocorrect suggestions
     * @param isMultipleCompletions if want include multiple completions
     * @return list of replacements
     */
    public List<Replacement> checkText(String context, int alternatesCount, boolean limited,
                                       boolean isAutocorrect, boolean isMultipleCompletions) {
        // Probability renormalisation stays off in this overload.
        return checkText(context, alternatesCount, limited, isAutocorrect, isMultipleCompletions, false);
    }

    /**
     * Checks text allowing multiple checks.
     * Advanced method where user can disable autocorrect and/or completion functionality.
     * @param context text to check
     * @param alternatesCount maximum amount of replacements per suggestion
     * @param limited if user should have limits on the requests amount
     * @param isAutocorrect if want include autocorrect suggestions
     * @param isMultipleCompletions if want include multiple completions
     * @return list of replacements
     */
    public List<Replacement> checkText(String context, int alternatesCount, boolean limited,
                                       boolean isAutocorrect, boolean isMultipleCompletions, boolean shouldRenormalizeProbabilities) {
        context = Strings.nullToEmpty(context);
        // alternatesCount travels inside the context object rather than as a separate argument.
        MSpellContext ctx = new MSpellContext(context, alternatesCount);
        return toList(mspell.allChecks(ctx, limited, isAutocorrect, isMultipleCompletions, shouldRenormalizeProbabilities));
    }

    /**
     * Autocorrects text
     * @param context text to autocorrect
     * @return list of suggested autocorrects, or an empty list for null or empty text
     */
    public List<Replacement> autocorrectText(String context) {
        // Unlike the other checks, null or empty text returns early without calling native code.
        if (Strings.isNullOrEmpty(context)) {
            return ImmutableList.of();
        }
        return toList(mspell.autocorrects(context));
    }

    /**
     * Predicts next token
     * @param context text to predict next token for
     * @param alternatesCount maximum amount of replacements to return
     * @return list of replacements
     */
    public List<Replacement> completeText(String context, int alternatesCount) {
        context = Strings.nullToEmpty(context);
        return toList(mspell.completions(context, alternatesCount));
    }

    /**
     * Suggest emojis for the current context
     * @param context text to get emoji suggestins
     */
    public List<Replacement> getSmartEmojis(String context) {
        context = Strings.nullToEmpty(context);
        return toList(mspell.getSmartEmojis(context));
    }

    /**
     * Store recent user-selected emojis in-memory. They'll be used for ranking smart emoji suggestions
     * @param emojis strings in order of most-recent to least recent
     */
    public void setRecentEmojis(String[] emojis) {
        StringList stringList = new StringList(emojis);
        mspell.setRecentEmojis(stringList);
    }

    /**
     * Returns the user's personalized n-grams for backup purposes.
     *
     * @return {@link PersonalizedNGramData} for the user's personalized models.
     */
    public PersonalizedNGramData getUserNgrams() {

        com.wellaro.mobile.internal.PersonalizedNGramData data = mspell.getUserNgrams();
        return new PersonalizedNGramData(data);
    }

    /**
     * Sets he user's personalized n-grams to the data provided. Backed-up Personalized n-grams can be restored by
     * passing them to this method.
     *
     * @param bytes byte array representing the user's personalized n-grams.
     */
    public void setUserNgrams(byte[] bytes) {
        // Each byte is sign-extended, so 0xF0 becomes -16 rather than 240. PersonalizedNGramData
        // narrows back with byteValue, which round-trips.
        short[] shorts = new short[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            shorts[i] = bytes[i];
        }
        ByteList list = new ByteList(shorts);
        mspell.setUserNgrams(list);
    }

    /**
     * Registers a new autocorrect candidate
     * @param incorrect word being corrected
     * @param continuation correction
     * @param secondConfig flag passed through to the native autocorrect registration
     */
    public void addAutocorrectCase(String incorrect, String continuation, boolean secondConfig) {
        // notBlank throws NullPointerException for null and IllegalArgumentException for empty or
        // whitespace-only text.
        Validate.notBlank(incorrect, "Empty/null in attribute 'from' provided");
        Validate.notBlank(continuation, "Empty/null in attribute 'to' provided");

        mspell.addHardcoded(incorrect, continuation, secondConfig);
    }

    /**
     * Adds new word to dictionary.
     * @param word to add
     */
    public void addToDictionary(String word) {
        Validate.notBlank(word, "Empty/null in attribute 'word' provided");

        mspell.addToDictionary(word);
    }

    /**
     * Removes word from dictionary.
     * @param word to remove
     */
    public void removeFromDictionary(String word) {
        Validate.notBlank(word, "Empty/null in attribute 'word' provided");

        mspell.removeFromDictionary(word);
    }

    /**
     * Ignore correction for a selected word
     * @param word word whose corrections are ignored
     */
    public boolean ignoreCorrection(String word) {
        Validate.notBlank(word, "Empty/null in attribute 'word' provided");

        return mspell.ignoreCorrection(word);
    }

    /**
     * Updates current session dialect. Controls auto-correct for regional
     * differences in spelling, e.g. 'color' for en-US and 'colour' for en-GB.
     */
    public void updateDialect(Dialect dialect) {
        mspell.updateDialect(dialect);
    }

    /**
     * Updates current session emoji list. This is used for enabling/disabling select emoji.
     *
     * @param list the string representation of emojis as an instance of {@link EmojiList}
     */
    public void updateEmojiList(EmojiList list) {
        mspell.updateEmojiList(list);
    }

    /**
     * Clears all ignored word corrections. If called, {@link #ignoreCorrection(String)}
     * might be needed to be called to re-add words to the ignore list.
     */
    public void resetIgnoredWords() {
        mspell.resetIgnoredWords();
    }

    /**
     * Resets the current session state of {@link MobileCore}.
     */
    public void resetCurrentSession() {
        mspell.resetCurrentSession();
    }

    /**
     * Creates a new predictor class.
     * @param recs list of all the key records containing letters, rectangles and position ids
     */
    public Predictor getKeyPredictor(List<KeyRecord> recs) {
        // Every call re-lays out the single shared keyPredictor, so predictors returned earlier
        // also switch to the new layout.
        KeyRecordList KeyRecordList = new KeyRecordList();
        for (KeyRecord rec: recs) {
            KeyRecordList.add(rec.toNativeRecord());
        }
        keyPredictor.setupLayout(KeyRecordList);
        return new Predictor(keyPredictor);
    }


    public Language detect(String text) {
        com.wellaro.mobile.internal.Language result = mspell.detect(text);
        // Mapping is by ordinal, so Language must keep the same order as the native enum.
        return Language.values()[result.ordinal()];
    }

    public void setLocale(Locale locale) {
        // Mapping is by ordinal, so Locale must keep the same order as the native enum.
        mspell.setLocale(com.wellaro.mobile.internal.Locale.values()[locale.ordinal()]);
    }

    /**
     * Sets the date for time-based suggestions.
     * @param year the full year
     * @param month the actual month (January is 1, February is 2, etc.)
     * @param day day of month (1-31)
     */
    public void setToday(int year, int month, int day) {
        // Month is 1-based here: 1 maps to values()[0]. A month of 0 or 13 throws
        // ArrayIndexOutOfBoundsException.
        mspell.setToday(year, Month.values()[month-1], day);
    }

    public void resetPersonalization() {
        mspell.resetPersonalization();
    }

    /**
     * Set of supported lanugages
     */
    public enum Language {
        English,
        Foreign,
        Undefined
    }

    /**
     * Locale for suggestions
     */
    public enum Locale {
        Global,
        US,
        Canada,
        Asia,
        China
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        instanceCounter.decrementAndGet();
    }

    /**
     * Entries whose type cannot be mapped are printed to stderr and dropped, so the result can be
     * shorter than the native list.
     */
    private static List<Replacement> toList(ReplacementList replacements) {
        if (replacements.isEmpty()) {
            return Collections.emptyList();
        }

        int length = replacements.size();
        List<Replacement> newReplacements = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                newReplacements.add(new Replacement(replacements.get(i)));
            } catch (IllegalArgumentException ex) {
                System.err.printf(ex.getMessage());
            }
        }

        return newReplacements;
    }
}
