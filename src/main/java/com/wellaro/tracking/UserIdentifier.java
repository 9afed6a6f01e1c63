/*
 * Returns a per-install ID made of AND- and a random UUID, cached in a static field and stored in
 * a private SharedPreferences file with commit. Only when it must create the ID, it also reads
 * another preferences file for a completed first launch and, if found, sets a flag in a third
 * file.
 */
package com.wellaro.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UserIdentifier {
    private static final String TAG = UserIdentifier.class.getSimpleName();

    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    private static final String APPFLYER_PREFS_FILE_NAME = "apps-flyer-prefs";
    private static final String PING_FILE_NAME = "ping-file";
    private static final String KEY_RECOVERED_CONTAINER_ID = "key-recovered-container-id";
    private static final String PREFIX = "AND-";

    /**
     * Shared cache guarded by the class lock of the synchronized getUserID.
     */
    private static String uniqueID = null;

    private UserIdentifier() {}

    /**
     * Returns the unique ID for the current install, creating and storing it on first use.
     *
     * @return user unique ID
     */
    public synchronized static String getUserID(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = PREFIX + UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                // Commit using commit() not apply() so the value is written synchronously.
                editor.commit();

                boolean appflyerLaunched = context.getSharedPreferences(
                        APPFLYER_PREFS_FILE_NAME, Context.MODE_PRIVATE).getBoolean("first-launch-done", false);

                // True only when an earlier run already finished its first launch yet no ID was
                // stored; the flag marks that case.
                if (appflyerLaunched) {
                    context.getSharedPreferences(PING_FILE_NAME, Context.MODE_PRIVATE)
                            .edit().putBoolean(KEY_RECOVERED_CONTAINER_ID, true).commit();
                }
            }
        }
        return uniqueID;
    }
}
