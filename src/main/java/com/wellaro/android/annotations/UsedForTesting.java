package com.wellaro.android.annotations;

/**
 * Marks a member that is visible only so that tests can use it.
 */
public @interface UsedForTesting {
}
