/*
 * Keeps process-wide feature and experiment flags in static fields, all derived from one set of
 * group-tag strings. storeFeatureFlags is the entry point: it needs user info from AuthManager,
 * runs each check in a fixed order so that each one writes its own static state, and then sets
 * experimentsStored. Until that first run, the static getters return the field defaults: false,
 * UNKNOWN and AFTER_LOGIN. Instances come from get and carry only the Context. The
 * SharedPreferences is static and is replaced on every construction, so static readers such as
 * isToneDetectionEnabled use whichever preferences object was passed last.
 */
package com.wellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserInfo;
import com.wellaro.logging.FELoggerService;
import com.wellaro.tracking.Tracker;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import javax.annotation.Nonnull;

public class FeatureConfig {

    /**
     * Debug preference keys that force tone detection or claimed users on; the setters OR them
     * with the experiment result.
     */
    private static final String DEBUG_TONE_DETECTION_ENABLED = "debug_feature_tone_detection";
    private static final String DEBUG_CLAIMED_USERS_ENABLED = "debug_feature_claimed_users";

    /**
     * Every tag in the last result set, joined by the checks below; null until storeFeatureFlags
     * has run.
     */
    public static String groupTag;
    private static Boolean toneDetectionEnabled = false;
    private static Boolean claimedUsersEnabled = false;
    /**
     * Shared by the static getters and overwritten by each constructor call, so it is null until
     * the first get.
     */
    private static SharedPreferences preferences;
    /**
     * Each experiment state stays UNKNOWN until its check runs inside storeFeatureFlags.
     */
    private static ExperimentState performanceUpgradeILHState = ExperimentState.UNKNOWN;
    private static ExperimentState inAppPurchasesExperimentState = ExperimentState.UNKNOWN;
    private static ExperimentShowTime inAppPurchasesExperimentShowTime = ExperimentShowTime.AFTER_LOGIN;
    private static ExperimentState personalizationExperimentState = ExperimentState.UNKNOWN;
    // Flag for multilingual feature
    private static boolean multilingualEnabled = false;
    /**
     * True when the system locales or an enabled keyboard subtype include a non-English language.
     */
    private static boolean multilingualEligibility = false;
    private final String TAG = FeatureConfig.class.getSimpleName();
    /**
     * Exact tag that turns androidStatsEnabled on; a longer tag that merely starts with this text
     * does not count.
     */
    private final String EXPERIMENT_ANDROID_STATS_PROD = "android_stats_experiment2";
    /**
     * Only tags that start with this prefix are examined for forced-update names.
     */
    private final String EXPERIMENT_FORCEDUPDATE_NAME_PREFIX = "android_forcedupdate";
    private final String EXPERIMENT_FORCEDUPDATE_IMMEDIATE = "android_forcedupdate_immediate";
    private final String EXPERIMENT_FORCEDUPDATE_SOON = "android_forcedupdate_soon";

    private static boolean androidStatsEnabled;
    private static boolean isUpdateSoon;
    private static boolean isUpdateImmediate;
    /**
     * Set to true at the end of each successful storeFeatureFlags; the code shown never sets it
     * back to false.
     */
    private static boolean experimentsStored;
    private Context context;

    private FeatureConfig(Context context, SharedPreferences preferences) {
        this.context = context;
        FeatureConfig.preferences = preferences;
    }

    public static boolean isSwipeEnabled() {
        return true;
    }

    public static boolean isAndroidStatsEnabled() {
        return androidStatsEnabled;
    }

    public static boolean shouldUpdateImmediate() {
        return isUpdateImmediate;
    }

    public static boolean shouldUpdateSoon() {
        return isUpdateSoon;
    }

    public static boolean storedExperiments() {
        return experimentsStored;
    }

    /**
     * Run at the start of every forced-update scan so that flags from an earlier result set do not
     * carry over.
     */
    public static void resetUpdateFlags() {
        isUpdateSoon = false;
        isUpdateImmediate = false;
    }

    /**
     * Creates a new instance on every call, and in doing so replaces the shared static
     * preferences.
     */
    public static FeatureConfig get(Context context, SharedPreferences preferences) {
        return new FeatureConfig(context, preferences);
    }

