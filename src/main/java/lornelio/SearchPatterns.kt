/*
 * Holds the regex matching any single character outside letters, digits and underscore.
 */
package lornelio

object SearchPatterns {
    val nonWordRegex = Regex("[^\\w]")
}
