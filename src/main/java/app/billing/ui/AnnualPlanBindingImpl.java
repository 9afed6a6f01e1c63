/*
 * Binds a SkuDetails price to the annual plan row: one text gets the formatted yearly total and
 * another a per-month figure from PlanPrice.perMonth over 12 months. setPrice and invalidateAll
 * mark bits in mDirtyFlags under the object's lock and call requestRebind, which schedules
 * executeBindings. That pass snapshots and clears the flags, works out which texts to build, and
 * writes both texts only when the sku or full-invalidation bit was set. A null sku shows the blank
 * subscription string in both texts.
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

public final class AnnualPlanBindingImpl extends PurchaseOptionBinding {
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Views found by id go into slots 3 to 6 of the 7-slot array that mapBindings fills; slots
        // 0 to 2 come from the layout's binding tags.
        sparseIntArray.put(R.id.annual_plan_radio_button, 3);
        sparseIntArray.put(R.id.annual_plan_text, 4);
        sparseIntArray.put(R.id.saving_text, 5);
        sparseIntArray.put(R.id.annual_top_separator, 6);
    }

    public AnnualPlanBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, viewsWithIds));
    }

    private AnnualPlanBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, (TextView) bindings[2], (RadioButton) bindings[3], (TextView) bindings[4], (TextView) bindings[1], (ConstraintLayout) bindings[0]);
        // Starts with every bit set; invalidateAll below narrows the flags to the
        // full-invalidation bit.
        this.mDirtyFlags = -1L;
        // The binding tags on the tagged views are cleared once mapping is done, and the root
        // instead carries this binding under R.id.dataBinding.
        this.periodText.setTag((Object) null);
        this.priceText.setTag((Object) null);
        this.subscriptionItemAnnually.setTag((Object) null);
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
        String monthlyText;
        long dirtyFlags;
        String detailText;
        boolean hasSku = false;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setPrice arriving mid-bind marks bits again
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SkuDetails skuDetails = this.sku;
        // bit 0: sku changed, bit 1: full invalidation
        long changed = dirtyFlags & 3;
        if (changed != 0) {
            if (skuDetails != null) {
                hasSku = true;
            }
            if (changed != 0) {
                if (hasSku) {
                    // With a sku, bits 8 and 32 request the total and per-month texts; without
                    // one, bits 4 and 16 mark the blank case.
                    dirtyFlags |= 8 | 32;
                } else {
                    dirtyFlags |= 4 | 16;
                }
            }
        }
        if ((8 & dirtyFlags) != 0) {
            Context context = AnnualPlanBindingImpl.this.getRoot().getContext();
            // prices are reported in micro-units
            long priceMicros = skuDetails.getPriceAmountMicros();
            String currencyCode = skuDetails.getPriceCurrencyCode();
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
            currencyInstance.setCurrency(Currency.getInstance(currencyCode));
            // DOWN truncates instead of rounding: 29999999 micros become 29.999999, shown as 29.99
            // in a two-decimal currency. Currency.getInstance throws for a code it does not know.
            currencyInstance.setRoundingMode(RoundingMode.DOWN);
            detailText = context.getString(R.string.subscription_annual_detail, currencyInstance.format((double) priceMicros / 1000000));
        } else {
            detailText = null;
        }
        if ((dirtyFlags & 32) != 0) {
            // PlanPrice.perMonth receives the currency, the 12-month term and the total in micros,
            // and its result fills the per-month string.
            monthlyText = AnnualPlanBindingImpl.this.getRoot().getContext().getString(R.string.subscription_price_per_month, PlanPrice.perMonth(skuDetails.getPriceCurrencyCode(), 12, skuDetails.getPriceAmountMicros()));
        } else {
            monthlyText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            if (!hasSku) {
                detailText = AnnualPlanBindingImpl.this.priceText.getResources().getString(R.string.subscription_blank);
            }
            if (!hasSku) {
                monthlyText = AnnualPlanBindingImpl.this.periodText.getResources().getString(R.string.subscription_blank);
            }
        } else {
            monthlyText = null;
            detailText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // Both texts come from the same sku, read once at the top of this pass.
            TextViewBindingAdapter.setText(this.priceText, detailText);
            TextViewBindingAdapter.setText(this.periodText, monthlyText);
        }
    }
}
