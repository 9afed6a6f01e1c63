/*
 * Decides when to reveal a "rate the app" bar inside a keyboard view, using live alert counts,
 * days since first use and past prompt history kept in a private SharedPreferences file. Callers
 * bracket each session with startNewSession, which loads the stored counters, and endSession,
 * which saves them. Between those calls, incrementAlerts, decrementAlerts and setNumAlerts update
 * the alert count, and promptReadyToShow then decides whether a delayed show or an immediate hide
 * is posted to the main-thread Handler. A click on the bar stores the click time, hides the bar
 * and opens the rating activity.
 */
package com.wellaro.softkeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.RateAppActivity;
import com.wellaro.tracking.Tracker;

import java.util.concurrent.TimeUnit;

/**
 * Manages how and when to show the rate app prompt
 */
public class RateAppPromptManager {

    private static final String RATE_APP_MANAGER_FILE_NAME = "rate-app-manager";

    /**
     * Time values under these keys are epoch milliseconds, with -1 read back as "never happened".
     */
    private static final String KEY_NUM_LIFETIME_ALERTS = "lifetime-alerts";
    private static final String KEY_NUM_DAYS_USED = "days-used";
    private static final String KEY_TIME_OF_FIRST_USE = "time-of-first-use";
    private static final String KEY_TIME_APP_RATING_PROMPT_LAST_SHOWN = "time-of-last-prompt";
    private static final String KEY_NUM_SHOWN = "number-of-times-prompt-shown";
    private static final String KEY_NUM_IGNORED = "number-of-times-prompt-ignored";
    private static final String KEY_PROMPT_CLICKED_TIME = "time-when-prompt-was-clicked";

    /**
     * Compared against TimeUnit.toDays, which truncates, so a gap of 6 days 23 hours does not yet
     * qualify.
     */
    private static final int DAYS_BETWEEN_SHOWING_PROMPTS = 7;

    // Delay before the app rating prompt is shown (in milli-seconds)
    private static final int PROMPT_SHOW_DELAY_MILLIS = 1000;

    /**
     * Counted across all sessions and persisted, unlike the session counters below.
     */
    private static final int MIN_LIFETIME_ALERTS_BEFORE_PROMPT_SHOWN = 10;

    // The user must use the app for at least this many days before the prompt is shown
    private static final int MIN_NUM_DAYS_USED_BEFORE_PROMPT_SHOWN = 1;

    // The user must be presented with this many alerts before the app rating prompt is allowed to
    // be shown
    private static final int MIN_ALERTS_THIS_SESSION = 2;
    /**
     * If the user ignores the app rating prompt this many times, the app rating prompt will never
     * be shown again
     * */
    private static final int MAX_NUMBER_OF_TIMES_PROMPT_CAN_BE_IGNORED_BEFORE_STOPPING_SHOWING_PROMPT_FOREVER = 2;

    // The prompt will be shown when the number of alerts reaches this number
    private static final int NUM_CURRENT_ALERTS_TO_SHOW_PROMPT = 0;

    private final SharedPreferences sharedPreferences;
    private final Context context;
    /**
     * Readiness requires this to equal exactly zero, so a negative value after over-decrementing
     * also blocks the prompt.
     */
    private int numCurrentAlerts;
    private int numLifetimeAlerts;
    /**
     * Grows only through incrementAlerts and is never reduced, so it measures how many alerts the
     * session produced rather than how many remain.
     */
    private int maxAlertsThisSession;
    private boolean haveAlertsBeenShownThisSession;
    private long timeOfFirstUse;
    /**
     * Whole days since first use, truncated, recomputed on every loadParams.
     */
    private long numDaysUsed;
    private int numTimesPromptShown;
    private int numTimesPromptIgnored;
    /**
     * Any value other than -1 makes promptReadyToShow false for good.
     */
    private long timeWhenPromptClicked;

    private final LinearLayout ratingPrompt;
    private long timeLastPromptShown;

    /**
     * Every visibility change is posted through this handler, so the bar is always changed on the
     * handler's thread.
     */
    private final Handler mainThreadHandler;

