package com.wellaro.android.keyboard.common;

import java.util.Arrays;

/**
 * The points of a gesture: x, y and time of each, in the order they were added.
 */
public final class InputPointers {
    private final int mDefaultCapacity;
    private int[] mXCoordinates;
    private int[] mYCoordinates;
    private int[] mTimes;
    private int mSize;

    public InputPointers(final int defaultCapacity) {
        mDefaultCapacity = defaultCapacity;
        reset();
    }

    public void addPointer(final int x, final int y, final int time) {
        if (mSize == mXCoordinates.length) {
            final int capacity = Math.max(mDefaultCapacity, mSize * 2);
            mXCoordinates = Arrays.copyOf(mXCoordinates, capacity);
            mYCoordinates = Arrays.copyOf(mYCoordinates, capacity);
            mTimes = Arrays.copyOf(mTimes, capacity);
        }
        mXCoordinates[mSize] = x;
        mYCoordinates[mSize] = y;
        mTimes[mSize] = time;
        mSize++;
    }

    public void copy(final InputPointers src) {
        mXCoordinates = Arrays.copyOf(src.mXCoordinates, src.mXCoordinates.length);
        mYCoordinates = Arrays.copyOf(src.mYCoordinates, src.mYCoordinates.length);
        mTimes = Arrays.copyOf(src.mTimes, src.mTimes.length);
        mSize = src.mSize;
    }

    public void reset() {
        mXCoordinates = new int[mDefaultCapacity];
        mYCoordinates = new int[mDefaultCapacity];
        mTimes = new int[mDefaultCapacity];
        mSize = 0;
    }

    public int getPointerSize() {
        return mSize;
    }

    /** The backing array: its first getPointerSize() values are the points, the rest are 0. */
    public int[] getXCoordinates() {
        return mXCoordinates;
    }

    public int[] getYCoordinates() {
        return mYCoordinates;
    }

    public int[] getTimes() {
        return mTimes;
    }

    @Override
    public String toString() {
        return "size=" + mSize + " x=" + Arrays.toString(Arrays.copyOf(mXCoordinates, mSize))
                + " y=" + Arrays.toString(Arrays.copyOf(mYCoordinates, mSize));
    }
}
