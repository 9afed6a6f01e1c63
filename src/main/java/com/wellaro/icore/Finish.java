/*
 * Reads a record from JSON: rev is required and throws JSONException if absent, while a missing
 * scores object stays null.
 */
package com.wellaro.icore;

import org.json.JSONException;
import org.json.JSONObject;

class Finish {
    int rev;
    JSONObject scores;

    private Finish() {
    }

    public static Finish fromJSON(JSONObject json) throws JSONException {
        Finish finish = new Finish();
        finish.rev = json.getInt("rev");
        finish.scores = json.optJSONObject("scores");
        return finish;
    }
}
