/*
 * Groups the views of one row that has an icon on each side of a title and a subtitle, each
 * assigned once in the constructor as a final field.
 */
package app.billing.ui;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class IconTextViews {

    public final AppCompatImageView leadingIcon;

    public final AppCompatImageView trailingIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public IconTextViews(AppCompatImageView leadingIcon2, AppCompatImageView trailingIcon2, TextView titleText2, TextView subtitleText2) {
        this.leadingIcon = leadingIcon2;
        this.trailingIcon = trailingIcon2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
    }

}
