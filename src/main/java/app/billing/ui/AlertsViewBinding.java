/*
 * Inflates the alerts layout, adds it to the given parent, and looks up its check mark, suggestion
 * and title views by ID, returning them in an AlertsViewBinding. The lookups run in a fixed order
 * and stop at the first missing view. That view's resource name goes into the thrown exception.
 */
package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellaro.android.keyboard.R;
import com.wellaro.service.topbar.alert.AlertCard;

import androidx.viewbinding.ViewBindings;

public final class AlertsViewBinding {
  public final ImageView checkMark;
  public final AlertCard primaryCard;
  public final AppCompatTextView suggestionText;
  public final AppCompatTextView titleText;
  public final AlertCard secondaryCard;

  public AlertsViewBinding(AlertCard primaryCard, AlertCard secondaryCard, ImageView checkMark, AppCompatTextView suggestionText, AppCompatTextView titleText) {
    super();
    this.primaryCard = primaryCard;
    this.secondaryCard = secondaryCard;
    this.checkMark = checkMark;
    this.suggestionText = suggestionText;
    this.titleText = titleText;
  }

  public static AlertsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The layout is inflated with attachToRoot false and then added to parent by hand, so parent
    // must be non-null and is where the view ends up.
    View v = inflater.inflate(R.layout.alerts_view,parent,false);
    parent.addView(v);
    // The inflated root must itself be an AlertCard, or this cast throws ClassCastException.
    AlertCard alreadyCard = (AlertCard) v;
    // id is reassigned before each lookup, so when a lookup returns null the failure path below
    // reports the ID that was missing.
    int id = R.id.img_check_mark;
    ImageView checkMark = (ImageView) ViewBindings.findChildViewById(v,id);
    if (checkMark != null) {
      id = R.id.tv_suggestion;
      AppCompatTextView suggestionText = (AppCompatTextView) ViewBindings.findChildViewById(v,id);
      if (suggestionText != null) {
        id = R.id.tv_title;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(v,id);
        if (titleText != null) {
          AlertCard secondaryCard;
          secondaryCard = alreadyCard;
          return new AlertsViewBinding(alreadyCard,secondaryCard,checkMark,suggestionText,titleText);
        }
      }
    }

    String id2 = v.getResources().getResourceName(id);
    throw new NullPointerException(("Missing required view with ID: " + id2));
  }
}
