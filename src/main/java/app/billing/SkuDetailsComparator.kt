package app.billing

import app.product.ComparisonHelper
import com.android.billingclient.api.SkuDetails
import java.util.Comparator

class SkuDetailsComparator<T> : Comparator<SkuDetails> {
    override fun compare(sku1: SkuDetails, sku2: SkuDetails): Int {
        // Order is decided by ComparisonHelper.compare on each SkuDetails' a() value.
        return ComparisonHelper.compare(sku1.a(), sku2.a())
    }
}
