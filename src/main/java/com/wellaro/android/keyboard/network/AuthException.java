/*
 * Checked exception for authentication failures, optionally carrying a message or wrapped cause.
 */
package com.wellaro.android.keyboard.network;

public class AuthException extends Exception {

    public AuthException() {
    }

    public AuthException(Throwable t) {
        super(t);
    }

    public AuthException(String errorMessage) {
        super(errorMessage);
    }
}
