/*
 * Counts keyboard usage during each typing session and sends analytics events through a
 * GnarClient. Outside code cannot call the private constructor and reaches a Tracker through the
 * companion SingletonHolder. Input code bumps plain counters between trackSessionStart and
 * trackSessionEnd. The end call packs those counters, current settings and connection type into
 * one "session-end" keyboard event, then zeroes them. Most other methods each send one companion
 * or keyboard event right away, usually with an empty map or an on/off state. A private
 * preferences file records the first launch time and the stats opt-in, which links
 * trackGuideLaunch to later session-end reports, and the premium methods share fields so later
 * calls report what earlier ones stored.
 */
package com.wellaro.tracking

import endpoint.ServerType
import environment.EnvironmentProvider
import environment.currentEnvironment
import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.core.os.ConfigurationCompat
import com.google.common.collect.ImmutableMap
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.wellaro.android.keyboard.common.LocaleUtils
import com.wellaro.android.keyboard.settings.Settings
import com.wellaro.android.keyboard.tone.models.Emotion
import com.wellaro.android.keyboard.tone.models.Tone
import com.wellaro.android.keyboard.tone.models.ToneFeedback
import com.wellaro.android.keyboard.utils.UncachedInputMethodManagerUtils
import com.wellaro.android.keyboard.utils.Utils
import com.wellaro.gnarclient.GnarClientImpl
import com.wellaro.icore.Alert
import com.wellaro.icore.Feedback
import com.wellaro.networking.Connectivity
import com.wellaro.utils.FeatureConfig
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

private const val TEST_GNAR_URL = "https://events-test.example"
/**
 * Default endpoint handed to GnarClientImpl when the tracker is built, used whenever
 * currentEnvironment is not LOCAL.
 */
private const val PROD_GNAR_URL = "https://events.example"
/**
 * Client name passed to GnarClientImpl together with versionName and the user id.
 */
private const val CLIENT = "androidApp"
/**
 * Name of the private preferences file read or written by trackGuideLaunch, trackSettingsLaunch
 * and trackSessionEnd; the companion re-exposes it publicly.
 */
private const val TRACKER_FILE_NAME = "tracker-file"
/**
 * Holds the wall-clock millis of the first launch. Its absence, read back as -1, is what marks a
 * launch as the first one, for both guide and settings launches.
 */
private const val KEY_FIRST_GUIDE_LAUNCH_TIME = "first-app-launch-time"
/**
 * Written as true by the first guide launch when the stats feature is on. trackSessionEnd needs
 * this stored value and the live feature flag before it adds anonId and hostPackageID.
 */
private const val KEY_ANDROID_STATS_ENABLED = "android-stats-enabled"
/**
 * Pattern for sessionStartDate: local date and time to the millisecond, a literal T between the
 * date and the time, then a space and the time zone name.
 */
private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS z"
/**
 * Property key carried by every on/off toggle event; its value comes from getStateValue as "on" or
 * "off".
 */
private const val PROPERTY_STATE = "state"

/**
 * Keeps the Context for preferences, system services, settings lookups and as an argument to
 * nearly every client call; the context-free pieces are the counters and premium fields.
 */
class Tracker private constructor(private val context: Context) {

    /**
     * The companion is named Instance and hands the constructor reference to SingletonHolder, so
     * creation goes through it with a Context argument.
     */
    companion object Instance : SingletonHolder<Tracker, Context>(::Tracker) {
        /**
         * The getter is fully qualified because a bare TRACKER_FILE_NAME here would resolve to
         * this property itself and recurse. Code inside the class sees these companion properties,
         * which return the file-level values, so both spellings give the same string.
         */
        val TRACKER_FILE_NAME
            get() = com.wellaro.tracking.TRACKER_FILE_NAME

        /**
         * Internal, so only this module can read the first-launch key through the companion; the
         * stats key below follows the same pattern.
         */
        internal val KEY_FIRST_GUIDE_LAUNCH_TIME
            get() = com.wellaro.tracking.KEY_FIRST_GUIDE_LAUNCH_TIME

        internal val KEY_ANDROID_STATS_ENABLED
            get() = com.wellaro.tracking.KEY_ANDROID_STATS_ENABLED
    }

    private val TAG = Tracker::class.java.simpleName

    /**
     * Two states only. trackSessionStart moves to SESSION_STARTED, and trackSessionEnd sends its
     * event only from that state before moving back.
     */
    enum class State {
        SESSION_STARTED, SESSION_ENDED
    }

    /**
     * Starts as ended, so a trackSessionEnd that arrives before any start sends nothing.
     */
    private var state = State.SESSION_ENDED
    /**
     * Wall-clock start. It feeds the formatted start date, and the end time minus it gives the
     * duration: 1000 at start and 4500 at end report sessionDuration 3500.
     */
    private var sessionStartTime = 0L // in ms.
    /**
     * Milliseconds since boot at session start, sent as sessionStartBootTime; unlike
     * sessionStartTime it does not move when the wall clock is changed.
     */
    private var timeSinceBootAtSessionStart = 0L // in ms.
    /**
     * Both stay "unknown" until the first trackSessionStart. After that they keep the last
     * session's values, because resetAllCounts does not touch them.
     */
    private var fieldType = "unknown"
    private var hostPackageID = "unknown"
    /**
     * Derived by Utils from the same raw input-type int that gives fieldType.
     */
    private var noSuggestionsFlagEnabled = false
    private var isFieldEmptyOnStart = false // true if the field was empty at the session start.
    /**
     * resetAllCounts zeroes the per-session counters from here down after each session-end event.
     * Session start does not zero them, so increments made while no session is running are added
     * into the next report.
     */
    private var swipeCharsCount = 0
    private var swipeWordsCount = 0
    private var swipeReplaceCount = 0
    private var swipeRevertsCount = 0
    private var swipeEmojiTapCount = 0
    private var synonymsBarShowCount = 0
    private var synonymsBarShowAutomaticCount = 0
    private var synonymsBarShowOnCursorCount = 0
    private var synonymsTapCount = 0
    private var synonymsTapTop3Count = 0
    private var autocorrectRevertCount = 0
    private var autocorrectTriggerCount = 0
    private var autocorrectRevertCountNonEnglish = 0
    private var autocorrectTriggerCountNonEnglish = 0
    private var typedCharactersCounter = 0 // number of characters typed in session on the English keyboard layer
    private var typedCharactersCounterNonEnglish = 0 // number of all characters typed on non-English keyboard layer
    /**
     * Set by the two setHasPending methods and consumed by the next trackSynonymsBarShown, which
     * clears both. resetAllCounts leaves them alone, so a pending flag can carry into the next
     * session.
     */
    private var hasPendingAutomaticSynonym = false
    private var hasPendingCursorSynonym = false
    /**
     * alertsReceivedCount grows by whole batches. The applied and ignored counters are separate
     * tallies that callers bump case by case; none of them is computed from another here.
     */
    private var alertsReceivedCount = 0
    private var alertsAppliedCount = 0
    private var alertsAppliedInlineCount = 0
    private var alertsAppliedRevisionCount = 0
    private var alertsIgnoredCount = 0
    private var alertsIgnoredBySwipeCount = 0
    private var alertsIgnoredByLongTapCount = 0
    private var alertsIgnoredInBigCardCount = 0
    /**
     * Tap counters by completion kind. completionsTapCount and predictionTapsCount are split by
     * keyboard language, while the kind-specific ones are not.
     */
    private var basicCompletionTapCount = 0
    private var oneWordPredictionTapCount = 0
    private var multiWordCompletionsTapCount = 0
    private var punctuationCompletionsTapCount = 0
    private var emojiCompletionsTapCount = 0
    private var completionsTapCount = 0
    private var completionsTapCountNonEnglish = 0
    private var predictionTapsCount = 0
    private var predictionTapsCountNonEnglish = 0
    private var emojiCollectionUsedCount = 0
    private var emojiKeyboardRecentGroupUsedCount = 0
    private var emojiCollectionActivatedCount = 0
    private var predictionsPersonalizedTapCount = 0
    private var completionsPersonalizedTapCount = 0
    private var autocorrectPersonalizedTriggerCount = 0
    private var completionPersonalizedSentenceShowCount = 0
    private var completionPersonalizedSentenceTapCount = 0
    private var completionPersonalizedBeginningTapCount = 0
    private var completionPersonalizedBeginningShowCount = 0
    private var emojiCompletionsPersonalizedTapCount = 0
    private var premiumBadgeShowCount = 0
    private var cursorMisplacementCount = 0
    /**
     * Set only by trackNonEnglishKeyboard. Unlike the counters, these are kept across sessions
     * until that method is called again.
     */
    private var nonEnglishKeyboardEligible = false
    private var nonEnglishKeyboardEnabled = false
    private var emogenieTriggerCount = 0
    /**
     * Must stay above gnarClient: property initializers run in source order, so moving this line
     * below would hand GnarClientImpl a version that is still null.
     */
    private var versionName = "1.9.20.3"


