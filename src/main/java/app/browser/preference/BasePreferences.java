/*
 * Shared base that gives typed access to one named SharedPreferences file per subclass. The file
 * is opened on first use from a context that is stored statically and shared by all subclasses. A
 * change listener given to init or setChangeListener is registered only when the file is first
 * opened, so it must be set before the first read or write. Scalar getters fall back to the
 * default on any exception, and put methods log failures instead of throwing. Lists are stored as
 * a JSON array string.
 */
package app.browser.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public abstract class BasePreferences {
    // Each subclass keeps the file it names; the context, set once, serves them all.
    private SharedPreferences sharedPreferences;
    private static Context context;
    private OnSharedPreferenceChangeListener changeListener;

    public BasePreferences() {
    }

    /**
     * Names the SharedPreferences file. It must stay constant for each subclass because the opened
     * file is cached.
     */
    public abstract String getPreferenceName();

    /**
     * Double-checked locking opens the file once per instance. The first call needs a context set
     * through setContext or init.
     */
    private SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            synchronized (this) {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
                    if (changeListener != null) {
                        sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener);
                    }
                }
            }
        }
        return sharedPreferences;
    }

    /**
     * Any exception from the lookup returns defValue, for example when the key holds a value of
     * another type.
     */
    public boolean getBoolean(String key, boolean defValue) {
        try {
            return getPreferences().getBoolean(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return getPreferences().getInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        try {
            return getPreferences().getLong(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        try {
            return getPreferences().getString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /**
     * Ignores defValue: a missing key reads as "[]" and gives an empty list. Empty items are
     * dropped, so ["a","","b"] yields [a, b]. A parse error is logged, and the items gathered
     * before it are returned.
     */
    public List<String> getStringList(String key, List<String> defValue) {
        List<String> resultList = new ArrayList<>();
        if (getPreferences() == null) {
            return resultList;
        }
        String json = getPreferences().getString(key, "[]");
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                String item = jsonArray.getString(i);
                if (!TextUtils.isEmpty(item)) {
                    resultList.add(item);
                }
            }
        } catch (Exception exception) {
            Log.e(getPreferenceName(), exception.getMessage(), exception);
        }
        return resultList;
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        Set<String> resultSet = new HashSet<>();
        if (getPreferences() == null) {
            return resultSet;
        }
        return getPreferences().getStringSet(key, defValue);
    }

    /**
     * Assigns the static field, so calling this on any instance sets the context for every
     * subclass. The application context is kept, not the one passed in.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(Context context, OnSharedPreferenceChangeListener changeListener) {
        this.context = context.getApplicationContext();
        this.changeListener = changeListener;
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background; exceptions
     * are logged under the file name.
     */
    public void putBoolean(String key, boolean value) {
        try {
            getPreferences().edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            Log.e(getPreferenceName(), e.getMessage(), e);
        }
    }

    public void putInt(String key, int value) {
        try {
            getPreferences().edit().putInt(key, value).apply();
        } catch (Exception e) {
            Log.e(getPreferenceName(), e.getMessage(), e);
        }
    }

    public void putLong(String key, long value) {
        try {
            getPreferences().edit().putLong(key, value).apply();
        } catch (Exception e) {
            Log.e(getPreferenceName(), e.getMessage(), e);
        }
    }

    public void putString(String key, String value) {
        try {
            getPreferences().edit().putString(key, value).apply();
        } catch (Exception e) {
            Log.e(getPreferenceName(), e.getMessage(), e);
        }
    }

    /**
     * Stores the list as one JSON array string under the key, the same form getStringList parses
     * back.
     */
    public void putStringList(String key, List<String> value) {
        if (getPreferences() == null) {
            return;
        }
        JSONArray jsonArray = new JSONArray(value);
        getPreferences().edit().putString(key, jsonArray.toString()).apply();
    }

    public void putStringSet(String key, Set<String> values) {
        if (getPreferences() == null) {
            return;
        }
        getPreferences().edit().putStringSet(key, values).apply();
    }

    /**
     * Takes effect only before the file is first opened, because getPreferences registers the
     * listener once, at that moment.
     */
    public void setChangeListener(OnSharedPreferenceChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
