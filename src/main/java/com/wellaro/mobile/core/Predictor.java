/*
 * Wraps a native KeyPredictor whose layout MobileCore.getKeyPredictor sets before building this
 * object, and converts Java points and point records into native types for key lookup and
 * prediction.
 */
package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.KeyPredictor;
import com.wellaro.mobile.internal.PointRecordList;
import com.wellaro.mobile.internal.ReplacementList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Predictor {
    private final KeyPredictor keyPredictor;

    public Predictor(KeyPredictor keyPredictor) {
        this.keyPredictor = keyPredictor;
    }

    public int getKey(Point point, String context) {
        return keyPredictor.getKey(point.toGPoint(), context);
    }

    public List<Replacement> predict(List<PointRecord> recs, String context,
                                 int numSuggestions, boolean isFirstHit) {
        // An empty record list returns an empty list without calling the native predictor.
        if (recs.isEmpty()) {
            return Collections.emptyList();
        }

        PointRecordList records = new PointRecordList();
        for (PointRecord rec: recs) {
            records.add(rec.toGPointRecord());
        }

        return toList(keyPredictor.predict(records, context, numSuggestions, isFirstHit));
    }

    /**
     * A native entry with no matching Replacement.Type makes the constructor throw; its message
     * goes to stderr and the entry is skipped, so the result can be shorter than the native list.
     */
    private static List<Replacement> toList(ReplacementList replacements) {
        if (replacements.isEmpty()) {
            return Collections.emptyList();
        }

        int length = replacements.size();
        List<Replacement> newReplacements = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            try {
                newReplacements.add(new Replacement(replacements.get(i)));
            } catch (IllegalArgumentException ex) {
                System.err.printf(ex.getMessage());
            }
        }

        return newReplacements;
    }
}
