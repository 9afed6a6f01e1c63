/*
 * Selection-change callback bound to a SearchController. It ignores both positions and only tells
 * the listener, if any, that the range changed.
 */
package app.keyboard.listeners

import kotlin.jvm.internal.FunctionReference

class SelectionChangedReference(receiver: SearchController) : FunctionReference(2, receiver, SearchController::class.java, "onSelectionChanged", "onSelectionChanged(II)V", 0), (Int, Int) -> Any? {
    override fun invoke(selectionStart: Int, selectionEnd: Int) {
        (receiver as SearchController).listener?.onRangeChanged()
    }
}
