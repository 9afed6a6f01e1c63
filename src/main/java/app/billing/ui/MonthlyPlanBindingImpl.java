/*
 * Binds a SkuDetails price to the monthly plan row and writes one label to priceText: either the
 * formatted monthly price, or the blank subscription string when sku is null. setPrice stores the
 * sku and sets flag value 1, and invalidateAll resets the flags to 2. Both then call
 * requestRebind, which schedules executeBindings. That pass snapshots and clears the flags under
 * the lock, and it touches priceText only when one of those two values was set.
 */
package app.billing.ui;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.billingclient.api.SkuDetails;
import com.wellaro.android.keyboard.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class MonthlyPlanBindingImpl extends MonthlyPlanBinding {
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // The radio button, plan text and separator are found by id and placed in slots 2 to 4 of
        // the 5-slot array that mapBindings fills.
        sparseIntArray.put(R.id.monthly_plan_radio_button, 2);
        sparseIntArray.put(R.id.monthly_plan_text, 3);
        sparseIntArray.put(R.id.monthly_top_separator, 4);
    }

    public MonthlyPlanBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewsWithIds));
    }

    private MonthlyPlanBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 0 is subscriptionItemMonthly, slot 1 priceText, slots 2 and 3 the radio and plan text.
        super(component, root, (TextView) bindings[1], (RadioButton) bindings[2], (TextView) bindings[3], (ConstraintLayout) bindings[0]);
        // Starts with every bit set; invalidateAll below replaces that with the value 2 and
        // schedules the first bind.
        this.mDirtyFlags = -1L;
        this.priceText.setTag((Object) null);
        this.subscriptionItemMonthly.setTag((Object) null);
        // Storing this binding on the root under R.id.dataBinding lets the root view be mapped
        // back to it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void setPrice(SkuDetails sku) {
        this.sku = sku;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        synchronized (this) {}
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        boolean hasSku = false;
        synchronized (this) {
            // Snapshot and clear under the lock, so a concurrent setPrice marks bits again for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SkuDetails skuDetails = this.sku;
        String priceLabel = null;
        // bit 0: sku changed, bit 1: full invalidation
        long changed = dirtyFlags & 3;
        if (changed != 0) {
            if (skuDetails != null) {
                hasSku = true;
            }
            if (changed != 0) {
                if (hasSku) {
                    // Value 8 means a sku is present and the price must be formatted; 4 marks the
                    // null case.
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        }
        if ((8 & dirtyFlags) != 0) {
            Context context = MonthlyPlanBindingImpl.this.getRoot().getContext();
            // prices are reported in micro-units
            long priceMicros = skuDetails.getPriceAmountMicros();
            String currencyCode = skuDetails.getPriceCurrencyCode();
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
            currencyInstance.setCurrency(Currency.getInstance(currencyCode));
            // DOWN truncates: 4990000 micros give 4.99, and 4999999 micros give 4.999999, which
            // shows as 4.99 in a two-decimal currency rather than 5.00.
            currencyInstance.setRoundingMode(RoundingMode.DOWN);
            priceLabel = context.getString(R.string.subscription_price_per_month, currencyInstance.format((double) priceMicros / 1000000));
        }
        if ((dirtyFlags & 3) != 0) {
            if (!hasSku) {
                // A null sku falls back to the blank subscription string, which replaces any
                // earlier price shown.
                priceLabel = MonthlyPlanBindingImpl.this.priceText.getResources().getString(R.string.subscription_blank);
            }
            TextViewBindingAdapter.setText(this.priceText, priceLabel);
        }
    }
}