    /**
     * Built when the tracker is constructed, against the production endpoint and with the user id
     * read at that moment.
     */
    // The environment setting points the events at a local back end (LOCAL) instead of production.
    private var gnarClient: GnarClient = GnarClientImpl(
        if (currentEnvironment == ServerType.LOCAL) EnvironmentProvider.localBaseUrl.trimEnd('/') else PROD_GNAR_URL,
        CLIENT, versionName, UserIdentifier.getUserID(context), context)

    /**
     * Every track method goes through this accessor, so a client swapped in by setTestgnarClient
     * receives all later events.
     */
    fun gnarClient() = gnarClient

    fun setTestgnarClient(testGnarClient: GnarClient) {
        // Replaces the client outright; counters, session state and premium fields are all kept.
        gnarClient = testGnarClient
    }

    /**
     * Builds a JSON array text with one object per enabled input method, holding its id and the
     * locale tags of its enabled keyboard subtypes. Only the first guide launch with stats on
     * reads it.
     */
    fun getEnabledImisData(): String {
        val imManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        val methodInfos = imManager!!.enabledInputMethodList

        val keyboardInfos = JsonArray()
        for (methodInfo in methodInfos) {
            // Passing true also returns implicitly selected subtypes, so the languages a method
            // uses by default are listed too.
            val submethodInfos = imManager.getEnabledInputMethodSubtypeList(methodInfo, true)
            val languages = JsonArray()
            for (submethodInfo in submethodInfos) {
                // Only subtypes in "keyboard" mode count, and one whose locale string is empty is
                // left out, so its method can end up with an empty array.
                if (submethodInfo.mode == "keyboard") {
                    val languageTag = submethodInfo.locale
                    if (!TextUtils.isEmpty(languageTag)) languages.add(languageTag)
                }
            }

            val keyboardInfo = JsonObject()
            keyboardInfo.addProperty("keyboardName", methodInfo.id)
            keyboardInfo.add("LanguagesSupported", languages)
            keyboardInfos.add(keyboardInfo)

        }
        // For example, one method with en_US and fr_FR keyboard subtypes gives
        // [{"keyboardName":"its id","LanguagesSupported":["en_US","fr_FR"]}].
        return keyboardInfos.toString()
    }

    /**
     * Exact text match on the stored scale: "0.93" gives "normal", while "0.930" or "1.0" fall
     * through to "unknown_size".
     */
    private fun keyboardHeightString(height: String) = when (height) {
        "0.85" -> "short"
        "0.93" -> "normal"
        "1.05" -> "tall"
        else -> "unknown_size"
    }

    /**
     * Forwards to whichever client is current, so after setTestgnarClient the user info goes to
     * the test client.
     */
    fun setUserInfo(userId: String, isTestUser: Boolean) {
        gnarClient().setGnarUserInfo(userId, isTestUser)
    }

    /**
     * Sends "app-launch" with isFirst. On the first launch only, and only when the stats feature
     * is on, it adds device details and persists the stats opt-in.
     */
    fun trackGuideLaunch() {
        val sp = context.getSharedPreferences(TRACKER_FILE_NAME, Context.MODE_PRIVATE)
        val key = KEY_FIRST_GUIDE_LAUNCH_TIME
        // -1 stands for nothing stored. The first call writes the current time, so this branch is
        // true once per preferences file, and that file is shared with trackSettingsLaunch.
        val castFirstLaunchTime = if (sp.getLong(key, -1L) == -1L) {
            sp.edit().putLong(key, System.currentTimeMillis()).apply()
            true
        } else {
            false
        }
        val eventProperties = mutableMapOf<String, Any>("isFirst" to castFirstLaunchTime)

        // Device details are gathered only on that first launch. The flag written here is what
        // later lets session-end events include anonId and hostPackageID, so a user whose first
        // launch ran with stats off never gets those keys.
        if (castFirstLaunchTime && FeatureConfig.isAndroidStatsEnabled()) {
            eventProperties["keyboardsInstalledList"] = getEnabledImisData()
            eventProperties["currentKeyboardName"] = UncachedInputMethodManagerUtils.getDefaultIME(context)
            eventProperties["deviceSystemLanguage"] = LocaleUtils.getEnabledSystemLanguageList()
            eventProperties["anonId"] = AnonId.getAnonID(context)
            sp.edit().putBoolean(KEY_ANDROID_STATS_ENABLED, true).apply()
        }

        gnarClient().trackCompanionEvent(
            "app-launch",
            eventProperties,
            null,
            context,
            false
        )
    }

    /**
     * Reports a settings launch as an app launch; isFirst is true only while no first-launch time
     * is stored, and that call stores it.
     */
    fun trackSettingsLaunch() {
        val sp = context.getSharedPreferences(TRACKER_FILE_NAME, Context.MODE_PRIVATE)
        // Reads the same key as trackGuideLaunch, so whichever of the two runs first reports
        // isFirst true and the other one false.
        val isFirst = sp.getLong(KEY_FIRST_GUIDE_LAUNCH_TIME, -1L) == -1L
        if (isFirst) sp.edit().putLong(KEY_FIRST_GUIDE_LAUNCH_TIME, System.currentTimeMillis()).apply()
        gnarClient().trackCompanionEvent("app-launch", ImmutableMap.of("isFirst", isFirst), null, context, false)
    }

