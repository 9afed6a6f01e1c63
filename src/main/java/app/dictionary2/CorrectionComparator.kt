package app.dictionary2

import co.quavinia.fleksy.core.dictionary.Correction
import java.util.Comparator

class CorrectionComparator : Comparator<Correction> {

    /**
     * o2 is passed first, so the order is the reverse of the natural order on start.
     */
    override fun compare(o1: Correction, o2: Correction) =
        compareValues(o2.start, o1.start)
}
