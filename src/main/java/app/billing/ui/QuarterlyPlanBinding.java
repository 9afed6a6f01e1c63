package app.billing.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;

/**
 * Base for the quarterly plan row. savingText receives a second price string; set sku only through
 * setSku so a rebind is scheduled.
 */
public abstract class QuarterlyPlanBinding extends ViewDataBinding {

    public final TextView priceText;

    public final RadioButton planRadio;

    public final TextView planText;

    public final TextView savingText;

    public final ConstraintLayout rootLayout;
    public SkuDetails sku;

    public QuarterlyPlanBinding(Object component, View root, TextView priceText, RadioButton planRadio, TextView planText, TextView savingText, ConstraintLayout rootLayout) {
        // Zero observable fields are tracked, so changes arrive only via setSku.
        super(component, root, 0);
        this.priceText = priceText;
        this.planRadio = planRadio;
        this.planText = planText;
        this.savingText = savingText;
        this.rootLayout = rootLayout;
    }

    public abstract void setSku(SkuDetails sku);
}
