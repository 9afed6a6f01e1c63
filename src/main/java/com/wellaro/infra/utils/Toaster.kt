package com.wellaro.infra.utils

import android.content.Context
import android.widget.Toast
import com.wellaro.infra.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows short toasts from any thread. */
class Toaster(private val context: Context, private val dispatchers: DispatcherProvider) {
    fun show(message: String) {
        CoroutineScope(dispatchers.main()).launch {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
