/*
 * Puts the online_dictionary_already_present string resource id into the view model's error
 * message, where observers can show it.
 */
package app.dalvavel

import com.wellaro.android.keyboard.R
import com.wellaro.host.dalvavel.OnlineDictionaryListViewModel

class OnlineDictionaryAlreadyPresentError(private val viewModel: OnlineDictionaryListViewModel) {

    fun show() {
        viewModel.mutableErrorMessage.value = R.string.online_dictionary_already_present
    }
}
