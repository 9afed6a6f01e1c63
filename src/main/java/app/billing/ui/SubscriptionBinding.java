/*
 * Abstract data binding for the subscription screen: a pager with dot tabs, three included plan
 * rows (annual, quarterly and monthly), purchase and skip buttons, a close icon and a footer
 * label. The plan rows are bindings of their own, so the concrete subclass must forward binding
 * and invalidation calls to them. inflate goes through DataBindingUtil with the layout resource
 * and lets the caller choose the parent and whether to attach.
 */
package app.billing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.wellaro.android.keyboard.R;

public abstract class SubscriptionBinding extends ViewDataBinding {
    public static final int NONE;
    public final ImageButton closeIcon;
    public final TabLayout subscriptionDots;
    public final TextView footerLabel;
    public final MonthlyPlanBinding monthlyItem;
    /**
     * The annual row is typed as the PurchaseOptionBinding base, while the quarterly and monthly
     * rows use their own binding types.
     */
    public final PurchaseOptionBinding annuallyItem;
    public final QuarterlyPlanBinding quarterlyItem;
    public final Button purchaseSubscriptionButton;
    public final Button skipButton;
    public final LinearLayoutCompat viewPagerContainer;
    public final ViewPager2 viewPager;

    static {
        NONE = 0;
    }

    public SubscriptionBinding(Object obj, View view, ImageButton imageButton, Button button, TabLayout tabLayout, TextView textView, PurchaseOptionBinding purchaseOptionBinding, MonthlyPlanBinding monthlyPlanBinding, QuarterlyPlanBinding quarterlyPlanBinding, LinearLayoutCompat linearLayoutCompat, Button button2, ViewPager2 viewPager2) {
        super(obj, view, 3);
        this.closeIcon = imageButton;
        this.purchaseSubscriptionButton = button;
        this.subscriptionDots = tabLayout;
        this.footerLabel = textView;
        this.annuallyItem = purchaseOptionBinding;
        this.monthlyItem = monthlyPlanBinding;
        this.quarterlyItem = quarterlyPlanBinding;
        this.viewPagerContainer = linearLayoutCompat;
        this.skipButton = button2;
        this.viewPager = viewPager2;
    }

    public static SubscriptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_subscription, root, attachToRoot);
    }
}
