/*
 * Formats a map entry as "{key=>value}", so a to b gives "{a=>b}".
 */
package app.emoji

internal object EntryFormatter : (Map.Entry<String, String>) -> String {
    override fun invoke(entry: Map.Entry<String, String>): String {
        return "{" + entry.key + "=>" + entry.value + "}"
    }
}
