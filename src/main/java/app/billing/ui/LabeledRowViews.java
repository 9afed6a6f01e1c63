/*
 * Keeps an icon view, a label text and a divider view for one row, each set once through the
 * constructor.
 */
package app.billing.ui;

import android.view.View;
import android.widget.TextView;

public final class LabeledRowViews {

    public final View iconView;

    public final TextView labelText;

    public final View dividerView;

    public LabeledRowViews(View rowIcon, TextView rowLabel, View rowDivider) {
        this.iconView = rowIcon;
        this.labelText = rowLabel;
        this.dividerView = rowDivider;
    }

}
