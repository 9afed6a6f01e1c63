package com.wellaro.sdk.core.utils

/**
 * Whether this keyboard is enabled and chosen as the input method, and the system's picker.
 */
interface ImeUtils {
    /** This keyboard is in the enabled input methods. */
    val isImeEnabled: Boolean

    /** Enabled and chosen as the current input method. */
    val isSetupImeComplete: Boolean

    val needsImeSetup: Boolean

    fun showInputMethodPicker()
}
