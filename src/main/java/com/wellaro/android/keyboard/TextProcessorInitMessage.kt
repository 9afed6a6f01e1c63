/*
 * Bundles auth data, a dialect and a user ID for initialization.
 */
package com.wellaro.android.keyboard

import com.wellaro.auth.AuthData

data class TextProcessorInitMessage(var AuthData: AuthData, var Dialect: String, var UserID: String)
