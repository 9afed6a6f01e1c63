package textorder

/**
 * Orders texts alphabetically regardless of case; texts that differ only in case are kept apart by
 * their natural order. [kind] is the variant id the callers pass.
 */
class TextComparator(private val kind: Int) : Comparator<String> {
    override fun compare(a: String, b: String): Int {
        val byLetters = String.CASE_INSENSITIVE_ORDER.compare(a, b)
        return if (byLetters != 0) byLetters else a.compareTo(b)
    }
}
