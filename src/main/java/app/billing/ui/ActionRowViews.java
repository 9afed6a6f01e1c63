/*
 * Holds the views of one action row: a button, an icon and two text views, each assigned once in
 * the constructor and exposed as a final field.
 */
package app.billing.ui;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

public final class ActionRowViews {

    public final MaterialButton actionButton;

    public final AppCompatImageView actionIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public ActionRowViews(MaterialButton actionButton, AppCompatImageView actionIcon, TextView titleText, TextView descriptionText) {
        this.actionButton = actionButton;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        // The descriptionText argument is kept as subtitleText.
        this.subtitleText = descriptionText;
    }

}
