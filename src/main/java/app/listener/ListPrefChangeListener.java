/*
 * Routes a change on a user-agent list preference to the fragment. It passes along the store, key
 * array, list preference and value array captured at construction, plus the framework's preference
 * and new value.
 */
package app.listener;

import android.preference.ListPreference;
import android.preference.Preference;

import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.ui.BrowserPreferenceFragment;

public final class ListPrefChangeListener implements Preference.OnPreferenceChangeListener {
    public final BrowserPreferenceFragment fragment;
    public final BrowserPreferences prefStore;
    public final String[] keys;
    public final ListPreference listPreference;
    public final String[] values;

    public ListPrefChangeListener(BrowserPreferenceFragment fragment, BrowserPreferences prefStore, String[] keys, ListPreference listPreference, String[] values) {
        this.fragment = fragment;
        this.prefStore = prefStore;
        this.keys = keys;
        this.listPreference = listPreference;
        this.values = values;
    }

    @Override
    // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        this.fragment.handleUserAgentSelected(this.prefStore, this.keys, this.listPreference, this.values, preference, newValue);
        // Returning false keeps the framework from saving the selection on its own, so
        // handleUserAgentSelected alone decides what changes.
        return false;
    }
}
