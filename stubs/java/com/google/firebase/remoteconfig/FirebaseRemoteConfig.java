/* Stand-in for Firebase Remote Config, which the registry doesn't serve: one in-memory instance that
 * holds the defaults the app sets (setDefaultsAsync) and the values a fetch activated; the getters
 * answer from the activated values, then the defaults, then the library's static defaults ("", false,
 * 0). There is no Remote Config backend here, so a fetch brings no new values. Only the members the
 * project calls. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    private final Map<String, String> activated = new ConcurrentHashMap<>();
    private final Map<String, String> fetched = new ConcurrentHashMap<>();
    private volatile int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
    private volatile long fetchTimeMillis = -1L;
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Continuation of fetchAndActivate: once the fetch is done, the fetched values are activated. */
    public static Task<Boolean> e(Task<?> fetchTask, Task<?> task) {
        if (task != null && !task.isSuccessful()) {
            return Tasks.forResult(false);
        }
        return INSTANCE.activate();
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            if (entry.getValue() != null) {
                defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings configSettings) {
        settings = configSettings;
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() {
        // No backend to ask: the fetch succeeds with the values already fetched.
        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
        fetchTimeMillis = System.currentTimeMillis();
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return fetch();
    }

    /** True when the activation changed the active values. */
    public Task<Boolean> activate() {
        boolean changed = !activated.equals(fetched);
        activated.clear();
        activated.putAll(fetched);
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return getValue(key).asBoolean();
    }

    public long getLong(String key) {
        return getValue(key).asLong();
    }

    public double getDouble(String key) {
        return getValue(key).asDouble();
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String remote = activated.get(key);
        if (remote != null) {
            return new Value(remote, VALUE_SOURCE_REMOTE);
        }
        String byDefault = defaults.get(key);
        if (byDefault != null) {
            return new Value(byDefault, VALUE_SOURCE_DEFAULT);
        }
        return new Value("", VALUE_SOURCE_STATIC);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) all.put(key, getValue(key));
        for (String key : activated.keySet()) all.put(key, getValue(key));
        return all;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        final int status = lastFetchStatus;
        final long time = fetchTimeMillis;
        final FirebaseRemoteConfigSettings current = settings;
        return new FirebaseRemoteConfigInfo() {
            @Override public long getFetchTimeMillis() { return time; }
            @Override public int getLastFetchStatus() { return status; }
            @Override public FirebaseRemoteConfigSettings getConfigSettings() { return current; }
        };
    }

    /** A value with the library's parsing rules; a string that is no number or flag throws. */
    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override public String asString() { return value; }

        @Override public long asLong() {
            return source == VALUE_SOURCE_STATIC ? 0L : Long.parseLong(value.trim());
        }

        @Override public double asDouble() {
            return source == VALUE_SOURCE_STATIC ? 0.0 : Double.parseDouble(value.trim());
        }

        @Override public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return false;
            String v = value.trim().toLowerCase(java.util.Locale.ROOT);
            if (v.matches("1|true|t|yes|y|on")) return true;
            if (v.matches("0|false|f|no|n|off|")) return false;
            throw new IllegalArgumentException("[Value: " + value + "] cannot be interpreted as a boolean.");
        }

        @Override public int getSource() { return source; }
    }
}
