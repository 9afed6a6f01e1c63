/*
 * Keeps a badge in step with the binder's alert counts: dataset changes, inserts and removals all
 * re-read the counts and update the badge text and visibility, while item changes are ignored. The
 * constructor only looks up views and applies dark-theme images. It neither registers with the
 * binder nor sets the text, so the badge keeps its layout state until some caller adds it as a
 * listener and a callback arrives. Only the red badge's visibility is switched here; the yellow
 * badge only gets its dark image.
 */
package com.wellaro.softkeyboard.alerts;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.softkeyboard.data.AlertsListBinder;

public class BadgeViewAdapter implements AlertsListBinder.AlertsBinderListener {
    private final AlertsListBinder binder;
    private final View badgeView;
    private final TextView badgeTextView;
    private final ImageView redBadge;
    private final ImageView yellowBadge;

    public BadgeViewAdapter(@NonNull View badgeLayout, @NonNull AlertsListBinder alertsListBinder, @NonNull Context context, int redBadgeId, int yellowBadgeId, int badgeTextId) {
        this.badgeView = badgeLayout;
        this.badgeTextView = (TextView) badgeLayout.findViewById(badgeTextId);
        this.redBadge = (ImageView) badgeLayout.findViewById(redBadgeId);
        this.yellowBadge = (ImageView) badgeLayout.findViewById(yellowBadgeId);
        this.binder = alertsListBinder;
        applyDarkKeyboardThemeIfEnabled();
    }

    /**
     * Only the images change in the dark theme; in the light theme the layout's images stay.
     */
    private void applyDarkKeyboardThemeIfEnabled() {
        if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
            this.redBadge.setImageResource(R.drawable.badge_dark);
            this.yellowBadge.setImageResource(R.drawable.yellow_badge_dark);
        }
    }

    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void datasetChanged() {
        setBadgeText();
    }

    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void itemInserted(int position) {
        setBadgeText();
    }

    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void itemRemoved(int position) {
        setBadgeText();
    }

    @Override // com.wellaro.softkeyboard.data.AlertsListBinder.AlertsBinderListener
    public void itemChanged(int position) {
    }

    private void setBadgeText() {
        // Both fields are final and set in the constructor, so this check only matters if null
        // views or binder were passed in.
        if (this.binder != null && this.badgeView != null) {
            int alertsSize = this.binder.size();
            // The count is written even when it is zero, just before the badge is hidden.
            this.badgeTextView.setText(String.format("%s", Integer.valueOf(alertsSize)));
            if (alertsSize <= 0) {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                this.badgeView.setVisibility(View.INVISIBLE);
                return;
            }
            int numAlerts = this.binder.getNumFreeAlerts();
            // The red badge is hidden when only advanced alerts remain
            if (this.binder.getNumAdvancedAlerts() == 0 || numAlerts != 0) {
                this.redBadge.setVisibility(View.VISIBLE);
            } else {
                this.redBadge.setVisibility(View.GONE);
            }
            this.badgeView.setVisibility(View.VISIBLE);
        }
    }
}
