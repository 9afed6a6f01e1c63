/*
 * Orders map entries by key length, shortest key first.
 */
package lornelio

class KeyLengthComparator : Comparator<Map.Entry<String, Float>> {
    override fun compare(o1: Map.Entry<String, Float>, o2: Map.Entry<String, Float>) =
        compareValues(o1.key.length, o2.key.length)
}
