/*
 * Decides when to show a rate-the-app prompt and shows it by inflating a ViewStub, using counters
 * kept in a private SharedPreferences file. startNewSession comes first: it loads the counters and
 * subscribes onAlertSuggestion to the alert suggestion stream. Each applied suggestion raises the
 * session and lifetime counts and, when shouldShowPrompt passes, posts promptShower on the handler
 * after a delay; any other action cancels a pending or visible prompt. endSession cancels, counts
 * a still-visible prompt as ignored, saves the counters and ends the subscription.
 */
package com.wellaro.android.keyboard.toppanel.prompts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.RateAppActivity;
import com.wellaro.android.keyboard.toppanel.viewmodels.AlertSuggestion;
import com.wellaro.tracking.Tracker;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * A class to check whether a rating prompt should be shown. If it should be shown, shows the prompt.
 */
public class RateAppPromptManager {
    private final Context context;
    private final ViewStub ratingStub;
    private final SharedPreferences sharedPreferences;
    private final Handler mainThreadHandler;
    private LinearLayout ratingPrompt;
    public static final String KEY_NUM_LIFETIME_ALERTS_APPLIED = "lifetime-alerts-applied";
    public static final String KEY_TIME_OF_FIRST_USE = "time-of-first-use";
    public static final String KEY_PROMPT_CLICKED_TIME = "time-when-prompt-was-clicked";
    public static final String KEY_NUM_IGNORED = "number-of-times-prompt-ignored";
    public static final String KEY_TIME_APP_RATING_PROMPT_LAST_SHOWN = "time-of-last-prompt";
    public static final String KEY_NUM_SHOWN = "number-of-times-prompt-shown";
    /**
     * Times are epoch milliseconds, with -1 meaning never; they are loaded by loadParams and
     * written back only by saveParams.
     */
    private long timeLastPromptShown;
    private long timeWhenPromptClicked;
    private int numTimesPromptIgnored;
    /**
     * Alerts still present after the last applied suggestion; the prompt needs this to be zero.
     */
    private int numCurrentAlerts;
    private int numAlertAppliedThisSession;
    private int numLifetimeAlertsApplied;
    /**
     * Whole days since first use, computed once per session in loadParams.
     */
    private long numDaysUsed;
    private Disposable disposable;
    private Observable<AlertSuggestion> alertSuggestionObservable;

    public static final String RATE_APP_MANAGER_FILE_NAME = "rate-app-manager";

    /**
     * These are thresholds for shouldShowPrompt, and the delay is the wait between an applied
     * suggestion and the prompt appearing.
     */
    private static final int MIN_LIFETIME_ALERTS_APPLIED_BEFORE_PROMPT_SHOWN = 6;
    private static final int MIN_NUM_DAYS_USED_BEFORE_PROMPT_SHOWN = 1;
    private static final int DAYS_BETWEEN_SHOWING_PROMPTS = 7;
    private static final int MIN_ALERTS_APPLIED_THIS_SESSION_BEFORE_PROMPT_SHOWN = 2;
    private static final int MAX_NUMBER_OF_TIMES_PROMPT_CAN_BE_IGNORED_BEFORE_STOPPING_SHOWING_PROMPT_FOREVER = 2;
    private static final int PROMPT_SHOW_DELAY_MILLIS = 1000;
    private static final int NUM_CURRENT_ALERTS_TO_SHOW_PROMPT = 0;


    /**
     * Hides the prompt and counts it as ignored; it is either posted by cancelPromptIfVisible or
     * run directly from endSession.
     */
    private Runnable promptHider = new Runnable() {
        @Override
        public void run() {
            ratingPrompt.setVisibility(View.GONE);
            incrementIgnores();
        }
    };

    private Runnable promptShower = new Runnable() {
        @Override
        public void run() {

            // Ends the suggestion subscription, so no further suggestions are counted or cancel
            // the prompt until the next startNewSession.
            if (disposable != null) {
                disposable.dispose();
            }
            if (showRatingPromptView()) {
                // The time is recorded only if the view could be shown; it reaches storage in
                // saveParams.
                timeLastPromptShown = System.currentTimeMillis();
                Tracker.Instance.getInstance(context).trackAppRatingPromptShown();
            }
        }
    };

    public RateAppPromptManager(Context ctx, ViewStub ratingPanelStub, Handler postedToHandler, Observable<AlertSuggestion> alertSuggestionObservable) {
        context = ctx;
        ratingStub = ratingPanelStub;
        mainThreadHandler = postedToHandler;
        sharedPreferences = ctx.getSharedPreferences(RATE_APP_MANAGER_FILE_NAME, Context.MODE_PRIVATE);
        this.alertSuggestionObservable = alertSuggestionObservable;
    }

