/*
 * Holds the premium Button of a layout; the constructor accepts the ConstraintLayout root but
 * keeps only the button.
 */
package app.billing.ui;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PremiumButtonViews {
  public final Button premiumButton;

  public PremiumButtonViews(ConstraintLayout root, Button premiumButton2) {
    super();
    this.premiumButton = premiumButton2;
  }
}
