package com.wellaro.widget.ui.login.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The assistant's sign-in from the onboarding. The sign-in service's e-mail picker is not in this
 * build (a plain stand-in): nothing is picked, and the user is never sent on with "skip for now".
 */
class LoginViewModel : ViewModel() {
    private val mutableSkipForNow = MutableSharedFlow<Unit>()
    val skipForNow: SharedFlow<Unit> = mutableSkipForNow.asSharedFlow()

    fun openEmailAddressPicker() = Unit
}
