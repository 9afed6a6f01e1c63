package app.revision2

suspend fun ZalbeFenView.ZalbeFenScrollAction(position: Int, smooth: Boolean) {
    // Smooth scrolling animates; otherwise the list jumps straight to position.
    if (smooth) {
        binding.recyclerView.smoothScrollToPosition(position)
    } else {
        binding.recyclerView.scrollToPosition(position)
    }
}
