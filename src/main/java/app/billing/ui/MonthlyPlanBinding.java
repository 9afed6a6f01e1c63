package app.billing.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;

/**
 * Base for the monthly plan row. Assign sku through setPrice, which also schedules a rebind.
 */
public abstract class MonthlyPlanBinding extends ViewDataBinding {

    public final TextView priceText;

    public final RadioButton monthlyPlanRadioButton;

    public final TextView termText;

    public final ConstraintLayout subscriptionItemMonthly;
    public SkuDetails sku;

    public MonthlyPlanBinding(Object component, View root, TextView priceText, RadioButton monthlyPlanRadioButton, TextView termText, ConstraintLayout subscriptionItemMonthly) {
        // Zero observable fields are tracked, so changes arrive only via setPrice.
        super(component, root, 0);
        this.priceText = priceText;
        this.monthlyPlanRadioButton = monthlyPlanRadioButton;
        this.termText = termText;
        this.subscriptionItemMonthly = subscriptionItemMonthly;
    }

    public abstract void setPrice(SkuDetails sku);
}
