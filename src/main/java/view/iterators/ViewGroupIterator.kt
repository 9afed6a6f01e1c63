/*
 * Iterates a ViewGroup's children in index order; remove deletes the child last returned by next
 * and steps the index back, so none is skipped.
 */
package view.iterators

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(
    private val group: ViewGroup,
) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < group.childCount

    override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() {
        group.removeViewAt(--index)
    }
}
