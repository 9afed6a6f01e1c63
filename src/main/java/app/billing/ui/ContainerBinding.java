/*
 * Wraps a single LinearLayout, exposed as the final container field.
 */
package app.billing.ui;

import android.widget.LinearLayout;

public final class ContainerBinding {

    public final LinearLayout container;

    public ContainerBinding(LinearLayout container2) {
        this.container = container2;
    }

}
