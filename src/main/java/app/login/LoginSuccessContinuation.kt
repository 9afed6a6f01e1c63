/*
 * After a successful login, logs it at INFO, fetches words from the online dictionary, and then
 * emits true on loginEvents.
 */
package app.login

import com.wellaro.host.login.LoginViewModel
import com.wellaro.tracking.sumologic.SumoLogicTracker

suspend fun LoginViewModel.onLoginSuccess() {
    sumoLogicTracker.sendUnifiedLoginLog(
        SumoLogicTracker.LogLevel.INFO, """OAuth Message: Login Success Auth onSuccess"""
    )

    onlineDictionaryRepository.retrieveWords()
    loginEvents.emit(true)
}
