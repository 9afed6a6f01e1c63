/*
 * Refreshes the offline flag from isOnline(), the same effect as the add-button toggle.
 */
package app.dalvavel

import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel

class OnlineDictionaryDeleteWordLoadingToggle(private val viewModel: OnlineDictionaryListViewModel) {

    fun toggle() {
        viewModel.mutableOffline.value = !viewModel.isOnline()
    }
}
