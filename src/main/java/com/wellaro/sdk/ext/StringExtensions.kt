/*
 * Counts the parts a string splits into on whitespace runs, collecting the text between successive
 * regex matches.
 */
package com.wellaro.sdk.ext

import java.util.ArrayList

internal val wordCountRegex = "\\s+".toRegex()

// Splits on runs of whitespace and counts the resulting parts
internal val String.wordCount: Int get() {
    val matcher = wordCountRegex.toPattern().matcher(this)
    // Without whitespace, even an empty string counts as 1; leading or trailing whitespace adds
    // empty parts, so " a b" gives 3.
    val list = if (!matcher.find()) {
        listOf(this)
    } else {
        var lastEnd: Int = 0

        ArrayList<String>(10).also { list ->
            do {
                list.add(this.subSequence(lastEnd, matcher.start()).toString())
                lastEnd = matcher.end()
            } while (matcher.find())
            list.add(this.subSequence(lastEnd, this.length).toString())
        }
    }
    return list.size
}
