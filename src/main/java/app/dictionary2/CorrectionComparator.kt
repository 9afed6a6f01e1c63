package app.dictionary2

import co.quavinia.fleksy.core.dictionary.Correction
import app.product.ComparisonHelper
import java.util.Comparator

class CorrectionComparator : Comparator<Correction> {

    /**
     * o2 is passed first, so the order is the reverse of ComparisonHelper's order on start.
     */
    override fun compare(o1: Correction, o2: Correction) =
        ComparisonHelper.compare(o2.start, o1.start)
}
