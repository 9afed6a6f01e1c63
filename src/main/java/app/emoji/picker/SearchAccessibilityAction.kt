package app.emoji.picker

/** A selection change in the search field, as accessibility reports it. */
class SearchAccessibilityAction(private val listener: SearchActionListener) : (Int, Int) -> Unit {
    override fun invoke(selectionStart: Int, selectionEnd: Int) {
        listener.onRangeChanged(selectionStart, selectionEnd)
    }
}
