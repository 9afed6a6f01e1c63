/*
 * Concrete binding for the subscription layout, built from a 21-slot view map in which slots 4 to
 * 6 hold the included plan bindings. The constructor assigns slots to the parent's fields,
 * registers each included binding as contained, tags the root with this binding and marks
 * everything dirty. With no variables of its own, executeBindings only clears its flags and pushes
 * the three child bindings through. invalidateAll and hasPendingBindings likewise reach the
 * children, so a rebind of the parent covers the plan rows.
 */
package app.billing.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.wellaro.android.keyboard.R;

public final class SubscriptionBindingImpl extends SubscriptionBinding {
    /**
     * 21 slots in total. setIncludes on slot 2 declares that the container at slot 2 holds three
     * included layouts, whose bindings go into slots 4, 5 and 6 in the order annual, quarterly,
     * monthly.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(21);
    /**
     * Covers views that have an ID but no binding tag, placing them in slot 3 and slots 7 to 20.
     */
    public static final SparseIntArray VIEWS_BY_ID;
    public long mDirtyFlags;

    static {
        INCLUDES.setIncludes(2, new String[]{"subscription_item_annually", "subscription_item_quarterly", "subscription_item_monthly"}, new int[]{4, 5, 6}, new int[]{R.layout.subscription_item_annually, R.layout.subscription_item_quarterly, R.layout.subscription_item_monthly});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_BY_ID = sparseIntArray;
        sparseIntArray.put(R.id.premium_button, 3);
        VIEWS_BY_ID.put(R.id.subscription_footer, 7);
        VIEWS_BY_ID.put(R.id.subscription_footer_label, 8);
        VIEWS_BY_ID.put(R.id.subscription_skip, 9);
        VIEWS_BY_ID.put(R.id.scroll_container, 10);
        VIEWS_BY_ID.put(R.id.close_icon, 11);
        VIEWS_BY_ID.put(R.id.subscription_view_pager_space_1, 12);
        VIEWS_BY_ID.put(R.id.title_line, 13);
        VIEWS_BY_ID.put(R.id.subscription_view_pager_space, 14);
        VIEWS_BY_ID.put(R.id.subscription_view_pager_container, 15);
        VIEWS_BY_ID.put(R.id.subscription_view_pager, 16);
        VIEWS_BY_ID.put(R.id.subscription_dots, 17);
        VIEWS_BY_ID.put(R.id.subscription_view_pager_space_2, 18);
        VIEWS_BY_ID.put(R.id.subscription_view_pager_space_3, 19);
        VIEWS_BY_ID.put(R.id.purchase_subscription_button, 20);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions here, so clearing the flags is the whole local pass; the
            // children then run their own pending bindings.
            this.mDirtyFlags = 0;
        }
        this.annuallyItem.executePendingBindings();
        this.quarterlyItem.executePendingBindings();
        this.monthlyItem.executePendingBindings();
    }

    public SubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 21, INCLUDES, VIEWS_BY_ID));
    }

    private SubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments are picked by slot. purchaseSubscriptionButton gets slot 20 (purchase_subscription_button),
        // not slot 3 (premium_button).
        super(bindingComponent, view, (ImageButton) bindings[11], (Button) bindings[20], (TabLayout) bindings[17], (TextView) bindings[8], (PurchaseOptionBinding) bindings[4], (MonthlyPlanBinding) bindings[6], (QuarterlyPlanBinding) bindings[5], (LinearLayoutCompat) bindings[2], (Button) bindings[9], (ViewPager2) bindings[16]);
        // -1 sets every dirty bit until invalidateAll below narrows the flags to 16.
        this.mDirtyFlags = -1;
        ((RelativeLayout) bindings[0]).setTag((Object) null);
        ((ConstraintLayout) bindings[1]).setTag((Object) null);
        // setContainedBinding links each child to this binding, so a child's rebind requests are
        // routed through the parent.
        ViewDataBinding viewDataBinding = this.monthlyItem;
        if (viewDataBinding != null) {
            setContainedBinding(viewDataBinding);
        }
        ViewDataBinding viewDataBinding2 = this.quarterlyItem;
        if (viewDataBinding2 != null) {
            setContainedBinding(viewDataBinding2);
        }
        ViewDataBinding viewDataBinding3 = this.annuallyItem;
        if (viewDataBinding3 != null) {
            setContainedBinding(viewDataBinding3);
        }
        this.viewPagerContainer.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 16 marks this binding dirty; the children are invalidated too because each keeps its
            // own flags.
            this.mDirtyFlags = 16;
        }
        this.annuallyItem.invalidateAll();
        this.quarterlyItem.invalidateAll();
        this.monthlyItem.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any child still has dirty bits; the children are checked only
        // after the lock is released.
        return this.annuallyItem.hasPendingBindings() || this.quarterlyItem.hasPendingBindings() || this.monthlyItem.hasPendingBindings();
    }
}
