package app.utils

import android.content.Context

/** The application's context, whose files directory holds the downloaded language archives. */
val Context.deviceContext: Context
    get() = applicationContext
