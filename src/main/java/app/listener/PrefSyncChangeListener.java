/*
 * Passes every preference change to the fragment's static applyPreferenceChange, using the store
 * captured at construction.
 */
package app.listener;

import android.preference.Preference;

import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.ui.BrowserPreferenceFragment;

public final class PrefSyncChangeListener implements Preference.OnPreferenceChangeListener {
    public final BrowserPreferences prefStore;

    public PrefSyncChangeListener(BrowserPreferences prefStore) {
        this.prefStore = prefStore;
    }

    @Override
    // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        BrowserPreferenceFragment.applyPreferenceChange(this.prefStore, preference, obj);
        // Returning true lets the framework persist the new value as well, once
        // applyPreferenceChange has returned.
        return true;
    }
}