    public RateAppPromptManager(Context context,
                                LinearLayout ratingPrompt,
                                Handler mainThreadHandler) {
        this.context = context;
        this.ratingPrompt = ratingPrompt;
        ((ImageView) ratingPrompt.findViewById(R.id.show_rating_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.Instance.getInstance(context).trackAppRatingPromptClicked();
                promptClicked();
                // Posted rather than run inline, so the hide happens on the handler thread in
                // order with any pending show or hide.
                mainThreadHandler.post(promptHider);
                Intent launchRateActivityIntent = new Intent(context, RateAppActivity.class);
                // Required because the given context may not be an Activity.
                launchRateActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchRateActivityIntent);
            }
        });

        TextView promptTextView = (TextView) ratingPrompt.findViewById(R.id.show_rating_text);
        promptTextView.setTextColor(Color.parseColor("#B2B3B4"));

        this.mainThreadHandler = mainThreadHandler;

        sharedPreferences = context.getSharedPreferences(
                RATE_APP_MANAGER_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Must run before promptReadyToShow is trusted, since it fills every persisted field. On the
     * very first call the first-use time is stamped and committed synchronously. Example: first
     * use at time T and a session starting at T plus 36 hours gives toDays = 1, meeting the
     * one-day minimum.
     */
    private void loadParams() {
        numLifetimeAlerts = sharedPreferences.getInt(KEY_NUM_LIFETIME_ALERTS, 0);
        timeOfFirstUse = sharedPreferences.getLong(KEY_TIME_OF_FIRST_USE, -1);
        timeLastPromptShown = sharedPreferences.getLong(KEY_TIME_APP_RATING_PROMPT_LAST_SHOWN, -1);

        numTimesPromptShown = sharedPreferences.getInt(KEY_NUM_SHOWN, 0);
        numTimesPromptIgnored = sharedPreferences.getInt(KEY_NUM_IGNORED, 0);
        timeWhenPromptClicked = sharedPreferences.getLong(KEY_PROMPT_CLICKED_TIME, -1);

        if (timeOfFirstUse == -1) {
            timeOfFirstUse = System.currentTimeMillis();
            sharedPreferences.edit().putLong(KEY_TIME_OF_FIRST_USE, timeOfFirstUse).commit();
        }

        long currentTime = System.currentTimeMillis();
        long usageDurationMillis = currentTime - timeOfFirstUse;
        numDaysUsed = TimeUnit.MILLISECONDS.toDays(usageDurationMillis);
        sharedPreferences.edit().putLong(KEY_NUM_DAYS_USED, numDaysUsed).commit();
    }

    // Code to show the app rating prompt
    private Runnable promptShower = new Runnable() {
        @Override
        public void run() {
            ratingPrompt.setVisibility(View.VISIBLE);
            Tracker.Instance.getInstance(context).trackAppRatingPromptShown();
        }
    };

    // Code to hide the app rating prompt
    private Runnable promptHider = new Runnable() {
        @Override
        public void run() {
            // The visibility check keeps the repeated hide posts from alert updates from counting
            // a bar that was never shown as ignored.
            if (ratingPrompt.getVisibility() == View.VISIBLE) {
                ratingPrompt.setVisibility(View.GONE);
                incrementIgnores();
            }
        }
    };

    /**
     * Sets an absolute count and does not touch maxAlertsThisSession. Counts reported only here
     * therefore never meet MIN_ALERTS_THIS_SESSION unless incrementAlerts also ran this session.
     */
    public void setNumAlerts(int numAlerts) {
        this.numCurrentAlerts = numAlerts;

        if (numAlerts > 0) {
            haveAlertsBeenShownThisSession = true;
        }

        // Acts only when the count lands on zero after some alert this session, so a zero reported
        // at session start schedules nothing.
        if (numAlerts == 0 && haveAlertsBeenShownThisSession) {
            if (promptReadyToShow()) {
                // Waits 2 × 1000 = 2000 ms, twice the delay used by decrementAlerts.
                mainThreadHandler.postDelayed(promptShower, PROMPT_SHOW_DELAY_MILLIS*2);
            } else {
                mainThreadHandler.post(promptHider);
            }
        }
    }


    public void incrementAlerts(int alertIncrement) {
        this.numCurrentAlerts += alertIncrement;
        this.numLifetimeAlerts += alertIncrement;
        this.maxAlertsThisSession += alertIncrement;
        haveAlertsBeenShownThisSession = true;

        // A new alert cancels any show still waiting in its delay.
        mainThreadHandler.removeCallbacks(promptShower);
        mainThreadHandler.post(promptHider);
    }

    /**
     * Example: after incrementAlerts(2), decrementAlerts(1) leaves 1 and posts a hide. A second
     * decrementAlerts(1) reaches 0, and if the other conditions hold, it shows the bar after 1000
     * ms.
     */
    public void decrementAlerts(int alertDecrement) {
        this.numCurrentAlerts -= alertDecrement;
        if (promptReadyToShow()) {
            mainThreadHandler.postDelayed(promptShower, PROMPT_SHOW_DELAY_MILLIS);
        } else {
            mainThreadHandler.post(promptHider);
        }
    }

    /**
     * Resets only session state; lifetime totals come back from preferences through loadParams.
     */
    public void startNewSession() {
        loadParams();
        haveAlertsBeenShownThisSession = false;
        numCurrentAlerts = 0;
        maxAlertsThisSession = 0;
    }

    public void endSession() {
        // Count the prompt as ignored if it is currently shown
        if (ratingPrompt.getVisibility() == View.VISIBLE) {
            // A bar still visible when the session ends counts as ignored, the same as one hidden
            // by a new alert.
            incrementIgnores();
        } else {
            // Cancel the prompt from being shown if it's not currently shown
            mainThreadHandler.removeCallbacks(promptShower);
        }
        saveParams();
    }

    /**
     * Show count, last-shown time and click time are not written here because they are stored at
     * the moment they change.
     */
    private void saveParams() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_NUM_LIFETIME_ALERTS, numLifetimeAlerts);
        editor.putLong(KEY_NUM_DAYS_USED, numDaysUsed);
        editor.putInt(KEY_NUM_IGNORED, numTimesPromptIgnored);

        editor.commit();
    }

    private void promptClicked() {
        timeWhenPromptClicked = System.currentTimeMillis();
        // apply() writes asynchronously, unlike the commit() used elsewhere.
        sharedPreferences.edit().putLong(KEY_PROMPT_CLICKED_TIME, timeWhenPromptClicked).apply();
    }

    private void incrementIgnores() {
        numTimesPromptIgnored++;
        sharedPreferences.edit().putInt(KEY_NUM_IGNORED, numTimesPromptIgnored).apply();
    }

    /**
     * Has a side effect: when it returns true, it records the last-shown time and show count
     * before the bar is actually displayed. That starts the seven-day gap at decision time, so an
     * immediate second call returns false. Example: never clicked, 1 ignore, 0 current alerts,
     * session max 2, 3 days used, 12 lifetime alerts and last shown 8 days ago gives true.
     */
    private boolean promptReadyToShow() {
        boolean isReady = timeWhenPromptClicked == -1 &&
                numTimesPromptIgnored < MAX_NUMBER_OF_TIMES_PROMPT_CAN_BE_IGNORED_BEFORE_STOPPING_SHOWING_PROMPT_FOREVER &&
                (numCurrentAlerts == NUM_CURRENT_ALERTS_TO_SHOW_PROMPT) &&
                this.haveAlertsBeenShownThisSession &&
                (maxAlertsThisSession >= MIN_ALERTS_THIS_SESSION) &&
                (numDaysUsed >= MIN_NUM_DAYS_USED_BEFORE_PROMPT_SHOWN) &&
                (numLifetimeAlerts >= MIN_LIFETIME_ALERTS_BEFORE_PROMPT_SHOWN) &&
                (timeLastPromptShown == -1 || TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeLastPromptShown) >= DAYS_BETWEEN_SHOWING_PROMPTS);
        if (isReady) {
            long timePromptDisplayed = System.currentTimeMillis();
            SharedPreferences.Editor prefs = sharedPreferences.edit();
            prefs.putLong(KEY_TIME_APP_RATING_PROMPT_LAST_SHOWN, timePromptDisplayed);
            timeLastPromptShown = timePromptDisplayed;
            numTimesPromptShown++;
            prefs.putInt(KEY_NUM_SHOWN, numTimesPromptShown);
            prefs.commit();
        }
        return isReady;
    }
}