    /**
     * Overwrites every session context field. Calling it again without an end restarts the clock
     * but keeps any counts gathered so far.
     */
    fun trackSessionStart(isFieldEmpty: Boolean, fieldType: Int, hostPackageID: String) {
        state = State.SESSION_STARTED
        isFieldEmptyOnStart = isFieldEmpty
        // Stored as the text that Utils derives from the raw input type, not as the int itself.
        this.fieldType = Utils.decipherTextFieldType(fieldType)
        noSuggestionsFlagEnabled = Utils.decipherNoSuggestionFlag(fieldType)
        sessionStartTime = System.currentTimeMillis()
        timeSinceBootAtSessionStart = SystemClock.elapsedRealtime()
        this.hostPackageID = hostPackageID
    }

    @JvmOverloads
    fun incrementTypedCharacters(charsCount: Int = 1) {
        // Routes by the keyboard language at the moment of the call, so characters typed after a
        // language switch land in the other counter.
        if (Settings.getInstance().current.isEnglish) {
            typedCharactersCounter += charsCount
        } else {
            typedCharactersCounterNonEnglish += charsCount
        }
    }

    fun decrementTypedCharacters() {
        // Goes through the same language routing with a negative count. For example,
        // decrementTypedCharacters(3) on an English layer lowers typedCharactersCounter by 3, and
        // nothing stops it at zero.
        incrementTypedCharacters(-1)
    }

    fun decrementTypedCharacters(charsCount: Int) {
        incrementTypedCharacters(-charsCount)
    }

    /**
     * Zeroes every per-session counter. It leaves the session context, pending synonym flags,
     * non-English keyboard fields and premium fields unchanged. A counter added to the class must
     * be added here too, or its total will carry across sessions.
     */
    private fun resetAllCounts() {
        synonymsBarShowCount = 0
        synonymsBarShowAutomaticCount = 0
        synonymsBarShowOnCursorCount = 0
        synonymsTapCount = 0
        synonymsTapTop3Count = 0
        swipeCharsCount = 0
        swipeWordsCount = 0
        swipeReplaceCount = 0
        swipeRevertsCount = 0
        swipeEmojiTapCount = 0
        alertsIgnoredInBigCardCount = 0
        alertsIgnoredByLongTapCount = 0
        alertsIgnoredBySwipeCount = 0
        alertsIgnoredCount = 0
        emojiCompletionsTapCount = 0
        multiWordCompletionsTapCount = 0
        punctuationCompletionsTapCount = 0
        predictionTapsCount = 0
        predictionTapsCountNonEnglish = 0
        basicCompletionTapCount = 0
        oneWordPredictionTapCount = 0
        completionsTapCount = 0
        completionsTapCountNonEnglish = 0
        alertsAppliedCount = 0
        alertsAppliedInlineCount = 0
        alertsAppliedRevisionCount = 0
        alertsReceivedCount = 0
        autocorrectRevertCount = 0
        autocorrectTriggerCount = 0
        typedCharactersCounter = 0
        autocorrectRevertCountNonEnglish = 0
        autocorrectTriggerCountNonEnglish = 0
        typedCharactersCounterNonEnglish = 0
        emojiCollectionUsedCount = 0
        emojiKeyboardRecentGroupUsedCount = 0
        emojiCollectionActivatedCount = 0
        predictionsPersonalizedTapCount = 0
        completionsPersonalizedTapCount = 0
        autocorrectPersonalizedTriggerCount = 0
        completionPersonalizedSentenceShowCount = 0
        completionPersonalizedSentenceTapCount = 0
        completionPersonalizedBeginningShowCount = 0
        completionPersonalizedBeginningTapCount = 0
        emojiCompletionsPersonalizedTapCount = 0
        premiumBadgeShowCount = 0
        cursorMisplacementCount = 0
        emogenieTriggerCount = 0

    }

    /**
     * Sends one "session-end" keyboard event with the session context, every counter and a
     * snapshot of current settings, then resets counters and state.
     */
    fun trackSessionEnd() {
        // A second end before a new start returns here, so each started session is sent at most
        // once.
        if (state != State.SESSION_STARTED) {
            return
        }

        val sessionEndTime = System.currentTimeMillis()

        // A new formatter is built on each call, using the default locale and time zone.
        val sessionStartDate = SimpleDateFormat(DATE_FORMAT).format(Date(sessionStartTime))

        // Kept mutable so the optional settings, emogenie and stats keys can be added below.
        val eventProperties = mutableMapOf<String, Any>(
            "sessionStartDate" to sessionStartDate,
            "sessionStartBootTime" to timeSinceBootAtSessionStart,
            "sessionDuration" to (sessionEndTime - sessionStartTime),
            "fieldtype" to fieldType,
            "noSuggestionsFlagEnabled" to noSuggestionsFlagEnabled,
            "typedCharsCount" to typedCharactersCounter,
            "typedCharsCountNonEnglish" to typedCharactersCounterNonEnglish,
            "isInputEmptyOnStart" to isFieldEmptyOnStart,
             "alertsReceivedCount" to alertsReceivedCount,
             "alertsAppliedCount" to alertsAppliedCount,
             "alertsIgnoredCount" to alertsIgnoredCount,
             "alertsIgnoredBySwipeCount" to alertsIgnoredBySwipeCount,
             "alertsIgnoredByLongTapCount" to alertsIgnoredByLongTapCount,
             "alertsIgnoredRevision" to alertsIgnoredInBigCardCount,
             "alertsAcceptedInline" to alertsAppliedInlineCount,
             "alertsAcceptedRevision" to alertsAppliedRevisionCount,
             "completionsTapCount" to completionsTapCount,
             "completionsTapCountNonEnglish" to completionsTapCountNonEnglish,
             "basicCompletionTapCount" to basicCompletionTapCount,
             "oneWordPredictionTapCount" to oneWordPredictionTapCount,
             "multiWordCompletionsTapCount" to multiWordCompletionsTapCount,
             "punctuationCompletionsTapCount" to punctuationCompletionsTapCount,
             "emojiCompletionsTapCount" to emojiCompletionsTapCount,
             "networkConnection" to Connectivity.getConnectionType(context),
             "autocorrectEnabled" to Settings.getInstance().current.mAutoCorrectionEnabledPerUserSettings,
             "autocorrectTriggerCount" to autocorrectTriggerCount,
             "autocorrectTriggerCountNonEnglish" to autocorrectTriggerCountNonEnglish,
             "autocorrectRevertCount" to autocorrectRevertCount,
             "autocorrectRevertCountNonEnglish" to autocorrectRevertCountNonEnglish,
             "predictionTapsCount" to predictionTapsCount,
             "predictionTapsCountNonEnglish" to predictionTapsCountNonEnglish,
             "synonymsBarShowCount" to synonymsBarShowCount,
             "synonymsTapCount" to synonymsTapCount,
             "synonymsBarShowAutomaticCount" to synonymsBarShowAutomaticCount,
             "synonymsBarShowOnCursorCount" to synonymsBarShowOnCursorCount,
             "synonymsTapTop3Count" to synonymsTapTop3Count,
             "swipeCharsCount"   to swipeCharsCount,
             "swipeWordsCount" to swipeWordsCount,
             "swipeReplaceCount"   to swipeReplaceCount,
             "swipeRevertsCount"   to swipeRevertsCount,
             "swipeEmojiTapCount"   to swipeEmojiTapCount,
             "predictionsPersonalizedTapCount" to predictionsPersonalizedTapCount,
             "completionsPersonalizedTapCount" to completionsPersonalizedTapCount,
             "autocorrectPersonalizedTriggerCount" to autocorrectPersonalizedTriggerCount,
             "completionPersonalizedSentenceShowCount" to completionPersonalizedSentenceShowCount,
             "completionPersonalizedSentenceTapCount" to completionPersonalizedSentenceTapCount,
             "completionPersonalizedBeginningShowCount" to completionPersonalizedBeginningShowCount,
             "completionPersonalizedBeginningTapCount" to completionPersonalizedBeginningTapCount,
             "emojiCompletionsPersonalizedTapCount" to emojiCompletionsPersonalizedTapCount,
             "emojiCollectionActivatedCount" to emojiCollectionActivatedCount,
             "emojiCollectionUsedCount" to emojiCollectionUsedCount,
             "emojiKeyboardRecentGroupUsedCount" to emojiKeyboardRecentGroupUsedCount,
             "theme" to if (Settings.getInstance().current != null && Settings.getInstance().current.isDarkThemeOn) "dark" else "light",
             "nonEnglishKeyboardEligible" to nonEnglishKeyboardEligible,
             "nonEnglishKeyboardEnabled" to nonEnglishKeyboardEnabled,
             "premiumBadgeShowCount" to premiumBadgeShowCount,
             "cursorMisplacementCount" to cursorMisplacementCount
            )
        // Left out when there are no current settings, as the theme line allows.
        Settings.getInstance().current?.let {
            // The stored height string is only lowercased here, not mapped through
            // keyboardHeightString as the keyboard-size event is.
            eventProperties["keyboardHeight"] = it.keyboardHeight.toLowerCase()
            eventProperties["numberRowEnabled"] = it.isNumberRowOn
            eventProperties["keyBordersEnabled"] = it.isKeyBorderOn
        }

        // The emogenie keys appear only while the tone experiment flag is on; emogenieTriggerCount
        // is still counted and reset either way.
        if (FeatureConfig.isToneDetectionExperimentEnabled()) {
            eventProperties["emogenieEnabled"] = FeatureConfig.isToneDetectionEnabled()
            eventProperties["emogenieTriggerCount"] = emogenieTriggerCount
        }
        // Needs both the opt-in stored by the first guide launch and the live feature flag. If
        // either is false, anonId and hostPackageID are left out.
        if (context.getSharedPreferences(TRACKER_FILE_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ANDROID_STATS_ENABLED, false)
            && FeatureConfig.isAndroidStatsEnabled()
        ) {
            eventProperties["anonId"] = AnonId.getAnonID(context)
            eventProperties["hostPackageID"] = hostPackageID
        }

        gnarClient().trackKeyboardEvent(
            "session-end",
            eventProperties,
            null,
            context
        )
        // The map already holds the counter values, so resetting now does not change the event. If
        // the call above throws, the counts and the STARTED state stay as they were.
        resetAllCounts()
        state = State.SESSION_ENDED
    }

