/*
 * Holds a key's origin point, height and width, and converts them to the native GRect that
 * KeyRecord passes into the layout.
 */
package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.GRect;

public class Rect {
    private final Point position;
    private final int height;
    private final int width;

    /**
     * Height comes before width.
     */
    public Rect(Point pos, int height, int width) {
        this.position = pos;
        this.height = height;
        this.width = width;
    }

    GRect toGRect() {
        GRect rect = new GRect();
        rect.setOrigin(this.position.toGPoint());
        rect.setHeight(this.height);
        rect.setWidth(this.width);
        return rect;
    }
}
