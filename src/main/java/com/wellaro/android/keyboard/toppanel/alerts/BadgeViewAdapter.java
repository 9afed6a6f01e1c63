/*
 * Keeps a small badge on a view in step with the alert list held by an AlertsModel, which calls it
 * back on list changes. Each insert, removal, apply or full reset recounts the alerts and shows
 * one of three badges: a red number when free alerts exist, a yellow number when only advanced
 * alerts exist, or a small yellow icon when the premium prompt is due. Whether it is due depends
 * on the text before the cursor and on display and dismiss times stored in a private
 * shared-preferences file.
 */
package com.wellaro.android.keyboard.toppanel.alerts;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaro.android.keyboard.RichInputConnectionHelper;
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel;
import com.wellaro.icore.Alert;
import com.wellaro.tracking.Tracker;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BadgeViewAdapter implements AlertsModel.AlertsBinderListener {
    /**
     * Names the preferences file and the keys holding the last display and dismiss times in epoch
     * milliseconds; this class only reads them.
     */
    public static final String PREMIUM_PROMPT_FILE_NAME = "premium-prompt-shared-preference";

    public static final String KEY_TIME_PREMIUM_PROMPT_LAST_DISPLAYED = "time-of-last-premium-prompt-display";

    public static final String KEY_TIME_PREMIUM_PROMPT_LAST_DISMISSED = "time-of-last-premium-prompt-dismiss";

    public static final int DAYS_BETWEEN_SHOWING_PREMIUM_PROMPTS = 1;

    private final AlertsModel binder;

    public final View badgeView;

    public final TextView redBadgeTextView;

    public final TextView yellowBadgeTextView;

    public final ImageView yellowBadgeSmall;

    private final Context mContext;

    private SharedPreferences sharedPreferences;

    private final RichInputConnectionHelper richInputConnectionHelper;

    public BadgeViewAdapter(View view, AlertsModel binder, Context context, int yellowBadgeViewResId,
                            int yellowBadgeSmallResId, int redBadgeViewResId, RichInputConnectionHelper richInputConnectionHelper) {
        this.badgeView = view;
        this.redBadgeTextView = ((TextView) badgeView.findViewById(redBadgeViewResId));
        this.yellowBadgeTextView = ((TextView) badgeView.findViewById(yellowBadgeViewResId));
        this.yellowBadgeSmall = (ImageView) badgeView.findViewById(yellowBadgeSmallResId);
        this.binder = binder;
        this.sharedPreferences = context.getSharedPreferences(PREMIUM_PROMPT_FILE_NAME, Context.MODE_PRIVATE);
        this.mContext = context;
        this.richInputConnectionHelper = richInputConnectionHelper;
    }

    @Override
    public void datasetChanged(List<Alert> alerts, boolean allowAnimation) {
        setBadgeText();
    }

    @Override
    public void sendDelayedAlerts() {
        //do nothing
    }

    /**
     * A changed item leaves the badge as it is, since the count is refreshed only on insert,
     * remove, apply and full reset.
     */
    @Override
    public void itemChanged(int position, List<Alert> alerts, boolean allowAnimation) {

    }

    @Override
    public void itemInserted(int position, List<Alert> alerts, boolean allowAnimation) {
        setBadgeText();
    }

    @Override
    public void itemRemoved(int position, List<Alert> alerts, boolean allowAnimation) {
        setBadgeText();
    }

    @Override
    public void itemApplied(int position, List<Alert> alerts, boolean allowAnimation) {
        setBadgeText();
    }

    /**
     * Both branches test in the same order, red before yellow number before small icon; when a
     * hidden alert exists the shown number leaves it out, so 3 alerts with one hidden display as
     * 2.
     */
    private void setBadgeText() {
        if (binder == null || badgeView == null) return;

        int count = binder.size();
        // An empty or negative count hides the badge before any other check.
        if (count <= 0) {
            hideBadge();
            return;
        }

        if (!binder.hasHiddenAlert()) {
            // Show the full suggestion count
            String strCount = String.format("%s", count);
            int freeAlerts = binder.getNumFreeAlerts();
            int premiumAlerts = binder.getNumAdvancedAlerts();
            if (freeAlerts > 0) {
                showRedBadge(strCount);
            } else if (premiumAlerts != 0) {
                showYellowBadge(strCount);
            } else if (binder.hasHiddenAlert() && shouldShowYellowBadge()) {
                showYellowBadgeSmall();
            } else {
                hideBadge();
            }
        } else {
            // The hidden suggestion is left out of the count
            int freeAlerts = binder.getNumFreeAlerts();
            int premiumAlerts = binder.getNumAdvancedAlerts();
            if (freeAlerts > 0) {
                showRedBadge(String.format("%s", count - 1));
            } else if (premiumAlerts != 0) {
                showYellowBadge(String.format("%s", count - 1));
            } else if (binder.hasHiddenAlert() && shouldShowYellowBadge()) {
                showYellowBadgeSmall();
            } else {
                hideBadge();
            }
        }
    }

    /**
     * Returns true only if the committed text before the composing text has at least 50
     * characters, at least one whole day has passed since the last dismissal, and the prompt was
     * never displayed or was displayed at least a day ago. Days are truncated, so a dismissal 30
     * hours ago counts as 1 day and passes, while one 20 hours ago counts as 0 and blocks.
     */
    private boolean shouldShowYellowBadge() {
        int currentAppTextLength = richInputConnectionHelper.getCommitedTextBeforeComposingText().length();
        if (currentAppTextLength < 50) {
            return false;
        }
        // With no stored dismiss time the default -1 makes the difference the current epoch time
        // plus 1 ms, many thousands of days, so this gate passes.
        long lastDismissedTimeDiff = System.currentTimeMillis() - sharedPreferences.getLong(KEY_TIME_PREMIUM_PROMPT_LAST_DISMISSED, -1);
        long dismissedDayDiff = TimeUnit.MILLISECONDS.toDays(lastDismissedTimeDiff);
        if (dismissedDayDiff < DAYS_BETWEEN_SHOWING_PREMIUM_PROMPTS) {
            return false;
        }
        long lastDisplayedTime = sharedPreferences.getLong(KEY_TIME_PREMIUM_PROMPT_LAST_DISPLAYED, -1);
        long displayedDayDiff = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastDisplayedTime);
        // The explicit -1 test lets a never-displayed prompt through whatever the day difference.
        return lastDisplayedTime == -1 || displayedDayDiff >= DAYS_BETWEEN_SHOWING_PREMIUM_PROMPTS;
    }

    /**
     * Records a premium badge display with the tracker on every call, so each recount that lands
     * on this branch adds one more.
     */
    private void showYellowBadgeSmall() {
        badgeView.setVisibility(View.VISIBLE);
        yellowBadgeSmall.setVisibility(View.VISIBLE);
        yellowBadgeTextView.setVisibility(View.INVISIBLE);
        redBadgeTextView.setVisibility(View.INVISIBLE);
        Tracker.Instance.getInstance(mContext).incrementPremiumBadgeShowCount();
    }

    private void showYellowBadge(final String strCount) {
        badgeView.setVisibility(View.VISIBLE);
        yellowBadgeSmall.setVisibility(View.INVISIBLE);
        yellowBadgeTextView.setVisibility(View.VISIBLE);
        redBadgeTextView.setVisibility(View.INVISIBLE);
        yellowBadgeTextView.setText(strCount);
    }

    private void showRedBadge(final String strCount) {
        badgeView.setVisibility(View.VISIBLE);
        yellowBadgeSmall.setVisibility(View.INVISIBLE);
        yellowBadgeTextView.setVisibility(View.INVISIBLE);
        redBadgeTextView.setVisibility(View.VISIBLE);
        redBadgeTextView.setText(strCount);
    }

    /**
     * Hides only the container; the three children keep their visibility, which is why each show
     * method sets all three.
     */
    private void hideBadge() {
        badgeView.setVisibility(View.INVISIBLE);
    }
}
