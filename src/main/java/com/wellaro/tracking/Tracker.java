/*
 * Singleton that reports keyboard and app usage to a GnarClient built with the production URL, a
 * fixed client name and the app version. The launch methods keep first-seen timestamps in a
 * private preferences file to flag first occurrences. Typing sessions run from trackSessionStart
 * to trackSessionEnd. In between, the increment methods and trackOutOfSync build up counters,
 * which trackSessionEnd sends with field and keyboard settings and then resets. The remaining
 * methods each send one named event with a small attribute map.
 */
package com.wellaro.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.android.keyboard.utils.Utils;
import com.wellaro.gnarclient.GnarClient;
import com.wellaro.icore.Alert;
import com.wellaro.logging.Logger;
import com.wellaro.networking.Connectivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracker {
    /**
     * Pattern for sessionStartDate, with milliseconds and a zone name; a new SimpleDateFormat with
     * it formats in the device's default time zone and locale.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS z";

    /**
     * Preferences file holding the first-launch timestamps, with -1 read as never recorded.
     */
    private static final String TRACKER_FILE_NAME = "tracker-file";
    private static final String KEY_FIRST_GUIDE_LAUNCH_TIME = "first-app-launch-time";
    /**
     * Holds the same string as KEY_FIRST_GUIDE_LAUNCH_TIME, so guide and settings launches read
     * and write one shared preference entry.
     */
    private static final String KEY_FIRST_SETTINGS_LAUNCH_TIME = "first-app-launch-time";
    private static final String KEY_FIRST_KB_LAUNCH_TIME = "first-keyboard-launch-time";

    private static final String TAG = "Tracker";

    /**
     * The three values trackSignupSuccess and trackLoginSuccess accept; any other authType is
     * logged and not sent.
     */
    public static final String AUTH_FACEBOOK = "facebook";
    public static final String AUTH_GOOGLE = "google";
    public static final String AUTH_EMAIL = "email-pass";
    private static final String CLIENT = "androidKeyboard";
    private static final String PROD_GNAR_URL = "https://tracking.example";
    private static final String TEST_GNAR_URL = "https://tracking-test.example";

    /**
     * Net count of typed characters; decrementTypedCharacters has no lower bound, so it can go
     * negative, and only trackSessionEnd zeroes it.
     */
    private int typedCharactersCounter;
    private long sessionStartTime; // in milliseconds since 1970 (Java time) | System.currentTimeMillis()
    /**
     * Together with the three counters below, this is zeroed only in trackSessionEnd, and none of
     * the increment methods check state. Anything counted while no session is open is added to the
     * next session's report.
     */
    private int alertsReceivedCount;
    private int alertsAppliedCount;
    private int autocorrectTriggerCount;
    private int autocorrectRevertCount;

    private int outOfSyncCounter;
    /**
     * Not reset at session end; trackSessionStart overwrites it, along with fieldType and
     * noSuggestionsFlagEnabled.
     */
    private boolean isFieldEmptyOnStart;

    private String fieldType;
    private boolean noSuggestionsFlagEnabled;

    /**
     * Boot-relative clock, which keeps counting through sleep and ignores wall-clock changes; it
     * is reported as-is and not used in the duration.
     */
    private long timeSinceBootAtSessionStart; // in milliseconds | SystemClock.elapsedRealtime()
    private GnarClient gnarClient;
    private String versionName;
    private Context context;
    /**
     * Starts as ended, so a trackSessionEnd before any trackSessionStart sends nothing.
     */
    private State state = State.SESSION_ENDED;

    enum State {
        SESSION_STARTED,
        SESSION_ENDED
    }

    private static Tracker INSTANCE;


    /**
     * Synchronized, so concurrent first calls create one instance. The context from that first
     * call is kept for the life of the process, and contexts passed later are ignored.
     */
    public static synchronized Tracker getInstance(@NonNull Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Tracker(context);
        }
        return INSTANCE;
    }

    /**
     * If the package lookup fails, versionName stays null and the client is still built with it.
     */
    private Tracker(Context context) {
        this.context = context;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        gnarClient = new GnarClient(Tracker.PROD_GNAR_URL, CLIENT, versionName);
        gnarClient.setContext(context, UserIdentifier.getUserID(context));
    }

    /**
     * Refreshes the client's context and user ID before attaching gcuId and the signed-in flag; it
     * creates the client first if it is null.
     */
    public void setUserInfo(String gcuId, boolean signedIn) {
        if (gnarClient == null) {
            gnarClient = new GnarClient(PROD_GNAR_URL, CLIENT, versionName);
        }
        gnarClient.setContext(context, UserIdentifier.getUserID(context));
        gnarClient.setGnarUserInfo(gcuId, signedIn);
    }

    /**
     * Example: on the first call the key reads -1, so the current time in milliseconds is stored
     * and isFirst is sent as true. Every later call finds the stored value and sends false.
     */
    public void trackGuideLaunch() {
        boolean isFirst = false;
        SharedPreferences prefs = context.getSharedPreferences(TRACKER_FILE_NAME, Context.MODE_PRIVATE);
        if (prefs.getLong(KEY_FIRST_GUIDE_LAUNCH_TIME, -1) == -1) {
            isFirst = true;
            prefs.edit().putLong(KEY_FIRST_GUIDE_LAUNCH_TIME, System.currentTimeMillis()).apply();
        }
        // Same null guard as the other launch and session methods; the simpler track methods
        // further down use gnarClient without it.
        if (gnarClient == null) {
            gnarClient = new GnarClient(PROD_GNAR_URL, CLIENT, versionName);
            gnarClient.setContext(context, UserIdentifier.getUserID(context));
        }

        ImmutableMap data = ImmutableMap.of("isFirst", isFirst);
        gnarClient.track("app-launch", data, null, context, false);
    }

    public void trackSettingsLaunch() {
        boolean isFirst = false;
        SharedPreferences prefs = context.getSharedPreferences(TRACKER_FILE_NAME, Context.MODE_PRIVATE);
        // Checks the guide key but writes the settings key, which is the same entry. Whichever of
        // this and trackGuideLaunch runs first is the only one to report isFirst true.
        if (prefs.getLong(KEY_FIRST_GUIDE_LAUNCH_TIME, -1) == -1) {
            isFirst = true;
            prefs.edit().putLong(KEY_FIRST_SETTINGS_LAUNCH_TIME, System.currentTimeMillis()).apply();
        }

        if (gnarClient == null) {
            gnarClient = new GnarClient(PROD_GNAR_URL, CLIENT, versionName);
            gnarClient.setContext(context, UserIdentifier.getUserID(context));
        }

        ImmutableMap data = ImmutableMap.of("isFirst", isFirst);
        // Sent under the same event name, app-launch, as trackGuideLaunch.
        gnarClient.track("app-launch", data, null, context, false);
    }

    /**
     * Reports whether this is the first keyboard show, plus the whole seconds since the stored app
     * launch time.
     */
    public void trackKeyboardShow() {
        boolean isFirst = false;
        SharedPreferences prefs = context.getSharedPreferences(TRACKER_FILE_NAME, Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();
        if (prefs.getLong(KEY_FIRST_KB_LAUNCH_TIME, -1) == -1) {
            isFirst = true;
            prefs.edit().putLong(KEY_FIRST_KB_LAUNCH_TIME, currentTime).apply();
        }
        // This is the timestamp written by either trackGuideLaunch or trackSettingsLaunch. If
        // neither has run, it is -1 and delta stays 0.
        long firstLaunchTime = prefs.getLong(KEY_FIRST_GUIDE_LAUNCH_TIME, -1);
        long delta = 0;
        if (firstLaunchTime != -1) {
            // toSeconds truncates; for example, launch at 1,000,000 ms and show at 1,090,500 ms
            // gives 90.
            delta = TimeUnit.MILLISECONDS.toSeconds(currentTime - firstLaunchTime);
        }

        if (gnarClient == null) {
            gnarClient = new GnarClient(PROD_GNAR_URL, CLIENT, versionName);
            gnarClient.setContext(context, UserIdentifier.getUserID(context));
        }

        // isFirst goes as a Boolean, while the seconds value goes as a String.
        ImmutableMap data = ImmutableMap.of("isFirst", isFirst, "timeSinceFirstAppLaunch", String.valueOf(delta)); // in seconds
        gnarClient.track("keyboard-show", data, null, context);
    }

    /**
     * Opens a session without clearing counters, so this relies on the previous trackSessionEnd
     * having reset them.
     */
    public void trackSessionStart(boolean isInputEmpty, int inputType) {
        state = State.SESSION_STARTED;
        isFieldEmptyOnStart = isInputEmpty;
        // Field type and the no-suggestions flag are both decoded from the editor's inputType bits
        // by Utils.
        fieldType = Utils.decipherTextFieldType(inputType);
        noSuggestionsFlagEnabled = Utils.decipherNoSuggestionFlag(inputType);

        //starting timers
        sessionStartTime = System.currentTimeMillis();
        // Two clocks are captured: wall time for the start date and duration, and boot-relative
        // time for sessionStartBootTime.
        timeSinceBootAtSessionStart = SystemClock.elapsedRealtime();
    }

    public void trackSessionRestart(String reason) {
    }

    public void trackOutOfSync() {
        // Counts out-of-sync reports within the session; it is sent as outOfSyncCount and reset at
        // session end.
        outOfSyncCounter++;
    }

    public void incrementTypedCharacters() {
        typedCharactersCounter++;
    }

    public void decrementTypedCharacters() {
        typedCharactersCounter--;
    }

    /**
     * Should be called always, otherwise some values accumulate
     */
    public void trackSessionEnd() {
        // Ends at most once per start; a repeated call finds SESSION_ENDED and returns without
        // sending or resetting.
        if (state != State.SESSION_STARTED) {
            return;
        }

        // Duration is end minus start in wall-clock milliseconds; for example, a start at
        // 1,000,000 and an end at 1,045,000 is sent as "45000".
        long sessionEndTime = System.currentTimeMillis(); // in milliseconds since epoch
        Date date = new Date(sessionStartTime); // time since epoch
        // A new formatter is built on each call rather than shared.
        String dateTimeString = new SimpleDateFormat(DATE_FORMAT).format(date);

        if (gnarClient == null) {
            gnarClient = new GnarClient(PROD_GNAR_URL, CLIENT, versionName);
            gnarClient.setContext(context, UserIdentifier.getUserID(context));
        }

        // Guava's builder rejects null values, and build() rejects duplicate keys. fieldType and
        // the connection type must therefore be non-null, and each key may be put only once.
        ImmutableMap.Builder<String, Object> metricsB = ImmutableMap.builder();

        metricsB.put("sessionStartDate", dateTimeString) // in yyyy-MM-dd'T'HH:mm:ss.SSS z format
                .put("sessionStartBootTime", String.valueOf(timeSinceBootAtSessionStart)) // in milliseconds
                .put("sessionDuration", String.valueOf(sessionEndTime - sessionStartTime))
                .put("fieldtype", fieldType)
                .put("noSuggestionsFlagEnabled", noSuggestionsFlagEnabled)
                .put("typedCharsCount", String.valueOf(typedCharactersCounter))
                .put("outOfSyncCount", String.valueOf(outOfSyncCounter))
                .put("isInputEmptyOnStart", String.valueOf(isFieldEmptyOnStart))
                .put("alertsReceivedCount", String.valueOf(alertsReceivedCount))
                .put("alertsAppliedCount", String.valueOf(alertsAppliedCount))
                .put("autocorrectTriggerCount", String.valueOf(autocorrectTriggerCount))
                .put("autocorrectRevertCount", String.valueOf(autocorrectRevertCount))
                .put("networkConnection", Connectivity.getConnectionType(context));

        // Falls back to light when there are no current settings.
        metricsB.put("theme",
                Settings.getInstance().getCurrent() != null && Settings.getInstance().getCurrent().isDarkThemeOn()
                        ? "dark" : "light");

        // Without current settings, these four keys are left out of the event rather than sent
        // with defaults.
        if (Settings.getInstance().getCurrent() != null) {
            metricsB.put("keyboardHeight", Settings.getInstance().getCurrent().getKeyboardHeight().toLowerCase());

            metricsB.put("numberRowEnabled", String.valueOf(Settings.getInstance().getCurrent().isNumberRowOn()));

            metricsB.put("keyBordersEnabled", String.valueOf(Settings.getInstance().getCurrent().isKeyBorderOn()));

            metricsB.put("autocorrectEnabled", String.valueOf(
                    Settings.getInstance().getCurrent().mAutoCorrectionEnabledPerUserSettings));
        }

        // Sent before the reset below, so the event carries this session's counts.
        gnarClient.track("session-end", metricsB.build(), null, context);

        // Only the counters are cleared here; the field details are replaced on the next
        // trackSessionStart.
        alertsAppliedCount = 0;
        alertsReceivedCount = 0;
        autocorrectRevertCount = 0;
        autocorrectTriggerCount = 0;
        typedCharactersCounter = 0;
        outOfSyncCounter = 0;
        state = State.SESSION_ENDED;
    }

    /**
     * Uses the caller's context for this one event instead of the stored one; message must be
     * non-null for ImmutableMap.of.
     */
    public void trackFeedback(String message, @NonNull Context context) {
        gnarClient.track("feedback-form-send", ImmutableMap.of("message", message), null, context, false);
    }

    /**
     * Adds a batch count, unlike the other increments, which add one.
     */
    public void incrementAlertsReceivedCount(int count){
        alertsReceivedCount += count;
    }

    public void incrementautocorrectTriggerCount() {
        autocorrectTriggerCount += 1;
    }

    public void incrementautocorrectRevertCount() {
        autocorrectRevertCount += 1;
    }

    public void incrementAlertsAppliedCount() {
        alertsAppliedCount += 1;
    }


    /**
     * authType must be non-null, since equals is called on it, and must match one of the three
     * AUTH constants to be sent.
     */
    public void trackSignupSuccess(String authType) {
        if (!authType.equals(AUTH_EMAIL) && !authType.equals(AUTH_FACEBOOK) && !authType.equals(AUTH_GOOGLE)) {
            Logger.somethingGoingWrongAssertion(TAG, "Invalid auth Type " + authType);
            return;
        }

        gnarClient.track("signUp-form-success", ImmutableMap.of("authMethod", authType), null, context, false);
    }

    /**
     * message must be non-null, as ImmutableMap.of rejects null values.
     */
    public void trackSignupFailure(String message) {
        gnarClient.track("signUp-form-fail", ImmutableMap.of("error", message), null, context, false);
    }

    /**
     * Same validation as trackSignupSuccess, but reported as a login event.
     */
    public void trackLoginSuccess(String authType) {
        if (!authType.equals(AUTH_EMAIL) && !authType.equals(AUTH_FACEBOOK) && !authType.equals(AUTH_GOOGLE)) {
            Logger.somethingGoingWrongAssertion(TAG, "Invalid auth Type " + authType);
            return;
        }

        gnarClient.track("logIn-form-success", ImmutableMap.of("authMethod", authType), null, context, false);
    }

    public void trackLoginFailure(String message) {
        gnarClient.track("logIn-form-fail", ImmutableMap.of("error", message), null, context, false);
    }

    public void trackForgotPassword() {
        gnarClient.track("forgotPassword-button-click", ImmutableMap.of(), null, context, false);
    }

    public void trackSkipButtonPressed() {
        gnarClient.track("skipRegistration-button-click", ImmutableMap.of(), null, context, false);
    }

    public void trackLogoutPressed() {
        gnarClient.track("logOut-button-click", ImmutableMap.of(), null, context, false);
    }

    public void trackInstallationInstructionsShown() {
        gnarClient.track("installationInstructions-page-show", ImmutableMap.of(), null, context, false);
    }

    public void trackEnableInSettingsPressed() {
        gnarClient.track("enableInSettings-button-click", ImmutableMap.of(), null, context, false);
    }

    public void trackSwitchKeyboardScreenShown() {
        gnarClient.track("switchKeyboard-page-show", ImmutableMap.of(), null, context, false);
    }

    public void trackSwitchInputMethodButtonTap() {
        gnarClient.track("switchKeyboard-button-click", ImmutableMap.of(), null, context, false);
    }

    public void trackSuccessScreenShown() {
        gnarClient.track("keyboardInstalled-page-show", ImmutableMap.of(), null, context, false);
    }

    public void trackDoneButtonPressed() {
        gnarClient.track("keyboardInstalledDone-button-click", ImmutableMap.of(), null, context, false);
    }

    public void trackPrefsScreenShown() {
        gnarClient.track("preferences-page-show", ImmutableMap.of(), null, context, false);
    }

    /**
     * The toggle methods send the new state as the string "true" or "false". All but trackPopup
     * use the four-argument track call.
     */
    public void trackAutoCorrect(boolean value) {
        gnarClient.track("autoCorrectToggle-button-click", ImmutableMap.of("enabled", String.valueOf(value)), null, context);
    }

    public void trackAutoCaps(boolean value) {
        gnarClient.track("autoCapitalizationToggle-button-click", ImmutableMap.of("enabled", String.valueOf(value)), null, context);
    }

    public void trackDoubleSpacePeriod(boolean value) {
        gnarClient.track("doubleSpaceToggle-button-click", ImmutableMap.of("enabled", String.valueOf(value)), null, context);
    }

    public void trackVibrate(boolean value) {
        gnarClient.track("vibrateToggle-button-click", ImmutableMap.of("enabled", String.valueOf(value)), null, context);
    }

    public void trackSound(boolean value) {
        gnarClient.track("soundToggle-button-click", ImmutableMap.of("enabled", String.valueOf(value)), null, context);
    }

    /**
     * Unlike the other toggles, this passes the trailing false argument.
     */
    public void trackPopup(boolean value) {
        gnarClient.track("keysPopupToggle-button-click", ImmutableMap.of("enabled", String.valueOf(value)), null, context, false);
    }

    public void trackVoiceInput(boolean value) {
        gnarClient.track("voiceInputToggle-button-click", ImmutableMap.of("enabled", String.valueOf(value)), null, context);
    }

    public void trackVoiceInputOnKeyboardPressed() {
        gnarClient.track("voiceInput-button-click", ImmutableMap.of(), null, context);
    }

    public void trackInlineCardLongTap() {
        gnarClient.track("inlineCardActions-button-click", ImmutableMap.of(), null, context);
    }

    public void trackKeyboardLookFeelClicked() {
        gnarClient.track("keyboardLookAndFill-page-show", ImmutableMap.of(), null, context, false);
    }

    public void trackSupportClicked(String placement) {
        gnarClient.track("support-button-click", ImmutableMap.of("placement", placement), null, context, false);
    }

    /**
     * The globe and spacebar methods share one event name with trackSwitchInputMethodButtonTap and
     * differ only in the placement value.
     */
    public void trackGlobeIconClick() {
        gnarClient.track("switchKeyboard-button-click", ImmutableMap.of("placement", new String("globeIcon")), null, context);
    }

    public void trackGlobeIconLongPress() {
        gnarClient.track("switchKeyboard-button-click", ImmutableMap.of("placement", "globeIconLongTap"), null, context);
    }

    public void trackSpacebarLongPress() {
        gnarClient.track("switchKeyboard-button-click", ImmutableMap.of("placement", "spaceBarLongTap"), null, context);
    }

    /**
     * The only call that passes true as the last track argument.
     */
    public void trackEmojiButtonClicked() {
        gnarClient.track("emoji-button-click", ImmutableMap.of(), null, context, true);
    }

    public void trackAppRatingPromptShown() {
        gnarClient.track("ratingPrompt-popup-show", ImmutableMap.of(), null, context, false);
    }

    public void trackAppRatingPromptClicked() {
        gnarClient.track("ratingPrompt-button-click", ImmutableMap.of(), null, context, false);
    }

    public void rateUsClicked() {
        gnarClient.track("rateOnAppStore-button-click", ImmutableMap.of(), null, context, false);
    }

    public void trackSocialEdgeCases(String eventName) {
        gnarClient.track("socialEdgeCase-form-show", ImmutableMap.of("edgeCase", eventName), null, context, false);
    }

    /**
     * A separate branch is needed because ImmutableMap.of cannot hold a null message, so a null
     * sends an empty map instead.
     */
    public void trackSocialSignOnFail(String message) {
        if (message == null) {
            gnarClient.track("socialSignOn-form-fail", ImmutableMap.of(), null, context, false);
        } else {
            gnarClient.track("socialSignOn-form-fail", ImmutableMap.of("error", message), null, context, false);
        }
    }

    public void trackContinueWithSocialSignin(String provider) {
        gnarClient.track("socialSignOn-button-click", ImmutableMap.of("authMethod", provider), null, context, false);
    }

    public void trackRegistrationButtonClick(String eventName) {
        gnarClient.track("registration-button-click", ImmutableMap.of("registrationType", eventName), null, context, false);
    }

    /**
     * The flag goes as a Boolean here, not converted to a String as in the toggle events.
     */
    public void trackRegistrationPageShown(boolean isGdprCheckboxShown) {
        gnarClient.track("registration-page-show", ImmutableMap.of("isGDPRCheckboxShown", isGdprCheckboxShown), null, context);
    }

    /**
     * A null alert sends nothing. Otherwise alert fields are copied into a JSON object, with the
     * two text fields reduced to empty or not-empty markers and replacements reduced to a count.
     */
    public void trackBadAlert(@Nullable Alert alert) {
        if (alert != null) {
            JSONObject alertJson = new JSONObject();
            try {
                alertJson.put("begin", alert.getBegin());
                alertJson.put("end", alert.getEnd());
                alertJson.put("details", alert.getDetails());
                alertJson.put("examples", alert.getExamples());
                alertJson.put("explanation", alert.getExplanation());
                alertJson.put("group", alert.getGroup());
                alertJson.put("highlightBegin", alert.getHighlightBegin());
                alertJson.put("highlightEnd", alert.getHighlightEnd());
                alertJson.put("highlightText", alert.getHighlightText().isEmpty()
                        ? "empty"
                        : "not empty");
                alertJson.put("id", alert.getId());
                // Only the number of replacements is recorded, not their contents.
                alertJson.put("replacements", alert.getReplacements().size());
                alertJson.put("rev", alert.getRevision());
                alertJson.put("text", alert.getText().isEmpty()
                        ? "empty"
                        : "not empty");
                alertJson.put("title", alert.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The group goes both as alertPname and inside the JSON, and it must be non-null for
            // ImmutableMap.of.
            gnarClient.track("badAlertTracking-group",
                    ImmutableMap.of("alertPname", alert.getGroup(), "fieldTypes", alertJson), null, context);
        }
    }
}
