package lornelio

/**
 * Orders entries by key length, shortest first; values are not compared.
 */
class KeyLengthComparator : Comparator<Map.Entry<String, Float>> {
    override fun compare(o: Map.Entry<String, Float>, o1: Map.Entry<String, Float>) =
        compareValues(o.key.length, o1.key.length)
}
