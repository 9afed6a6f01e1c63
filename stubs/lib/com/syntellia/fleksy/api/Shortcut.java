/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api): only the members the keyboard
 * calls.
 */
package com.syntellia.fleksy.api;

/** A text shortcut: typing [shortcut] offers [expansion]. */
public class Shortcut {
    public final String shortcut;
    public final String expansion;

    public Shortcut(String shortcut, String expansion) {
        this.shortcut = shortcut;
        this.expansion = expansion;
    }
}
