package app.billing.ui;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;

/**
 * The per-month price of a plan that runs several months, in the plan's currency, truncated to cents.
 */
final class PlanPrice {
    private PlanPrice() {
    }

    static String perMonth(String currencyCode, int months, long priceMicros) {
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
        currencyInstance.setCurrency(Currency.getInstance(currencyCode));
        currencyInstance.setRoundingMode(RoundingMode.DOWN);
        return currencyInstance.format((double) priceMicros / 1000000 / months);
    }
}
