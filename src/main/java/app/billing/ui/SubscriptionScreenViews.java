/*
 * Holds the subscription screen's views: the root layout, three texts, five buttons, a
 * PlanSelectorView and a checkbox, each set once through the constructor.
 */
package app.billing.ui;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import plans.PlanSelectorView;

public final class SubscriptionScreenViews {

    public final ConstraintLayout root;

    public final TextView headlineText;

    public final Button continueButton;

    public final TextView descriptionText;

    public final Button restoreButton;

    public final TextView priceText;

    public final Button trialButton;

    public final PlanSelectorView planSelector;

    public final Button termsButton;

    public final AppCompatCheckBox agreeCheckBox;

    public final Button closeButton;

    /**
     * Fields take the arguments strictly by position, and their names differ from the parameter
     * names: title becomes headlineText, button becomes continueButton, laterButton becomes
     * restoreButton, adjective becomes priceText, continueView becomes trialButton and options
     * becomes termsButton.
     */
    public SubscriptionScreenViews(ConstraintLayout root, TextView title, Button button, TextView subtitle, Button laterButton, TextView adjective, Button continueView, PlanSelectorView planSelector2, Button options, AppCompatCheckBox checkBox, Button close) {
        this.root = root;
        this.headlineText = title;
        this.continueButton = button;
        this.descriptionText = subtitle;
        this.restoreButton = laterButton;
        this.priceText = adjective;
        this.trialButton = continueView;
        this.planSelector = planSelector2;
        this.termsButton = options;
        this.agreeCheckBox = checkBox;
        this.closeButton = close;
    }

}
