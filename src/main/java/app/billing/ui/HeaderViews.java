/*
 * Holds a header's root layout and its text view; the backButton argument is accepted but not
 * stored.
 */
package app.billing.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderViews {

    public final ConstraintLayout root;

    public final TextView headerText;

    public HeaderViews(ConstraintLayout root2, Button backButton, TextView headerView) {
        this.root = root2;
        this.headerText = headerView;
    }

}
