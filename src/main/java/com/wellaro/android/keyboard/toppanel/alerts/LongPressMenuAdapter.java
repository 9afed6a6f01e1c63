/*
 * Drives a long-press popup menu for one alert: showLongPressMenu records the alert and its
 * position from the AlertsModel and shows the menu, and a single click listener routes the
 * dictionary, ignore and see-more buttons to an AlertAndFeedbackClickListener. Any click, and
 * every change the model reports to its list, hides the menu and clears the recorded alert, so a
 * click can only act on an alert picked since the last change. In dark theme the constructor
 * restyles the popup's background, icons and labels.
 */
package com.wellaro.android.keyboard.toppanel.alerts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel;
import com.wellaro.icore.Alert;

import java.util.List;

public class LongPressMenuAdapter implements AlertsModel.AlertsBinderListener  {

    /**
     * Root overlay of the menu; it is also a click target, so a tap outside the three buttons just
     * dismisses the menu.
     */
    private final FrameLayout self;

    private final LinearLayout addToDictionary;

    private final LinearLayout ignore;

    private final LinearLayout seeMore;

    private final AlertAndFeedbackClickListener feedbackClickListener;

    private final AlertsModel binder;

    /**
     * The alert and position picked by showLongPressMenu; null and -1 mean no menu is open, and
     * clicks are then ignored.
     */
    private Alert currentAlert = null;

    private int currentPosition = -1;

    public LongPressMenuAdapter(final Context context, final View popupView,
                                AlertAndFeedbackClickListener feedbackClickListener, AlertsModel binder) {
        self = (FrameLayout) popupView.findViewById(R.id.long_press_menu);
        self.setOnClickListener(clickListener);
        addToDictionary = (LinearLayout) popupView.findViewById(R.id.long_press_add_to_dictionary);
        addToDictionary.setOnClickListener(clickListener);
        ignore = (LinearLayout) popupView.findViewById(R.id.long_press_ignore);
        ignore.setOnClickListener(clickListener);
        seeMore = (LinearLayout) popupView.findViewById(R.id.long_press_see_more);
        seeMore.setOnClickListener(clickListener);
        if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
            self.setBackgroundColor(Color.parseColor("#DD27282B"));
            ((LinearLayout) popupView.findViewById(R.id.long_press_popup)).setBackgroundDrawable(
                    ContextCompat.getDrawable(context, R.drawable.bg_dark));
            ((ImageView) popupView.findViewById(R.id.icon_dictionary)).setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.dictionary_dark));
            ((ImageView) popupView.findViewById(R.id.icon_ignore)).setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ignore_dark));
            ((ImageView) popupView.findViewById(R.id.icon_see_more)).setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.more_dark));
            ((TextView) popupView.findViewById(R.id.text_dictionary)).setTextColor(Color.parseColor("#B2B3B4"));
            ((TextView) popupView.findViewById(R.id.text_ignore)).setTextColor(Color.parseColor("#B2B3B4"));
            ((TextView) popupView.findViewById(R.id.text_see_more)).setTextColor(Color.parseColor("#B2B3B4"));
        }

        this.feedbackClickListener = feedbackClickListener;
        this.binder = binder;
    }

    /**
     * Tells the buttons apart by identity against the stored views; a click on the root view
     * matches none of them and only hides the menu.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (currentAlert != null && currentPosition >= 0) {
                if (v.equals(addToDictionary)) {
                    feedbackClickListener.onClickAddToDictionary(currentAlert);
                } else if (v.equals(ignore)) {
                    feedbackClickListener.onClickIgnoreAlert(currentAlert, AlertAndFeedbackClickListener.IgnoreReason.LONG_CLICK_OPTION_MENU);
                } else if (v.equals(seeMore)) {
                    feedbackClickListener.onShowCard(currentAlert);
                }
            }
            // Hides after every click, whether or not a callback ran, so each opening of the menu
            // serves one action.
            hideLongPressMenu();
        }
    };

    /**
     * If the model returns no alert for the position, the method returns at once with currentAlert
     * now null and the menu's visibility as it was. The dictionary flag is unboxed only when the
     * alert can be added to the dictionary, so a null flag throws NullPointerException only in
     * that case.
     */
    public void showLongPressMenu(final int position, Boolean enableAddToDictionary) {
        currentAlert = binder.get(position);

        if (currentAlert == null) {
            return;
        }

        currentPosition = position;

        self.setVisibility(View.VISIBLE);

        if (currentAlert.canBeAddedToDictionary() && enableAddToDictionary) {
            addToDictionary.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE collapses the row so the other two options close up.
            addToDictionary.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return self.getVisibility() == View.VISIBLE;
    }

    public void hideLongPressMenu() {
        self.setVisibility(View.GONE);
        currentPosition = -1;
        currentAlert = null;
    }

    /**
     * Any list change may shift positions, so the menu is closed rather than left on a possibly
     * moved alert.
     */
    @Override
    public void datasetChanged(List<Alert> alerts, boolean allowAnimation) {
        hideLongPressMenu();
    }

    @Override
    public void itemChanged(int position, List<Alert> alerts, boolean allowAnimation) {
        hideLongPressMenu();
    }

    @Override
    public void itemInserted(int position, List<Alert> alerts, boolean allowAnimation) {
        hideLongPressMenu();
    }

    @Override
    public void itemRemoved(int position, List<Alert> alerts, boolean allowAnimation) {
        hideLongPressMenu();
    }

    @Override
    public void itemApplied(int position, List<Alert> alerts, boolean allowAnimation) {
        hideLongPressMenu();
    }

    @Override
    public void sendDelayedAlerts() {
        //Do nothing
    }
}
