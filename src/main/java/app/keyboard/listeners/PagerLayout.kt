package app.keyboard.listeners

/** The result grid of a media search panel. */
sealed class PagerLayout {
    class Columns(val count: Int) : PagerLayout()
}
