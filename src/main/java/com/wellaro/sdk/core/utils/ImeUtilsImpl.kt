package com.wellaro.sdk.core.utils

import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.view.inputmethod.InputMethodManager

/**
 * Reads the input method settings of the system each time, so a change made in the system
 * settings shows at the next read.
 */
class ImeUtilsImpl(private val context: Context) : ImeUtils {

    private val inputMethodManager: InputMethodManager
        get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    override val isImeEnabled: Boolean
        get() = inputMethodManager.enabledInputMethodList.any { it.packageName == context.packageName }

    private val isImeCurrent: Boolean
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
            ?.let { ComponentName.unflattenFromString(it) }
            ?.packageName == context.packageName

    override val isSetupImeComplete: Boolean
        get() = isImeEnabled && isImeCurrent

    override val needsImeSetup: Boolean
        get() = !isSetupImeComplete

    override fun showInputMethodPicker() {
        inputMethodManager.showInputMethodPicker()
    }
}
