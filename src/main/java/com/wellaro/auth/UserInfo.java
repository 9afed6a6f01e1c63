/*
 * Keeps a signed-in user's profile, auth tokens and session flags in final fields, and moves them
 * between server JSON, SharedPreferences and modified copies. fromJSON and fromNewJSON build an
 * instance from a response, stamping both time fields with the current clock and leaving dialect
 * empty. getFromDisk rebuilds one from stored preferences, and writeToDisk stores it back. Each
 * package-private copy constructor changes one or two fields (dialect, anonymity, or the logout
 * and skip flags) and carries over the rest, so a change means building a new instance and writing
 * that. Several KEY_ constants serve both as JSON field names and as preference keys.
 */
package com.wellaro.auth;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellaro.logging.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /*package */ static final String KEY_ID = "id";
    /*package */ static final String KEY_TYPE = "type";
    /*package */ static final String KEY_FIRST_NAME = "firstName";
    /*package */ static final String KEY_NAME = "name";

    public static final String KEY_EMAIL = "email";
    /*package */ static final String KEY_IS_TEST = "isTest";
    /*package */ static final String KEY_IS_ANONYMOUS = "anonymous";
    public static final String KEY_GRAUTH_TOKEN = "grauth";
    public static final String KEY_TDI_TOKEN = "tdi";
    public static final String KEY_CSRF_TOKEN = "csrf-token";
    public static final String TAG = "UserInfo";
    public static final String KEY_USER = "user";
    /*package */ static final String KEY_DIALECT = "dialect";
    /*package */ static final String KEY_LAST_OP_WAS_LOGOUT  = "last-op-was-logout";
    /*package */ static final String KEY_LAST_SAVE_TIME  = "last-save-time";
    /*package */ static final String KEY_REFRESH_TOKEN_TIME  = "refresh-token-time";
    /*package */ static final String KEY_IS_SKIP = "skip";
    /*package */ static final String KEY_GROUPS = "groups";
    /**
     * Group name whose presence in groups makes isClaimedUser return true.
     */
    public static final String CLAIMED_USER = "claimed-invitation";

    private final long id;
    private final String type;
    private final String firstName;
    private final String name;
    private final String email;
    private final boolean isTest;
    private final boolean isAnonymous;
    private final String dialect;
    /**
     * Wall-clock milliseconds. It is set to the parse time for parsed users and read from
     * preferences otherwise, and it is -1 when that preference was never stored.
     */
    private final long lastSaveTime;
    /**
     * Wall-clock milliseconds of the last recorded refresh, with -1 meaning unknown.
     * findDaysSinceLastRefresh returns -1 in that case, and writeToDisk replaces it with the
     * current time.
     */
    private final long refreshTokenTime;
    private final boolean lastOperationWasLogout;
    private final AuthData authData;
    private final boolean isSkip;
    /**
     * Copies made by the copy constructors share this same set reference; writeToDisk stores a new
     * HashSet built from it.
     */
    private final Set<String> groups;

    public String getType() {
        return type;
    }

    private String getFirstName() {
        return firstName;
    }

    public String getName() {
        return name;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public boolean isSkips() {
        return isSkip;
    }

    /*package */ long getLastSaveTime() {
        return lastSaveTime;
    }

    public long getRefreshTokenTime() {
        return refreshTokenTime;
    }

    public boolean isTest() {
        return isTest;
    }

    public String getEmail() {
        return email;
    }

    public AuthData getAuthData() {
        return authData;
    }

    public long getId() {
        return id;
    }

    public Set<String> getGroups() {
        return groups;
    }

    /**
     * Relies on groups being non-null; the JSON parsers build an empty set when the array is
     * missing, and getFromDisk defaults to an empty set.
     */
    public boolean isClaimedUser() {
        return groups.contains(CLAIMED_USER);
    }

    /*package */ boolean wasLasOperationLogout() {
        return lastOperationWasLogout;
    }

    /**
     * Restores every stored field, including the logout and skip flags, and is used by
     * getFromDisk.
     */
    private UserInfo(AuthData authData, long id, String type, String firstName,
                     String name, String email, boolean isAnonymous,
                     long lastSaveTime, long refreshTokenTime, boolean isTest,
                     String dialect, boolean lastOperationWasLogout, boolean isSkip, Set<String> groups) {
        this.authData = authData;
        this.id = id;
        this.type = type;
        this.firstName = firstName;
        this.name = name;
        this.email = email;
        this.isTest = isTest;
        this.isAnonymous = isAnonymous;
        this.lastSaveTime = lastSaveTime;
        this.refreshTokenTime = refreshTokenTime;
        this.dialect = dialect;
        this.lastOperationWasLogout = lastOperationWasLogout;
        this.isSkip = isSkip;
        this.groups = groups;
    }

    /**
     * Used for freshly parsed users, so the logout and skip flags always start as false here.
     */
    private UserInfo(AuthData authData, long id, String type, String firstName,
                     String name, String email, boolean isAnonymous,
                     long lastSaveTime, long refreshTokenTime, boolean isTest, String dialect, Set<String> groups) {
        this.authData = authData;
        this.id = id;
        this.type = type;
        this.firstName = firstName;
        this.name = name;
        this.email = email;
        this.isTest = isTest;
        this.isAnonymous = isAnonymous;
        this.lastSaveTime = lastSaveTime;
        this.refreshTokenTime = refreshTokenTime;
        this.dialect = dialect;
        this.lastOperationWasLogout = false;
        this.isSkip = false;
        this.groups = groups;
    }

    /*package */ UserInfo(UserInfo info, String dialect) {
        authData = info.getAuthData();
        id = info.getId();
        type = info.getType();
        firstName = info.getFirstName();
        name = info.getName();
        email = info.getEmail();
        isTest = info.isTest();
        isAnonymous = info.isAnonymous();

        lastSaveTime = info.getLastSaveTime();
        refreshTokenTime = info.getRefreshTokenTime();
        lastOperationWasLogout = info.lastOperationWasLogout;
        isSkip = info.isSkip;
        this.dialect = dialect;
        groups = info.getGroups();
    }

    /*package */ UserInfo(UserInfo info, boolean isAnonymous) {
        authData = info.getAuthData();
        id = info.getId();
        type = info.getType();
        firstName = info.getFirstName();
        name = info.getName();
        email = info.getEmail();
        isTest = info.isTest();
        this.isAnonymous = isAnonymous;
        lastSaveTime = info.getLastSaveTime();
        refreshTokenTime = info.getRefreshTokenTime();
        dialect = info.getDialect();
        lastOperationWasLogout = info.lastOperationWasLogout;
        isSkip = info.isSkip;
        groups = info.getGroups();
    }

    /*package */ UserInfo(UserInfo info, boolean lastOperationWasLogout, boolean isSkip) {
        authData = info.getAuthData();
        id = info.getId();
        type = info.getType();
        firstName = info.getFirstName();
        name = info.getName();
        email = info.getEmail();
        isTest = info.isTest();
        isAnonymous = info.isAnonymous();
        lastSaveTime = info.getLastSaveTime();
        refreshTokenTime = info.getRefreshTokenTime();
        dialect = info.getDialect();

        this.lastOperationWasLogout = lastOperationWasLogout;
        this.isSkip = isSkip;
        groups = info.getGroups();
    }

    /**
     * Parsing user info from JSON
     */
    /*package */ static UserInfo fromJSON(JSONObject userJson, AuthData authData) {
        // A null object gives null. A missing id, type, isTest or anonymous key throws
        // JSONException, which is caught, so the method returns null. Absent firstName, name or
        // email become empty strings through optString.
        if(userJson == null) {
            return null;
        }
        UserInfo userInfo = null;
        try {
            long id = userJson.getLong(KEY_ID);
            String type = userJson.getString(KEY_TYPE);
            String firstName = userJson.optString(KEY_FIRST_NAME);
            String name = userJson.optString(KEY_NAME);
            String email = userJson.optString(KEY_EMAIL);
            boolean isTest = userJson.getBoolean(KEY_IS_TEST);
            boolean isAnonymous = userJson.getBoolean(KEY_IS_ANONYMOUS);
            // Both times are set to now, so a freshly parsed user counts as just saved and just
            // refreshed.
            long lastSaveTime = System.currentTimeMillis();
            long refreshTokenTime = System.currentTimeMillis();
            Set<String> groups = userJson != null ? parseToSetOfStrings(userJson.optJSONArray(KEY_GROUPS)) : new HashSet<String>();
            userInfo = new UserInfo(authData, id, type, firstName, name, email, isAnonymous,
                    lastSaveTime, refreshTokenTime, isTest, "", groups);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /**
     * Same field rules as fromJSON, but the user fields sit inside a nested object under KEY_USER.
     * If that object is missing, or any required field inside it is missing, the method logs the
     * stack trace and returns null.
     */
    static UserInfo fromNewJSON(JSONObject object, AuthData data) {
        if (object == null) {
            return null;
        }

        try {
            JSONObject userJson = object.getJSONObject(KEY_USER);
            long id = userJson.getLong(KEY_ID);
            String type = userJson.getString(KEY_TYPE);
            String firstName = userJson.optString(KEY_FIRST_NAME);
            String name = userJson.optString(KEY_NAME);
            String email = userJson.optString(KEY_EMAIL);
            boolean isTest = userJson.getBoolean(KEY_IS_TEST);
            boolean isAnonymous = userJson.getBoolean(KEY_IS_ANONYMOUS);
            long lastSaveTime = System.currentTimeMillis();
            long refreshTokenTime = System.currentTimeMillis();
            // A missing or empty groups array gives an empty set, never null.
            Set<String> groups = parseToSetOfStrings(userJson.optJSONArray(KEY_GROUPS));
            return new UserInfo(data, id, type, firstName, name, email, isAnonymous, lastSaveTime, refreshTokenTime, isTest, "", groups);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /*package */ static UserInfo getFromDisk(SharedPreferences sharedPreferences) {
        // Absent string preferences read as empty strings, so a partly stored state still yields
        // an AuthData object.
        String grauth = sharedPreferences.getString(KEY_GRAUTH_TOKEN, "");
        String csrf = sharedPreferences.getString(KEY_CSRF_TOKEN, "");
        String tdi = sharedPreferences.getString(KEY_TDI_TOKEN, "");
        AuthData authData = new AuthData(grauth, csrf, tdi);

        long id  = sharedPreferences.getLong(KEY_ID, -1);
        String type  = sharedPreferences.getString(KEY_TYPE,"");
        String firstName  = sharedPreferences.getString(KEY_FIRST_NAME, "");
        String name  = sharedPreferences.getString(KEY_NAME, "");
        String email  = sharedPreferences.getString(KEY_EMAIL, "");
        // Both flags default to true when never stored.
        boolean isTest  = sharedPreferences.getBoolean(KEY_IS_TEST, true);
        boolean isAnonymous  = sharedPreferences.getBoolean(KEY_IS_ANONYMOUS, true);
        long lastSaveTime = sharedPreferences.getLong(KEY_LAST_SAVE_TIME, -1);
        long refreshTokenTime = sharedPreferences.getLong(KEY_REFRESH_TOKEN_TIME, -1);
        String dialect  = sharedPreferences.getString(KEY_DIALECT, "");
        boolean lastOperationWasLogout = sharedPreferences.getBoolean(KEY_LAST_OP_WAS_LOGOUT, false);
        boolean isSkip = sharedPreferences.getBoolean(KEY_IS_SKIP, false);
        Set<String> groups = sharedPreferences.getStringSet(KEY_GROUPS, new HashSet<String>());

        // Returns null unless a grauth token, an id and an email were all stored. For example,
        // after preferences are cleared, id reads -1 and the result is null, whatever the other
        // keys hold.
        if (authData.getGrauth().isEmpty() || id == -1 || email.isEmpty()) {
            return null;
        } else {
            return new UserInfo(authData, id, type, firstName, name, email, isAnonymous, lastSaveTime, refreshTokenTime, isTest, dialect, lastOperationWasLogout, isSkip, groups);
        }
    }

    /*package*/ void writeToDisk(SharedPreferences.Editor clientState, boolean refreshTokenWasUsed) {
        // Puts every field into the caller's editor and calls commit at the end, which writes
        // synchronously on the calling thread.
        clientState.putString(KEY_GRAUTH_TOKEN, authData.getGrauth());
        clientState.putString(KEY_CSRF_TOKEN, authData.getCsrf());
        clientState.putString(KEY_TDI_TOKEN, authData.getTdi());
        clientState.putLong(KEY_ID, id);
        clientState.putString(KEY_TYPE, type);
        clientState.putString(KEY_FIRST_NAME, firstName);
        clientState.putString(KEY_NAME, name);
        clientState.putString(KEY_EMAIL, email);
        clientState.putBoolean(KEY_IS_TEST, isTest);
        clientState.putBoolean(KEY_IS_ANONYMOUS, isAnonymous);
        // save last update time of userInfo
        clientState.putLong(KEY_LAST_SAVE_TIME, System.currentTimeMillis());
        // The refresh time is written only when the caller reports that a refresh token was used,
        // or when none was ever recorded. Otherwise the previously stored value stays, so the day
        // count keeps growing from the last real refresh.
        if(refreshTokenWasUsed || refreshTokenTime == -1) {
            clientState.putLong(KEY_REFRESH_TOKEN_TIME, System.currentTimeMillis());
        }
        // An empty dialect leaves any previously stored dialect in place rather than clearing it.
        // Users built by the JSON parsers carry "" and therefore never overwrite it.
        if(!TextUtils.isEmpty(dialect)){
            clientState.putString(KEY_DIALECT, dialect);
        }
        clientState.putBoolean(KEY_LAST_OP_WAS_LOGOUT, lastOperationWasLogout);
        clientState.putBoolean(KEY_IS_SKIP, isSkip);
        // Stores a copy, so later changes to the groups field do not touch the set handed to the
        // editor.
        clientState.putStringSet(KEY_GROUPS,  new HashSet<String>(groups));
        clientState.commit();
    }



    /**
     * Returns whole days, truncated. For example, 36 hours gives a difference of 129,600,000 ms,
     * which becomes 1. If the clock now reads earlier than refreshTokenTime, the difference is
     * negative and the result is zero or negative.
     */
    public long findDaysSinceLastRefresh() {
        if(refreshTokenTime == -1)
            return -1;

        long currentDateInMs = System.currentTimeMillis();
        long difference = currentDateInMs - refreshTokenTime;
        return TimeUnit.MILLISECONDS.toDays(difference);
    }

    public String getDialect() {
        return dialect;
    }

    /**
     * Returns an empty set for a null or empty array. Duplicate entries collapse into one, and any
     * element that cannot be read as a string is logged and skipped while the remaining elements
     * are still added.
     */
    private static Set<String> parseToSetOfStrings(JSONArray array) {
        Set<String> result = new HashSet<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    result.add(array.getString(i));
                } catch (JSONException e) {
                    Logger.error(TAG, "Failed to parse groups");
                }
            }
        }
        return result;
    }
}
