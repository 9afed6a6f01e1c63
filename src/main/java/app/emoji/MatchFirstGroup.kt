/*
 * Returns a match's first capture group, or null when there is none.
 */
package app.emoji

object MatchFirstGroup : (MatchResult) -> String? {

    override fun invoke(groups: MatchResult): String? {
        return groups.groupValues.getOrNull(1)
    }
}
