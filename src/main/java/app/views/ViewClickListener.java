package app.views;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.wellaro.host.account.AccountFragment;
import com.wellaro.tracking.gnar.event.Event;

import subscription.SubscriptionFragment;

/**
 * One of the shared click listeners, chosen by kind (written from its caller: only the account
 * screen's upgrade button, kind 1, is created).
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            AccountFragment fragment = (AccountFragment) target;
            // The upsell sheet, once: a second tap while it is shown adds none.
            FragmentManager manager = fragment.getParentFragmentManager();
            if (fragment.isAdded() && manager.findFragmentByTag("SubscriptionFragment") == null) {
                SubscriptionFragment subscription = new SubscriptionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("PARAM_PLACEMENT", Event.PremiumUpsellPlacement.FROM_ACCOUNT_PAGE);
                subscription.setArguments(bundle);
                subscription.show(manager, "SubscriptionFragment");
            }
        }
    }
}