    /**
     * Follows every element with ", ", so {"a","b"} gives "a, b, " or "b, a, " depending on
     * HashSet iteration order; an empty set gives "".
     */
    private static String printGroupTags(@Nonnull HashSet<String> result) {
        Iterator<String> iterator = result.iterator();

        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            String next = iterator.next();
            sb.append(next);
            sb.append(", ");
        }
        return sb.toString();
    }

    /**
     * Returns with no state changed when there is no user info, and experimentsStored then keeps
     * its earlier value.
     */
    public void storeFeatureFlags(HashSet<String> result) {
        UserInfo userInfo = AuthManager.getInstance(context).getUserInfoSynced();
        if (userInfo == null) {
            return;
        }

        storeMultilingualFeatureFlags(result);
        storeForcedUpdateFeatureFlags(result);
        checkAndroidStatsEnabled(result);
        checkIfInAppPurchasesEnabled(result);
        checkIfPersonalizationEnabled(result, userInfo.isAnonymous());
        checkIfPerformanceUpgradeILHEnabled(result, userInfo.isAnonymous());
        checkIfToneDetectionEnabled(result, userInfo.isAnonymous());
        checkIfClaimedUsersEnabled(result, userInfo.isAnonymous());
        experimentsStored = true;
    }

    /**
     * Needs both the experiment flag and the user's tone setting. Because && short-circuits,
     * preferences is not read while the flag is false, so a call made before any get never touches
     * the null preferences.
     */
    public static Boolean isToneDetectionEnabled() {
        return toneDetectionEnabled && Settings.readToneEnabled(preferences);
    }

    /**
     * Reports only the experiment outcome and ignores the user's tone setting.
     */
    public static Boolean isToneDetectionExperimentEnabled() {
        return toneDetectionEnabled;
    }

    /**
     * Builds a log string; isAnonymous is printed as the text the caller passes. Tone, claimed
     * users, multilingual and stats flags are not included.
     */
    public static String getExperimentsLoaded(String isAnonymous) {
        return "anonymous: [" + isAnonymous +
                "], updateImmediate: [" + isUpdateImmediate +
                "], updateSoon: [" + isUpdateSoon +
                "], IAP: [" + inAppPurchasesExperimentState +
                "], IAPshowtime: [" + inAppPurchasesExperimentShowTime +
                "], personalization: [" + personalizationExperimentState +
                "], performanceILH: [" + performanceUpgradeILHState +
                "]";
    }

    public static boolean isSynonymsEnabled() {
        return true;
    }

    public static boolean isoAuthLoginEnabled() {
        return true;
    }

    public static boolean isSynonymsAutoDelayEnabled() {
        return true;
    }

    public static final String FEATURE_SYNONYMS_ENABLED = "feature_synonyms_enabled";
    public static boolean encrpytion_enabled = false;
    public static final String FEATURE_ENCRYPTION_ENABLED = "feature_encryption_enabled";

    public static final String FEATURE_GROUP_TAG = "feature_group_tag";

    /**
     * Builds an experiment from its tag name, preference key, fixed flags, anonymity, the result
     * set and the preferences, and keeps only the state it reports.
     */
    void checkIfPerformanceUpgradeILHEnabled(HashSet<String> result, boolean isAnonymous) {
        WellaroExperiment performanceUpgradeILHExperiment = new WellaroExperiment(
            "android_performance_ILH",
            "feature_performance_ILH",
            true,
            false,
            true,
            isAnonymous,
            result,
            preferences,
            ExperimentState.UNKNOWN
        );

        performanceUpgradeILHState = performanceUpgradeILHExperiment.getExperimentState();
    }

    /**
     * Fetches user info itself rather than taking anonymity as a parameter, so it can be called on
     * its own; with no user it keeps the previous state and show time.
     */
    void checkIfInAppPurchasesEnabled(HashSet<String> result) {

        UserInfo userInfo = AuthManager.getInstance(context).getUserInfoSynced();

        if (userInfo == null) {
            return;
        }

        WellaroExperiment inAppPurchasesExperiment = new WellaroExperiment(
                "android_monetization_rollout",
                "feature_monetization_rollout",
                true,
                false,
                false,
                userInfo.isAnonymous(),
                result,
                preferences, ExperimentState.UNKNOWN
        );
        inAppPurchasesExperimentState = inAppPurchasesExperiment.getExperimentState();
        // The show time comes from the same experiment object, so it always matches the state
        // stored on the line above.
        inAppPurchasesExperimentShowTime = inAppPurchasesExperiment.getExperimentShowTime();

        FELoggerService.sendExperimentLog(context, "INFO",
                "In App Purchases experiment state: " + inAppPurchasesExperimentState);

    }

    private void checkIfToneDetectionEnabled(HashSet<String> result, boolean userAnonymous) {
        WellaroExperiment toneDetectionExperiment = new WellaroExperiment(
                "android_tone_detector",
                "feature_tone_detector",
                true,
                false,
                true,
                userAnonymous,
                result,
                preferences,
                ExperimentState.UNKNOWN
        );
        // The stored flag is a Boolean that folds in the debug override, not the raw
        // ExperimentState.
        setToneDetectionEnabled(toneDetectionExperiment.getExperimentState());
    }

    private void checkIfClaimedUsersEnabled(HashSet<String> result, boolean userAnonymous) {
        WellaroExperiment claimedUserExperiment = new WellaroExperiment(
                "android_claimed_users",
                "feature_claimed_users",
                true,
                false,
                true,
                userAnonymous,
                result,
                preferences,
                ExperimentState.UNKNOWN
        );

        setClaimedUsersEnabled(claimedUserExperiment.getExperimentState());
    }

    public static Boolean isClaimedUsersExperimentEnabled() {
        return claimedUsersEnabled;
    }

    /**
     * True when the state is ENABLED or the debug key is set, so a state of UNKNOWN with the debug
     * key true still gives true.
     */
    private void setClaimedUsersEnabled(ExperimentState enabled) {
        claimedUsersEnabled = enabled == ExperimentState.ENABLED ||
                preferences.getBoolean(DEBUG_CLAIMED_USERS_ENABLED, false);
    }

    private void setToneDetectionEnabled(ExperimentState enabled) {
        toneDetectionEnabled = enabled == ExperimentState.ENABLED ||
                preferences.getBoolean(DEBUG_TONE_DETECTION_ENABLED, false);
    }

    void checkIfPersonalizationEnabled(HashSet<String> result, boolean isAnonymous) {
        WellaroExperiment personalizationExperiment = new WellaroExperiment(
            "android_personalized_lm",
            "features_personalization",
            true,
            false,
            true,
            isAnonymous,
            result,
            preferences,
            ExperimentState.UNKNOWN
        );

        personalizationExperimentState = personalizationExperiment.getExperimentState();
    }

    public static boolean isPersonalizationEnabled() {
        // Only ENABLED counts; UNKNOWN and every other state give false.
        return personalizationExperimentState == ExperimentState.ENABLED ? true : false;
    }

    public static ExperimentState checkInAppPurchasesExperimentState() {
        return inAppPurchasesExperimentState;
    }

    public static ExperimentShowTime checkInAppPurchasesExperimentShowTime() {
        return inAppPurchasesExperimentShowTime;
    }

    public static boolean isMultilingualEligible() {
        return multilingualEligibility;
    }

    public static boolean isPerformanceUpgradeILHEnabled() {
        return performanceUpgradeILHState == ExperimentState.ENABLED;
    }

    private void checkAndroidStatsEnabled(HashSet<String> result) {

        if (result.contains(EXPERIMENT_ANDROID_STATS_PROD)) {
            androidStatsEnabled = true;
        } else {
            androidStatsEnabled = false;
        }

        // Refreshed on every run, even when a forced-update tag has already set it.
        groupTag = printGroupTags(result);
    }

    /**
     * Scans the tags and stops at the first one that starts with the prefix and contains the
     * immediate or soon name, so each call sets at most one flag. For example,
     * "android_forcedupdate_immediate_v2" sets isUpdateImmediate, while
     * "android_forcedupdate_later" is skipped and the scan goes on. If tags for both exist,
     * HashSet iteration order decides which flag wins.
     */
    void storeForcedUpdateFeatureFlags(HashSet<String> result) {
        resetUpdateFlags();

        for (Object resultString : result) {

            if (resultString.toString().startsWith(EXPERIMENT_FORCEDUPDATE_NAME_PREFIX)) {
                if (resultString.toString().contains(EXPERIMENT_FORCEDUPDATE_IMMEDIATE)) {
                    isUpdateImmediate = true;
                } else if (resultString.toString().contains(EXPERIMENT_FORCEDUPDATE_SOON)) {
                    isUpdateSoon = true;
                } else {
                    continue;
                }
                // groupTag is rewritten here only when a flag was actually set.
                groupTag = printGroupTags(result);
                break;
            }
        }
    }

    private void storeMultilingualFeatureFlags(HashSet<String> result) {
        // The non-short-circuit | makes both checks run, including the InputMethodManager query,
        // even when the locale check already returned true.
        multilingualEligibility = hasNonEnglishLocale() |
                previousKeyboardHasNonEnglish();

        // Set unconditionally; only the eligibility depends on the device, and the tracker
        // receives both values.
        multilingualEnabled = true;

        Tracker.Instance.getInstance(context).trackNonEnglishKeyboard(isMultilingualEligible(),
                multilingualEnabled);
    }

    /**
     * Reads the system configuration, not the app's. For example, locales [en-US, de-DE] give
     * "de", which does not start with "en", so the result is true; an empty list gives false.
     */
    private static boolean hasNonEnglishLocale() {
        LocaleListCompat localeListCompat = ConfigurationCompat.getLocales(
                Resources.getSystem().getConfiguration());
        for (int i = 0; i < localeListCompat.size(); i++) {
            Locale locale = localeListCompat.get(i);
            if (!locale.getLanguage().startsWith("en")) return true;
        }
        return false;
    }

    /**
     * Looks through every enabled input method and its enabled subtypes, where true includes
     * implicitly chosen ones, but only subtypes in "keyboard" mode. A locale of "fr_FR" gives "fr"
     * and returns true; locales shorter than two characters are skipped. A missing
     * InputMethodManager gives false.
     */
    private boolean previousKeyboardHasNonEnglish() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return false;

        for (InputMethodInfo inputMethodInfo : inputMethodManager.getEnabledInputMethodList()) {
            for (InputMethodSubtype inputMethodSubtype :
                    inputMethodManager.getEnabledInputMethodSubtypeList(inputMethodInfo, true)) {
                if (inputMethodSubtype.getMode().equals("keyboard")) {
                    String locale = inputMethodSubtype.getLocale();
                    if (locale.length() >= 2 && !locale.substring(0, 2).equals("en")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
