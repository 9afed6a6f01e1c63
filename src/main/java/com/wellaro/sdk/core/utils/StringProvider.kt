package com.wellaro.sdk.core.utils

import androidx.annotation.StringRes

interface StringProvider {
    fun getString(@StringRes stringId: Int): String
}
