/*
 * Pairs a match's first two capture groups as key to value, returning null if either group is
 * missing.
 */
package app.emoji

object MatchPairGroups : (MatchResult) -> Pair<String, String>? {

    override fun invoke(groups: MatchResult): Pair<String, String>? {
        val key = groups.groupValues.getOrNull(1) ?: return null
        val value = groups.groupValues.getOrNull(2) ?: return null
        return key to value
    }
}
