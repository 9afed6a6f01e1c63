/*
 * Wraps a string in curly braces, so "x" becomes "{x}".
 */
package app.emoji

object BraceWrapper : (String) -> String {
    override fun invoke(value: String): String {
        return "{" + value + "}"
    }
}
