/*
 * Pairs a Point with a time value and converts both into the native GPointRecord that
 * Predictor.predict gathers into a PointRecordList.
 */
package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.GPointRecord;

public class PointRecord {
    private final Point point;
    private final long time;

    public PointRecord(Point point, long time) {
        this.point = point;
        this.time = time;
    }

    public GPointRecord toGPointRecord() {
        GPointRecord record = new GPointRecord();
        record.setPoint(this.point.toGPoint());
        record.setTime(this.time);
        return record;
    }
}
