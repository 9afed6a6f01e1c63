/*
 * Holds the check box, icon and text label of one checkable item as final fields, stored exactly
 * as passed to the constructor.
 */
package app.billing.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CheckableItemViews {
  public final AppCompatCheckBox checkBox;
  public final ImageView icon;
  public final TextView label;

  public CheckableItemViews(AppCompatCheckBox checkBox2, ImageView icon2, TextView label2) {
    super();
    this.checkBox = checkBox2;
    this.icon = icon2;
    this.label = label2;
  }
}
