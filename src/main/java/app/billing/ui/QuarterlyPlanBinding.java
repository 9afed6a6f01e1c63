package app.billing.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;

/**
 * Base for the quarterly plan row. savingText receives a second price string; set sku only through
 * setPrice so a rebind is scheduled.
 */
public abstract class QuarterlyPlanBinding extends ViewDataBinding {

    public final TextView priceText;

    public final RadioButton quarterlyPlanRadioButton;

    public final TextView termText;

    public final TextView savingText;

    public final ConstraintLayout subscriptionItemQuarterly;
    public SkuDetails sku;

    public QuarterlyPlanBinding(Object component, View root, TextView priceText, RadioButton quarterlyPlanRadioButton, TextView termText, TextView savingText, ConstraintLayout subscriptionItemQuarterly) {
        // Zero observable fields are tracked, so changes arrive only via setPrice.
        super(component, root, 0);
        this.priceText = priceText;
        this.quarterlyPlanRadioButton = quarterlyPlanRadioButton;
        this.termText = termText;
        this.savingText = savingText;
        this.subscriptionItemQuarterly = subscriptionItemQuarterly;
    }

    public abstract void setPrice(SkuDetails sku);
}
