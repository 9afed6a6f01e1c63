package app.billing

import com.android.billingclient.api.SkuDetails
import java.util.Comparator

class SkuDetailsComparator : Comparator<SkuDetails> {
    override fun compare(sku1: SkuDetails, sku2: SkuDetails): Int {
        // Ordered by each SkuDetails' price in micros.
        return sku1.priceAmountMicros.compareTo(sku2.priceAmountMicros)
    }
}
