package app.billing.ui;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutViews2 {

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final View fourthView;

    public final ViewGroup root;

    /**
     * storageView is not stored; searchView becomes secondView, so fields follow the order of the
     * kept arguments.
     */
    public LayoutViews2(ViewGroup root, View topView, View storageView, View searchView, View shuffleView, View subscriptionView) {
        this.root = root;
        this.firstView = topView;
        this.secondView = searchView;
        this.thirdView = shuffleView;
        this.fourthView = subscriptionView;
    }

}
