package app.keyboard.listeners

/** How a media search panel lays out its results. */
class Pager(val layout: PagerLayout)
