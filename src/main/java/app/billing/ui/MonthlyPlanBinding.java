package app.billing.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;

/**
 * Base for the monthly plan row. Assign sku through setSku, which also schedules a rebind.
 */
public abstract class MonthlyPlanBinding extends ViewDataBinding {

    public final TextView priceText;

    public final RadioButton planRadio;

    public final TextView planText;

    public final ConstraintLayout rootLayout;
    public SkuDetails sku;

    public MonthlyPlanBinding(Object component, View root, TextView priceText, RadioButton planRadio, TextView planText, ConstraintLayout rootLayout) {
        // Zero observable fields are tracked, so changes arrive only via setSku.
        super(component, root, 0);
        this.priceText = priceText;
        this.planRadio = planRadio;
        this.planText = planText;
        this.rootLayout = rootLayout;
    }

    public abstract void setSku(SkuDetails sku);
}
