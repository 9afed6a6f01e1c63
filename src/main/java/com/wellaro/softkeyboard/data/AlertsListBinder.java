/*
 * Holds the list of alerts shared by the big-card pager and the small-card list, and reports every
 * change to the registered listeners. The full list is ordered by begin position. The small-card
 * view sees only a filtered subset, rebuilt on each query: alerts whose pname is
 * "Spelling/Unknown/General", or alerts that have both transforms and replacements. Each change is
 * therefore reported twice over: the full-list index goes to ordinary listeners, and the filtered
 * index goes to AlertsViewAdapter listeners, which are skipped when the alert lies outside the
 * subset. Text edits drop alerts that overlap the edit point and shift later alerts by the length
 * delta through Alert.shiftedAlertFromAlert.
 */
package com.wellaro.softkeyboard.data;

import android.content.Context;
import android.util.Pair;

import com.wellaro.icore.Alert;
import com.wellaro.logging.FELoggerService;
import com.wellaro.softkeyboard.alerts.AlertsViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlertsListBinder {
    private static final String TAG = "AlertsListBinder";
    /**
     * Kept ordered by getBegin through the insertion position chosen in addAlert.
     */
    private final List<Alert> alertsList = new ArrayList<>();
    private final List<AlertsBinderListener> dataChangeListenerList =
            new ArrayList<>();

    /**
     * An alert with the same trimmed begin as an existing one replaces it in place. Small-card
     * listeners get a change, a removal or an insertion depending on whether the old and new
     * alerts are in the subset; for example, an old alert at small index 2 and a new one outside
     * the subset give itemRemoved(2). Big-card listeners always get itemChanged(i).
     */
    public void addAlert(Context context, Alert alert) {
        Pair<Integer, Integer> startAndEndPair = alert.trimBeginEnd();

        for (int i = 0; i < alertsList.size(); i++) {
            Pair<Integer, Integer> pair = alertsList.get(i).trimBeginEnd();
            if (startAndEndPair.first.equals(pair.first)) {
                // The small index must be read before the old alert leaves the list, because it
                // can no longer be found afterwards.
                int oldSmallCardListIndex = getSmallAlertsListIndexForAlert(alertsList.get(i));
                alertsList.remove(i);
                alertsList.add(i, alert);
                int newSmallCardsListIndex = getSmallAlertsListIndexForAlert(alert);

                /*
                 * Logging alert received
                 */
                FELoggerService.sendCountLog(context, "alert.received");

                if(oldSmallCardListIndex != -1 && newSmallCardsListIndex != -1) {
                    notifyItemChanged(i, newSmallCardsListIndex);
                } else if(oldSmallCardListIndex != -1 && newSmallCardsListIndex == -1) {
                    notifyItemRemovedForSmallAlerts(oldSmallCardListIndex);
                } else if(oldSmallCardListIndex == -1 && newSmallCardsListIndex != -1) {
                    notifyItemInsertedForSmallAlerts(newSmallCardsListIndex);
                }
                notifyItemChangedForBigAlerts(i);
                return;
            }
        }
        // listPos counts the alerts with a strictly smaller begin. With begins 3, 10 and 20, a new
        // alert beginning at 15 gets listPos 2 and lands before 20.
        int listPos = 0;

        for (Alert a : alertsList) {
            if (alert.getBegin() > a.getBegin()) {
                listPos++;
            }
        }
        alertsList.add(listPos, alert);

        int newSmallCardsListIndex = getSmallAlertsListIndexForAlert(alert);

        /*
         * Logging alert received
         */
        FELoggerService.sendCountLog(context, "alert.received");

        notifyItemInserted(listPos, newSmallCardsListIndex);
    }

    /**
     * The small-card index is taken before removal, while the alert can still be found in the
     * filtered list.
     */
    public void removeAlert(int alertId) {
        for (int i = 0; i < alertsList.size(); i++) {
            if (alertsList.get(i).getId() == alertId) {
                int smallCardsListIndex = getSmallAlertsListIndexForAlert(alertsList.get(i));
                alertsList.remove(i);
                notifyItemRemoved(i, smallCardsListIndex);
            }
        }
    }

    /**
     * Rebuilds the filtered list on every call, so each lookup is linear; an out-of-range i
     * throws, unlike get.
     */
    public Alert getForSmallCards(int i) {
        List<Alert> filteredAlerts = new ArrayList<>();
        for(int j = 0; j < alertsList.size(); j++) {
            Alert a = alertsList.get(j);
            if(a.getPname().equals("Spelling/Unknown/General")
                    || (!a.isTransformlessAlert() && !a.isReplacementlessAlert())) {
                filteredAlerts.add(a);
            }
        }
        return filteredAlerts.get(i);
    }

    private final List<Alert> getSmallAlertsList() {
        List<Alert> filteredAlerts = new ArrayList<>();
        for(int j = 0; j < alertsList.size(); j++) {
            Alert a = alertsList.get(j);
            if(a.getPname().equals("Spelling/Unknown/General")
                    || (!a.isTransformlessAlert() && !a.isReplacementlessAlert())) {
                filteredAlerts.add(a);
            }
        }
        return filteredAlerts;
    }

    /**
     * contains and indexOf rely on Alert.equals; -1 tells the notify methods to skip small-card
     * listeners.
     */
    private final int getSmallAlertsListIndexForAlert(Alert alert) {
        List<Alert> smallAlerts = getSmallAlertsList();
        if(smallAlerts.contains(alert)) {
            return smallAlerts.indexOf(alert);
        }
        return -1;
    }

    /**
     * Returns null for an index at or past the end or for an empty list; negative indices are not
     * checked.
     */
    public Alert get(int i) {
        return alertsList != null && alertsList.size() > 0
                && i < alertsList.size() ? alertsList.get(i) : null;
    }

    private boolean validateAlert(Alert alert) {
        return alert != null && alert.getTransforms() != null ? alert.getTransforms()
                .size() > 0 : false;
    }

    public int sizeForSmallCards() {
        int count = 0;
        for(int i = 0; i < alertsList.size(); i++) {
            Alert a = alertsList.get(i);
            if(a.getPname().equals("Spelling/Unknown/General")
                    || (!a.isTransformlessAlert() && !a.isReplacementlessAlert())) {
                count++;
            }
        }
        return count;
    }

    public int size() {
        return alertsList.size();
    }

    /**
     * The new listener triggers datasetChanged on every registered listener, not only on itself.
     */
    public void addOnAlertsDataChangeListener(AlertsBinderListener listener) {
        this.dataChangeListenerList.add(listener);
        this.notifyDatasetChanged();
    }

    public void removeOnAleretsDataChangeListener(AlertsBinderListener listener) {
        this.dataChangeListenerList.remove(listener);
    }

    public void removeAllOnAleretsDataChangeListeners() {
        this.dataChangeListenerList.clear();
    }

    /**
     * Each notify method follows one rule: an AlertsViewAdapter receives only the small-card
     * index, and nothing when that index is -1; every other listener receives the full-list index.
     */
    private void notifyItemInserted(int position, int positionForSmallCards) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            if(listener instanceof AlertsViewAdapter) {
                if(positionForSmallCards != -1) {
                    listener.itemInserted(positionForSmallCards);
                }
                continue;
            } else {
                listener.itemInserted(position);
            }
        }
    }

    private void notifyItemChangedForBigAlerts(int pos) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            if(listener instanceof AlertsViewAdapter) {
                continue;
            } else {
                listener.itemChanged(pos);
            }
        }
    }

    private void notifyItemRemovedForSmallAlerts(int pos) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            if(listener instanceof AlertsViewAdapter) {
                if(pos != -1) {
                    listener.itemRemoved(pos);
                }
            } else {
                continue;
            }
        }
    }

    private void notifyItemInsertedForSmallAlerts(int pos) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            if(listener instanceof AlertsViewAdapter) {
                if(pos != -1) {
                    listener.itemInserted(pos);
                }
            } else {
                continue;
            }
        }
    }

    private void notifyItemChanged(int pos, int posForSmallCards) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            if(listener instanceof AlertsViewAdapter) {
                if(posForSmallCards != -1) {
                    listener.itemChanged(posForSmallCards);
                }
                continue;
            } else {
                listener.itemChanged(pos);
            }
        }
    }

    private void notifyItemRemoved(int pos, int posForSmallCards) {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            if(listener instanceof AlertsViewAdapter) {
                if(posForSmallCards != -1) {
                    listener.itemRemoved(posForSmallCards);
                }
                continue;
            } else {
                listener.itemRemoved(pos);
            }
        }
    }

    /**
     * Every listener type gets the same call, with no small-card filtering.
     */
    private void notifyDatasetChanged() {
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.datasetChanged();
        }
    }

    public void resetBinder() {
        this.alertsList.clear();
        for (AlertsBinderListener listener : dataChangeListenerList) {
            listener.datasetChanged();
        }
    }

    /**
     * First removes every other alert that the applied one encompasses; i-- revisits the slot that
     * the next alert moves into. The small index is computed before each removal.
     */
    public void applyAlert(Alert alert, int idx) {
        for (int i = 0; i < alertsList.size(); i++) {
            Alert next = alertsList.get(i);
            if (next == alert) {
                continue;
            }

            if (alert.encompasses(next)) {
                int smallCardsListIndex = getSmallAlertsListIndexForAlert(next);
                alertsList.remove(next);
                notifyItemRemoved(i, smallCardsListIndex);
                i--;
            }
        }

        // Length change caused by the replacement; replacing "alot" with "a lot" gives +1, so each
        // alert after this one moves right by 1.
        int lengthDelta =
                alert.getReplacement(idx).length()
                        - alert.getText().length();

        int index = alertsList.indexOf(alert);
        // An alert that is no longer in the list stops here, after the encompassed alerts have
        // been removed but with nothing shifted.
        if (index == -1) {
            return;
        }

        if (lengthDelta != 0 && index < alertsList.size() - 1) {
            for (int i = index + 1; i < alertsList.size(); i++) {
                Alert updatedAlert =
                        Alert.shiftedAlertFromAlert(alertsList.get(i),
                                                    lengthDelta);
                alertsList.set(i, updatedAlert);
                notifyItemChanged(i, getSmallAlertsListIndexForAlert(updatedAlert));
            }
        }

        int smallCardsListIndex = getSmallAlertsListIndexForAlert(alert);
        alertsList.remove(alert);
        notifyItemRemoved(index, smallCardsListIndex);
    }

    /**
     * Alerts beginning strictly after start are replaced by copies moved by delta; start 10 and
     * delta 3 move an alert at 12 to 15. Each shifted alert sends its own datasetChanged.
     */
    public void insertTextBetweenAlerts(int start, int delta,
                                        boolean checkMiddleAlerts) {
        if (checkMiddleAlerts) {
            checkForAlertsInMiddleOfLocation(start);
        }

        for (int i = 0; i < alertsList.size(); i++) {
            Alert a = alertsList.get(i);
            if (a.getEnd() >= start && a.getBegin() > start) {
                Alert shiftedAlert = Alert.shiftedAlertFromAlert(a, delta);
                alertsList.set(i, shiftedAlert);
                notifyDatasetChanged();
            }
        }
    }

    /**
     * delta is negative here, so the shift moves alerts left. The scan runs from the end of the
     * list toward the start.
     */
    public void deleteTextBetweenAlerts(int start, int delta,
                                        boolean checkMiddleAlerts) {
        if (checkMiddleAlerts) {
            checkForAlertsInMiddleOfLocation(start);
        }

        List<Alert> alerts = new ArrayList<>();
        for (int i = alertsList.size() - 1; i >= 0; i--) {
            Alert a = alertsList.get(i);
            if (a.getBegin() > start) {
                Alert shiftedAlert = Alert.shiftedAlertFromAlert(a, delta);
                alertsList.set(i, shiftedAlert);
                notifyDatasetChanged();
            }
        }
    }

    /**
     * Drops every alert whose inclusive range [begin, end] contains pos; i-- revisits the slot
     * that the next alert moves into.
     */
    private void checkForAlertsInMiddleOfLocation(int pos) {
        for (int i = 0; i < alertsList.size(); i++) {
            Alert a = alertsList.get(i);
            if (a.getBegin() <= pos && pos <= a.getEnd()) {
                int smallCardsListIndex = getSmallAlertsListIndexForAlert(alertsList.get(i));
                alertsList.remove(i);
                notifyItemRemoved(i, smallCardsListIndex);
                i--;
            }
        }
    }

    public void changeTextBetweenAlerts(int cursorPos, int alertEnd,
                                        String originalText, String newText) {
        // delta is the new length minus the original length. An original of 5 and a new text of 8
        // gives 3, which goes to insertTextBetweenAlerts with a shift of 3.
        int delta = newText.length() - originalText.length();
        if (delta == 0) {
            return;
        } else if (delta < 0) {
            // The edit point passed on is alertEnd, and alerts covering it are removed first
            // because checkMiddleAlerts is true.
            deleteTextBetweenAlerts(alertEnd, delta, true);
        } else {
            insertTextBetweenAlerts(alertEnd, delta, true);
        }
    }

    /**
     * Advanced alerts are counted as all remaining ones, so the two counts always add up to
     * size().
     */
    public int getNumFreeAlerts() {
        int count = 0;
        for (Alert alert : alertsList) {
            if (alert.isFree()) {
                count++;
            }
        }
        return count;
    }

    public int getNumAdvancedAlerts() {
        return alertsList.size() - getNumFreeAlerts();
    }

    /**
     * Callbacks from the binder; the meaning of pos depends on whether the listener is an
     * AlertsViewAdapter.
     */
    public interface AlertsBinderListener {
        public void datasetChanged();

        public void itemChanged(int pos);

        public void itemRemoved(int pos);

        public void itemInserted(int pos);
    }
}
