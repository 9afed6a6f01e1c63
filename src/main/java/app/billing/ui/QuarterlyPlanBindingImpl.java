/*
 * Binds a SkuDetails price to the quarterly plan row: priceText gets the formatted three-month
 * total, and savingText gets a per-month figure from PlanPrice.perMonth over 3 months. setPrice
 * and invalidateAll mark mDirtyFlags under the object's lock and call requestRebind, which
 * schedules executeBindings. That pass snapshots and clears the flags and chooses which strings to
 * build from whether sku is null. It writes both texts only if the sku or full-invalidation bit
 * was set, and a null sku shows the blank subscription string in both.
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

public final class QuarterlyPlanBindingImpl extends QuarterlyPlanBinding {
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Slots 3 to 5 of the 6-slot array are found by these ids; slots 0 to 2, the row layout,
        // savingText and priceText, come from binding tags.
        sparseIntArray.put(R.id.quarterly_plan_radio_button, 3);
        sparseIntArray.put(R.id.quarterly_plan_text, 4);
        sparseIntArray.put(R.id.quarterly_top_separator, 5);
    }

    public QuarterlyPlanBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewsWithIds));
    }

    private QuarterlyPlanBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot order: bindings[2] is priceText, [3] the radio button, [4] termText, [1] savingText
        // and [0] the row layout.
        super(component, root, (TextView) bindings[2], (RadioButton) bindings[3], (TextView) bindings[4], (TextView) bindings[1], (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // These three views held binding tags during mapping, and the tags are cleared once the
        // slots are filled.
        this.priceText.setTag((Object) null);
        this.savingText.setTag((Object) null);
        this.subscriptionItemQuarterly.setTag((Object) null);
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
        // The sku is assigned before the flag is raised, so the pass that sees value 1 also reads
        // the new sku.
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
            // Snapshot and clear under the lock, so a concurrent setPrice marks bits again for the
            // next pass.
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
                    // With a sku, 8 asks for the total and 32 for the per-month text; without one,
                    // 4 and 16 mark the blank case.
                    dirtyFlags |= 8 | 32;
                } else {
                    dirtyFlags |= 4 | 16;
                }
            }
        }
        if ((8 & dirtyFlags) != 0) {
            Context context = QuarterlyPlanBindingImpl.this.getRoot().getContext();
            // prices are reported in micro-units
            long priceMicros = skuDetails.getPriceAmountMicros();
            String currencyCode = skuDetails.getPriceCurrencyCode();
            NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
            currencyInstance.setCurrency(Currency.getInstance(currencyCode));
            // DOWN truncates: 14999999 micros become 14.999999, shown as 14.99 in a two-decimal
            // currency; an unknown currency code makes Currency.getInstance throw.
            currencyInstance.setRoundingMode(RoundingMode.DOWN);
            detailText = context.getString(R.string.subscription_quarterly_detail, currencyInstance.format((double) priceMicros / 1000000));
        } else {
            detailText = null;
        }
        if ((dirtyFlags & 32) != 0) {
            // PlanPrice.perMonth receives the currency, the 3-month term and the total in micros,
            // and its result fills the per-month string placed in savingText.
            monthlyText = QuarterlyPlanBindingImpl.this.getRoot().getContext().getString(R.string.subscription_price_per_month, PlanPrice.perMonth(skuDetails.getPriceCurrencyCode(), 3, skuDetails.getPriceAmountMicros()));
        } else {
            monthlyText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            if (!hasSku) {
                detailText = QuarterlyPlanBindingImpl.this.priceText.getResources().getString(R.string.subscription_blank);
            }
            if (!hasSku) {
                monthlyText = QuarterlyPlanBindingImpl.this.savingText.getResources().getString(R.string.subscription_blank);
            }
        } else {
            monthlyText = null;
            detailText = null;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.priceText, detailText);
            TextViewBindingAdapter.setText(this.savingText, monthlyText);
        }
    }
}
