/*
 * Writes the stored URL into the view model's urlFlow on update.
 */
package app.ui

import com.wellaro.host.about.AboutViewModel

class UrlFlowUpdater(private val viewModel: AboutViewModel, private val url: String) {
    fun update() {
        viewModel.urlFlow.value = url
    }
}
