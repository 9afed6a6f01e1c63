package com.wellaro.sdk.core.utils

import android.content.Context

class WellaroStringProvider(private val context: Context) : StringProvider {
    override fun getString(stringId: Int): String = context.getString(stringId)
}