    /**
     * Uses the context passed in, not the one held by the tracker.
     */
    fun trackFeedback(text: String, context: Context) {
        gnarClient().trackCompanionEvent(
            "feedback-send",
            ImmutableMap.of("message", text),
            null,
            context,
            false
        )
    }

    /**
     * Marks the next synonyms bar show as automatic; trackSynonymsBarShown reads and clears the
     * flag.
     */
    fun setHasPendingAutomaticSynonym() {
        hasPendingAutomaticSynonym = true
    }

    fun setHasPendingCursorSynonym() {
        hasPendingCursorSynonym = true
    }

    /**
     * Adds a whole batch, so passing 0 leaves the count unchanged and a negative number lowers it.
     */
    fun incrementAlertsReceivedCount(numberOfAlerts: Int) {
        alertsReceivedCount += numberOfAlerts
    }

    /**
     * Always counts the show, then credits at most one source. Afterwards both pending flags are
     * cleared, so a show with neither flag set counts only in the total.
     */
    fun trackSynonymsBarShown() {
        synonymsBarShowCount++
        if (hasPendingAutomaticSynonym) {
            synonymsBarShowAutomaticCount++
        } else if (hasPendingCursorSynonym) {
            synonymsBarShowOnCursorCount++
        }
        // Reset pending slots.
        hasPendingCursorSynonym = false
        hasPendingAutomaticSynonym = false
    }

    fun incrementSynonymsTapCount() {
        synonymsTapCount++
    }

    fun incrementSynonymsTapTop3Count() {
        synonymsTapTop3Count++
    }

    fun incrementAutocorrectTriggerCount() {
        // Same language routing as typed characters, based on the keyboard language at the time of
        // the trigger.
        if (Settings.getInstance().current.isEnglish) {
            autocorrectTriggerCount++
        } else {
            autocorrectTriggerCountNonEnglish++
        }
    }

    fun incrementAutocorrectRevertCount() {
        // Reverts follow the same split, so the English and non-English revert counts can be
        // compared with their trigger counts.
        if (Settings.getInstance().current.isEnglish) {
            autocorrectRevertCount++
        } else {
            autocorrectRevertCountNonEnglish++
        }
    }

    fun incrementAlertsAppliedCount() {
        alertsAppliedCount++
    }

    /**
     * The expression body with postfix ++ returns the count before the increment, for example 4
     * when it becomes 5. The same holds for the other one-line increments below.
     */
    fun incrementAlertsAppliedInlineCount() = alertsAppliedInlineCount++

    fun incrementAlertsAppliedRevisionCount() = alertsAppliedRevisionCount++

    fun incrementCompletionTapCount() {
        // Split by language like predictions; the kind-specific completion counters below are not
        // split.
        if (Settings.getInstance().current.isEnglish) {
            completionsTapCount++
        } else {
            completionsTapCountNonEnglish++
        }
    }
    fun incrementBasicCompletionTapCount() {
        basicCompletionTapCount++
    }

    fun incrementPredictionTapsCount() {
        if (Settings.getInstance().current.isEnglish) {
            predictionTapsCount++
        } else {
            predictionTapsCountNonEnglish++
        }
    }

    fun incrementOneWordPredictionTapCount() {
        oneWordPredictionTapCount++
    }

    fun incrementMultiWordCompletionsTapCount() {
        multiWordCompletionsTapCount++
    }

    fun incrementPunctuationCompletionsTapCount() {
        punctuationCompletionsTapCount++

    }

    fun incrementEmojiCompletionsTapCount() {
        emojiCompletionsTapCount++
    }

    fun incrementAlertsIgnoredCount() {
        alertsIgnoredCount++
    }

    fun incrementAlertsIgnoredBySwipeCount() {
        alertsIgnoredBySwipeCount++
    }

    fun incrementAlertsIgnoredByLongTapCount() {
        alertsIgnoredByLongTapCount++
    }

    fun incrementAlertsIgnoredInBigCardCount() {
        alertsIgnoredInBigCardCount++
    }

    fun incrementEmojiCollectionUsedCount() {
        emojiCollectionUsedCount++
    }

    fun incrementEmojiKeyboardRecentGroupUsedCount() {
        emojiKeyboardRecentGroupUsedCount++
    }

    fun incrementEmojiCollectionActivatedCount() {
        emojiCollectionActivatedCount++
    }

