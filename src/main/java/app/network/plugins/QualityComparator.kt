/*
 * Compares pairs by their Float second values with the arguments swapped, so the order is
 * reversed; a non-Float second throws ClassCastException.
 */
package app.network.plugins

import app.product.ComparisonHelper
import java.util.Comparator

internal class QualityComparator : Comparator<Pair<*, *>> {
    override fun compare(o1: Pair<*, *>, o2: Pair<*, *>): Int {
        return ComparisonHelper.compare(o2.second as Float, o1.second as Float)
    }
}
