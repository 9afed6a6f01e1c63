package com.wellaro.android.keyboard;

/**
 * Helper class used to fill-in the missing r-class with a properly named id.
 */
public final class Manifest {

    /**
     * Helper to provide error free access to the permission element.
     */
    public static final class permission {
        /**
         * The value starts with this package name.
         */
        public static final String C2D_MESSAGE  = "com.wellaro.android.keyboard.permission.C2D_MESSAGE";
    }

}
