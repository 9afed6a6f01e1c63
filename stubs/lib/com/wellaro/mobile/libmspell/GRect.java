/*
 * Stand-in for the native spell engine "mspell" (libmspell-jni.so and its SWIG classes
 * com.wellaro.mobile.libmspell; not served): only the members the keyboard calls.
 */
package com.wellaro.mobile.libmspell;

/** A key's rectangle: top-left origin and size. */
public class GRect {
    private GPoint origin = new GPoint();
    private GSize size = new GSize();

    public GPoint getOrigin() { return origin; }
    public void setOrigin(GPoint origin) { this.origin = origin; }
    public GSize getSize() { return size; }
    public void setSize(GSize size) { this.size = size; }
}
