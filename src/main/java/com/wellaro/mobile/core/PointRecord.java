package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.GPointRecord;

public class PointRecord {
    private final Point p;
    private final long t;

    public PointRecord(Point point, long time) {
        this.p = point;
        this.t = time;
    }

    /**
     * Time is passed through unchanged. The point goes through the same toGPoint conversion used
     * by Rect.
     */
    public GPointRecord toGPointRecord() {
        GPointRecord point = new GPointRecord();
        point.setPoint(this.p.toGPoint());
        point.setTime(this.t);
        return point;
    }
}
