/*
 * Contract shared by suggestion models: source emptiness and request timestamp.
 */
package com.wellaro.android.keyboard.toppanel.suggestions.models;

public interface Suggestion {
    boolean isSourceEmpty();

    long getRequestTime();
}