    /**
     * Adds the characters produced by one swipe. The matching decrease has no floor, so the total
     * can go negative if more is removed than was added.
     */
    fun increamentSwipeCharsCount(characterCount: Int) {
        swipeCharsCount += characterCount
    }
    fun decreamentSwipeCharsCount(characterCount: Int) {
        swipeCharsCount -= characterCount
    }

    fun increamentSwipeWordsCount() {
        swipeWordsCount++
    }
    fun increamentSwipeReplaceCount() {
        swipeReplaceCount++
    }
    fun increamentSwipeRevertsCount() {
        swipeRevertsCount++
    }

    fun incrementSwipeEmojiTapCount() {
        swipeEmojiTapCount++
    }

    fun incrementPredictionsPersonalizedTapCount() {
        predictionsPersonalizedTapCount++
    }

    fun incrementCompletionsPersonalizedTapCount() {
        completionsPersonalizedTapCount++
    }

    fun incrementAutocorrectPersonalizedTriggerCount() {
        autocorrectPersonalizedTriggerCount++
    }

    fun incrementCompletionPersonalizedSentenceShowCount() {
        completionPersonalizedSentenceShowCount++
    }

    fun incrementCompletionPersonalizedSentenceTapCount() {
        completionPersonalizedSentenceTapCount++
    }

    fun incrementCompletionPersonalizedBeginningShowCount() {
        completionPersonalizedBeginningShowCount++
    }

    fun incrementCompletionPersonalizedBeginningTapCount() {
        completionPersonalizedBeginningTapCount++
    }

    fun incrementEmojiCompletionsPersonalizedTapCount() {
        emojiCompletionsPersonalizedTapCount++
    }

    fun incrementPremiumBadgeShowCount() {
        premiumBadgeShowCount++
    }

    fun incrementCursorMisplacementCount() = cursorMisplacementCount++

    fun incrementEmogenieTriggerCount() = emogenieTriggerCount++

    fun trackNonEnglishKeyboard(eligible: Boolean, enabled: Boolean) {
        // Both values are reported by every later session-end until this is called again.
        nonEnglishKeyboardEligible = eligible
        nonEnglishKeyboardEnabled = enabled
    }

