/*
 * Drives a long-press menu overlay for one alert at a time. showLongPressMenu stores the alert and
 * its position, shows the overlay, and shows the add-to-dictionary row only for alerts that allow
 * it when auth is non-null and logged in. One shared click listener handles all three rows. Add to
 * dictionary and ignore tell the feedback listener, remove the alert from the binder by id and
 * send a count log, while see more passes the stored alert and position to onShowCard. Every row
 * click hides the overlay, and a row click relies on showLongPressMenu having stored an alert
 * first.
 */
package com.wellaro.softkeyboard.alerts;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.auth.Authorization;
import com.wellaro.icore.Alert;
import com.wellaro.logging.FELoggerService;
import com.wellaro.softkeyboard.data.AlertsListBinder;
import com.wellaro.softkeyboard.replacements.AlertAndFeedbackClickListener;

public class LongPressMenuAdapter {
    private final LinearLayout addToDictionary;
    private final AlertsListBinder binder;
    private final AlertAndFeedbackClickListener feedbackClickListener;
    private final LinearLayout ignore;
    private final LinearLayout seeMore;
    private final FrameLayout self;
    /**
     * Set only by showLongPressMenu and read by clickListener; hiding the menu does not clear
     * these, so they hold the last shown alert.
     */
    private Alert currentAlert = null;
    private int position = 0;
    /**
     * Any view other than the dictionary and ignore rows takes the see-more branch, which is the
     * only branch that does not remove the alert.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public void onClick(View v) {
            if (v.equals(LongPressMenuAdapter.this.addToDictionary)) {
                LongPressMenuAdapter.this.feedbackClickListener.onClickAddToDictionary(LongPressMenuAdapter.this.currentAlert);
                // The listener receives the alert before it is removed from the binder; removal
                // goes by id, not by the stored position.
                LongPressMenuAdapter.this.binder.removeAlert(LongPressMenuAdapter.this.currentAlert.getId());
                FELoggerService.sendCountLog(v.getContext(), "alert.dictionary");
            } else if (v.equals(LongPressMenuAdapter.this.ignore)) {
                LongPressMenuAdapter.this.feedbackClickListener.onClickIgnoreAlert(LongPressMenuAdapter.this.currentAlert);
                LongPressMenuAdapter.this.binder.removeAlert(LongPressMenuAdapter.this.currentAlert.getId());
                FELoggerService.sendCountLog(v.getContext(), "alert.ignored");
            } else {
                LongPressMenuAdapter.this.feedbackClickListener.onShowCard(LongPressMenuAdapter.this.currentAlert, LongPressMenuAdapter.this.position);
            }
            // Runs after every branch, so each row click closes the menu.
            LongPressMenuAdapter.this.hideLongPressMenu();
        }
    };

    public LongPressMenuAdapter(Context context, View view, AlertAndFeedbackClickListener feedbackClickListener, AlertsListBinder alertsListBinder) {
        this.self = (FrameLayout) view.findViewById(R.id.long_press_menu);
        this.addToDictionary = (LinearLayout) view.findViewById(R.id.long_press_add_to_dictionary);
        this.addToDictionary.setOnClickListener(this.clickListener);
        this.ignore = (LinearLayout) view.findViewById(R.id.long_press_ignore);
        this.ignore.setOnClickListener(this.clickListener);
        this.seeMore = (LinearLayout) view.findViewById(R.id.long_press_see_more);
        this.seeMore.setOnClickListener(this.clickListener);
        // The theme is read once, here; the overlay gets a dark translucent background, the popup
        // a dark drawable, the icons dark variants and the labels grey text.
        if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
            this.self.setBackgroundColor(Color.parseColor("#DD27282B"));
            LinearLayout longPressDropDownMenu = (LinearLayout) view.findViewById(R.id.long_press_popup);
            longPressDropDownMenu.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_dark));
            ImageView addToDictionaryImageView = (ImageView) view.findViewById(R.id.icon_dictionary);
            addToDictionaryImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dictionary_dark));
            ImageView ignoreImageView = (ImageView) view.findViewById(R.id.icon_ignore);
            ignoreImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ignore_dark));
            ImageView seeMoreImageView = (ImageView) view.findViewById(R.id.icon_see_more);
            seeMoreImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.more_dark));
            TextView addToDictionaryText = (TextView) view.findViewById(R.id.text_dictionary);
            addToDictionaryText.setTextColor(Color.parseColor("#B2B3B4"));
            TextView ignoreText = (TextView) view.findViewById(R.id.text_ignore);
            ignoreText.setTextColor(Color.parseColor("#B2B3B4"));
            TextView seeMoreText = (TextView) view.findViewById(R.id.text_see_more);
            seeMoreText.setTextColor(Color.parseColor("#B2B3B4"));
        }
        this.feedbackClickListener = feedbackClickListener;
        this.binder = alertsListBinder;
    }

    public void showLongPressMenu(Alert alert, int position, Authorization auth) {
        // The overlay is made visible before the row check, and each call resets the dictionary
        // row's visibility, so a row hidden for one alert can reappear for the next.
        this.self.setVisibility(View.VISIBLE);
        this.currentAlert = alert;
        this.position = position;
        // A null auth, a logged-out user or an alert that cannot be added all hide the row; GONE
        // also removes its space from the menu.
        if (alert.canBeAddedToDictionary() && auth != null && auth.isLoggedIn()) {
            this.addToDictionary.setVisibility(View.VISIBLE);
        } else {
            this.addToDictionary.setVisibility(View.GONE);
        }
    }

    public void hideLongPressMenu() {
        this.self.setVisibility(View.GONE);
    }
}
