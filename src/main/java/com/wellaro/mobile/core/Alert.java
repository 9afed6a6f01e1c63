/*
 * Copies a native alert into an immutable Java object whose getters read plain fields instead of
 * calling into native code.
 */
package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.DoubleList;

public class Alert {
    private final int begin;
    private final int end;
    private final double confidence;
    private final String pname;
    private final String replacement;

    private Alert(int begin, int end, double confidence, String pname, String replacement) {
        this.begin = begin;
        this.end = end;
        this.confidence = confidence;
        this.pname = pname;
        this.replacement = replacement;
    }

    public static Alert fromNative(com.wellaro.mobile.internal.Alert nativePtr) {
        // Native begin and end are long values narrowed by a cast, so values outside the int range
        // wrap.
        int begin = (int)nativePtr.getBegin();
        int end = (int)nativePtr.getEnd();
        // getConfidence returns a non-owning view of the native list, so nothing here frees it.
        DoubleList confidenceList = nativePtr.getConfidence();
        // Only the first confidence entry is kept, and an empty list gives 0.0.
        double confidence = confidenceList.size() > 0 ? confidenceList.get(0) : 0.0;
        String pname = convertToPname(nativePtr);
        String replacement = nativePtr.getReplacement();
        return new Alert(begin, end, confidence, pname, replacement);
    }

    public int getBegin() {
        return begin;
    }

    public int getEnd() {
        return end;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getPname() {
        return pname;
    }

    public String getReplacement() {
        return replacement;
    }

    private static String convertToPname(com.wellaro.mobile.internal.Alert nativeAlert) {
        return nativeAlert.getPname().toString();
    }
}
