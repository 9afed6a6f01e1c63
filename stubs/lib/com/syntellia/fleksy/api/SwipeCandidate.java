/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api): only the members the keyboard
 * calls.
 */
package com.syntellia.fleksy.api;

/** A word an outside swipe decoder offers, with its confidence. */
public class SwipeCandidate {
    public String text;
    public float confidence;
}
