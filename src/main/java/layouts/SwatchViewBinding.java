package layouts;

import android.view.View;

/**
 * View binding of swatch_view (generated shape): the root is the swatch itself.
 */
public final class SwatchViewBinding {
    public final View root;
    public final View swatch;

    public SwatchViewBinding(View root, View swatch) {
        this.root = root;
        this.swatch = swatch;
    }
}
