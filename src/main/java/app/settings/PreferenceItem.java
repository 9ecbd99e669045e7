/*
 * Wraps one key of a SharedPreferences store with typed getters and setters that share a single
 * in-memory cached value. The first getter call reads from the store and caches the result; later
 * calls return the cache and ignore their default argument. Setters update the cache at once and
 * write through with apply, so reads in the same process see the new value before the disk write
 * finishes. Because the cache is one untyped object that each getter casts, an item is meant to be
 * used with one value type only.
 */
package app.settings;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 首选项设置项
 */
public class PreferenceItem {

    /**
     * 配置文件对象
     */
    private final SharedPreferences preferences;

    /**
     * 该配置在配置文件中的key
     */
    public final String key;

    /**
     * 配置值缓存
     */
    private Object cachedValue;

    /**
     * @param key         key
     * @param preferences preferences
     */
    public PreferenceItem(String key, SharedPreferences preferences) {
        this.key = key;
        this.preferences = preferences;
    }

    /**
     * @param defaultValue defaultValue
     *
     * @return boolean
     */
    public boolean getBoolean(boolean defaultValue) {
        // The default only matters on the first read; for example, if the key is absent,
        // getBoolean(false) followed by getBoolean(true) returns false both times.
        if (cachedValue == null) {
            cachedValue = preferences.getBoolean(key, defaultValue);
        }

        return (boolean) cachedValue;
    }

    /**
     * 获得值
     *
     * @param defaultValue default value
     * @return value
     */
    public float getFloat(float defaultValue) {
        if (cachedValue == null) {
            cachedValue = preferences.getFloat(key, defaultValue);
        }

        return (float) cachedValue;
    }

    /**
     * @param defaultValue default value
     *
     * @return value
     */
    public int getInt(int defaultValue) {
        if (cachedValue == null) {
            cachedValue = preferences.getInt(key, defaultValue);
        }

        return (int) cachedValue;
    }

    /**
     * @param defaultValue default value
     *
     * @return long
     */
    public long getLong(long defaultValue) {
        if (cachedValue == null) {
            cachedValue = preferences.getLong(key, defaultValue);
        }

        return (long) cachedValue;
    }

    /**
     * @param defaultValue default value
     *
     * @return string
     */
    public String getString(String defaultValue) {
        if (cachedValue == null) {
            cachedValue = preferences.getString(key, defaultValue);
        }

        // A null stored string with a null default leaves the cache null, so every call reads the
        // store again until a non-null value appears.
        return cachedValue == null ? null : cachedValue.toString();
    }

    /**
     * @return list
     */
    @SuppressWarnings("unchecked")
    public List<String> getStringList() {
        // Lists are stored as a JSON array string rather than as a string set, so element order
        // and duplicates survive; for example, ["a","b","a"] round-trips with three entries.
        if (cachedValue == null) {
            String str = preferences.getString(key, null);
            if (str == null) {
                // A missing key yields an empty list that is cached, unlike getString, where a
                // null result keeps re-reading.
                cachedValue = new ArrayList<String>();
            } else {
                try {
                    JSONArray jsonArray = new JSONArray(str);
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getString(i));
                    }

                    cachedValue = list;
                } catch (JSONException e) {
                    // Unparseable content is treated like a missing key instead of failing.
                    cachedValue = new ArrayList<String>();
                }
            }
        }

        // Returns the cached list object itself, so changes the caller makes alter what later
        // calls return without being written to the store.
        return (List<String>) cachedValue;
    }

    /**
     * @param defaultValue default value
     *
     * @return set
     */
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(Set<String> defaultValue) {
        if (cachedValue == null) {
            cachedValue = preferences.getStringSet(key, defaultValue);
        }

        return (Set<String>) cachedValue;
    }

    /**
     * @param value true or false
     */
    public void setBoolean(boolean value) {
        // The cache is set first, so getters return the new value even before apply's background
        // write completes.
        cachedValue = value;
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * @param value float
     */
    public void setFloat(float value) {
        cachedValue = value;
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * @param value int
     */
    public void setInt(int value) {
        cachedValue = value;
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * @param value long
     */
    public void setLong(long value) {
        cachedValue = value;
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * @param value string
     */
    public void setString(String value) {
        // Passing null clears the cache, so the next getString reads from the store again.
        cachedValue = value;
        preferences.edit().putString(key, value).apply();
    }

    /**
     * @param value list
     */
    public void setStringList(List<String> value) {
        // The caller's list becomes the cache. Later changes to it show up in getStringList but
        // are not persisted until setStringList is called again.
        cachedValue = value;
        JSONArray jsonArray = new JSONArray(value);

        preferences.edit().putString(key, jsonArray.toString()).apply();
    }

    /**
     * @param value set
     */
    public void setStringSet(Set<String> value) {
        cachedValue = value;
        preferences.edit().putStringSet(key, value).apply();
    }

}
