/*
 * Exposes a BufferedReader's lines as a lazy Sequence. Every iterator reads from the same reader,
 * so lines consumed by one iterator are gone for the next.
 */
package io.util

import java.io.BufferedReader
import java.util.NoSuchElementException

private class LineSequence(private val reader: BufferedReader) : Sequence<String> {

    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {

            private var nextValue: String? = null
            private var done = false

            override fun hasNext(): Boolean {

                // Reads at most one line ahead, so repeated hasNext calls skip no lines, and done
                // stops reads after the end of the stream.
                if (nextValue == null && !done) {
                    nextValue = reader.readLine()
                    if (nextValue == null) {
                        done = true
                    }
                }
                return nextValue != null
            }

            override fun next(): String {

                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val answer = nextValue
                nextValue = null
                return answer!!
            }
        }
    }
}
