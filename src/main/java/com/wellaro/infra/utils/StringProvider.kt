package com.wellaro.infra.utils

import android.content.Context
import androidx.annotation.StringRes

/** Strings of the app's resources, for code that has no Context. */
interface StringProvider {
    fun getString(@StringRes id: Int): String
}

class WellaroStringProvider(private val context: Context) : StringProvider {
    override fun getString(@StringRes id: Int): String = context.getString(id)
}
