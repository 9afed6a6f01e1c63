/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api, a native engine no registry
 * serves). Only the members the keyboard calls; written from its callers.
 */
package com.syntellia.fleksy.api;

/** One key of an engine layout: its centre, size, labels and button type; texts a key lacks are "". */
public class FLKey {
    public float x;
    public float y;
    public float width;
    public float height;
    public String label;
    public String[] labels;
    public String hint = "";
    public String actionLabel = "";
    /** What an action key types. */
    public String actionValue = "";
    public int buttonType;
    public int keyboardID;
    public int id;

    public FLKey() {
    }

    public FLKey(int id, int keyboardID, int buttonType, String label, float x, float y, float width, float height) {
        this.id = id;
        this.keyboardID = keyboardID;
        this.buttonType = buttonType;
        this.label = label;
        this.labels = label == null ? new String[0] : new String[] {label};
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** The text the key types: its label, or "" for keys without one. */
    public String labelText() {
        return label == null ? "" : label;
    }
}
