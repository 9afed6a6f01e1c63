/*
 * Forwards a login state to the view model's event channel through its suspending emit.
 */
package app.login

import com.wellaro.host.login.LoginViewModel

suspend fun LoginViewModel.emitState(state: LoginViewModel.LoginState) {
    eventChannel.emit(state)
}
