/*
 * Holds the list of alerts shown in the top panel and reports its inserts, changes, removals and
 * applies to every registered AlertsBinderListener, passing the model's own list each time.
 * Visible alerts are placed by begin offset. Hidden alerts are kept as one tail entry that gathers
 * premium-prompt alerts. Text edits arrive as AlertUpdateData: alerts the edit touches are
 * removed, and alerts after it are shifted by the change in length.
 */
package com.wellaro.android.keyboard.toppanel.alerts.models;

import android.util.Pair;

import com.wellaro.icore.Alert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AlertsModel {
    private static final String TAG = "AlertsModel";
    private final List<Alert> alertsList = new LinkedList<>();

    /**
     * Positions are the new index for inserts, and the index the alert held before it was taken
     * out for removals.
     */
    public interface AlertsBinderListener {
        void itemInserted(int position, List<Alert> itemList, boolean animate);
        void itemRemoved(int position, List<Alert> itemList, boolean animate);
        void itemChanged(int position, List<Alert> itemList, boolean animate);
        void itemApplied(int position, List<Alert> itemList, boolean animate);
        void datasetChanged(List<Alert> itemList, boolean animate);
        void sendDelayedAlerts();
    }

    private final List<AlertsBinderListener> dataChangeListenerList = new ArrayList<>();

    /**
     * Hidden alerts are kept only when showPremiumPromptAlerts and freemium are both true;
     * otherwise they are dropped with no notification.
     */
    public void addAlert(Alert newAlert, boolean showPremiumPromptAlerts, boolean freemium, boolean animate) {
        if (newAlert.isHidden()) {
            if (showPremiumPromptAlerts && freemium) {
                addHiddenAlert(newAlert, animate);
            }
        } else {
            // Prioritize updating alert already in UI over adding a new one.
            // This prevents one from the same text index being displayed multiple times in the UI
            Pair<Integer, Integer> newAlertTrimmedBeginEnd = newAlert.trimBeginEnd();
            for (int i = 0; i < alertsList.size(); i++) {
                Pair<Integer, Integer> existingAlertTrimmedBeginEnd = alertsList.get(i).trimBeginEnd();
                // Matching is on trimmed begin only and checks every entry, hidden ones too; the
                // first match is replaced in place and reported as itemChanged at the same index.
                if (newAlertTrimmedBeginEnd.first.equals(existingAlertTrimmedBeginEnd.first)) {
                    alertsList.remove(i);
                    alertsList.add(i, newAlert);
                    notifyItemChanged(i, animate);
                    return;
                }
            }

            // The index is the count of visible alerts that begin after the new one. For begins
            // 30, 20, 5 and a new begin of 10, two begin later, so it lands at index 2, giving 30,
            // 20, 10, 5; the hidden tail is never counted and stays last.
            int newIndex = 0;
            for (Alert alert : alertsList) {
                if (!alert.isHidden() && newAlert.getBegin() < alert.getBegin()) {
                    newIndex++;
                }
            }
            alertsList.add(newIndex, newAlert);
            notifyItemInserted(newIndex, animate);
        }
    }

    /**
     * Keeps one hidden entry at the tail: a hidden alert is appended only when the last entry is
     * not hidden, otherwise it is folded into that entry and the tail is reported as changed.
     */
    private void addHiddenAlert(Alert newAlert, boolean animate) {
        if (!(alertsList.size() > 0 && alertsList.get(alertsList.size() - 1).isHidden())) {
            alertsList.add(newAlert);
            notifyItemInserted(alertsList.size() - 1, animate);
        } else {
            alertsList.get(alertsList.size() - 1).addPremiumPromptAlert(newAlert);
            notifyItemChanged(alertsList.size() - 1, animate);
        }
    }

    /**
     * Only the last entry is checked, because addHiddenAlert places hidden alerts at the tail.
     */
    public void removeAllHiddenAlert(boolean animate) {
        int index = alertsList.size() - 1;
        if (index >= 0 && alertsList.get(index).isHidden()) {
            // Clear the premium-prompt alerts held by the hidden alert before dropping it
            alertsList.get(index).removeAllPremiumPromptAlert();
            alertsList.remove(index);
            notifyItemRemoved(index, animate);
        }
    }

    /**
     * Visible matches are removed as the scan continues, but a hidden match is handed to
     * removeHiddenAlert and ends the scan.
     */
    public void removeAlert(int id, boolean animate) {
        for (int i = 0; i < alertsList.size(); i++) {
            Alert alert = alertsList.get(i);
            if (alert.getId() == id) {
                if (alertsList.get(i).isHidden()) {
                    removeHiddenAlert(alertsList.get(i), animate);
                    return;
                } else {
                    alertsList.remove(i);
                    notifyItemRemoved(i, animate);
                }
            }
        }
    }

    /**
     * Acts on the tail index, not on where alert sits. When premium alerts remain, the one under
     * the first key in the map's iteration order becomes the new tail entry with a copy of the
     * rest, and the tail is reported as changed; otherwise the tail is removed.
     */
    private void removeHiddenAlert(Alert alert, boolean animate) {
        int index = alertsList.size() - 1;
        if (alert.hasMorePremiumAlert()) {
            int firstMapEntry = alert.morePremiumAlertMap.keySet().iterator().next();
            Alert moreAlert = alert.morePremiumAlertMap.remove(firstMapEntry);
            if (moreAlert != null) {
                // The next hidden alert takes a copy of the remaining premium alerts
                moreAlert.morePremiumAlertMap = new HashMap<>(alert.morePremiumAlertMap);
            }
            alertsList.remove(index);
            alertsList.add(moreAlert);
            notifyItemChanged(index, animate);
        } else {
            // No premium alerts remain, so the hidden alert is dropped
            alertsList.remove(index);
            notifyItemRemoved(index, animate);
        }
    }

    /**
     * Returns null rather than throwing when the list is empty or position is at or past its size.
     */
    public Alert get(int position) {
        return alertsList != null && alertsList.size() > 0 && position < alertsList.size()
                ? alertsList.get(position) : null;
    }

    public int size() {
        return alertsList.size();
    }

    // AlertsModelListeners
    public void addOnAlertsDataChangeListener(AlertsBinderListener listener) {
        dataChangeListenerList.add(listener);
        // Every listener, not just the new one, gets datasetChanged without animation, so the new
        // one starts from the current list.
        notifyDatasetChanged(false);
    }

    public void removeAllOnAleretsDataChangeListeners() {
        dataChangeListenerList.clear();
    }

    private void notifyItemInserted(int position, boolean animate) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.itemInserted(position, alertsList, animate);
        }
    }

    private void notifyItemChanged(int position, boolean animate) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.itemChanged(position, alertsList, animate);
        }
    }

    private void notifyItemRemoved(int position, boolean animate) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.itemRemoved(position, alertsList, animate);
        }
    }

    private void notifyItemApplied(int position, boolean animate) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.itemApplied(position, alertsList, animate);
        }
    }

    private void notifyDatasetChanged(boolean animate) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.datasetChanged(alertsList, animate);
        }
    }

    private void notifySendDelayedAlerts() {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.sendDelayedAlerts();
        }
    }


    // Data Operations
    public void resetBinder() {
        // One itemRemoved at 0 stands for the whole clear; datasetChanged then goes to every
        // listener even if the list was already empty.
        if (alertsList.size() > 0) {
            alertsList.clear();
            notifyItemRemoved(0, false);
        }
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.datasetChanged(alertsList, false);
        }
    }

    /**
     * Other alerts that applyAlert encompasses are removed first; applyAlert is then removed and
     * reported as itemApplied, not itemRemoved. If applyAlert is absent, only the encompassed
     * alerts go.
     */
    public void applyAlert(Alert applyAlert, boolean animate) {
        for (int i = 0; i < alertsList.size(); i++) {
            Alert alert = alertsList.get(i);
            if (alert != applyAlert && applyAlert.encompasses(alert)) {
                alertsList.remove(alert);
                notifyItemRemoved(i, animate);
                // Step back so the element that moved into index i is checked too.
                i--;
            }
        }
        int position = alertsList.indexOf(applyAlert);
        if (position == -1) {
            return;
        }
        alertsList.remove(applyAlert);
        notifyItemApplied(position, animate);
    }

    public void sendDelayedAlerts() {
        notifySendDelayedAlerts();
    }

    /**
     * Removal runs first, so the alerts that remain lie wholly outside the edit; alerts beginning
     * at or after endPos get shifted copies. The shift is newTextDelta minus the replaced length:
     * an edit over 5..8 with newTextDelta 5 shifts by 5 - 3 = 2, while alerts before startPos keep
     * their offsets.
     */
    public void updateAlertsWithTextOperations(AlertUpdateData data, boolean animate) {
        removeAlertsInUpdateRange(data.startPos, data.endPos, animate);
        for (int i = 0; i < alertsList.size(); i++) {
            Alert alert = alertsList.get(i);
            if (alert.getEnd() >= data.startPos && alert.getBegin() >= data.endPos) {
                Alert newShiftedAlert = Alert.shiftedAlertFromAlert(alert, data.newTextDelta - (data.endPos - data.startPos));
                alertsList.set(i, newShiftedAlert);
                notifyItemChanged(i, animate);
            }
        }
    }

    protected void removeAlertsInUpdateRange(int startPos, int endPos, boolean animate) {
        // Walking backwards keeps the indices still to visit stable after each removal, so every
        // itemRemoved index is valid when it is sent.
        for (int i = alertsList.size() - 1; i >= 0; i--) {
            Alert alert = alertsList.get(i);
            // An alert goes when an edit edge falls strictly inside it or the edit covers it. For
            // alert 10..20, an edit starting at 15 or one spanning 5..25 removes it, but an edit
            // at 20 does not.
            if (startPos > alert.getBegin() && startPos < alert.getEnd()
                    || endPos > alert.getBegin() && endPos < alert.getEnd()
                    || startPos <= alert.getBegin() && endPos >= alert.getEnd()) {
                alertsList.remove(i);
                notifyItemRemoved(i, animate);
            }
        }
    }

    /**
     * Falls back to 0 when alert is absent, which cannot be told apart from the first position.
     */
    public int getAlertPosition(Alert alert) {
        return alertsList.indexOf(alert) != -1 ? alertsList.indexOf(alert) : 0;
    }

    public int getNumFreeAlerts() {
        int num = 0;
        for (Alert alert : alertsList) {
            if (alert.isFree() && !alert.isHidden()) {
                num++;
            }
        }
        return num;
    }

    /**
     * Counts entries that are neither visible free alerts nor the hidden tail; with 5 entries, 2
     * of them free plus a hidden tail, this gives 5 - 2 - 1 = 2.
     */
    public int getNumAdvancedAlerts() {
        int num = alertsList.size() - getNumFreeAlerts();
        if (hasHiddenAlert()) {
            num--;
        }
        return num;
    }

    public boolean hasHiddenAlert() {
        return alertsList.size() > 0 && alertsList.get(alertsList.size() - 1).isHidden();
    }

    @Override
    public String toString() {
        String out = "";
        for (Alert alert : alertsList) {
            out += alert.toString();
        }
        return out;
    }

    /**
     * Inserts at the front with no notification and none of addAlert's ordering or matching.
     */
    public void addAlertforTesting(Alert a) {
        alertsList.add(0, a);
    }

    /**
     * One text edit: the replaced range startPos..endPos and newTextDelta; the fields are
     * package-private and read directly by the model.
     */
    public static class AlertUpdateData {
        int startPos;
        int endPos;
        int newTextDelta;

        public int getStartPos() {
            return startPos;
        }

        public int getEndPos() {
            return endPos;
        }

        public int getNewTextDelta() {
            return newTextDelta;
        }

        public AlertUpdateData(int startPos, int endPos, int newTextDelta) {
            this.startPos = startPos;
            this.endPos = endPos;
            this.newTextDelta = newTextDelta;
        }

        @Override
        public String toString() {
            return "Begin: " + getStartPos() + " End: " + getEndPos() + " newTextDelta: " + getNewTextDelta();
        }
    }

}
