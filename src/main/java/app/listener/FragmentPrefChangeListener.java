/*
 * Forwards a preference change to the fragment's custom user-agent handler, together with the
 * preference store and key captured at construction.
 */
package app.listener;

import android.preference.Preference;

import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.ui.BrowserPreferenceFragment;

public final class FragmentPrefChangeListener implements Preference.OnPreferenceChangeListener {
    public final BrowserPreferenceFragment fragment;
    public final BrowserPreferences prefStore;
    public final String key;

    public FragmentPrefChangeListener(BrowserPreferenceFragment fragment, BrowserPreferences prefStore, String key) {
        this.fragment = fragment;
        this.prefStore = prefStore;
        this.key = key;
    }

    @Override
    // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        this.fragment.handleCustomUserAgentChanged(this.prefStore, this.key, preference, newValue);
        // Returning false stops the framework from persisting newValue itself, so any stored
        // change is left to handleCustomUserAgentChanged.
        return false;
    }
}