    /**
     * The one-shot screen and button methods from here on send one event with no session state
     * involved, so they can be called whether or not a session is running.
     */
    fun trackForgotPassword() {
        gnarClient().trackCompanionEvent(
            "forgotPassword-button-click",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackSocialEdgeCases(edgeCase: String) {
        gnarClient().trackCompanionEvent(
            "socialEdgeCase-form-show",
            ImmutableMap.of("edgeCase", edgeCase),
            null,
            context,
            false
        )
    }

    fun trackSkipButtonPressed() {
        gnarClient().trackCompanionEvent(
            "notNowRegistration-button-click",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackLogoutPressed() {
        gnarClient().trackCompanionEvent(
            "logOut-button-click",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackGetStartedPageShow() {
        gnarClient().trackCompanionEvent("getStarted-page-show", ImmutableMap.of(), null, context, false)
    }

    fun trackAppShow() {
        gnarClient().trackCompanionEvent("app-show", ImmutableMap.of(), null, context, false)
    }

    fun trackInstallationInstructionsShown() {
        gnarClient().trackCompanionEvent(
            "installationInstructions-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackDictionaryPageShown() {
        gnarClient().trackCompanionEvent("dictionary-page-show", ImmutableMap.of(), null, context, false)
    }

    fun trackEnableInSettingsPressed() {
        gnarClient().trackCompanionEvent("addWellaroKeyboard-button-click", ImmutableMap.of(), null, context, false)
    }

    fun trackSwitchKeyboardScreenShown() {
        gnarClient().trackCompanionEvent("switchToKeyboard-page-show", ImmutableMap.of(), null, context, false)
    }

    /**
     * Shares its event name with the globe and space bar handlers below, but sends no placement
     * property.
     */
    fun trackSwitchInputMethodButtonTap() {
        gnarClient().trackKeyboardEvent("switchKeyboard-button-click", ImmutableMap.of(), null, context, false)
    }

    fun trackSuccessScreenShown() {
        gnarClient().trackCompanionEvent("switchToKeyboardSuccess-page-show", ImmutableMap.of(), null, context, false)
    }

    fun trackCardsPageShown() {
        gnarClient().trackKeyboardEvent(
            "cards-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackDoneButtonPressed() {
        gnarClient().trackCompanionEvent(
            "keyboardInstalledDone-button-click",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    /**
     * Each toggle event carries only the state key, with "on" or "off" from getStateValue.
     */
    fun trackSmartSynonymsToggle(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "smartSynonyms-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackSmartSynonymsDelayToggle(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "smartSynonymsDelay-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackSwipeToggle(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "swipe-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackPersonalizationToggle(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "personalization-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackAutoCorrect(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "autoCorrect-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackAutoCaps(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "autoCapitalization-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackDoubleSpacePeriod(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "doubleSpace-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackEmojiSuggestion(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "suggestEmoji-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackVibrate(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "vibrate-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackSound(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "sound-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackPopup(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "keysPopup-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context,
            false
        )
    }

    fun trackKeyBorders(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "keyBorders-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context,
            false
        )
    }

    fun trackNumberRow(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "numberRow-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context,
            false
        )
    }

    fun trackExtraSymbolOnKeys(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "extraSymbolsOnKeys-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context,
            false
        )
    }

    /**
     * Sends the mapped label, so "1.05" goes out as size "tall" and any unmatched string as
     * "unknown_size".
     */
    fun trackKeyboardSize(height: String) {
        gnarClient().trackCompanionEvent(
            "keyboardHeight-button-click",
            ImmutableMap
                .of("size", keyboardHeightString(height)),
            null,
            context,
            false
        )
    }

    /**
     * The button text is passed through as given, with no mapping.
     */
    fun trackButtonNextToSpace(button: String) {
        gnarClient().trackKeyboardEvent(
            "buttonNextToSpace-button-click",
            ImmutableMap.of("button", button),
            null,
            context, false
        )
    }

    fun trackDarkTheme(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "darkTheme-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context,
            false
        )
    }

    fun trackVoiceInput(enabled: Boolean) {
        gnarClient().trackCompanionEvent(
            "voiceInput-toggle-click",
            ImmutableMap.of(PROPERTY_STATE, getStateValue(enabled)),
            null,
            context
        )
    }

    fun trackVoiceInputOnKeyboardPressed() {
        gnarClient().trackKeyboardEvent(
            "voiceInput-button-click",
            ImmutableMap.of(),
            null,
            context
        )
    }

    fun trackInlineCardLongTap() {
        gnarClient().trackKeyboardEvent("inlineCardActions-button-click", ImmutableMap.of(), null, context)
    }

    fun trackHomePageShown() {
        gnarClient().trackCompanionEvent(
            "home-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackWellaroSettingsTabLaunch() {
        gnarClient().trackCompanionEvent(
            "wellaroSettings-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackAccountSettingsTabLaunch() {
        gnarClient().trackCompanionEvent(
            "account-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackFeedbackTabLaunch() {
        gnarClient().trackCompanionEvent(
            "feedback-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackAboutTabLaunch() {
        gnarClient().trackCompanionEvent(
            "about-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackKeyboardLookFeelClicked(placement: String) {
        gnarClient().trackCompanionEvent(
            "keyboardLookAndFeel-page-show",
            ImmutableMap.of("placement", placement),
            null,
            context,
            false
        )
    }

    fun trackSupportClicked(placement: String) {
        gnarClient().trackCompanionEvent(
            "support-button-click",
            ImmutableMap.of("placement", placement),
            null,
            context,
            false
        )
    }

    /**
     * The three switch-keyboard handlers differ only in placement: globeIcon, globeIconLongTap and
     * spaceBarLongTap.
     */
    fun trackGlobeIconClick() {
        gnarClient().trackKeyboardEvent(
            "switchKeyboard-button-click",
            ImmutableMap.of("placement", "globeIcon"),
            null,
            context
        )
    }

    fun trackGlobeIconLongPress() {
        gnarClient().trackKeyboardEvent(
            "switchKeyboard-button-click",
            ImmutableMap.of("placement", "globeIconLongTap"),
            null,
            context
        )
    }

    fun trackSpacebarLongPress() {
        gnarClient().trackKeyboardEvent(
            "switchKeyboard-button-click",
            ImmutableMap.of("placement", "spaceBarLongTap"),
            null,
            context
        )
    }

    /**
     * The only call in this class that passes true as the last argument.
     */
    fun trackEmojiButtonClicked() {
        gnarClient().trackKeyboardEvent(
            "emoji-button-click",
            ImmutableMap.of(),
            null,
            context,
            true
        )
    }

    fun trackAppRatingPromptShown() {
        gnarClient().trackKeyboardEvent("rating-prompt-show", ImmutableMap.of(), null, context, false)
    }

    fun trackAppRatingButtonClicked() {
        gnarClient().trackKeyboardEvent("rating-button-click", ImmutableMap.of(), null, context, false)
    }

    fun trackAppRatingPromptClicked() {
        gnarClient().trackKeyboardEvent("rating-prompt-click", ImmutableMap.of(), null, context, false)
    }

    fun rateUsClicked() {
        gnarClient().trackCompanionEvent("rate-us-click", ImmutableMap.of(), null, context, false)
    }

    fun trackreLoginPromptShown() {
        gnarClient().trackKeyboardEvent("reLogin-prompt-show", ImmutableMap.of(), null, context, false)
    }

    fun trackreLoginButtonClicked() {
        gnarClient().trackKeyboardEvent("reLogin-button-click", ImmutableMap.of(), null, context, false)
    }

    fun trackoutdatedAppPromptShown() {
        gnarClient().trackKeyboardEvent("outdatedApp-prompt-show", ImmutableMap.of(), null, context, false)
    }

    fun trackoutdatedAppButtonClicked() {
        gnarClient().trackKeyboardEvent("outdatedApp-button-click", ImmutableMap.of(), null, context, false)
    }

    fun trackRateUsClicked() {
        gnarClient().trackCompanionEvent(
            "rateOnAppStore-button-click",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackRateUsPageShow() {
        gnarClient().trackCompanionEvent("rateUs-page-show", ImmutableMap.of(), null, context, false)
    }

    /**
     * The event name comes from the enum constant's name through toString, so emailLogin gives
     * "emailLogin-form-fail".
     */
    fun trackRegistrationFormFail(registrationEvents: RegistrationEvents, error: String) {
        gnarClient().trackCompanionEvent(
            "$registrationEvents-form-fail",
            ImmutableMap.of("formErrorMessage", error),
            null,
            context,
            false
        )
    }

    fun trackRegistrationFormShow(registrationEvents: RegistrationEvents) {
        gnarClient().trackCompanionEvent(
            "$registrationEvents-form-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    /**
     * The JvmOverloads annotation gives Java callers a one-argument form that sends an empty
     * property map.
     */
    @JvmOverloads
    fun trackRegistrationFormSuccess(
        registrationEvents: RegistrationEvents,
        eventProperties: ImmutableMap<String,
            Any> = ImmutableMap.of()
    ) {
        gnarClient().trackCompanionEvent(
            "$registrationEvents-form-success",
            eventProperties,
            null,
            context,
            false
        )
    }

    fun trackRegistrationPageShow(registrationEvents: RegistrationEvents) {
        gnarClient().trackCompanionEvent(
            "$registrationEvents-page-show",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    /**
     * Uses the type text, not the constant name, so GOOGLE gives
     * "googleRegistration-button-click".
     */
    fun trackRegistrationButtonClick(registrationTypes: RegistrationTypes) {
        gnarClient().trackCompanionEvent(
            "${registrationTypes.type}Registration-button-click",
            ImmutableMap.of(),
            null,
            context,
            false
        )
    }

    fun trackLoginButtonClick() {
        gnarClient().trackCompanionEvent("login-button-click", ImmutableMap.of(), null, context, false)
    }

    fun trackRegistrationPageShown(isGDPRCheckboxShown: Boolean) {
        gnarClient().trackCompanionEvent("registration-page-show", ImmutableMap.of("isGDPRCheckboxShown", isGDPRCheckboxShown), null, context)
    }

    /**
     * Sends a description of an alert's fields as a JSON object. The highlight text and the full
     * text are reported only as "empty" or "not empty", and replacements as a count.
     */
    fun trackBadAlert(alert: Alert?) {
        // A null alert returns without sending anything.
        alert ?: return
        val fieldTypes = JSONObject()
        try {
            fieldTypes.put("begin", alert.begin)
            fieldTypes.put("end", alert.end)
            fieldTypes.put("details", alert.details)
            fieldTypes.put("examples", alert.examples)
            fieldTypes.put("explanation", alert.explanation)
            fieldTypes.put("group", alert.group)
            fieldTypes.put("highlightBegin", alert.highlightBegin)
            fieldTypes.put("highlightEnd", alert.highlightEnd)
            fieldTypes.put("highlightText", if (alert.highlightText.isNotEmpty()) "not empty" else "empty")
            fieldTypes.put("id", alert.id)
            fieldTypes.put("replacements", alert.replacements.size)
            fieldTypes.put("rev", alert.revision)
            fieldTypes.put("text", if (alert.text.isNotEmpty()) "not empty" else "empty")
            fieldTypes.put("title", alert.title)
        } catch (e: JSONException) {
            // A failing put leaves the keys added before it, and the event below is still sent
            // with that partial object.
            e.printStackTrace()
        }
        // The property map holds the alert group and the JSONObject itself, not its string form.
        gnarClient().trackCompanionEvent("badAlertTracking-group", ImmutableMap.of("alertPname", alert.group, "fieldTypes", fieldTypes) , null, context)
    }

    /**
     * Constant names are lowercase because a constant's toString is its name, and that text is
     * what goes into events; unknown gives "unknown".
     */
    enum class PremiumUpsellPlacement {
        unknown,
        afterSignon,
        fromKeyboard,
        fromSettingsPage,
        afterKeyboardSetup
    }

    /**
     * Property keys for tone events; Emotions holds a list and Emotion a single name.
     */
    enum class ToneProps(val propName: String) {
        Name("name"),
        Confidence("confidence"),
        Emotions("emotions"),
        Emotion("emotion")
    }

    /**
     * One emotion as sent to the client; toMap uses the ToneProps keys, giving {"name": name,
     * "confidence": confidence}.
     */
    data class GnarEmotion(
        val name: String,
        val confidence: Double
    ) {
        fun toMap(): Map<String, Any> {
            return mutableMapOf(
                ToneProps.Name.propName to name,
                ToneProps.Confidence.propName to confidence
            )
        }
    }

    /**
     * Shared state for the premium flow. Each call stores what it is given, and the confirmation
     * and success events report whatever the page-show and continue calls stored last, or
     * "unknown" if they never ran.
     */
    var mPremiumUpsellPlacement = PremiumUpsellPlacement.unknown.toString()
    var mPremiumLocale = "unknown"
    var mPremiumPlanId = "unknown"
    /**
     * Stores the placement and the locale from getPremiumLocale before sending, so later
     * confirmation events reuse both.
     */
    fun trackPremiumUpsellPageShow(premiumUpsellPlacement: String, currencyCode: String
    ) {
        this.mPremiumUpsellPlacement = premiumUpsellPlacement
        this.mPremiumLocale = getPremiumLocale(currencyCode)
        gnarClient().trackCompanionEvent("premiumUpsell-page-show",
                ImmutableMap.of("premiumUpsellPlacement", mPremiumUpsellPlacement,
                        "premiumLocale", mPremiumLocale),
                null, context)
    }

    fun trackPremiumUpsellCloseButtonClick(
        premiumUpsellPlacement: String
    ) {
        mPremiumUpsellPlacement = premiumUpsellPlacement
        gnarClient().trackCompanionEvent(
                "premiumUpsellClose-button-click",
                ImmutableMap.of("premiumUpsellPlacement", mPremiumUpsellPlacement),
                null, context)
    }

    fun trackPremiumUpsellContinueButtonClick(
        premiumUpsellPlacement: String,
        premiumPlanID: String?,
        currencyCode: String?
    ) {
        // A null plan id or currency keeps the stored value, so the event reports the plan from an
        // earlier call.
        mPremiumUpsellPlacement = premiumUpsellPlacement
        if (premiumPlanID != null) {
            mPremiumPlanId = premiumPlanID
        }
        if (currencyCode != null) {
            mPremiumLocale = getPremiumLocale(currencyCode)
        }
        gnarClient().trackCompanionEvent(
                "premiumUpsellContinue-button-click",
                ImmutableMap.of("premiumUpsellPlacement", mPremiumUpsellPlacement, "premiumPlanID", mPremiumPlanId),
                null, context)
    }

    /**
     * Sends no arguments of its own; all three values come from the shared fields.
     */
    fun trackPremiumNativeConfirmationFormShow() {
        gnarClient().trackCompanionEvent("premiumNativeConfirmation-form-show",
                ImmutableMap.of("premiumUpsellPlacement", mPremiumUpsellPlacement,
                        "premiumLocale", mPremiumLocale,
                        "premiumPlanID", mPremiumPlanId),
                null, context)
    }

    fun trackPremiumNativeConfirmationFormSuccess() {
        gnarClient().trackCompanionEvent("premiumNativeConfirmation-form-success",
                ImmutableMap.of("premiumUpsellPlacement", mPremiumUpsellPlacement,
                        "premiumLocale", mPremiumLocale,
                        "premiumPlanID", mPremiumPlanId),
                null, context)
    }

    fun trackPremiumNativeConfirmationFormFail(formErrorMessage: String) {
        // Passes an empty currency code, which the overload below skips, so the locale from
        // earlier calls is kept.
        trackPremiumNativeConfirmationFormFail(this.mPremiumUpsellPlacement, this.mPremiumPlanId, "", formErrorMessage)
    }

    fun trackPremiumNativeConfirmationFormFail(premiumUpsellPlacement: String, premiumPlanID: String?, currencyCode: String?, formErrorMessage: String) {
        this.mPremiumUpsellPlacement = premiumUpsellPlacement
        if (premiumPlanID != null) {
            this.mPremiumPlanId = premiumPlanID
        }

        // A null or empty code keeps the current mPremiumLocale.
        if (currencyCode != null && currencyCode.isNotEmpty()) {
            this.mPremiumLocale = getPremiumLocale(currencyCode)
        }
        gnarClient().trackCompanionEvent("premiumNativeConfirmation-form-fail",
                ImmutableMap.of("premiumUpsellPlacement", mPremiumUpsellPlacement,
                        "premiumLocale", mPremiumLocale,
                        "premiumPlanID", mPremiumPlanId,
                        "formErrorMessage", formErrorMessage),
                null, context)
    }

    fun trackPremiumUpsellSuccessPageShow() {
        gnarClient().trackCompanionEvent(
                "premiumUpsellSuccess-page-show",
                ImmutableMap.of("premiumUpsellPlacement", mPremiumUpsellPlacement,
                        "premiumLocale", mPremiumLocale,
                        "premiumPlanID", mPremiumPlanId),
                null, context)
    }

    /**
     * The count and category are passed straight through as numberOfAlerts and alertCategory.
     */
    fun trackPremiumCardPageShow(numberOfhiddenAlerts: Int, alertCategory: String) {
        gnarClient().trackKeyboardEvent(
                "premiumCard-page-show",
                ImmutableMap.of("numberOfAlerts", numberOfhiddenAlerts,
                        "alertCategory", alertCategory),
                null, context)
    }

    fun trackPremiumCardLearnMoreButtonClick() {
        gnarClient().trackKeyboardEvent(
                "premiumCardLearnMore-button-click",
                ImmutableMap.of(),
                null, context)
    }

    fun trackpremiumCardDismissButtonClick() {
        gnarClient().trackKeyboardEvent(
                "premiumCardDismiss-button-click",
                ImmutableMap.of(),
                null, context)
    }

    fun trackManageSubscriptionButtonClick() {
        gnarClient().trackCompanionEvent(
                "manageSubscription-button-click",
                ImmutableMap.of(),
                null, context)
    }

    fun trackAndroidSubscriptionButtonClick() {
        gnarClient().trackCompanionEvent(
                "androidSubscriptions-button-click",
                ImmutableMap.of(),
                null, context)
    }

    fun trackRestorePurchaseButtonClick() {
        gnarClient().trackCompanionEvent(
                "restorePurchase-button-click",
                ImmutableMap.of(),
                null, context)
    }

    fun trackRestorePurchaseFormSubmit() {
        gnarClient().trackCompanionEvent(
                "restorePurchase-form-submit",
                ImmutableMap.of(),
                null, context)
    }

    fun trackRestorePurchaseFormSuccess() {
        gnarClient().trackCompanionEvent(
                "restorePurchase-form-success",
                ImmutableMap.of(),
                null, context)
    }

    fun trackRestorePurchaseFormFail(formErrorMessage: String?) {
        // A null message sends null in place of a property map rather than an empty one.
        val eventProperties = if (formErrorMessage != null) ImmutableMap.of("formErrorMessage", formErrorMessage) else null
        gnarClient().trackCompanionEvent(
            "restorePurchase-form-fail",
            eventProperties,
            null, context)
    }

    fun trackOnboardingLanguagePageShow() {
        gnarClient().trackCompanionEvent(
                "languageSetup-page-show",
                ImmutableMap.of(),
                null, context
                    )
    }

    /**
     * The count is passed as languagesCount with no checks.
     */
    fun trackOnboardingLanguageContinueButtonClick(languageCount: Int) {
        gnarClient().trackCompanionEvent("continueWithLanguages-button-click",
                ImmutableMap.of("languagesCount", languageCount),
                null, context)
    }

    /**
     * pageId is "languageSetup" when called from onboarding and "languageSettings" otherwise; the
     * manual variant below uses the same choice.
     */
    fun trackAddLanguageRecommendedButtonClick(fromOnboarding: Boolean) {
        gnarClient().trackCompanionEvent(
                "addLanguageRecommended-button-click",
                ImmutableMap.of("pageId", if (fromOnboarding) "languageSetup" else "languageSettings"),
                null, context
                        )
    }

    fun trackAddLanguageManuallyButtonClick(fromOnboarding: Boolean) {
        gnarClient().trackCompanionEvent(
                "addLanguageManually-button-click",
                ImmutableMap.of("pageId", if (fromOnboarding) "languageSetup" else "languageSettings"),
                null, context)
    }

    fun trackLanguageSettingsPageShow() {
        gnarClient().trackCompanionEvent("languageSettings-page-show", ImmutableMap.of(), null, context)
    }

    fun trackLanguageDictionaryDownloadStart() {
        gnarClient().trackCompanionEvent("languageDictionary-download-start", ImmutableMap.of(), null, context)
    }

    fun trackLanguageDictionaryDownloadEnd() {
        gnarClient().trackCompanionEvent("languageDictionary-download-end", ImmutableMap.of(), null, context)
    }

    fun trackLanguageDictionaryDownloadFail() {
        gnarClient().trackCompanionEvent("languageDictionary-download-fail", ImmutableMap.of(), null, context)
    }

    fun trackBasicFeaturesSupportedPopupShow() {
        gnarClient().trackCompanionEvent("basicFeaturesSupported-popup-show", ImmutableMap.of(), null, context)
    }

    fun trackClaimedInvitationPageShow() {
        gnarClient().trackCompanionEvent("claimedInvitation-page-show", ImmutableMap.of(), null, context)
    }

    fun trackClaimedInvitationButtonClick() {
        gnarClient().trackCompanionEvent("claimedInvitation-button-click", ImmutableMap.of(), null, context)
    }

    fun trackClaimedInvitationKeyboardButtonClick() {
        // Same event name as the companion version above, but sent as a keyboard event.
        gnarClient().trackKeyboardEvent("claimedInvitation-button-click", ImmutableMap.of(), null, context)
    }

    /**
     * Builds one JSON object per emotion, in list order, through GnarEmotion.toMap; an empty list
     * gives an empty array.
     */
    fun convertEmotionsToGnarData(emotions: List<Emotion>): JSONArray = JSONArray().apply {
        for (one in emotions) {
            // Confidence is converted to Double before it goes into the map.
            put(JSONObject(Tracker.GnarEmotion(one.name, one.confidence.toDouble()).toMap()))
        }
    }

    /**
     * Sends the whole emotion list of the tone under the "emotions" key.
     */
    fun trackEmogenieCardPageShow(tone: Tone) {
        val eventPropery = mapOf(ToneProps.Emotions.propName to convertEmotionsToGnarData(tone.emotions))
        gnarClient().trackKeyboardEvent("emogenieCard-page-show", eventPropery,null, context)
    }

    fun trackEmogenieIconPageShow(tone: String) {
        val eventPropery = mapOf(ToneProps.Emotion.propName to tone)
        gnarClient().trackKeyboardEvent("emogenieIcon-page-show", eventPropery,null, context)
    }

    fun trackEmogenieDismissButtonClick(emotions: List<Emotion>) {
        val eventProperty = mapOf(ToneProps.Emotions.propName to convertEmotionsToGnarData(emotions))
        gnarClient().trackKeyboardEvent("emogenieDismiss-button-click", eventProperty,null, context)
    }

    fun trackEmogenieFeedback(feedback: ToneFeedback) {
        val eventPropery = mapOf(ToneProps.Emotion.propName to feedback.emotion)
        // Only the like, dislike and offensive feedback types send an event; any other type sends
        // nothing.
        when (feedback.feedbackType) {
            Feedback.EMOTION_LIKE -> gnarClient().trackKeyboardEvent("emogenieFeedbackYes-button-click", eventPropery, null, context)
            Feedback.EMOTION_DISLIKE -> gnarClient().trackKeyboardEvent("emogenieFeedbackNo-button-click", eventPropery, null, context)
            Feedback.EMOTION_OFFENSIVE -> gnarClient().trackKeyboardEvent("emogenieFeedbackOffensive-button-click", eventPropery, null, context)
            else -> {
            }
        }
    }

    fun trackEmogenieFeedbackIncorrect(emotion: Emotion) {
        // Sends only the emotion's name, not its confidence.
        val eventPropery = mapOf(ToneProps.Emotion.propName to emotion.name)
        gnarClient().trackKeyboardEvent("emogenieFeedbackIncorrect-button-click", eventPropery,null, context)
    }

    fun trackEmogenieFeedbackNoAgain(emotion: Emotion) {
        val eventPropery = mapOf(ToneProps.Emotion.propName to emotion.name)
        gnarClient().trackKeyboardEvent("emogenieFeedbackNoAgain-button-click", eventPropery,null, context)
    }

    /**
     * The state string is passed through as given, unlike the boolean toggles that go through
     * getStateValue.
     */
    fun trackEmogenieToggleClick(state: String) {
        val eventProperty = mapOf(PROPERTY_STATE to state)
        gnarClient().trackCompanionEvent("emogenie-toggle-click", eventProperty, null, context)
    }

    fun trackZalbeFenOpenButtonClick(emotion: Emotion?) {
        // A null emotion leaves the map empty, so the event is sent with no properties.
        val eventProperty = mutableMapOf<String, Any>()
        emotion?.let {eventProperty.put(ToneProps.Emotion.propName, it.name)}
        gnarClient().trackKeyboardEvent("zalbeFenOpen-button-click", eventProperty,null, context)
    }

    fun trackZalbeFenCloseButtonClick() {
        gnarClient().trackKeyboardEvent("zalbeFenClose-button-click", ImmutableMap.of(),null, context)
    }

    fun getPremiumLocale(currencyCode: String): String {
        // Uses the first system locale, not the app's, and appends the code: an en_US system and
        // "USD" give "en_US@currency=USD".
        val locales = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        return locales.get(0).toString() + "@currency=" + currencyCode
    }

    /**
     * Maps true to "on" and false to "off"; every boolean toggle event uses it.
     */
    private fun getStateValue(enabled: Boolean): String {
        return when (enabled) {
            true -> "on"
            else -> "off"
        }
    }

    /**
     * Constant names go into event names as they are, so renaming one changes the event it sends.
     */
    enum class RegistrationEvents {
        emailLogin,
        emailSignup,
        facebookSignon,
        facebookSignonExistingAccountLogin,
        facebookSignonNeedsEmail,
        googleSignon,
        googleSignonExistingAccountLogin
    }

    /**
     * The type text forms the prefix of the registration button event name.
     */
    enum class RegistrationTypes(val type: String) {
        EMAIL("email"),
        FACEBOOK("facebook"),
        GOOGLE("google")
    }
}
