package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class AlertOptionsBinding {

    public final View background;

    public final View addToDictionary;

    public final View ignoreAlert;

    public final View seeMore;

    public final ViewGroup root;

    public final View tvAddToDictionary;

    /**
     * card is not stored; addToDictionary is stored twice, also as tvAddToDictionary, so fields
     * follow the order of the kept arguments.
     */
    public AlertOptionsBinding(ViewGroup root, View background, View card, View addToDictionary, View ignoreAlert, View seeMore) {
        this.root = root;
        this.background = background;
        this.addToDictionary = addToDictionary;
        this.ignoreAlert = ignoreAlert;
        this.seeMore = seeMore;
        this.tvAddToDictionary = addToDictionary;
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
