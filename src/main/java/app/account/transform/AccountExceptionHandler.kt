/*
 * Coroutine exception handler bound to an AccountViewModel: when installed in a coroutine context,
 * it logs any uncaught exception as an error, tagged with the model and naming it.
 */
package app.account.transform

import com.wellaro.host.account.AccountViewModel
import com.wellaro.infra.ext.logE
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class AccountExceptionHandler(private val model: AccountViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logE(model, "Error while operating within a $model screen", exception)
    }
}
