package co.quavinia.fleksy.core.keyboard

import androidx.annotation.Keep

@Keep
interface InputValidator {
    /**
     * Accepts every key. Subclass it and override validateInput to reject some keys.
     */
    @Keep
    abstract class DefaultInputValidator : InputValidator {
        /**
         * Default input validator.
         *
         * This allows all characters.
         */
        override fun validateInput(label: String, keyCode: Int): Boolean = true
    }

    /**
     * Return true if the key is allowed, false if not.
     *
     * @param label The character string for the key (if there is one)
     * @param keyCode The code for the key (if there is one)
     */
    fun validateInput(label: String, keyCode: Int): Boolean
}
