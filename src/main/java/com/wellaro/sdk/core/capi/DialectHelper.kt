package com.wellaro.sdk.core.capi

interface DialectHelper {
    fun isDialectSupported(dialect: Dialect): Boolean
}
