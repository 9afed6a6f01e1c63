/*
 * Orders map entries by numeric value as floats, highest value first.
 */
package lornelio

class FloatValueComparator : Comparator<Map.Entry<String, Number>> {
    override fun compare(o1: Map.Entry<String, Number>, o2: Map.Entry<String, Number>) =
        compareValues(o2.value.toFloat(), o1.value.toFloat())
}
