package app.billing.ui;

import android.view.View;
import android.view.ViewGroup;

public final class RootViewBinding {

    public final ViewGroup root;

    /**
     * Only root is kept; the four layout views passed in are not stored.
     */
    public RootViewBinding(ViewGroup root, View layoutFull, View layoutOneTime, View layoutStarter, View layoutStriped) {
        this.root = root;
    }

}
