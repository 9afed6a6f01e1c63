/*
 * Checked exception holding a message and, in its two-argument form, an underlying cause.
 */
package com.wellaro.mobile.ex;

public class MSpellModelsCopyException extends Exception {

    public MSpellModelsCopyException(String message, Throwable e) {
        super(message, e);
    }

    public MSpellModelsCopyException(String message) {
        super(message);
    }
}
