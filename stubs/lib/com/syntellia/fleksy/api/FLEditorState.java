/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api): only the members the keyboard
 * calls.
 */
package com.syntellia.fleksy.api;

/** The editor's text and selection as the engine asks for them. */
public class FLEditorState {
    public String text = "";
    public int selectionStart;
    public int selectionEnd;
}
