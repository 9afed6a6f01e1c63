package com.wellaro.android.keyboard.common;

/** Constants of the older keyboard code (missing from the first commit; only the members its callers use). */
public final class Constants {
    private Constants() {
    }

    /** Connect and read timeout of the older HTTP clients, in milliseconds. */
    public static final int INTERNET_CONNECTION_TIMEOUT = 15000;
}
