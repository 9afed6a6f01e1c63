package app.emoji.picker

/** The search bar's clear button: the host hears that the query was cleared. */
class ClearSearchAction(private val listener: SearchActionListener) : () -> Unit {
    override fun invoke() {
        listener.onSearchClear()
    }
}
