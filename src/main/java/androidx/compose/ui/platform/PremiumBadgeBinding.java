package androidx.compose.ui.platform;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The premium badge's view binding: root is the badge's layout, which the account row and the
 * account screen show for a premium user.
 */
public final class PremiumBadgeBinding {
    public final LinearLayout root;

    private PremiumBadgeBinding(LinearLayout root) {
        this.root = root;
    }

    public static PremiumBadgeBinding bind(View view) {
        return new PremiumBadgeBinding((LinearLayout) view);
    }
}
