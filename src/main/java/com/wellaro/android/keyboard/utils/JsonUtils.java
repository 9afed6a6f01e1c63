package com.wellaro.android.keyboard.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists of integers and strings stored as JSON: each item an object {"Integer": n} or
 * {"String": s}, the form the recent emoji keys are kept in.
 */
public final class JsonUtils {
    private static final String INTEGER_CLASS_NAME = Integer.class.getSimpleName();
    private static final String STRING_CLASS_NAME = String.class.getSimpleName();

    private JsonUtils() {
    }

    /** The stored list; an empty list when there is none or it cannot be read. */
    public static List<Object> jsonStrToList(final String s) {
        final ArrayList<Object> list = new ArrayList<>();
        if (s == null || s.isEmpty()) {
            return Collections.emptyList();
        }
        try {
            final JSONArray array = new JSONArray(s);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject item = array.getJSONObject(i);
                if (item.has(INTEGER_CLASS_NAME)) {
                    list.add(item.getInt(INTEGER_CLASS_NAME));
                } else if (item.has(STRING_CLASS_NAME)) {
                    list.add(item.getString(STRING_CLASS_NAME));
                }
            }
        } catch (JSONException e) {
            return Collections.emptyList();
        }
        return list;
    }

    public static String listToJsonStr(final List<Object> list) {
        final JSONArray array = new JSONArray();
        try {
            for (final Object item : list) {
                if (item instanceof Integer) {
                    array.put(new JSONObject().put(INTEGER_CLASS_NAME, item));
                } else if (item instanceof String) {
                    array.put(new JSONObject().put(STRING_CLASS_NAME, item));
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return array.toString();
    }
}
