/*
 * A sealed set of fixed groups, each pairing an array of integer codes with one integer code.
 */
package app.inappupdate

sealed class CodeGroup(val codes: Array<Int>, val code: Int) {
    object NegativeGroup : CodeGroup(arrayOf(-1), 479)
    object ZeroOneGroup : CodeGroup(arrayOf(0, 1), 579)
    object TwoThreeGroup : CodeGroup(arrayOf(2, 3), 679)
    object FourGroup : CodeGroup(arrayOf(4), 779)
    object FiveGroup : CodeGroup(arrayOf(5), 879)
}
