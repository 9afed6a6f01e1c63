/*
 * Sets the view model's offline flag to the opposite of isOnline() on each call.
 */
package app.dalvavel

import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel

class OnlineDictionaryAddButtonToggle(private val viewModel: OnlineDictionaryListViewModel) {

    fun toggle() {
        viewModel.mutableOffline.value = !viewModel.isOnline()
    }
}
