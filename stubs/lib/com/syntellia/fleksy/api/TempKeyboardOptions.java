/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api): only the members the keyboard
 * calls.
 */
package com.syntellia.fleksy.api;

/** How a temporary (pop-up) keyboard is shown. */
public class TempKeyboardOptions {
    public boolean alternateButtons;
    public boolean showOnSameRow;
    public boolean hideTempKeyboardButtons;
    public float verticalOffset;
    /** Index of the held key's label among the labels, -1 if absent. */
    public int originIndex;
}
