/*
 * Passes the network flag to the empty-state layout, then calls its setup with textLength.
 */
package app.revision2

suspend fun ZalbeFenView.ZalbeFenNetworkStateUpdate(hasNetwork: Boolean) {
    binding.layoutEmptyZalbeFen.apply {
        this.hasNetwork = hasNetwork
        setup(this@ZalbeFenNetworkStateUpdate.textLength)
    }
}
