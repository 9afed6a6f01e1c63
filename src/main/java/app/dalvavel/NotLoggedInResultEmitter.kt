/*
 * Emits a bare Unit event on the not-logged-in view model's event channel.
 */
package app.dalvavel

import com.wellaro.host.dalvavel.NotLoggedInViewModel

class NotLoggedInResultEmitter(private val viewModel: NotLoggedInViewModel) {

    suspend fun emit() {
        viewModel.eventChannel.emit(Unit)
    }
}
