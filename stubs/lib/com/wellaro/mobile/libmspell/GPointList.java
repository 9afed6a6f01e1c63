/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

import java.util.ArrayList;

/** A swipe path: the touch points in order. */
public class GPointList extends ArrayList<GPoint> {
}
