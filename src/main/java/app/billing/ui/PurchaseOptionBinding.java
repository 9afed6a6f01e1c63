/*
 * Abstract data binding for one subscription plan row, exposing its term, price and period texts,
 * its radio button and its container to the code that fills them. SubscriptionBinding uses this
 * type for its annual row, and subclasses supply setPrice.
 */
package app.billing.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;

/**
 * Base binding for one plan row. The SkuDetails is set through setPrice and held in
 * sku.
 */
public abstract class PurchaseOptionBinding extends ViewDataBinding {
    public final TextView periodText;
    public final TextView priceText;
    public final TextView termText;

    public SkuDetails sku;
    public final RadioButton annualPlanRadioButton;
    public final ConstraintLayout subscriptionItemAnnually;

    public abstract void setPrice(SkuDetails skuDetails);

    public PurchaseOptionBinding(Object obj, View view, TextView textView, RadioButton radioButton2, TextView textView2, TextView textView3, ConstraintLayout constraintLayout) {
        // The trailing 0 is the local field count, so this binding observes no observable fields
        // of its own.
        super(obj, view, 0);
        this.termText = textView;
        this.annualPlanRadioButton = radioButton2;
        this.priceText = textView2;
        this.periodText = textView3;
        this.subscriptionItemAnnually = constraintLayout;
    }
}
