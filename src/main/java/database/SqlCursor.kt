/*
 * A closeable row reader: next() steps through rows, and getString reads a column by index.
 */
package database

import java.io.Closeable

interface SqlCursor: Closeable {

    fun next(): Boolean

    fun getString(index: Int): String
}
