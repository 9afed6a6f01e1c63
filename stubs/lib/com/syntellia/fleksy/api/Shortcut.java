/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api): only the members the keyboard
 * calls.
 */
package com.syntellia.fleksy.api;

import java.util.Objects;

/** A text shortcut: typing [shortcut] offers [expansion]. */
public class Shortcut {
    public final String shortcut;
    public final String expansion;

    public Shortcut(String shortcut, String expansion) {
        this.shortcut = shortcut;
        this.expansion = expansion;
    }

    /** Equal by value, so a list of shortcuts removes one built anew from the same pair. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Shortcut && shortcut.equals(((Shortcut) other).shortcut)
                && expansion.equals(((Shortcut) other).expansion);
    }

    @Override
    public int hashCode() {
        return Objects.hash(shortcut, expansion);
    }
}
