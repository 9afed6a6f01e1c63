package lornelio

/**
 * Arguments are swapped, so entries sort by value in descending order.
 */
class FloatValueComparator : Comparator<Map.Entry<String, Number>> {
    override fun compare(o: Map.Entry<String, Number>, o1: Map.Entry<String, Number>) =
        compareValues(o1.value.toFloat(), o.value.toFloat())
}
