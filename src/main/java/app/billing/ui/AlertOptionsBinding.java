package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class AlertOptionsBinding {

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    public final View fourthView;

    public final ViewGroup root;

    public final View tvAddToDictionary;

    /**
     * storageView is not stored; searchView becomes secondView, so fields follow the order of the
     * kept arguments.
     */
    public AlertOptionsBinding(ViewGroup root, View topView, View storageView, View searchView, View shuffleView, View subscriptionView) {
        this.root = root;
        this.firstView = topView;
        this.secondView = searchView;
        this.thirdView = shuffleView;
        this.fourthView = subscriptionView;
        this.tvAddToDictionary = searchView;
    }

    /**
     * Inflates the long-press options of an alert: the dimmed background, the card, and its add to
     * dictionary, ignore and see more rows.
     */
    public static AlertOptionsBinding inflate(LayoutInflater inflater) {
        ViewGroup root = (ViewGroup) inflater.inflate(com.wellaro.android.keyboard.R.layout.layout_alert_options, null, false);
        return new AlertOptionsBinding(root, root.findViewById(com.wellaro.android.keyboard.R.id.alert_options_background),
            root.findViewById(com.wellaro.android.keyboard.R.id.alert_options_card), root.findViewById(com.wellaro.android.keyboard.R.id.tv_add_to_dictionary),
            root.findViewById(com.wellaro.android.keyboard.R.id.ignore_alert), root.findViewById(com.wellaro.android.keyboard.R.id.tv_see_more));
    }

}
