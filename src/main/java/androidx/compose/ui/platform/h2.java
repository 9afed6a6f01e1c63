package androidx.compose.ui.platform;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The premium badge's view binding (under its shrunk name): B is the badge's root layout, which the
 * account row and the account screen show for a premium user.
 */
public final class h2 {
    public final LinearLayout B;

    private h2(LinearLayout root) {
        this.B = root;
    }

    public static h2 b(View view) {
        return new h2((LinearLayout) view);
    }
}
