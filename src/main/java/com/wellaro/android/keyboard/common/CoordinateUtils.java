package com.wellaro.android.keyboard.common;

/**
 * Coordinates packed two ints each (x, y) in an int array.
 */
public final class CoordinateUtils {
    private CoordinateUtils() {
    }

    public static int[] newCoordinateArray(final int arraySize, final int defaultX,
                                           final int defaultY) {
        final int[] result = new int[arraySize * 2];
        for (int i = 0; i < arraySize; i++) {
            setXYInArray(result, i, defaultX, defaultY);
        }
        return result;
    }

    public static void setXYInArray(final int[] coordsArray, final int index, final int x,
                                    final int y) {
        coordsArray[index * 2] = x;
        coordsArray[index * 2 + 1] = y;
    }
}
