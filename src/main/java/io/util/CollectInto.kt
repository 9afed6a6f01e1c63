/*
 * Function object that appends every string passed to it to the wrapped list.
 */
package io.util

private class CollectInto(private val list: ArrayList<String>) : (String) -> Unit {

    override fun invoke(line: String) {
        list.add(line)
    }
}
