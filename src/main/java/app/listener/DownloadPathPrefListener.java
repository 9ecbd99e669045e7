/*
 * Sends a change on the attached preference, together with the held BrowserPreferences, to
 * BrowserPreferenceFragment's static onDownloadPathChange. Returning true lets the framework store
 * the new value.
 */
package app.listener;

import android.preference.Preference;

import app.browser.preference.BrowserPreferences;

import me.sysavan.kitebrowser.ui.BrowserPreferenceFragment;

public final class DownloadPathPrefListener implements Preference.OnPreferenceChangeListener {
    public final BrowserPreferences settings;

    public DownloadPathPrefListener(BrowserPreferences settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        BrowserPreferenceFragment.onDownloadPathChange(settings, preference, newValue);
        return true;
    }
}
