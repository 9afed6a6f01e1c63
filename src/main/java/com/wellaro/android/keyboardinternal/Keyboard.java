package com.wellaro.android.keyboardinternal;

import com.wellaro.android.keyboard.common.CoordinateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A keyboard layout: the area its keys occupy and the keys, sorted top to bottom, left to right.
 */
public class Keyboard {
    public final int mOccupiedWidth;
    public final int mOccupiedHeight;
    private final List<Key> mSortedKeys;

    public Keyboard(final int occupiedWidth, final int occupiedHeight, final List<Key> keys) {
        mOccupiedWidth = occupiedWidth;
        mOccupiedHeight = occupiedHeight;
        final List<Key> sorted = new ArrayList<>(keys);
        Collections.sort(sorted, (a, b) -> a.getY() != b.getY()
                ? Integer.compare(a.getY(), b.getY()) : Integer.compare(a.getX(), b.getX()));
        mSortedKeys = Collections.unmodifiableList(sorted);
    }

    public List<Key> getSortedKeys() {
        return mSortedKeys;
    }

    /**
     * The centre of the key that types each code point; -1, -1 for one no key types.
     */
    public int[] getCoordinates(final int[] codePoints) {
        final int[] coordinates = CoordinateUtils.newCoordinateArray(codePoints.length, -1, -1);
        for (int i = 0; i < codePoints.length; i++) {
            for (final Key key : mSortedKeys) {
                if (key.getCode() == codePoints[i]) {
                    CoordinateUtils.setXYInArray(coordinates, i,
                            key.getX() + key.getWidth() / 2, key.getY() + key.getHeight() / 2);
                    break;
                }
            }
        }
        return coordinates;
    }
}
