/*
 * Scrolls the list to a position, animated when smooth is true, otherwise immediately.
 */
package app.revision2

suspend fun ZalbeFenView.ZalbeFenScrollAction(position: Int, smooth: Boolean) {
    if (smooth) {
        binding.rvZalbeFen.smoothScrollToPosition(position)
    } else {
        binding.rvZalbeFen.scrollToPosition(position)
    }
}
