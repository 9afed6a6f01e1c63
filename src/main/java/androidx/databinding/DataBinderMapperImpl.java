package androidx.databinding;

import android.view.View;

import app.billing.ui.AnnualPlanBindingImpl;
import app.billing.ui.MonthlyPlanBindingImpl;
import app.billing.ui.QuarterlyPlanBindingImpl;
import app.billing.ui.SubscriptionBindingImpl;

import com.wellaro.android.keyboard.R;

/**
 * The app's layout-to-binding map (generated shape): the data-binding layouts and their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.layout_subscription) {
            return new SubscriptionBindingImpl(component, view);
        } else if (layoutId == R.layout.subscription_item_annually) {
            return new AnnualPlanBindingImpl(component, view);
        } else if (layoutId == R.layout.subscription_item_quarterly) {
            return new QuarterlyPlanBindingImpl(component, view);
        } else if (layoutId == R.layout.subscription_item_monthly) {
            return new MonthlyPlanBindingImpl(component, view);
        } else if (layoutId == R.layout.layout_rate_app) {
            return new app.billing.ui.RateAppBindingImpl(component, view);
        } else if (layoutId == R.layout.alerts_view) {
            return new com.wellaro.android.keyboard.databinding.AlertsViewBindingImpl(component, view);
        }
        return null;
    }
}
