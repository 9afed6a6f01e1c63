/*
 * Holds the Remote Config collaborators passed in and offers two operations: turning a JSON array
 * of objects into a list of string maps, and reading every known parameter as a ConfigValueImpl.
 * getAll reads the parameter store's activated and default caches. It prefers activated values,
 * falls back to defaults and then to an empty value, and it queues listener notifications on the
 * store's executor for each activated key it reads.
 */
package remoteconfig;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsConnector;
import callbacks.ConfigListener;
import com.google.firebase.remoteconfig.internal.a_2;
import com.google.firebase.remoteconfig.internal.b_2;
import configdata.ConfigContainer;
import configdata.ConfigStorage;
import configdata.ConfigStore;
import configdata.ConfigValueImpl;
import settings.RemoteConfigSettings;
import tasks.ListenerNotification;

public final class RemoteConfig2 {
    public final AnalyticsConnector analyticsConnector;
    public final a_2 metadataClient;
    public final RemoteConfigSettings settings;
    public final ConfigStore parameterStore;
    public final Executor blockingExecutor;
    public final b_2 fetchHandler;
    public final ConfigStorage activatedCache;
    public final ConfigStorage defaultsCache;

    public RemoteConfig2(
            RemoteConfigSettings settings,
            AnalyticsConnector analyticsConnector,
            ExecutorService blockingExecutor,
            ConfigStorage activatedCache,
            ConfigStorage defaultsCache,
            ConfigStorage fetchedCache,
            a_2 metadataClient,
            ConfigStore parameterStore,
            b_2 fetchHandler) {
        this.settings = settings;
        this.analyticsConnector = analyticsConnector;
        this.blockingExecutor = blockingExecutor;
        this.activatedCache = activatedCache;
        this.defaultsCache = defaultsCache;
        this.metadataClient = metadataClient;
        this.parameterStore = parameterStore;
        this.fetchHandler = fetchHandler;
    }

    /**
     * Turns each object of the array into a HashMap from its keys to string values; for example
     * [{"a":"1"},{"b":"2"}] gives a list of two maps, and an empty array gives an empty list. A
     * non-object element throws JSONException, which escapes through rethrow even though it is not
     * declared.
     */
    public static ArrayList<Map<String, String>> toMapList(JSONArray jsonArray) {
        try {
            ArrayList<Map<String, String>> ret = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject obj = jsonArray.getJSONObject(i);
                Iterator<String> iter = obj.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String value = obj.getString(key);
                    map.put(key, value);
                }
                ret.add(map);
            }
            return ret;
        } catch (Throwable thrown) {
            // JSON errors propagate unchanged without being declared
            throw rethrow(thrown);
        }
    }

    public HashMap<String, ConfigValueImpl> getAll() {
        ConfigStore store = parameterStore;
        // Keys from both caches are merged in a set, so a key present in both is read once; with
        // activated {a:x} and defaults {a:y, b:z}, a yields x with source 2 and b yields z with
        // source 1.
        HashSet<String> keys = new HashSet<>();
        keys.addAll(ConfigStore.getKeys(store.activatedConfigsCache));
        keys.addAll(ConfigStore.getKeys(store.defaultConfigsCache));
        HashMap<String, ConfigValueImpl> allValues = new HashMap<>();
        for (String key : keys) {
            ConfigContainer activatedConfigs = ConfigStore.getConfigs(store.activatedConfigsCache);
            String defaultString = null;
            String activatedString;
            if (activatedConfigs != null) {
                try {
                    // getString throws JSONException when the key is absent, and that case counts
                    // as no activated value.
                    activatedString = activatedConfigs.configsJson.getString(key);
                } catch (JSONException e) {
                    activatedString = null;
                }
            } else {
                activatedString = null;
            }
            // source 2: activated value, 1: default value, 0: no value
            ConfigValueImpl value;
            if (activatedString != null) {
                ConfigContainer configs = ConfigStore.getConfigs(store.activatedConfigsCache);
                if (configs != null) {
                    // The listener set's lock is held while tasks are queued, so the set cannot
                    // change during the iteration; the listeners themselves run later on the
                    // store's executor.
                    synchronized (store.listeners) {
                        for (ConfigListener listener : store.listeners) {
                            store.executor.execute(new ListenerNotification(1, listener, key, configs));
                        }
                    }
                }
                value = new ConfigValueImpl(activatedString, 2);
            } else {
                ConfigContainer defaultConfigs = ConfigStore.getConfigs(store.defaultConfigsCache);
                if (defaultConfigs != null) {
                    try {
                        defaultString = defaultConfigs.configsJson.getString(key);
                    } catch (JSONException e) {
                    }
                }
                if (defaultString != null) {
                    value = new ConfigValueImpl(defaultString, 1);
                } else {
                    Log.w("FirebaseRemoteConfig",
                            String.format("No value of type '%s' exists for parameter key '%s'.",
                            "FirebaseRemoteConfigValue", key));
                    // When neither cache yields the key, the caller still gets an entry for it,
                    // holding an empty string and source 0, after the warning.
                    value = new ConfigValueImpl("", 0);
                }
            }
            allValues.put(key, value);
        }
        return allValues;
    }

    /**
     * Casting to the inferred type parameter lets a checked exception be thrown without a throws
     * clause. The method never returns; the RuntimeException return type only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
