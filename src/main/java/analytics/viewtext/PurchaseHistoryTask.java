/*
 * Runs one of two background jobs, chosen by the int given at construction. Type 0 reloads the
 * SignalRule registry from the JSON string in the fetched result's k field and then sets
 * ToggleState.enabled. Any other type gathers a purchase list and hands it to v7.d_2.a. When the
 * first query returns nothing, it falls back to a lookup by the billing service class name and its
 * getPurchaseHistory method. Both jobs take the Context from o7.y_2.a() and pass caught throwables
 * to ra.a_2.a instead of rethrowing them.
 */
package analytics.viewtext;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryTask implements Runnable {
    /**
     * Selects the job in run(): 0 runs the rule reload, and every other value runs the purchase
     * pass.
     */
    public final int type;

    public PurchaseHistoryTask(int i) {
        this.type = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        ArrayList<String> purchases;
        switch (this.type) {
            case 0:
                if (ra.a_2.b(ToggleState.class)) {
                    return;
                }
                try {
                    Context context = o7.y_2.a();
                    ma.a_2 config = ma.a_2.a_3.a(context);
                    // A non-null config with e set ends the task here, leaving both the registry
                    // and ToggleState.enabled untouched.
                    if (config == null || !config.e) {
                        ToggleState toggleState = ToggleState.instance;
                        if (!ra.a_2.b(toggleState)) {
                            try {
                                ma.q_2 fetch = ma.r.f(o7.y_2.b(), false);
                                if (fetch != null && (str = fetch.k) != null) {
                                    try {
                                        // The registry is cleared before parsing, and the
                                        // JSONException is swallowed, so a string that is not
                                        // valid JSON leaves the registry empty.
                                        SignalRule.getRegistry().clear();
                                        JSONObject jSONObject = new JSONObject(str);
                                        SignalRule.RuleLoader.loadRules(jSONObject);
                                    } catch (JSONException unused) {
                                    }
                                }
                            } catch (Throwable th) {
                                ra.a_2.a(toggleState, th);
                            }
                        }
                        // Set whether the fetch returned nothing, threw, or loaded rules; only the
                        // early returns above skip it.
                        ToggleState.enabled = true;
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    ra.a_2.a(ToggleState.class, th2);
                    return;
                }
            default:
                Context context2 = o7.y_2.a();
                purchases = v7.i_2.f(context2, v7.d_2.i);
                // Only an empty first result triggers the fallback; a non-empty list goes straight
                // to the hand-off below.
                if (purchases.isEmpty()) {
                    Object cacheKey = v7.d_2.i;
                    if (ra.a_2.b(v7.i_2.class)) {
                        purchases = null;
                    } else {
                        try {
                            purchases = new ArrayList<>();
                            // With a null key the fallback yields an empty list rather than null;
                            // null comes only from the ra.a_2.b check or from a caught throwable.
                            if (cacheKey != null) {
                                v7.i_2 helper = v7.i_2.a;
                                Class findClass = helper.b(context2, "com.android.vending.billing.IInAppBillingService");
                                if (findClass != null && helper.c(findClass, "getPurchaseHistory") != null) {
                                    purchases = helper.a(helper.d(context2, cacheKey));
                                }
                            }
                        } catch (Throwable th3) {
                            ra.a_2.a(v7.i_2.class, th3);
                            purchases = null;
                        }
                    }
                }
                // purchases may be null here, or an empty list, as well as a filled one.
                v7.d_2.a(v7.d_2.a, context2, purchases, false);
                return;
        }
    }
}
