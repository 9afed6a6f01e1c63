/*
 * Enumerates four tabs: emoji, GIFs, stickers and videos.
 */
package app.panel

enum class PanelTab {
    Emoji,

    Gifs,

    Stickers,

    Videos,
}
