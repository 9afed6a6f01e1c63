package com.wellaro.infra.android

/** A selection in a text field, [start] to [end] in characters; start == end is a plain cursor. */
data class CursorSelection(val start: Int, val end: Int) {
    val isSelection: Boolean
        get() = start != end

    fun cursorIsAtStart(): Boolean = start == 0 && end == 0

    companion object {
        fun cursor(position: Int) = CursorSelection(position, position)
    }
}
