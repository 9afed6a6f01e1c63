/*
 * Turns a stream of alert-list snapshots into view events that tell the alert view which
 * transition to play. It also turns clicks, long clicks and swipe dismissals on that view into
 * streams carrying the alert currently on top. Each incoming snapshot is classified as none,
 * single or stacked and compared with the previous event, which is kept in currentAlertViewState,
 * so results depend on the order in which snapshots arrive. The input handlers read that same
 * stored event to find the top alert, and title text is shortened and capitalised here for
 * display.
 */
package com.wellaro.android.keyboard.toppanel.viewmodels;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.wellaro.android.keyboard.toppanel.alerts.AlertSwipeToDismissBehavior;
import com.wellaro.android.keyboard.toppanel.alerts.AlertsSuggestionView;
import com.wellaro.icore.Alert;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AlertsSuggestionViewModel implements View.OnClickListener, View.OnLongClickListener,
        AlertSwipeToDismissBehavior.OnDismissListener {
    /**
     * Shared so that toViewEvent, which updates currentAlertViewState, runs once per snapshot
     * however many observers subscribe.
     */
    private Observable<AlertViewEvent> viewEventStream;
    private Observable<Alert> applyAlertSuggestionStream;
    /**
     * Captured when the first subscriber connects to the shared stream; until then it is null and
     * apply clicks are dropped.
     */
    private ObservableEmitter<Alert> applyAlertSuggestionEmitter;

    private Observable<Alert> longClickedAlertSuggestionStream;
    private ObservableEmitter<Alert> longClickedAlertSuggestionEmitter;

    private Observable<Alert> ignoreAlertSuggestionStream;
    private ObservableEmitter<Alert> ignoreAlertSuggestionEmitter;

    /**
     * Last event produced by toViewEvent; it is the baseline for the next transition and the
     * source of the top alert for the input handlers.
     */
    private AlertViewEvent currentAlertViewState;

    AlertsSuggestionViewModel(Observable<AlertSuggestion> alertSuggestionObservable) {
        viewEventStream = alertSuggestionObservable
                .map(this::toViewEvent)
                .share();
        // Observable.create runs its lambda on subscription, and share makes that happen once for
        // the first subscriber; if every subscriber disposes and a new one arrives, the lambda
        // runs again and replaces the stored emitter.
        applyAlertSuggestionStream = Observable.<Alert>create(emitter -> applyAlertSuggestionEmitter = emitter)
                .share();
        longClickedAlertSuggestionStream = Observable.<Alert>create(emitter -> longClickedAlertSuggestionEmitter = emitter)
                .share();
        ignoreAlertSuggestionStream = Observable.<Alert>create(emitter -> ignoreAlertSuggestionEmitter = emitter)
                .share();
    }

    /**
     * Builds a snapshot from one truth-table row, filling the list with placeholder alerts so that
     * only the list size matters.
     */
    private static AlertSuggestion createAlertSuggestionForTestingONLY(ViewEventSequenceTruthTable truthTable) {
        return new AlertSuggestion(mockAlert(truthTable.alertSize), truthTable.action, truthTable.position);
    }

    private static List<Alert> mockAlert(int size) {
        List<Alert> alerts = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            alerts.add(new Alert("test"));
        }
        return alerts;
    }

    /**
     * Lower-cases the whole title, shortens it with shortTitle and upper-cases the first
     * character, so "Change to a formal tone" becomes "change to a formal tone", then "use formal
     * tone", then "Use formal tone". Converting the Spanned to a String drops its styling spans,
     * and a null text clears the view.
     */
    public static void setAlertTitle(TextView tv, Spanned text) {
        if (text != null) {
            String shortTitle = shortTitle(text.toString().toLowerCase());
            // Guards substring(0, 1), which would throw on an empty result.
            if (!shortTitle.isEmpty()) {
                shortTitle = shortTitle.substring(0, 1).toUpperCase() + shortTitle.substring(1);
            }
            tv.setText(shortTitle);
        } else {
            tv.setText(null);
        }
    }

    /**
     * Applies only the first rule whose phrase is found, checked in this order, and replaces every
     * occurrence of that phrase; matching is case-sensitive, so the input is expected in lower
     * case.
     */
    private static String shortTitle(String title) {
        String text = title;
        String replacement = "";
        if (text.contains("the ")) {
            replacement = "the ";
            text = text.replace(replacement, "");
        } else if (containsPhrase(text, "change to a")) {
            replacement = "change to a";
            // The trailing word boundary means "change to another tone" is left alone, while
            // "change to a new tone" becomes "use new tone".
            text = text.replaceAll(Pattern.quote(replacement) + "\\b", "use");
        } else if (containsPhrase(text, "change to the")) {
            replacement = "change to the";
            text = text.replaceAll(Pattern.quote(replacement) + "\\b", "use");
        } else if (containsPhrase(text, "choose a")) {
            replacement = "choose a";
            text = text.replaceAll(Pattern.quote(replacement) + "\\b", "use");
        } else if (text.contains("your ")) {
            replacement = "your ";
            text = text.replace(replacement, "");
        } else if (containsPhrase(text, "remove a")) {
            replacement = "remove a";
            text = text.replaceAll(Pattern.quote(replacement) + "\\b", "remove");
        }
        return text;
    }

    /**
     * Matches the phrase literally and requires a word boundary right after it, but not before it.
     */
    private static boolean containsPhrase(String text, String phrase) {
        return Pattern.compile(Pattern.quote(phrase) + "\\b").matcher(text).find();
    }

    /**
     * Classifies by list size: 0 is NONE, 1 is SINGLE and 2 or more is STACKED; a null list counts
     * as 0.
     */
    State alertState(AlertSuggestion suggestion) {
        State newState;
        int alertSize = suggestion.getAlertSize();
        if (alertSize == 0) {
            newState = State.NONE;
        } else if (alertSize == 1) {
            newState = State.SINGLE;
        } else {
            newState = State.STACKED;
        }
        return newState;
    }

    /**
     * Picks the view action from the pair of previous and new state plus the snapshot's action.
     * Pairs or actions with no matching branch fall through to NONE, and the returned event always
     * becomes the new baseline, even when it is NONE.
     */
    AlertViewEvent toViewEvent(AlertSuggestion suggestion) {
        State lastState = State.NONE;
        State newState = alertState(suggestion);
        AlertSuggestion.Action action = suggestion.getActionTaken();
        int position = suggestion.getActionPosition();
        // Used only for the first snapshot; once a previous event exists, position is ignored and
        // isTopTarget is recomputed from the top alerts.
        boolean isTopTarget = (position == 0);

        if (currentAlertViewState != null) {
            lastState = alertState(currentAlertViewState.suggestion);
            newState = alertState(suggestion);
            Alert lastTopAlert = currentAlertViewState.suggestion.getAlertAt(0);
            Alert newTopAlert = suggestion.getAlertAt(0);
            // -1 stands in for the id when there is no top alert
            int lastTopId = (lastTopAlert != null ? lastTopAlert.getId() : -1);
            int newTopId = (newTopAlert != null ? newTopAlert.getId() : -1);

            // True when the alert at index 0 differs in id from the previous one. For example, a
            // previous top id of 5 and a new top id of 7, on an ADD that turns one alert into two,
            // gives ADD_TOP_TRANSITION_SINGLE_TO_STACKED; an unchanged top gives the bottom
            // variant.
            isTopTarget = lastTopId != newTopId;
        }


        AlertsSuggestionView.ViewAction viewAction = null;

        if (lastState == State.NONE && newState == State.SINGLE)
            viewAction = AlertsSuggestionView.ViewAction.ADD_NEW_SINGLE;
        else if (lastState == State.NONE && newState == State.STACKED)
            viewAction = AlertsSuggestionView.ViewAction.ADD_NEW_STACKED;
        else if (lastState == State.SINGLE && newState == State.NONE) {
            // When the only alert goes away, just REMOVE and APPLIED are animated; other actions
            // leave the result at NONE.
            if (action == AlertSuggestion.Action.REMOVE) {
                viewAction = AlertsSuggestionView.ViewAction.REMOVE_ALL_SINGLE;
            } else if (action == AlertSuggestion.Action.APPLIED) {
                viewAction = AlertsSuggestionView.ViewAction.APPLIED_ALL_SINGLE;
            }
        } else if (lastState == State.STACKED && newState == State.NONE) {
            // Emptying a stack is animated only for REMOVE; APPLIED or other actions here give
            // NONE.
            if (action == AlertSuggestion.Action.REMOVE) {
                viewAction = AlertsSuggestionView.ViewAction.REMOVE_ALL_STACKED;
            }
        } else if (lastState == State.SINGLE && newState == State.STACKED) {
            if (action == AlertSuggestion.Action.ADD) {
                if (isTopTarget) {
                    viewAction = AlertsSuggestionView.ViewAction.ADD_TOP_TRANSITION_SINGLE_TO_STACKED;
                } else {
                    viewAction = AlertsSuggestionView.ViewAction.ADD_BOTTOM_TRANSITION_SINGLE_TO_STACKED;
                }
            }
        } else if (lastState == State.STACKED && newState == State.SINGLE) {
            if (action == AlertSuggestion.Action.REMOVE) {
                if (isTopTarget) {
                    viewAction = AlertsSuggestionView.ViewAction.REMOVE_TOP_TRANSITION_STACKED_TO_SINGLE;
                } else {
                    viewAction = AlertsSuggestionView.ViewAction.REMOVE_BOTTOM_TRANSITION_STACKED_TO_SINGLE;
                }
            } else if (action == AlertSuggestion.Action.APPLIED) {
                viewAction = AlertsSuggestionView.ViewAction.APPLIED_TRANSITION_STACKED_TO_SINGLE;
            }
        } else if (lastState == State.STACKED && newState == State.STACKED) {
            if (action == AlertSuggestion.Action.ADD) {
                if (isTopTarget) {
                    viewAction = AlertsSuggestionView.ViewAction.ADD_TOP_ON_STACKED;
                } else {
                    viewAction = AlertsSuggestionView.ViewAction.ADD_BOTTOM_ON_STACKED;
                }
            } else if (action == AlertSuggestion.Action.REMOVE) {
                if (isTopTarget) {
                    viewAction = AlertsSuggestionView.ViewAction.REMOVE_TOP_ON_STACKED;
                } else {
                    viewAction = AlertsSuggestionView.ViewAction.REMOVE_BOTTOM_ON_STACKED;
                }
            } else if (action == AlertSuggestion.Action.APPLIED) {
                viewAction = AlertsSuggestionView.ViewAction.APPLIED_ON_STACKED;
            }
        }

        // CHANGED overrides whatever transition was chosen, but only when the top alert's id
        // changed. Otherwise the state-based result stands, which for CHANGED is NONE unless the
        // list grew from empty.
        if (action == AlertSuggestion.Action.CHANGED && isTopTarget) {
            viewAction = AlertsSuggestionView.ViewAction.CHANGE_TOP;
        }

        if (viewAction == null) {
            viewAction = AlertsSuggestionView.ViewAction.NONE;
        }

        AlertViewEvent event = new AlertViewEvent(suggestion, viewAction);
        currentAlertViewState = event;
        return event;
    }

    public Observable<AlertViewEvent> viewEvent() {
        return viewEventStream;
    }

    /**
     * Sends the top alert of the latest event to the apply stream; nothing is sent before a
     * subscriber has supplied the emitter, or when the latest event has no alerts.
     */
    @Override
    public void onClick(View v) {
        if (applyAlertSuggestionEmitter != null) {
            Alert alert = currentAlertViewState.getAlertAt(0);
            if (alert != null) applyAlertSuggestionEmitter.onNext(alert);
        }
    }

    Observable<Alert> applyAlertSuggestion() {
        return applyAlertSuggestionStream;
    }

    Observable<Alert> longClickedAlertSuggestion() {
        return longClickedAlertSuggestionStream;
    }

    Observable<Alert> ignoreAlertSuggestion() {
        return ignoreAlertSuggestionStream;
    }

    /**
     * Does nothing if the apply stream was never subscribed.
     */
    void onDestroy() {
        if (applyAlertSuggestionEmitter != null) {
            applyAlertSuggestionEmitter.onComplete();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when an alert was sent, which tells Android the long click was
        // consumed; false lets other handling proceed.
        if (longClickedAlertSuggestionEmitter != null) {
            Alert alert = currentAlertViewState.getAlertAt(0);
            if (alert != null) {
                longClickedAlertSuggestionEmitter.onNext(alert);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDismiss(View view) {
        // A swipe dismissal reports the top alert to the ignore stream, using the same lookup as
        // onClick.
        if (ignoreAlertSuggestionEmitter != null) {
            Alert alert = currentAlertViewState.getAlertAt(0);
            if (alert != null) ignoreAlertSuggestionEmitter.onNext(alert);
        }
    }

    @Override
    public void onDragStateChanged(int state) {

    }

    enum State {
        NONE, SINGLE, STACKED
    }

    /**
     * Expected results for a sequence of snapshots. Each row gives an action, a position and a
     * list size, plus the view action toViewEvent should return when the rows are fed in
     * declaration order through one view model, since each result depends on the row before it.
     * For example, ADD_A (size 1, no prior event) goes from NONE to SINGLE and gives
     * ADD_NEW_SINGLE. The next row, REMOVE_A (size 0, REMOVE), then goes from SINGLE to NONE and
     * gives REMOVE_ALL_SINGLE.
     */
    enum ViewEventSequenceTruthTable {
        ADD_A(AlertSuggestion.Action.ADD, 0, 1, AlertsSuggestionView.ViewAction.ADD_NEW_SINGLE),
        REMOVE_A(AlertSuggestion.Action.REMOVE, 0, 0, AlertsSuggestionView.ViewAction.REMOVE_ALL_SINGLE),

        ADD_A_B(AlertSuggestion.Action.ADD, 0, 2, AlertsSuggestionView.ViewAction.ADD_NEW_STACKED),
        REMOVE_A_B(AlertSuggestion.Action.REMOVE, 0, 0, AlertsSuggestionView.ViewAction.REMOVE_ALL_STACKED),

        ADD_A2(AlertSuggestion.Action.ADD, 0, 1, AlertsSuggestionView.ViewAction.ADD_NEW_SINGLE),
        REMOVE_A2(AlertSuggestion.Action.REMOVE, 0, 0, AlertsSuggestionView.ViewAction.REMOVE_ALL_SINGLE),

        ADD_A3(AlertSuggestion.Action.ADD, 0, 1, AlertsSuggestionView.ViewAction.ADD_NEW_SINGLE),
        APPLIED_A3(AlertSuggestion.Action.APPLIED, 0, 0, AlertsSuggestionView.ViewAction.APPLIED_ALL_SINGLE),

        ADD_A4(AlertSuggestion.Action.ADD, 0, 1, AlertsSuggestionView.ViewAction.ADD_NEW_SINGLE),
        ADD_B4(AlertSuggestion.Action.ADD, 0, 2, AlertsSuggestionView.ViewAction.ADD_TOP_TRANSITION_SINGLE_TO_STACKED),
        REMOVE_A4_B4(AlertSuggestion.Action.REMOVE, 0, 0, AlertsSuggestionView.ViewAction.REMOVE_ALL_STACKED),

        ADD_A5(AlertSuggestion.Action.ADD, 0, 1, AlertsSuggestionView.ViewAction.ADD_NEW_SINGLE),
        ADD_B5(AlertSuggestion.Action.ADD, 1, 2, AlertsSuggestionView.ViewAction.ADD_BOTTOM_TRANSITION_SINGLE_TO_STACKED), // Bottom
        REMOVE_A5(AlertSuggestion.Action.REMOVE, 0, 1, AlertsSuggestionView.ViewAction.REMOVE_TOP_TRANSITION_STACKED_TO_SINGLE),

        ADD_A6(AlertSuggestion.Action.ADD, 0, 2, AlertsSuggestionView.ViewAction.ADD_TOP_TRANSITION_SINGLE_TO_STACKED),
        REMOVE_B5(AlertSuggestion.Action.REMOVE, 1, 1, AlertsSuggestionView.ViewAction.REMOVE_BOTTOM_TRANSITION_STACKED_TO_SINGLE), // Bottom

        ADD_A7(AlertSuggestion.Action.ADD, 0, 2, AlertsSuggestionView.ViewAction.ADD_TOP_TRANSITION_SINGLE_TO_STACKED),
        APPLIED_A7(AlertSuggestion.Action.APPLIED, 0, 1, AlertsSuggestionView.ViewAction.APPLIED_TRANSITION_STACKED_TO_SINGLE),

        ADD_A8(AlertSuggestion.Action.ADD, 0, 2, AlertsSuggestionView.ViewAction.ADD_TOP_TRANSITION_SINGLE_TO_STACKED),
        ADD_A9(AlertSuggestion.Action.ADD, 0, 3, AlertsSuggestionView.ViewAction.ADD_TOP_ON_STACKED),
        ADD_B9(AlertSuggestion.Action.ADD, 1, 4, AlertsSuggestionView.ViewAction.ADD_BOTTOM_ON_STACKED), //Bottom
        REMOVE_A9(AlertSuggestion.Action.REMOVE, 0, 3, AlertsSuggestionView.ViewAction.REMOVE_TOP_ON_STACKED),
        REMOVE_A8(AlertSuggestion.Action.REMOVE, 1, 2, AlertsSuggestionView.ViewAction.REMOVE_BOTTOM_ON_STACKED), //Bottom

        ADD_A10(AlertSuggestion.Action.ADD, 0, 3, AlertsSuggestionView.ViewAction.ADD_TOP_ON_STACKED),
        APPLIED_A10(AlertSuggestion.Action.APPLIED, 0, 2, AlertsSuggestionView.ViewAction.APPLIED_ON_STACKED),

        CHANGE_TOP(AlertSuggestion.Action.CHANGED, 0, 2, AlertsSuggestionView.ViewAction.CHANGE_TOP),
        /**
         * CLEAR follows the two-alert list of CHANGE_TOP, so emptying it is a stacked-to-none
         * REMOVE.
         */
        CLEAR(AlertSuggestion.Action.REMOVE, 0, 0, AlertsSuggestionView.ViewAction.REMOVE_ALL_STACKED);

        AlertSuggestion.Action action;
        int position;
        int alertSize;
        AlertsSuggestionView.ViewAction correctViewAction;

        ViewEventSequenceTruthTable(AlertSuggestion.Action action, int position, int alertSize,
                AlertsSuggestionView.ViewAction correctViewAction) {
            this.action = action;
            this.position = position;
            this.alertSize = alertSize;
            this.correctViewAction = correctViewAction;
        }
    }

    /**
     * Pairs a snapshot with the view action chosen for it; in this code it is built only by
     * toViewEvent.
     */
    public static class AlertViewEvent {
        private AlertSuggestion suggestion;
        private AlertsSuggestionView.ViewAction viewAction;

        private AlertViewEvent(AlertSuggestion suggestion, AlertsSuggestionView.ViewAction viewAction) {
            this.suggestion = suggestion;
            this.viewAction = viewAction;
        }

        /**
         * Returns null for an empty snapshot, as AlertSuggestion.getAlertAt also does for null
         * lists and out-of-range indexes.
         */
        public Alert getAlertAt(int index) {
            return suggestion.isSourceEmpty() ? null : suggestion.getAlertAt(index);
        }

        public AlertsSuggestionView.ViewAction getViewAction() {
            return viewAction;
        }
    }

}
