package app.billing.ui;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the root layout and its three text views, each set once in the constructor.
 */
public final class RateAppViews {
  public final ConstraintLayout root;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView actionView;

  public RateAppViews(ConstraintLayout root2, TextView titleView2, TextView subtitleView2, TextView actionView2) {
    super();
    this.root = root2;
    this.titleView = titleView2;
    this.subtitleView = subtitleView2;
    this.actionView = actionView2;
  }
}
