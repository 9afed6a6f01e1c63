/*
 * Snapshot of the current alert list, together with the action that produced it and the index that
 * action touched, stamped with a request time. AlertsSuggestionViewModel compares consecutive
 * snapshots by size and top alert to choose a view action. The accessors here return null or zero
 * rather than throwing for a null list, an empty list or an out-of-range index.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels;

import com.wellaro.android.keyboard.toppanel.suggestions.models.Suggestion;
import com.wellaro.icore.Alert;

import java.util.List;

import javax.annotation.Nullable;

public class AlertSuggestion implements Suggestion {
    List<Alert> alerts;
    private final long requestTime;
    private Action actionTaken;
    private int actionPosition;

    public AlertSuggestion(List<Alert> alerts, Action actionTaken, int actionPosition) {
        this(alerts, actionTaken, actionPosition, System.currentTimeMillis());
    }

    public AlertSuggestion(List<Alert> alerts, Action actionTaken, int actionPosition, long requestTime) {
        this.alerts = alerts;
        this.actionTaken = actionTaken;
        this.actionPosition = actionPosition; // relative to this.alerts
        this.requestTime = requestTime;
    }

    public Alert getAlertAt(int index) {
        Alert alert = null;

        // Returns null for a null or empty list and for indexes out of range.
        if (!isSourceEmpty()) {
            if (index >= 0 && index < alerts.size()) {
                alert = alerts.get(index);
            }
        }

        return alert;
    }

    @Nullable
    public Alert getActionedAlert() {
        Alert alert = null;
        // REMOVE and APPLIED snapshots yield null; any other action, NONE included, returns the
        // alert at actionPosition, or null when that index is out of range.
        if (actionTaken != Action.REMOVE && actionTaken != Action.APPLIED) {
            alert = getAlertAt(actionPosition);
        }
        return alert;
    }

    public int getAlertSize() {
        return isSourceEmpty() ? 0 : alerts.size();
    }

    public Action getActionTaken() {
        return actionTaken;
    }

    public int getActionPosition() {
        return actionPosition;
    }

    @Override
    public boolean isSourceEmpty() {
        return alerts == null || alerts.isEmpty();
    }

    @Override
    public long getRequestTime() {
        return requestTime;
    }

    public enum Action {
        NONE,
        ADD,
        REMOVE,
        APPLIED,
        CHANGED,
    }
}