    private void initRatingPromptView() {
        // ViewStub.inflate replaces the stub in its parent, so this runs once and later shows
        // reuse ratingPrompt.
        ratingPrompt = (LinearLayout) ratingStub.inflate();
        if (ratingStub.getBackground() != null) {
            ratingPrompt.setBackground(ratingStub.getBackground());
        }

        ImageView ratingBtn = ratingPrompt.findViewById(R.id.show_rating_button);
        ratingBtn.setOnClickListener((View v) -> {
            Tracker.Instance.getInstance(context).trackAppRatingButtonClicked();
            // Once a click time is set, shouldShowPrompt fails, so this runs before the prompt is
            // hidden and RateAppActivity starts.
            promptClicked();
            cancelPromptIfVisible();
            Intent intent = new Intent(context, RateAppActivity.class);
            // The context need not be an Activity, and starting an activity from such a context
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        TextView ratingText = (TextView) ratingPrompt.findViewById(R.id.show_rating_text);
        ratingText.setTextColor(Color.parseColor("#B2B3B4"));
    }

    private boolean showRatingPromptView() {
        // A null stub parent means it was already inflated or detached; if ratingPrompt is also
        // null, nothing can be shown and false is returned.
        if (ratingPrompt != null || ratingStub.getParent() != null) {
            if (ratingPrompt == null) {
                initRatingPromptView();
            }
            ratingPrompt.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    private void loadParams() {
        // Load the number of alerts applied over the course of the app's 'lifetime'
        numLifetimeAlertsApplied = sharedPreferences.getInt(KEY_NUM_LIFETIME_ALERTS_APPLIED, 0);
        // Load the time the app was first used
        long timeFirstUsed = sharedPreferences.getLong(KEY_TIME_OF_FIRST_USE, -1L);
        // Load the time when the prompt was last shown.
        timeLastPromptShown = sharedPreferences.getLong(KEY_TIME_APP_RATING_PROMPT_LAST_SHOWN, -1L);
        // Load the number of times the prompt was ignored by user
        numTimesPromptIgnored = sharedPreferences.getInt(KEY_NUM_IGNORED, 0);
        // Load the time when user clicked yes on prompt
        timeWhenPromptClicked = sharedPreferences.getLong(KEY_PROMPT_CLICKED_TIME, -1L);

        // If never had a first use time, save as current time
        if (timeFirstUsed == -1L) {
            // First-use time is written at once with apply, since saveParams never stores it. The
            // day count below truncates, so 30 hours of use counts as 1 day.
            timeFirstUsed = System.currentTimeMillis();
            sharedPreferences.edit().putLong(KEY_TIME_OF_FIRST_USE, timeFirstUsed).apply();
        }
        // Calculate how many days since first use
        numDaysUsed = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeFirstUsed);
    }

    public void onAlertSuggestion(AlertSuggestion suggestion) {
        if (suggestion.getActionTaken() == AlertSuggestion.Action.APPLIED) {
            // Set before the check, so the prompt is only considered once no alerts remain.
            numCurrentAlerts = suggestion.getAlertSize();
            ++numAlertAppliedThisSession;
            ++numLifetimeAlertsApplied;
            if (shouldShowPrompt()) {
                // The delay lets a later non-applied suggestion remove the pending show through
                // cancelPromptIfVisible before it appears.
                mainThreadHandler.postDelayed(promptShower, PROMPT_SHOW_DELAY_MILLIS);
            }
        } else {
            cancelPromptIfVisible();
        }
    }

    public void cancelPromptIfVisible() {
        // Drops a pending show first; the hide is posted, so a visible prompt is counted as
        // ignored when the handler runs it.
        mainThreadHandler.removeCallbacks(promptShower);

        if (isPromptVisible()) {
            mainThreadHandler.post(promptHider);
        }
    }

    public void startNewSession() {
        loadParams();
        numAlertAppliedThisSession = 0;

        // Dispose any previous subscription before subscribing again
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = alertSuggestionObservable.subscribe(this::onAlertSuggestion);
    }

    public void endSession() {
        mainThreadHandler.removeCallbacks(promptShower);
        if (isPromptVisible()) {
            // Hide now so the ignore is counted before the counters are saved.
            mainThreadHandler.removeCallbacks(promptHider);
            promptHider.run();
        }
        saveParams();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    boolean isPromptVisible() {
        return ratingPrompt != null && ratingPrompt.getVisibility() == View.VISIBLE;
    }

    /**
     * Persists the in-memory counters in one apply; the first-use time and day count are not
     * written here.
     */
    private void saveParams() {
        SharedPreferences.Editor prefs = sharedPreferences.edit();
        prefs.putInt(KEY_NUM_LIFETIME_ALERTS_APPLIED, numLifetimeAlertsApplied);
        prefs.putInt(KEY_NUM_IGNORED, numTimesPromptIgnored);
        prefs.putLong(KEY_PROMPT_CLICKED_TIME, timeWhenPromptClicked);
        prefs.putLong(KEY_TIME_APP_RATING_PROMPT_LAST_SHOWN, timeLastPromptShown);
        prefs.apply();
    }


    private void promptClicked() {
        timeWhenPromptClicked = System.currentTimeMillis();
    }


    private void incrementIgnores() {
        ++numTimesPromptIgnored;
    }

    /**
     * @return true if the prompt should be shown, false otherwise
     */
    public boolean shouldShowPrompt() {
        // All conditions must hold: never clicked, at least 2 applied this session, fewer than 2
        // ignores, no alerts left, at least 1 day since first use, at least 6 lifetime applies,
        // and either never shown or at least 7 whole days since the last showing. A prompt shown 6
        // days 23 hours ago gives toDays of 6, so it stays hidden.
        return timeWhenPromptClicked == -1L
                && numAlertAppliedThisSession >= MIN_ALERTS_APPLIED_THIS_SESSION_BEFORE_PROMPT_SHOWN
                && numTimesPromptIgnored < MAX_NUMBER_OF_TIMES_PROMPT_CAN_BE_IGNORED_BEFORE_STOPPING_SHOWING_PROMPT_FOREVER
                && numCurrentAlerts == NUM_CURRENT_ALERTS_TO_SHOW_PROMPT
                && numDaysUsed >= MIN_NUM_DAYS_USED_BEFORE_PROMPT_SHOWN
                && numLifetimeAlertsApplied >= MIN_LIFETIME_ALERTS_APPLIED_BEFORE_PROMPT_SHOWN
                && (timeLastPromptShown == -1L || TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeLastPromptShown) >= DAYS_BETWEEN_SHOWING_PROMPTS);
    }
}
