package app.billing;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.SkuDetails;
import com.wellaro.tracking.gnar.event.Event;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

/**
 * Receives the user's current purchases and starts the billing flow when nothing is owned yet.
 */
public final class PurchaseCheckListener implements PurchasesResponseListener {

    public final BillingRepository owner;
    public final Activity activity;
    public final BillingFlowLauncher billingClient;
    public final SkuDetails skuDetails;
    public final Event.PremiumUpsellPlacement placement;

    public PurchaseCheckListener(
        Activity activity, SkuDetails skuDetails, BillingRepository owner,
        BillingFlowLauncher billingClient, Event.PremiumUpsellPlacement placement
    ) {
        this.owner = owner;
        this.activity = activity;
        this.billingClient = billingClient;
        this.skuDetails = skuDetails;
        this.placement = placement;
    }

    /**
     * Reports an error, marks the product as already owned, or launches the billing flow.
     *
     * @param purchases   the list of purchases the user has already completed
     */
    @Override public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // A nonzero response code counts as failure, and the purchases list is ignored.
        if (billingResult.getResponseCode() != 0) {
            owner.handleBillingError(billingResult);
        } else if (!purchases.isEmpty()) {
            owner.getPurchaseState().setValue(PurchaseStatus.ALREADY_OWNED);
        } else {
            activity.setIntent(new Intent());
            // The flow's launch result is reported back to owner through BillingResultHandler.
            billingClient.launchBillingFlow(activity, skuDetails, placement, new BillingResultHandler(owner));
        }
    }
}
