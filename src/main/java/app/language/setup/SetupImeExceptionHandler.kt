/*
 * A coroutine context element, keyed as the CoroutineExceptionHandler. It logs uncaught coroutine
 * exceptions through the view model's logE, tagging each message with the view model's string
 * form.
 */
package app.language.setup

import com.wellaro.host.setup.SetupCurrentImeViewModel
import com.wellaro.infra.ext.logE
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SetupImeExceptionHandler(val viewModel: SetupCurrentImeViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.logE("Error while operating within a $viewModel", exception)
    }
}
