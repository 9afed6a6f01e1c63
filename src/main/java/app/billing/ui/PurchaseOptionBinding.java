package app.billing.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;

/**
 * Base binding for one plan row. The SkuDetails is set through setSkuDetails and held in
 * mSkuDetails.
 */
public abstract class PurchaseOptionBinding extends ViewDataBinding {
    public final TextView periodView;
    public final TextView priceView;
    public final TextView titleView;

    public SkuDetails mSkuDetails;
    public final RadioButton radioButton;
    public final ConstraintLayout root;

    public abstract void setSkuDetails(SkuDetails skuDetails);

    public PurchaseOptionBinding(Object obj, View view, TextView textView, RadioButton radioButton2, TextView textView2, TextView textView3, ConstraintLayout constraintLayout) {
        // The 0 means the SkuDetails is plain data and is not observed for changes.
        super(obj, view, 0);
        this.titleView = textView;
        this.radioButton = radioButton2;
        this.priceView = textView2;
        this.periodView = textView3;
        this.root = constraintLayout;
    }
}
