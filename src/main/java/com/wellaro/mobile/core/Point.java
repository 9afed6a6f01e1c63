package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.GPoint;

/**
 * A touch point in keyboard coordinates, handed to the engine as a GPoint.
 */
public class Point {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    GPoint toGPoint() {
        return new GPoint(x, y);
    }
}
