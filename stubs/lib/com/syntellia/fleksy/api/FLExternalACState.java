/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api): only the members the keyboard
 * calls.
 */
package com.syntellia.fleksy.api;

/** The word being composed, its context and composing range, or an autocorrection of it. */
public class FLExternalACState {
    public String text;
    public String context;
    public int composingStart;
    public int composingEnd;

    public FLExternalACState(String text, String context, int composingStart, int composingEnd) {
        this.text = text;
        this.context = context;
        this.composingStart = composingStart;
        this.composingEnd = composingEnd;
    }
}
