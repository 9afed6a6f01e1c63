package com.wellaro.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers of the legacy text-checking client.
 */
public final class JSONUtils {
    private JSONUtils() {
    }

    /** The strings of the array under key; an empty list when the key is absent or no array. */
    public static List<String> getOptStringArrayAsList(JSONObject jo, String key) {
        List<String> list = new ArrayList<>();
        JSONArray array = jo.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        }
        return list;
    }
}
